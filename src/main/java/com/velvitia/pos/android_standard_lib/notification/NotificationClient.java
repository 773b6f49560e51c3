/*
 * Defines the two notification sends and two factories: one returns the shared SNS-backed client,
 * and the other wraps a socket MessageSender in a SocketNotificationClient.
 */
package com.velvitia.pos.android_standard_lib.notification;

public interface NotificationClient {


    /**
     * Sends a push notification
     */
    NotificationResponse sendPushNotification(NotificationRequest notification) throws Exception;


    /**
     * Sends call home notification
     *
     * @param callHomeNotificationRequest request to send
     */
    NotificationResponse sendCallHomeNotification(CallHomeNotificationRequest callHomeNotificationRequest) throws Exception;

    /**
     * Creates an AWS-based Notification Client
     *
     * @param config The configuration for the client.
     * @return {@link NotificationClient}
     */
    static NotificationClient getInstance(AwsSnsConfig config) {
        // Delegates to the singleton, so the config only matters on the first call in the process.
        return AwsSnsNotificationClient.getInstance(config);
    }

    /**
     * Creates a socket-based Notification Client
     *
     * @param host The host to send the notification to
     * @param port The port
     * @param isTls TLS flag passed on to the message sender
     * @return The notification client
     */
    static NotificationClient getInstance(String host, int port, boolean isTls){
        // Unlike the SNS factory, each call builds a new sender and client; nothing is cached.
        MessageSender messageSender = MessageSender.getInstance(host, port, isTls);
        return new SocketNotificationClient(messageSender);
    }


}
