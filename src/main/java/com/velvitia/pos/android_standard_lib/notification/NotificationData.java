/*
 * Holds one card transaction as a value object whose fields map to JSON keys through Moshi @Json
 * annotations. Most keys are numbered data elements (de1 through de102); the rest are terminal and
 * host details plus a list of free-form key/value pairs. Instances come only from the nested
 * Builder. Its chained setters collect values, and build() copies them into a fresh object,
 * throwing NullPointerException if any of 18 required fields is null. The built object exposes
 * getters but no setters. equals, hashCode and toString let it be compared, used as a map key and
 * printed in logs.
 */
package com.velvitia.pos.android_standard_lib.notification;

import com.squareup.moshi.Json;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Notification data.
 *
 * Model for the data that describes a transaction
 */
public class NotificationData {
    /**
     * Serialized under the key trans_ref. build() rejects a null value here, so every Builder-made
     * object carries one.
     */
    @Json(name = "trans_ref")
    private String transRef;

    /**
     * Message Type Indicator (This should be a 4 digit value)
     */
    @Json(name = "de1")
    private String mti;

    /**
     * Masked PAN
     */
    @Json(name = "de2")
    private String de2MaskedPan;

    /**
     * Processing code (This should be a 6 digit value)
     */
    @Json(name = "de3")
    private String de3ProcessingCode;

    /**
     * Transaction Amount
     */
    @Json(name = "de4")
    private String de4Amount;

    /**
     * Transmission date and time
     */
    @Json(name = "de7")
    private String de7DateTime;

    /**
     * Systems trace audit number
     */
    @Json(name = "de11")
    private String de11Stan;

    /**
     * Local transaction time (This should be a 6 digit value)
     */
    @Json(name = "de12")
    private String de12LocalTime;

    /**
     * Local transaction date (This should be a 4 digit value)
     */
    @Json(name = "de13")
    private String de13LocalDate;

    /**
     * Expiry date (This should be a 4 digit value - YYMM)
     */
    @Json(name = "de14")
    private String de14ExpiryDate;

    /**
     * Retrieval reference number
     */
    @Json(name = "de37")
    private String de37Rrn;

    /**
     * Authorisation identification response
     */
    @Json(name = "de38")
    private String de38AuthCode;

    /**
     * Response code (This should be a 2 digit value)
     */
    @Json(name = "de39")
    private String de39ResponseCode;

    /**
     * Terminal identification
     */
    @Json(name = "de41")
    private String de41TerminalId;

    /**
     * Card Acceptor Identification Code
     */
    @Json(name = "de42")
    private String de42MerchantId;

    /**
     * Card acceptor name/location
     */
    @Json(name = "de43")
    private String de43MerchantNameAndLocation;

    /**
     * Transport echo data
     */
    @Json(name = "de59")
    private String de59TransportEchoData;

    /**
     * Account identification 2(account number)
     */
    @Json(name = "de102")
    private String de102Nuban = null;

    /**
     * Card holder name
     */
    @Json(name = "cardholder")
    private String cardholder = null;

    /**
     * Card scheme
     */
    @Json(name = "card_scheme")
    private String cardScheme = null;

    /**
     * Reversal reason
     */
    @Json(name = "reversal_reason")
    private String reversalReason = null;

    /**
     * app/terminal version
     */
    @Json(name = "app_version")
    private String appVersion;

    /**
     * currency code
     */
    @Json(name = "currency")
    private String currency;

    /**
     * reference
     */
    @Json(name = "reference")
    private String reference = null;

    /**
     * device serial number
     */
    @Json(name = "serial_number")
    private String serialNumber;

    /**
     * request type
     */
    @Json(name = "request_type")
    private String requestType = null;

    /**
     * other information
     */
    @Json(name = "additionalInformation")
    private List<AdditionalInformation> additionalInformation = Collections.emptyList();

    /**
     * The host address is kept as plain text; nothing parses it or checks its format. build()
     * rejects a null value.
     */
    @Json(name ="host_ip")
    private String hostIp;

    /**
     * The port is a String rather than a number, so no range check such as 0 to 65535 happens
     * anywhere in this class. build() rejects a null value.
     */
    @Json(name = "host_port")
    private String hostPort;

