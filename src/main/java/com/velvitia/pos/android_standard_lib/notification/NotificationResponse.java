/*
 * Wraps the single text that a notification send returns, unchanged after construction.
 */
package com.velvitia.pos.android_standard_lib.notification;

/**
 * What a notification's receiver answered: the server's reply, or the SNS message id.
 */
public class NotificationResponse {

    /**
     * For the socket sender this is the reply before the end marker.
     */
    private final String response;

    public NotificationResponse(String response) {
        this.response = response;
    }

    public String getResponse() {
        return response;
    }

    @Override
    public String toString() {
        return "NotificationResponse{" +
                "response='" + response + '\'' +
                '}';
    }
}
