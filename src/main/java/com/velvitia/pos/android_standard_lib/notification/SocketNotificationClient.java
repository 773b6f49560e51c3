/*
 * Sends notifications by converting each request to a JSON string with
 * ObjectUtil.javaObjectToJsonString and passing that string to the injected MessageSender. The
 * string the sender returns goes into a new NotificationResponse. The two public methods differ
 * only in the request type given to the serializer and share the private sendNotification step.
 */
package com.velvitia.pos.android_standard_lib.notification;

import java.io.IOException;

final class SocketNotificationClient implements NotificationClient {
    private final MessageSender messageSender;

    public SocketNotificationClient(MessageSender messageSender) {
        this.messageSender = messageSender;
    }

    @Override
    public NotificationResponse sendPushNotification(NotificationRequest request) throws Exception {
        String messageToSend = ObjectUtil.javaObjectToJsonString(request, NotificationRequest.class);
        return sendNotification(messageToSend);
    }

    @Override
    public NotificationResponse sendCallHomeNotification(CallHomeNotificationRequest request) throws Exception {
        String messageToSend = ObjectUtil.javaObjectToJsonString(request, CallHomeNotificationRequest.class);
        return sendNotification(messageToSend);
    }

    /**
     * An IOException from the sender propagates unchanged. The reply string is wrapped without
     * being inspected.
     */
    private NotificationResponse sendNotification(String messageToSend) throws IOException {
        String response = messageSender.send(messageToSend);
        return new NotificationResponse(response);
    }
}
