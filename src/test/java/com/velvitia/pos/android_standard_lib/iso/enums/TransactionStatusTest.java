/*
 * Checks how TransactionStatus.getStatus maps a code to a status, depending on whether a response
 * map is present. With a map, the code reads as a host response code. With null or an empty map,
 * it reads as a local negative error code.
 */
package com.velvitia.pos.android_standard_lib.iso.enums;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Collections;
import java.util.Map;

import org.junit.jupiter.api.Test;

class TransactionStatusTest {

    /**
     * The map holds 39=00 in every call, yet the status follows the first argument. So these cases
     * depend on the map being present, not on its field 39 value.
     */
    @Test
    void withAResponseTheCodeIsField39() {
        Map<String, String> response = Collections.singletonMap("39", "00");
        assertEquals(TransactionStatus.APPROVED, TransactionStatus.getStatus("00", response));
        assertEquals(TransactionStatus.PARTIAL_APPROVED, TransactionStatus.getStatus("10", response));
        assertEquals(TransactionStatus.FAILED, TransactionStatus.getStatus("63", response));
    }

    @Test
    void withoutAResponseTheCodeIsALocalError() {
        assertEquals(TransactionStatus.NETWORK_ERROR, TransactionStatus.getStatus("-2", null));
        assertEquals(TransactionStatus.TIMEOUT, TransactionStatus.getStatus("-3", null));
        // An empty map counts as no response, just like null.
        assertEquals(TransactionStatus.SIGNAL_LOST, TransactionStatus.getStatus("-4", Collections.<String, String>emptyMap()));
        assertEquals(TransactionStatus.ERROR_PACKAGING_MESSAGE, TransactionStatus.getStatus("-5", null));
        // An empty code with no response falls through to OTHER_ERROR.
        assertEquals(TransactionStatus.OTHER_ERROR, TransactionStatus.getStatus("", null));
    }
}
