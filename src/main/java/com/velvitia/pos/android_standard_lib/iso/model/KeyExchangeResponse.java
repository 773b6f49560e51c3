/*
 * Carries the three keys and the parameters from one key exchange; all are set once in the
 * constructor and only read afterwards.
 */
package com.velvitia.pos.android_standard_lib.iso.model;

/**
 * <p>
 *     A class representation of the keys and parameters a key exchange downloads
 * </p>
 */
public class KeyExchangeResponse {

    /**
     * Each key is a hex string, 32 upper-case hex characters in the tests.
     */
    private final String masterKey;
    private final String sessionKey;
    private final String pinKey;
    /**
     * The terminal parameters downloaded with the keys; notifications read the merchant id and
     * name from here.
     */
    private final DownloadParameter downloadParameter;

    public KeyExchangeResponse(String masterKey, String sessionKey, String pinKey, DownloadParameter downloadParameter) {
        this.masterKey = masterKey;
        this.sessionKey = sessionKey;
        this.pinKey = pinKey;
        this.downloadParameter = downloadParameter;
    }

    public String getMasterKey() {
        return masterKey;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public String getPinKey() {
        return pinKey;
    }

    public DownloadParameter getDownloadParameter() {
        return downloadParameter;
    }
}
