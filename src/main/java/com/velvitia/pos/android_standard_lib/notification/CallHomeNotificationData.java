/*
 * Carries the transaction-style fields of a call-home notification, plus an optional
 * CallHomeExtraInfo and the host address. Each field is serialized by Moshi under the key in its
 * @Json annotation. Instances come only from the nested Builder, whose build method requires every
 * field except transRef and extraInfo to be non-null before copying them into a new object.
 * equals, hashCode and toString all cover the same fifteen fields, so a field added later must be
 * added to each of them and to the Builder.
 */
package com.velvitia.pos.android_standard_lib.notification;

import com.squareup.moshi.Json;

import java.util.Objects;

public class CallHomeNotificationData {
    /**
     * transRef is one of only two fields that build lets stay null.
     */
    @Json(name = "trans_ref")
    private String transRef;
    /**
     * The Java name mti is written under the key de1, not mti; the key, not the field name, is
     * what appears in the JSON.
     */
    @Json(name = "de1")
    private String mti;
    /**
     * All de* values are kept as strings exactly as the caller supplies them; nothing here parses,
     * pads or checks their format.
     */
    @Json(name = "de3")
    private String de3ProcessingCode;
    @Json(name = "de7")
    private String de7DateTime;
    @Json(name = "de11")
    private String de11Stan;
    @Json(name = "de12")
    private String de12LocalTime;
    @Json(name = "de13")
    private String de13LocalDate;
    @Json(name = "de39")
    private String de39ResponseCode;
    @Json(name = "de41")
    private String de41TerminalId;
    @Json(name = "de42")
    private String de42MerchantId;
    @Json(name = "de43")
    private String de43MerchantNameAndLocation;

    public String getMti() {
        return mti;
    }

    public String getDe3ProcessingCode() {
        return de3ProcessingCode;
    }

    public String getDe7DateTime() {
        return de7DateTime;
    }

    public String getDe11Stan() {
        return de11Stan;
    }

    public String getDe12LocalTime() {
        return de12LocalTime;
    }

    public String getDe13LocalDate() {
        return de13LocalDate;
    }

    public String getDe39ResponseCode() {
        return de39ResponseCode;
    }

    public String getDe41TerminalId() {
        return de41TerminalId;
    }

    public String getDe42MerchantId() {
        return de42MerchantId;
    }

    public String getDe43MerchantNameAndLocation() {
        return de43MerchantNameAndLocation;
    }

    /**
     * Getters exist for every field except hostIp and hostPort, which are therefore reached only
     * through serialization, equals, hashCode and toString.
     */
    public String getDe62CallHomeInformation() {
        return de62CallHomeInformation;
    }

    public CallHomeExtraInfo getExtraInfo() {
        return extraInfo;
    }

    public String getTransRef() {
        return transRef;
    }

    /**
     * Although declared after the getters, these are still annotated fields and take part in
     * serialization, equals, hashCode and toString like the others.
     */
    @Json(name = "de62")
    private String de62CallHomeInformation;

    /**
     * extraInfo is optional; when present it is nested as a JSON object under extraInfo, the one
     * camelCase key here.
     */
    @Json(name = "extraInfo")
    private CallHomeExtraInfo extraInfo;

    @Json(name = "host_ip")
    private String hostIp;

    @Json(name = "host_port")
    private String hostPort;