    /**
     * Private, so code outside this class gets instances only from Builder.build(). The nested
     * Builder may call it because nested classes share access to private members.
     */
    private NotificationData() {

    }

    public String getTransRef() {
        return transRef;
    }

    public String getMti() {
        return mti;
    }

    /**
     * Returned exactly as it was stored. This class applies no masking of its own, so the value is
     * only as masked as the string passed to setDe2MaskedPan.
     */
    public String getDe2MaskedPan() {
        return de2MaskedPan;
    }

    public String getDe3ProcessingCode() {
        return de3ProcessingCode;
    }

    /**
     * The amount stays a string with no numeric parsing, so its format and any decimal scaling are
     * whatever the caller supplied.
     */
    public String getDe4Amount() {
        return de4Amount;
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

    public String getDe14ExpiryDate() {
        return de14ExpiryDate;
    }

    public String getDe37Rrn() {
        return de37Rrn;
    }

    public String getDe38AuthCode() {
        return de38AuthCode;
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

    public String getDe59TransportEchoData() {
        return de59TransportEchoData;
    }

    public String getDe102Nuban() {
        return de102Nuban;
    }

    public String getCardholder() {
        return cardholder;
    }

    public String getCardScheme() {
        return cardScheme;
    }

    public String getReversalReason() {
        return reversalReason;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getCurrency() {
        return currency;
    }

    public String getReference() {
        return reference;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getRequestType() {
        return requestType;
    }

    /**
     * Returns the stored list itself, not a copy. If Builder.setAdditionalInformation was never
     * called, this is the immutable empty list and add() on it throws
     * UnsupportedOperationException. If null was passed to that setter, this returns null.
     */
    public List<AdditionalInformation> getAdditionalInformation() {
        return additionalInformation;
    }

    public String getHostIp() {
        return hostIp;
    }

    public String getHostPort() {
        return hostPort;
    }

    /**
     * Two objects are equal only when they are the exact same class and all 29 fields match under
     * Objects.equals, which counts two nulls as equal. The list comparison follows List.equals, so
     * the order of AdditionalInformation entries matters.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass() instead of using instanceof means an instance of a subclass never
        // equals an instance of this class.
        if (o == null || getClass() != o.getClass()) return false;
        NotificationData that = (NotificationData) o;
        return Objects.equals(transRef, that.transRef) &&
                Objects.equals(mti, that.mti) &&
                Objects.equals(de2MaskedPan, that.de2MaskedPan) &&
                Objects.equals(de3ProcessingCode, that.de3ProcessingCode) &&
                Objects.equals(de4Amount, that.de4Amount) &&
                Objects.equals(de7DateTime, that.de7DateTime) &&
                Objects.equals(de11Stan, that.de11Stan) &&
                Objects.equals(de12LocalTime, that.de12LocalTime) &&
                Objects.equals(de13LocalDate, that.de13LocalDate) &&
                Objects.equals(de14ExpiryDate, that.de14ExpiryDate) &&
                Objects.equals(de37Rrn, that.de37Rrn) &&
                Objects.equals(de38AuthCode, that.de38AuthCode) &&
                Objects.equals(de39ResponseCode, that.de39ResponseCode) &&
                Objects.equals(de41TerminalId, that.de41TerminalId) &&
                Objects.equals(de42MerchantId, that.de42MerchantId) &&
                Objects.equals(de43MerchantNameAndLocation, that.de43MerchantNameAndLocation) &&
                Objects.equals(de59TransportEchoData, that.de59TransportEchoData) &&
                Objects.equals(de102Nuban, that.de102Nuban) &&
                Objects.equals(cardholder, that.cardholder) &&
                Objects.equals(cardScheme, that.cardScheme) &&
                Objects.equals(reversalReason, that.reversalReason) &&
                Objects.equals(appVersion, that.appVersion) &&
                Objects.equals(currency, that.currency) &&
                Objects.equals(reference, that.reference) &&
                Objects.equals(serialNumber, that.serialNumber) &&
                Objects.equals(requestType, that.requestType) &&
                Objects.equals(additionalInformation, that.additionalInformation) &&
                Objects.equals(hostIp, that.hostIp) &&
                Objects.equals(hostPort, that.hostPort);
    }

    @Override
    public int hashCode() {
        // Hashes every field except hostIp and hostPort. This still agrees with equals: equal
        // objects match on all fields, so they also match on these 27. Two objects that differ
        // only in host IP or port hash alike but compare unequal.
        return Objects.hash(transRef, mti, de2MaskedPan, de3ProcessingCode, de4Amount, de7DateTime, de11Stan, de12LocalTime, de13LocalDate, de14ExpiryDate, de37Rrn, de38AuthCode, de39ResponseCode, de41TerminalId, de42MerchantId, de43MerchantNameAndLocation, de59TransportEchoData, de102Nuban, cardholder, cardScheme, reversalReason, appVersion, currency, reference, serialNumber, requestType, additionalInformation);
    }

    @Override
    public String toString() {
        // Prints every field, including the masked PAN, cardholder name and echo data, so any log
        // line built from this object contains them too. A null field prints inside the quotes as
        // the text null, for example mti='null'.
        return "NotificationData{" +
                "transRef='" + transRef + '\'' +
                ", mti='" + mti + '\'' +
                ", de2MaskedPan='" + de2MaskedPan + '\'' +
                ", de3ProcessingCode='" + de3ProcessingCode + '\'' +
                ", de4Amount='" + de4Amount + '\'' +
                ", de7DateTime='" + de7DateTime + '\'' +
                ", de11Stan='" + de11Stan + '\'' +
                ", de12LocalTime='" + de12LocalTime + '\'' +
                ", de13LocalDate='" + de13LocalDate + '\'' +
                ", de14ExpiryDate='" + de14ExpiryDate + '\'' +
                ", de37Rrn='" + de37Rrn + '\'' +
                ", de38AuthCode='" + de38AuthCode + '\'' +
                ", de39ResponseCode='" + de39ResponseCode + '\'' +
                ", de41TerminalId='" + de41TerminalId + '\'' +
                ", de42MerchantId='" + de42MerchantId + '\'' +
                ", de43MerchantNameAndLocation='" + de43MerchantNameAndLocation + '\'' +
                ", de59TransportEchoData='" + de59TransportEchoData + '\'' +
                ", de102Nuban='" + de102Nuban + '\'' +
                ", cardholder='" + cardholder + '\'' +
                ", cardScheme='" + cardScheme + '\'' +
                ", reversalReason='" + reversalReason + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", currency='" + currency + '\'' +
                ", reference='" + reference + '\'' +
                ", serialNumber='" + serialNumber + '\'' +
                ", requestType='" + requestType + '\'' +
                ", additionalInformation=" + additionalInformation +
                ", hostIp='" + hostIp + '\'' +
                ", hostPort='" + hostPort + '\'' +
                '}';
    }

    /**
     * One free-form key/value pair in the additionalInformation list. Either part may be null,
     * since the constructor checks neither.
     */
    public static class AdditionalInformation {
        /**
         * The JSON names are capitalised. Moshi matches names case-sensitively, so an incoming
         * "key" in lower case would not fill this field.
         */
        @Json(name = "Key")
        private String key;

        @Json(name = "Value")
        private String value;

        public AdditionalInformation(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        /**
         * Equal when both key and value match under Objects.equals. hashCode uses the same two
         * fields, so the pair is consistent for use in sets and maps.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            AdditionalInformation that = (AdditionalInformation) o;
            return Objects.equals(key, that.key) &&
                    Objects.equals(value, that.value);
        }

        @Override
        public int hashCode() {
            return Objects.hash(key, value);
        }

        @Override
        public String toString() {
            return "AdditionalInformation{" +
                    "key='" + key + '\'' +
                    ", value='" + value + '\'' +
                    '}';
        }
    }

    /**
     * A mutable collector for NotificationData values. Each setter stores its argument unchecked
     * and returns this so calls can chain; all validation waits until build(). Calling build()
     * again on the same builder produces a separate object with the current values, and both
     * objects share the same additionalInformation list reference.
     */
    public static final class Builder {
        private String transRef;
        private String mti;
        private String de2MaskedPan;
        private String de3ProcessingCode;
        private String de4Amount;
        private String de7DateTime;
        private String de11Stan;
        private String de12LocalTime;
        private String de13LocalDate;
        private String de14ExpiryDate;
        private String de37Rrn;
        private String de38AuthCode;
        private String de39ResponseCode;
        private String de41TerminalId;
        private String de42MerchantId;
        private String de43MerchantNameAndLocation;
        private String de59TransportEchoData;
        /**
         * Assigning null explicitly here and on the other optional fields matches Java's default
         * and changes nothing at runtime. These are among the 11 fields that build() lets through
         * as null.
         */
        private String de102Nuban = null;
        private String cardholder = null;
        private String cardScheme = null;
        private String reversalReason = null;
        private String appVersion;
        private String currency;
        private String reference = null;
        private String serialNumber;
        private String requestType = null;
        /**
         * Starts as the immutable empty list, so a built object returns a non-null list unless the
         * caller passes null to setAdditionalInformation.
         */
        private List<AdditionalInformation> additionalInformation = Collections.emptyList();
        private String hostIp;
        private String hostPort;

        /**
         * A static factory equivalent to new Builder(). Every field starts at its initial value:
         * the empty list for additionalInformation, null for all others.
         */
        public static Builder aNotificationData() {
            return new Builder();
        }

        /**
         * Accepts null without complaint. A missing transaction reference is reported only when
         * build() runs.
         */
        public Builder setTransRef(String transRef) {
            this.transRef = transRef;
            return this;
        }

        /**
         * No length check here. The four-digit rule in the field's comment is not enforced, and
         * build() checks only that the value is non-null.
         */
        public Builder setMti(String mti) {
            this.mti = mti;
            return this;
        }

        public Builder setDe2MaskedPan(String de2MaskedPan) {
            this.de2MaskedPan = de2MaskedPan;
            return this;
        }

        public Builder setDe3ProcessingCode(String de3ProcessingCode) {
            this.de3ProcessingCode = de3ProcessingCode;
            return this;
        }

        public Builder setDe4Amount(String de4Amount) {
            this.de4Amount = de4Amount;
            return this;
        }

        public Builder setDe7DateTime(String de7DateTime) {
            this.de7DateTime = de7DateTime;
            return this;
        }

        public Builder setDe11Stan(String de11Stan) {
            this.de11Stan = de11Stan;
            return this;
        }

        public Builder setDe12LocalTime(String de12LocalTime) {
            this.de12LocalTime = de12LocalTime;
            return this;
        }

        public Builder setDe13LocalDate(String de13LocalDate) {
            this.de13LocalDate = de13LocalDate;
            return this;
        }

        /**
         * The expiry date is optional; build() copies it through even when it is null.
         */
        public Builder setDe14ExpiryDate(String de14ExpiryDate) {
            this.de14ExpiryDate = de14ExpiryDate;
            return this;
        }

        public Builder setDe37Rrn(String de37Rrn) {
            this.de37Rrn = de37Rrn;
            return this;
        }

        public Builder setDe38AuthCode(String de38AuthCode) {
            this.de38AuthCode = de38AuthCode;
            return this;
        }

        /**
         * The response code is optional, so a built object may have no de39 value at all.
         */
        public Builder setDe39ResponseCode(String de39ResponseCode) {
            this.de39ResponseCode = de39ResponseCode;
            return this;
        }

        public Builder setDe41TerminalId(String de41TerminalId) {
            this.de41TerminalId = de41TerminalId;
            return this;
        }

        public Builder setDe42MerchantId(String de42MerchantId) {
            this.de42MerchantId = de42MerchantId;
            return this;
        }

        public Builder setDe43MerchantNameAndLocation(String de43MerchantNameAndLocation) {
            this.de43MerchantNameAndLocation = de43MerchantNameAndLocation;
            return this;
        }

        public Builder setDe59TransportEchoData(String de59TransportEchoData) {
            this.de59TransportEchoData = de59TransportEchoData;
            return this;
        }

        public Builder setDe102Nuban(String de102Nuban) {
            this.de102Nuban = de102Nuban;
            return this;
        }

        public Builder setCardholder(String cardholder) {
            this.cardholder = cardholder;
            return this;
        }

        public Builder setCardScheme(String cardScheme) {
            this.cardScheme = cardScheme;
            return this;
        }

        public Builder setReversalReason(String reversalReason) {
            this.reversalReason = reversalReason;
            return this;
        }

        public Builder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder setCurrency(String currency) {
            this.currency = currency;
            return this;
        }

        public Builder setReference(String reference) {
            this.reference = reference;
            return this;
        }

        public Builder setSerialNumber(String serialNumber) {
            this.serialNumber = serialNumber;
            return this;
        }

        public Builder setRequestType(String requestType) {
            this.requestType = requestType;
            return this;
        }

        /**
         * Stores the caller's list reference without copying it, so later changes to that list
         * show up in every object built afterwards and in those already built. Passing null
         * replaces the empty default, and the built object then returns null from
         * getAdditionalInformation.
         */
        public Builder setAdditionalInformation(List<AdditionalInformation> additionalInformation) {
            this.additionalInformation = additionalInformation;
            return this;
        }

        public Builder setHostIp(String hostIp) {
            this.hostIp = hostIp;
            return this;
        }

        public Builder setHostPort(String hostPort) {
            this.hostPort = hostPort;
            return this;
        }

        /**
         * Copies every field into a new object and wraps 18 of them in Objects.requireNonNull:
         * processing code, currency, STAN, amount, MTI, masked PAN, date-time, merchant ID, app
         * version, RRN, serial number, local time, terminal ID, merchant name and location,
         * transaction reference, local date, host IP and host port. The other 11 may be null. Only
         * nullness is tested, so values of any length or format pass.
         */
        public NotificationData build() {
            // The object is created before the checks run, but a failing check throws before the
            // return statement, so callers never receive a partly filled instance.
            NotificationData notificationData = new NotificationData();
            notificationData.cardScheme = cardScheme;
            // Checks run in this assignment order and stop at the first null, so the exception
            // message names only that field. For example, if both mti and currency are unset, the
            // message is "Currency must be specified", because currency is checked at this stage
            // before mti is reached further down.
            notificationData.de3ProcessingCode = Objects.requireNonNull(de3ProcessingCode, "Processing code must not be null!");
            notificationData.requestType = requestType;
            notificationData.currency = Objects.requireNonNull(currency, "Currency must be specified");
            notificationData.de11Stan = Objects.requireNonNull(de11Stan, "Stan must be specified");
            notificationData.de38AuthCode = de38AuthCode;
            notificationData.reference = reference;
            notificationData.de4Amount = Objects.requireNonNull(de4Amount, "Amount must be specified");
            notificationData.de102Nuban = de102Nuban;
            notificationData.cardholder = cardholder;
            notificationData.mti = Objects.requireNonNull(mti, "MTI must be specified");
            notificationData.reversalReason = reversalReason;
            notificationData.de2MaskedPan = Objects.requireNonNull(de2MaskedPan, "Maskedpan must be specified");
            notificationData.de7DateTime = Objects.requireNonNull(de7DateTime, "datetime must be specified");
            notificationData.de42MerchantId = Objects.requireNonNull(de42MerchantId, "Merchant ID must be specified");
            notificationData.appVersion = Objects.requireNonNull(appVersion, "App version must be specified");
            notificationData.de37Rrn = Objects.requireNonNull(de37Rrn, "RRN must be specified");
            notificationData.serialNumber = Objects.requireNonNull(serialNumber, "Device serial number must be specified");
            notificationData.de14ExpiryDate = de14ExpiryDate;
            // Assigned as a reference, so the built object and the builder share one list; see
            // setAdditionalInformation.
            notificationData.additionalInformation = additionalInformation;
            notificationData.de12LocalTime = Objects.requireNonNull(de12LocalTime, "Local time must be specified");
            notificationData.de41TerminalId = Objects.requireNonNull(de41TerminalId, "Terminal ID must be specified");
            notificationData.de43MerchantNameAndLocation = Objects.requireNonNull(de43MerchantNameAndLocation, "Merchant name and location must be specified");
            notificationData.de39ResponseCode = de39ResponseCode;
            notificationData.de59TransportEchoData = de59TransportEchoData;
            notificationData.transRef = Objects.requireNonNull(transRef, "Transaction reference must be specified");
            notificationData.de13LocalDate = Objects.requireNonNull(de13LocalDate, "Local Date must be specified");
            // Host IP and port are checked last, so a missing one is reported only after every
            // earlier required field has passed.
            notificationData.hostIp = Objects.requireNonNull(this.hostIp,"Host IP must be specified!");
            notificationData.hostPort = Objects.requireNonNull(this.hostPort, "Host port must be specified");
            return notificationData;
        }
    }
}
