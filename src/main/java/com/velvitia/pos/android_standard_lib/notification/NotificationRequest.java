/*
 * Wraps a NotificationData record in the envelope sent as a notification. The envelope holds a
 * required code, the data, an optional delivery target, a synchronous flag and a list of upstream
 * service names, all mapped to JSON keys through Moshi @Json. The constructor enforces a non-null
 * code and non-null data, but only at that moment. The other three fields start as null, false and
 * an immutable empty list and change through setters. The nested Notification class pairs a
 * delivery mode, such as EMAIL, with a recipient.
 */
package com.velvitia.pos.android_standard_lib.notification;

import com.squareup.moshi.Json;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class NotificationRequest {
    @Json(name = "notification_code")
    private String notificationCode;

    @Json(name = "notification")
    private Notification notification = null;

    /**
     * A primitive that defaults to false, so it holds false whenever setSynchronous is never
     * called.
     */
    @Json(name = "synchronous")
    private boolean synchronous = false;

    @Json(name = "data")
    private NotificationData data;

    /**
     * Immutable empty default. setUpstreamServices stores the caller's list itself rather than a
     * copy.
     */
    @Json(name = "upstream")
    private List<String> upstreamServices = Collections.emptyList();

    /**
     * Only these two values are checked, and only here. setNotificationCode and setData later
     * accept null without complaint.
     */
    public NotificationRequest(String notificationCode, NotificationData data) {
        this.notificationCode = Objects.requireNonNull(notificationCode, "Notification code must be supplied!");
        this.data = Objects.requireNonNull(data, "Notification data must be supplied!");
    }

    public String getNotificationCode() {
        return notificationCode;
    }

    public void setNotificationCode(String notificationCode) {
        this.notificationCode = notificationCode;
    }

    public Notification getNotification() {
        return notification;
    }

    public void setNotification(Notification notification) {
        this.notification = notification;
    }

    public boolean isSynchronous() {
        return synchronous;
    }

    public void setSynchronous(boolean synchronous) {
        this.synchronous = synchronous;
    }

    public NotificationData getData() {
        return data;
    }

    public void setData(NotificationData data) {
        this.data = data;
    }

    public List<String> getUpstreamServices() {
        return upstreamServices;
    }

    public void setUpstreamServices(List<String> upstreamServices) {
        this.upstreamServices = upstreamServices;
    }

    /**
     * Compares all five fields, and hashCode hashes the same five, so equal requests always hash
     * alike.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NotificationRequest that = (NotificationRequest) o;
        return synchronous == that.synchronous &&
                Objects.equals(notificationCode, that.notificationCode) &&
                Objects.equals(notification, that.notification) &&
                Objects.equals(data, that.data) &&
                Objects.equals(upstreamServices, that.upstreamServices);
    }

    @Override
    public int hashCode() {
        return Objects.hash(notificationCode, notification, synchronous, data, upstreamServices);
    }

    @Override
    public String toString() {
        return "NotificationRequest{" +
                "notificationCode='" + notificationCode + '\'' +
                ", notification=" + notification +
                ", synchronous=" + synchronous +
                ", data=" + data +
                ", upstreamServices=" + upstreamServices +
                '}';
    }

    public static class Notification {
        /**
         * Offered as a ready mode string. The constructor accepts any non-null mode, so other
         * values are also allowed.
         */
        public static final String EMAIL = "EMAIL";

        @Json(name = "mode")
        private String mode;

        @Json(name = "to")
        private String to;

        /**
         * A null mode or recipient throws NullPointerException with the given message. Nothing
         * checks the recipient's format.
         */
        public Notification(String mode, String to) {
            this.mode = Objects.requireNonNull(mode, "Notification mode must be specified");
            this.to = Objects.requireNonNull(to, "'to' field must be specified");
        }

        public String getMode() {
            return mode;
        }

        public String getTo() {
            return to;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Notification that = (Notification) o;
            return Objects.equals(mode, that.mode) &&
                    Objects.equals(to, that.to);
        }

        @Override
        public int hashCode() {
            return Objects.hash(mode, to);
        }

        @Override
        public String toString() {
            return "Notification{" +
                    "mode='" + mode + '\'' +
                    ", to='" + to + '\'' +
                    '}';
        }
    }
}
