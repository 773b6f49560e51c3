/*
 * Publishes notifications to an Amazon SNS topic: each request object is serialized to a JSON
 * string, and that string becomes the message body of a publish call whose message ID is returned
 * in a NotificationResponse. One process-wide instance holds the SNS client and config, created
 * lazily by getInstance.
 */
package com.velvitia.pos.android_standard_lib.notification;

import com.amazonaws.AmazonClientException;
import com.amazonaws.AmazonServiceException;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.services.sns.AmazonSNSClient;
import com.amazonaws.services.sns.model.PublishRequest;
import com.amazonaws.services.sns.model.PublishResult;

public class AwsSnsNotificationClient implements NotificationClient {

    /**
     * Volatile so that the double-checked lock in getInstance never hands another thread a
     * reference before construction is visible.
     */
    private static volatile AwsSnsNotificationClient INSTANCE = null;

    private AmazonSNSClient client;

    private AwsSnsConfig config;


    private AwsSnsNotificationClient(AwsSnsConfig config) {
        this.config = config;
        // Credentials and region are read from config once, and the SNS client keeps them for
        // every later publish.
        final BasicAWSCredentials awsCredentials = new BasicAWSCredentials(config.getAccessKey(), config.getSecretKey());
        final Region region = Region.getRegion(config.getRegion());
        client = new AmazonSNSClient(awsCredentials);
        client.setRegion(region);
    }


    @Override
    public NotificationResponse sendPushNotification(final NotificationRequest notification) throws Exception {

        // Both send methods differ only in the type handed to the JSON converter; the resulting
        // string is sent unchanged.
        String requestJson = ObjectUtil.javaObjectToJsonString(notification,NotificationRequest.class);
        return sendNotification(requestJson);
    }

    @Override
    public NotificationResponse sendCallHomeNotification(CallHomeNotificationRequest callHomeNotification) throws Exception {

        String requestJson = ObjectUtil.javaObjectToJsonString(callHomeNotification,CallHomeNotificationRequest.class);
        return sendNotification(requestJson);
    }


    /**
     * Actually publishes the notification. At this level, the exceptions are wrapped into a generic exception.
     */
    private NotificationResponse sendNotification(String notification) throws Exception {


        try {


            final PublishRequest pr = new PublishRequest(config.getTopicArn(), notification);
            final PublishResult publishResult = client.publish(pr);
            return new NotificationResponse(publishResult.getMessageId());
        } catch (final AmazonServiceException ase) {
            // AmazonServiceException is a subclass of AmazonClientException, so it must be caught
            // first to get its own message.
            throw new Exception("Error processing request!", ase);
        } catch (final AmazonClientException ace) {
            throw new Exception("Amazon Client Error", ace);
        }

    }

    public static AwsSnsNotificationClient getInstance(AwsSnsConfig config) {
        // Only the first call's config is used; later calls return the existing instance and
        // ignore their argument.
        if (INSTANCE == null) {
            synchronized (AwsSnsNotificationClient.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AwsSnsNotificationClient(config);
                }
            }
        }
        return INSTANCE;
    }
}
