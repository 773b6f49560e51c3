/*
 * Wraps a CallHomeNotificationData and a notification code as the top-level JSON object, under the
 * keys data and notification_code; both fields are final and set only by the constructor.
 */
package com.velvitia.pos.android_standard_lib.notification;

import com.squareup.moshi.Json;

import java.util.Objects;

public class CallHomeNotificationRequest {

    @Json(name = "data")
    private final CallHomeNotificationData data;

    @Json(name = "notification_code")
    private final String notificationCode;

    public CallHomeNotificationRequest(CallHomeNotificationData data, String notificationCode) {
        this.data = data;
        this.notificationCode = notificationCode;
    }

    public CallHomeNotificationData getData() {
        return data;
    }

    public String getNotificationCode() {
        return notificationCode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CallHomeNotificationRequest that = (CallHomeNotificationRequest) o;
        // Calls equals on this object's own fields directly, so it throws NullPointerException
        // when either is null, while hashCode accepts nulls.
        return data.equals(that.data) &&
                notificationCode.equals(that.notificationCode);
    }

    @Override
    public int hashCode() {
        return Objects.hash(data, notificationCode);
    }
}