    /**
     * Private so that callers must go through the Builder and its null checks.
     */
    private CallHomeNotificationData() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CallHomeNotificationData that = (CallHomeNotificationData) o;
        // Compares with Objects.equals, so nulls in the optional transRef and extraInfo are
        // handled; extraInfo is compared through CallHomeExtraInfo.equals, field by field.
        return Objects.equals(mti, that.mti) &&
                Objects.equals(de3ProcessingCode, that.de3ProcessingCode) &&
                Objects.equals(de7DateTime, that.de7DateTime) &&
                Objects.equals(de11Stan, that.de11Stan) &&
                Objects.equals(de12LocalTime, that.de12LocalTime) &&
                Objects.equals(de13LocalDate, that.de13LocalDate) &&
                Objects.equals(de39ResponseCode, that.de39ResponseCode) &&
                Objects.equals(de41TerminalId, that.de41TerminalId) &&
                Objects.equals(de42MerchantId, that.de42MerchantId) &&
                Objects.equals(de43MerchantNameAndLocation, that.de43MerchantNameAndLocation) &&
                Objects.equals(de62CallHomeInformation, that.de62CallHomeInformation) &&
                Objects.equals(extraInfo, that.extraInfo) &&
                Objects.equals(transRef, that.transRef) &&
                Objects.equals(hostIp, that.hostIp) &&
                Objects.equals(hostPort, that.hostPort);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mti, de3ProcessingCode, de7DateTime, de11Stan, de12LocalTime, de13LocalDate, de39ResponseCode, de41TerminalId, de42MerchantId, de43MerchantNameAndLocation, de62CallHomeInformation, extraInfo, transRef, hostIp, hostPort);
    }

    @Override
    public String toString() {
        // extraInfo is printed through its own toString rather than quoted like the string fields.
        return "CallHomeNotificationData{" +
                "mti='" + mti + '\'' +
                ", de3ProcessingCode='" + de3ProcessingCode + '\'' +
                ", de7DateTime='" + de7DateTime + '\'' +
                ", de11Stan='" + de11Stan + '\'' +
                ", de12LocalTime='" + de12LocalTime + '\'' +
                ", de13LocalDate='" + de13LocalDate + '\'' +
                ", de39ResponseCode='" + de39ResponseCode + '\'' +
                ", de41TerminalId='" + de41TerminalId + '\'' +
                ", de42MerchantId='" + de42MerchantId + '\'' +
                ", de43MerchantNameAndLocation='" + de43MerchantNameAndLocation + '\'' +
                ", de62CallHomeInformation='" + de62CallHomeInformation + '\'' +
                ", extraInfo=" + extraInfo +
                ", transRef='" + transRef + '\'' +
                ", hostIp='" + hostIp + '\'' +
                ", hostPort='" + hostPort + '\'' +
                '}';
    }

    /**
     * Mirrors every data field; setters return this for chaining, and calling one twice keeps the
     * last value.
     */
    public static final class Builder {
        private String mti;
        private String de3ProcessingCode;
        private String de7DateTime;
        private String de11Stan;
        private String de12LocalTime;
        private String de13LocalDate;
        private String de39ResponseCode;
        private String de41TerminalId;
        private String de42MerchantId;
        private String de43MerchantNameAndLocation;
        private String de62CallHomeInformation;
        private CallHomeExtraInfo extraInfo;
        private String transRef;


        private String hostIp;
        private String hostPort;

        /**
         * Static factory for a new empty builder; nothing is checked until build.
         */
        public static Builder aCallHomeNotificationData() {
            return new Builder();
        }

        public Builder mti(String mti) {
            this.mti = mti;
            return this;
        }

        public Builder de3ProcessingCode(String de3ProcessingCode) {
            this.de3ProcessingCode = de3ProcessingCode;
            return this;
        }

        public Builder de7DateTime(String de7DateTime) {
            this.de7DateTime = de7DateTime;
            return this;
        }

        public Builder de11Stan(String de11Stan) {
            this.de11Stan = de11Stan;
            return this;
        }

        public Builder de12LocalTime(String de12LocalTime) {
            this.de12LocalTime = de12LocalTime;
            return this;
        }

        public Builder de13LocalDate(String de13LocalDate) {
            this.de13LocalDate = de13LocalDate;
            return this;
        }

        public Builder de39ResponseCode(String de39ResponseCode) {
            this.de39ResponseCode = de39ResponseCode;
            return this;
        }

        public Builder de41TerminalId(String de41TerminalId) {
            this.de41TerminalId = de41TerminalId;
            return this;
        }

        public Builder de42MerchantId(String de42MerchantId) {
            this.de42MerchantId = de42MerchantId;
            return this;
        }

        public Builder de43MerchantNameAndLocation(String de43MerchantNameAndLocation) {
            this.de43MerchantNameAndLocation = de43MerchantNameAndLocation;
            return this;
        }

        public Builder de62CallHomeInformation(String de62CallHomeInformation) {
            this.de62CallHomeInformation = de62CallHomeInformation;
            return this;
        }

        public Builder extraInfo(CallHomeExtraInfo extraInfo) {
            this.extraInfo = extraInfo;
            return this;
        }

        public Builder transRef(String transRef) {
            this.transRef = transRef;
            return this;
        }

        public Builder hostIp(String hostIp) {
            this.hostIp = hostIp;
            return this;
        }

        public Builder hostPort(String hostPort) {
            this.hostPort = hostPort;
            return this;
        }

        public CallHomeNotificationData build() {
            // A new object is created on each call, so one builder can be reused; instances built
            // from it share the same extraInfo reference.
            CallHomeNotificationData callHomeNotificationData = new CallHomeNotificationData();
            callHomeNotificationData.transRef = this.transRef;
            // The following fields must not be null, otherwise build() throws.
            callHomeNotificationData.de13LocalDate = Objects.requireNonNull(this.de13LocalDate, "de13 must be set");
            callHomeNotificationData.de11Stan = Objects.requireNonNull(this.de11Stan, "de11 stan must be set");
            callHomeNotificationData.de42MerchantId = Objects.requireNonNull(this.de42MerchantId, "Merchant Id must be set");
            callHomeNotificationData.mti = Objects.requireNonNull(this.mti, "mti must be set");
            // extraInfo, like transRef, is copied without a check and may be null.
            callHomeNotificationData.extraInfo = this.extraInfo;
            callHomeNotificationData.de41TerminalId = Objects.requireNonNull(this.de41TerminalId, "Terminal ID must be set");
            callHomeNotificationData.de62CallHomeInformation = Objects.requireNonNull(this.de62CallHomeInformation, "Callhome information must be set");
            callHomeNotificationData.de12LocalTime = Objects.requireNonNull(this.de12LocalTime, "Local time must be set");
            callHomeNotificationData.de3ProcessingCode = Objects.requireNonNull(this.de3ProcessingCode, "Processing code must be set");
            callHomeNotificationData.de7DateTime = Objects.requireNonNull(this.de7DateTime, "DateTime must be set");
            callHomeNotificationData.de39ResponseCode = Objects.requireNonNull(this.de39ResponseCode, "Response code must be set");
            callHomeNotificationData.de43MerchantNameAndLocation = Objects.requireNonNull(this.de43MerchantNameAndLocation, "Merchant information must be set");
            // Host IP and port are required just like the de* fields; a builder without them fails
            // at build even if every other value is set.
            callHomeNotificationData.hostIp = Objects.requireNonNull(this.hostIp, "Host IP must be specified!");
            callHomeNotificationData.hostPort = Objects.requireNonNull(this.hostPort, "Host port must be specified");
            return callHomeNotificationData;
        }
    }
}
