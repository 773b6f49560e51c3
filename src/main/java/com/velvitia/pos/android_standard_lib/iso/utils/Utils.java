/*
 * Small static helpers: blank and empty checks, and the battery and paper parts of call-home tag
 * 11.
 */
package com.velvitia.pos.android_standard_lib.iso.utils;

import java.util.Map;

public final class Utils {

    private Utils() {
    }

    public static boolean isNotBlank(String s) {
        // Null, empty and whitespace-only strings all count as blank.
        return s != null && !s.trim().isEmpty();
    }

    public static boolean checkIsMapNullOrEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    /**
     * The battery part of call-home tag 11.
     */
    public static String batteryStatus(int batteryPercentage) {
        // For example, 80 gives "BATTERY:80%"; the value is not range-checked.
        return "BATTERY:" + batteryPercentage + "%";
    }

    /**
     * The paper part of call-home tag 11.
     */
    public static String checkPaperStatus(boolean isPaperOk) {
        return "PAPER:" + (isPaperOk ? "OK" : "OUT");
    }
}
