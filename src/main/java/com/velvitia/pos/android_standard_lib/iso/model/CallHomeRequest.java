/*
 * Mutable holder for the values a call home request carries: device serial, app version, battery
 * level, paper state, subscriber identity number and session key. It has plain getters and
 * setters.
 */
package com.velvitia.pos.android_standard_lib.iso.model;

/**
 *
 * <p>
 *     A class representation of call home transaction request fields
 * </p>
 */
public class CallHomeRequest {
    private  String deviceSerialNo;
    private  String appVersion;
    /**
     * Stored as given, with no range check; the default is 0 when never set.
     */
    private  int batteryPercentage;
    private  boolean isPaperOk;
    private  String mobileSubscriberIdentityNumber;
    private  String sessionKey;

    public String getDeviceSerialNo() {
        return deviceSerialNo;
    }

    public void setDeviceSerialNo(String deviceSerialNo) {
        this.deviceSerialNo = deviceSerialNo;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public int getBatteryPercentage() {
        return batteryPercentage;
    }

    public void setBatteryPercentage(int batteryPercentage) {
        this.batteryPercentage = batteryPercentage;
    }

    public boolean isPaperOk() {
        return isPaperOk;
    }

    /**
     * The boolean property is exposed as isPaperOk and set through setPaperOk, both backed by the
     * isPaperOk field.
     */
    public void setPaperOk(boolean paperOk) {
        isPaperOk = paperOk;
    }

    public String getMobileSubscriberIdentityNumber() {
        return mobileSubscriberIdentityNumber;
    }

    public void setMobileSubscriberIdentityNumber(String mobileSubscriberIdentityNumber) {
        this.mobileSubscriberIdentityNumber = mobileSubscriberIdentityNumber;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

}
