/*
 * Pairs a TransactionStatus with the response field map for a call home exchange. Both values are
 * set through the constructor and can be replaced later.
 */
package com.velvitia.pos.android_standard_lib.iso.model;

import com.velvitia.pos.android_standard_lib.iso.enums.TransactionStatus;

import java.util.Map;

/**
 * <p>
 *     A class representation of the call home transaction response data
 * </p>
 */
public class CallHomeResponse {

    private TransactionStatus statusCode;
    /**
     * Stored by reference, so changes made to the caller's map show through getIsoResponse.
     */
    private Map<String, String> isoResponse;

    public CallHomeResponse(TransactionStatus statusCode, Map<String, String> isoResponse) {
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
}
