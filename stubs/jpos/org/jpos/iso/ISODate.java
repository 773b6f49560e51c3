/*
 * Stand-in for jPOS's ISODate (jPOS is AGPL and not used here): ISO 8583 date and time texts in
 * the local time zone.
 */
package org.jpos.iso;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class ISODate {

    private ISODate() {
    }

    public static String getDate(Date d) {
        return new SimpleDateFormat("MMdd").format(d);
    }

    public static String getTime(Date d) {
        return new SimpleDateFormat("HHmmss").format(d);
    }

    public static String getDateTime(Date d) {
        return new SimpleDateFormat("MMddHHmmss").format(d);
    }
}
