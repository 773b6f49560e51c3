/*
 * Holds the terminal parameters that a key exchange downloads, as a plain mutable bean. Every
 * field starts null and is filled through its setter, and toString prints them all.
 */
package com.velvitia.pos.android_standard_lib.iso.model;

/**
 * <p>
 *     A class representation of the terminal parameters downloaded from the host
 * </p>
 */
public class DownloadParameter {

    /**
     * The tests expect 14 digits here.
     */
    private String ctms;
    /**
     * Fifteen characters in the tests, the width of field 42, and copied into notifications as
     * field 42.
     */
    private String merchantId;
    /**
     * Kept as text rather than a number, like every parameter here; nothing in this class parses
     * or checks it.
     */
    private String timeOut;
    private String countryCode;
    /**
     * The tests expect "566" here, the same value the purchase sends in field 49.
     */
    private String currencyCode;
    private String callHomeTime;
    /**
     * Four characters in the tests.
     */
    private String merchantCategoryCode;
    /**
     * Forty characters, matching the fixed ans40 width of field 43, and copied into notifications
     * as field 43.
     */
    private String merchantNameAndLocation;

    public String getCtms() {
        return ctms;
    }

    public void setCtms(String ctms) {
        this.ctms = ctms;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(String timeOut) {
        this.timeOut = timeOut;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getCallHomeTime() {
        return callHomeTime;
    }

    public void setCallHomeTime(String callHomeTime) {
        this.callHomeTime = callHomeTime;
    }

    public String getMerchantCategoryCode() {
        return merchantCategoryCode;
    }

    public void setMerchantCategoryCode(String merchantCategoryCode) {
        this.merchantCategoryCode = merchantCategoryCode;
    }

    public String getMerchantNameAndLocation() {
        return merchantNameAndLocation;
    }

    public void setMerchantNameAndLocation(String merchantNameAndLocation) {
        this.merchantNameAndLocation = merchantNameAndLocation;
    }

    /**
     * Prints every parameter, with unset ones shown as null.
     */
    @Override
    public String toString() {
        return "DownloadParameter{" +
                "ctms='" + ctms + '\'' +
                ", merchantId='" + merchantId + '\'' +
                ", timeOut='" + timeOut + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", currencyCode='" + currencyCode + '\'' +
                ", callHomeTime='" + callHomeTime + '\'' +
                ", merchantCategoryCode='" + merchantCategoryCode + '\'' +
                ", merchantNameAndLocation='" + merchantNameAndLocation + '\'' +
                '}';
    }
}
