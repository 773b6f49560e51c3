/*
 * Maps each 0800 management request to its field 3 processing code, read through
 * getProcessingCode.
 */
package com.velvitia.pos.android_standard_lib.iso.enums;

/**
 * <p>
 *     The 0800 network management requests, by their field 3 processing code
 * </p>
 */
public enum DownloadKey {
    TMK("9A0000"),
    TSK("9B0000"),
    TPK("9G0000"),
    DOWNLOAD_PARAM("9C0000"),
    /**
     * The call-home notification in the example carries this same code in its field 3.
     */
    CALL_HOME("9D0000");

    private final String processingCode;

    DownloadKey(String processingCode) {
        this.processingCode = processingCode;
    }

    public String getProcessingCode() {
        return processingCode;
    }
}
