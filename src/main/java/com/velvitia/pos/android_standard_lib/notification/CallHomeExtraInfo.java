/*
 * Holds optional device and network details attached to a call-home notification, serialized by
 * Moshi under the snake_case keys given in the @Json annotations. The class has no setters, so
 * values are set only through the nested Builder (or by deserialization) and read back through
 * getters. equals and hashCode compare all twelve fields null-safely, so two instances built with
 * the same values are equal.
 */
package com.velvitia.pos.android_standard_lib.notification;

import com.squareup.moshi.Json;

import java.util.Objects;

public class CallHomeExtraInfo {

    /**
     * Counts are boxed Integers so that an unset value stays null rather than defaulting to 0.
     */
    @Json(name = "cell_id")
    private Integer networkCellId = null;
    @Json(name = "csq")
    private Integer networkSignalStrength = null;
    @Json(name = "imsi")
    private String imsi = null;
    @Json(name = "mcc")
    private Integer mcc = null;
    @Json(name = "mnc")
    private Integer mnc = null;
    @Json(name = "lac")
    private Integer lac = null;
    /**
     * Battery and paper values are plain strings, copied as given with no parsing or range check.
     */
    @Json(name = "battery")
    private String batteryPercentage;
    @Json(name = "serial_number")
    private String serialNumber;
    @Json(name = "paper")
    private String paperStatus = null;
    @Json(name = "app_version")
    private String appVersion;


    private String latitude = null;
    private String longitude = null;

    /**
     * Getters return the stored references directly; there is no way to change a field after
     * build.
     */
    public String getAppVersion() {
        return appVersion;
    }

    public String getBatteryPercentage() {
        return batteryPercentage;
    }

    public Integer getNetworkCellId() {
        return networkCellId;
    }

    public Integer getNetworkSignalStrength() {
        return networkSignalStrength;
    }

    public String getImsi() {
        return imsi;
    }

    public Integer getLac() {
        return lac;
    }

    public Integer getMcc() {
        return mcc;
    }

    public Integer getMnc() {
        return mnc;
    }


    public String getPaperStatus() {
        return paperStatus;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CallHomeExtraInfo that = (CallHomeExtraInfo) o;
        // Objects.equals treats two nulls as equal, so unset fields on both sides do not break
        // equality; a field added to the class must be added here and in hashCode to keep them
        // consistent.
        return Objects.equals(appVersion, that.appVersion) &&
                Objects.equals(batteryPercentage, that.batteryPercentage) &&
                Objects.equals(networkCellId, that.networkCellId) &&
                Objects.equals(networkSignalStrength, that.networkSignalStrength) &&
                Objects.equals(imsi, that.imsi) &&
                Objects.equals(lac, that.lac) &&
                Objects.equals(mcc, that.mcc) &&
                Objects.equals(mnc, that.mnc) &&
                Objects.equals(paperStatus, that.paperStatus) &&
                Objects.equals(serialNumber, that.serialNumber) &&
                Objects.equals(latitude, that.latitude) &&
                Objects.equals(longitude, that.longitude);
    }


    @Override
    public int hashCode() {
        // Uses the same field set as equals, as the equals/hashCode contract requires.
        return Objects.hash(appVersion, batteryPercentage, networkCellId, networkSignalStrength, imsi, lac, mcc, mnc, paperStatus, serialNumber, latitude, longitude);
    }


    /**
     * Accumulates values in mirror fields and copies them into a new CallHomeExtraInfo on build;
     * setters return the builder for chaining, and a repeated call simply overwrites the earlier
     * value.
     */
    public static final class Builder {
        private Integer networkCellId = null;
        private Integer networkSignalStrength = null;
        private String imsi = null;
        private Integer mcc = null;
        private Integer mnc = null;
        private Integer lac = null;
        private String batteryPercentage;
        private String serialNumber;
        private String paperStatus = null;
        private String appVersion;
        private String latitude = null;
        private String longitude = null;

        /**
         * Private, so aCallHomeExtraInfo is the only way to obtain a builder.
         */
        private Builder() {
        }

        public static Builder aCallHomeExtraInfo() {
            return new Builder();
        }

        public Builder appVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder batteryPercentage(String batteryPercentage) {
            this.batteryPercentage = batteryPercentage;
            return this;
        }

        public Builder networkCellId(Integer networkCellId) {
            this.networkCellId = networkCellId;
            return this;
        }

        public Builder networkSignalStrength(Integer networkSignalStrength) {
            this.networkSignalStrength = networkSignalStrength;
            return this;
        }

        public Builder imsi(String imsi) {
            this.imsi = imsi;
            return this;
        }

        public Builder lac(Integer lac) {
            this.lac = lac;
            return this;
        }

        public Builder mcc(Integer mcc) {
            this.mcc = mcc;
            return this;
        }

        public Builder mnc(Integer mnc) {
            this.mnc = mnc;
            return this;
        }

        public Builder paperStatus(String paperStatus) {
            this.paperStatus = paperStatus;
            return this;
        }

        public Builder serialNumber(String serialNumber) {
            this.serialNumber = serialNumber;
            return this;
        }

        public Builder latitude(String latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder longitude(String longitude) {
            this.longitude = longitude;
            return this;
        }

        public CallHomeExtraInfo build() {
            // build performs no validation, so any field never set stays null. Each call creates a
            // fresh object, so one builder can produce several independent instances, and setting
            // a value afterwards does not affect those already built.
            CallHomeExtraInfo callHomeExtraInfo = new CallHomeExtraInfo();
            callHomeExtraInfo.serialNumber = this.serialNumber;
            callHomeExtraInfo.paperStatus = this.paperStatus;
            callHomeExtraInfo.appVersion = this.appVersion;
            callHomeExtraInfo.latitude = this.latitude;
            callHomeExtraInfo.networkCellId = this.networkCellId;
            callHomeExtraInfo.networkSignalStrength = this.networkSignalStrength;
            callHomeExtraInfo.longitude = this.longitude;
            callHomeExtraInfo.batteryPercentage = this.batteryPercentage;
            callHomeExtraInfo.lac = this.lac;
            callHomeExtraInfo.mnc = this.mnc;
            callHomeExtraInfo.imsi = this.imsi;
            callHomeExtraInfo.mcc = this.mcc;
            return callHomeExtraInfo;
        }
    }
}
