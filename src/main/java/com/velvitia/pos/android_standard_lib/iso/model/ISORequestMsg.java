package com.velvitia.pos.android_standard_lib.iso.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 *
 * <p>
 *     ISORequestMsg class repserent the model of ISO fields to pack;
 * </p>
 *
 * This class contain utility method like setString(), setByte(), setMTI(), unset()
 * used to facilitate the ease of settings message fields
 *
 */

public class ISORequestMsg {
    /**
     * Insertion order is kept, and key 0 holds the MTI.
     */
    private Map<Integer, Object> isoMessage = new LinkedHashMap<>();
    private String sessionKey;

    public void setMTI(final String value) {
        // An empty MTI is ignored, while null throws NullPointerException.
        if (value.isEmpty()) {
            return;
        }
        this.isoMessage.put(0, value);
    }

    public void setString(final int fldNo, final String value) {
        // Field 0 can only be set through setMTI, and an empty string leaves the field unset. A
        // null value throws NullPointerException.
        if (value.isEmpty() || fldNo == 0) {
            return;
        }
        this.isoMessage.put(fldNo, value);
    }

    public void setByte(final int fldNo, final byte[] value) {
        if (value == null || fldNo == 0) {
            return;
        }
        this.isoMessage.put(fldNo, value);
    }

    public void unset(final int fldNo) {
        this.isoMessage.remove(fldNo);
    }

    public String getSessionKey() {
        return sessionKey;
    }

    /**
     * This is a hex string, and when it is blank no hash is computed.
     */
    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public Map<Integer, Object> getIsoMessage() {
        return isoMessage;
    }

    /**
     * A null map is tolerated by ISOProcessor, which then sends only the hash field.
     */
    public void setIsoMessage(Map<Integer, Object> isoMessage) {
        this.isoMessage = isoMessage;
    }
}
