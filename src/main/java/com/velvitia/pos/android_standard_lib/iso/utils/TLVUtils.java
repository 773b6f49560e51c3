/*
 * Reads and writes TLV strings where each entry is a two-character tag, a three-digit decimal
 * length and the value. For example, "01003ABC" maps tag "01" to "ABC". Entry order is kept in a
 * LinkedHashMap.
 */
package com.velvitia.pos.android_standard_lib.iso.utils;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public final class TLVUtils {

    private TLVUtils() {
    }

    public static Map<String, String> parseDownloadParamTLV(String fld62) {
        Map<String, String> tlvList = new LinkedHashMap<>();

        String tmp = fld62;
        // Malformed input, such as a non-numeric length or a value shorter than its length,
        // throws. A repeated tag overwrites the earlier value.
        while (tmp.length() > 0) {
            String tag = tmp.substring(0, 2);
            tmp = tmp.substring(2);
            int len = Integer.parseInt(tmp.substring(0, 3));
            tmp = tmp.substring(3);
            String value = tmp.substring(0, len);
            tmp = tmp.substring(len);
            tlvList.put(tag, value);
        }
        return tlvList;
    }    


    /**
     * Skips null and empty values, and returns "" for an empty map.
     */
    public static String buildTlvLength3(final Map<String, String> tags) {
		StringBuilder stringBuilder = new StringBuilder();
		String tlvData = "";
		for (Map.Entry m : tags.entrySet()) {
			if (m.getValue() != null && !"".equals(m.getValue())) {
				int lenValue = m.getValue().toString().length();
				String len = String.format(Locale.US, "%03d", lenValue);// three-digit length
				// tlvData is reset to the whole builder so far, so after the loop it holds every
				// entry.
				tlvData = stringBuilder.append(m.getKey()).append(len).append(m.getValue()).toString();
			}
		}
		// Uppercases tags and values alike.
		return tlvData.toUpperCase();
	}

}
