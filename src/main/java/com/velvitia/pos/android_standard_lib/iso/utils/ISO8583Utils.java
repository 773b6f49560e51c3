/*
 * Supplies the changing ISO header values: a random six-digit STAN, and the current local date,
 * time and date-time formatted by the jPOS ISODate helpers.
 */
package com.velvitia.pos.android_standard_lib.iso.utils;

import java.util.Date;
import java.util.Random;

import org.jpos.iso.ISODate;
import org.jpos.iso.ISOException;
import org.jpos.iso.ISOUtil;

public final class ISO8583Utils {

    private ISO8583Utils() {
    }
    private static final Random ran = new Random();

    public static String getStan() {
        final String max = "999999";
        try {
            // nextInt(999999) yields 0 to 999998, padded to six digits, so 42 becomes "000042".
            // Values are random, not sequential, and may repeat. "999999" is returned only when
            // padding throws.
            return ISOUtil.zeropad(Integer.toString(ran.nextInt(999999)), 6);
        } catch (ISOException e) {
            return max;
        }
    } 


   /**
    * Transaction Date.
    *
    */
    public static String getISOTransactionDate() {
        return ISODate.getDate(new Date());
    }

   /**
    * Transaction Time.
    *
    */
    public static String getISOTransactionTime() {
        return ISODate.getTime(new Date());
    }

   /**
    * Transaction Date Time
    *
    */
    public static String getISOTransactionDateTime() {
        return ISODate.getDateTime(new Date());
    }    

}
