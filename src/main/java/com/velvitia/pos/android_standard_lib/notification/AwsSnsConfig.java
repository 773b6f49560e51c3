/*
 * Holds what an SNS publish needs: an access key pair, a region and a topic ARN, all unchanged
 * after construction.
 */
package com.velvitia.pos.android_standard_lib.notification;

import com.amazonaws.regions.Regions;

/**
 * The credentials, region and topic that {@link AwsSnsNotificationClient} publishes with.
 */
public class AwsSnsConfig {

    private final String accessKey;
    private final String secretKey;
    /**
     * The AWS SDK region enum, e.g. Regions.US_EAST_1.
     */
    private final Regions region;
    /**
     * Names the one topic that every notification from the client is published to.
     */
    private final String topicArn;

    public AwsSnsConfig(String accessKey, String secretKey, Regions region, String topicArn) {
        this.accessKey = accessKey;
        this.secretKey = secretKey;
        this.region = region;
        this.topicArn = topicArn;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public Regions getRegion() {
        return region;
    }

    public String getTopicArn() {
        return topicArn;
    }
}
