/*
 * Result of a transaction exchange: a TransactionStatus plus the response field map, both
 * replaceable after construction.
 */
package com.velvitia.pos.android_standard_lib.iso.model;

import com.velvitia.pos.android_standard_lib.iso.enums.TransactionStatus;

import java.util.Map;

/**
 *
 * <p>
 *     A class representation of transaction request response fields
 * </p>
 */
public class TransactionResponse {

    private TransactionStatus statusCode;
    /**
     * Stored by reference as passed in and may be null, in which case toString prints "null" for
     * it.
     */
    private Map<String, String> isoResponse;

    public TransactionResponse(TransactionStatus statusCode, Map<String, String> isoResponse) {
        this.statusCode = statusCode;
        this.isoResponse = isoResponse;
    }

    public TransactionStatus getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(TransactionStatus statusCode) {
        this.statusCode = statusCode;
    }

    public Map<String, String> getIsoResponse() {
        return isoResponse;
    }

    public void setIsoResponse(Map<String, String> isoResponse) {
        this.isoResponse = isoResponse;
    }

    /**
     * Appends the map's own toString, so every response field value appears in the output.
     */
    @Override
    public String toString() {
        return "TransactionResponse{" +
                "statusCode=" + statusCode +
                ", isoResponse=" + isoResponse +
                '}';
    }
}
