/*
 * Pairs a status code with the response fields of an ISO exchange; both are fixed at construction.
 */
package com.velvitia.pos.android_standard_lib.iso.model;

import java.util.Map;

/**
 * <p>
 *     The outcome of one ISO exchange: field 39 or a local error code, and the response fields
 * </p>
 */
public class ISOResponse {

    private final String statusCode;
    /**
     * Stored as given, not copied, so later changes to the caller's map show through here.
     */
    private final Map<String, String> data;

    /**
     * data is null when the exchange produced no field 39.
     */
    public ISOResponse(String statusCode, Map<String, String> data) {
        this.statusCode = statusCode;
        this.data = data;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public Map<String, String> getData() {
        return data;
    }
}
