/*
 * Turns the status code and response map returned from an ISO exchange into one outcome. The
 * response code decides the outcome when the host answered, and the local error code decides it
 * when the host did not.
 */
package com.velvitia.pos.android_standard_lib.iso.enums;

import com.velvitia.pos.android_standard_lib.iso.utils.Constant;
import com.velvitia.pos.android_standard_lib.iso.utils.Utils;

import java.util.Map;

/**
 *
 * <p>
 *     Enum dictating the possible transactions status
 *
 * </p>
 */
public enum TransactionStatus {
    APPROVED,
    PARTIAL_APPROVED,
    FAILED,
    SIGNAL_LOST,
    ERROR_PACKAGING_MESSAGE,
    OTHER_ERROR,
    TIMEOUT,
    NETWORK_ERROR;

    /**
     * A non-empty map means the host replied, so statusCode is field 39: "00" gives APPROVED, "10"
     * gives PARTIAL_APPROVED, and anything else, for example "51", gives FAILED. With a null or
     * empty map, the code is matched against the Constant error codes, and "" falls through to
     * OTHER_ERROR.
     */
    public static  TransactionStatus getStatus(String statusCode, Map<String, String> response) {
        if (!Utils.checkIsMapNullOrEmpty(response)) {
            if (statusCode.equalsIgnoreCase("00")) {
                return APPROVED;
            } else if (statusCode.equalsIgnoreCase("10")) {
                return PARTIAL_APPROVED;
            } else {
                return FAILED;
            }
        } else {
            if (Constant.CODE_HOST_DISCONNECT.equals(statusCode)) {
                return SIGNAL_LOST;
            } else if (Constant.CODE_ERROR_PACKAGING.equals(statusCode)) {
                return ERROR_PACKAGING_MESSAGE;
            } else if (Constant.CODE_TIMEOUT.equals(statusCode)) {
                return TIMEOUT;
            } else if (Constant.CODE_NETWORK_ERROR.equals(statusCode)) {
                return NETWORK_ERROR;
            } else {
                return OTHER_ERROR;
            }
        }
    }
}
