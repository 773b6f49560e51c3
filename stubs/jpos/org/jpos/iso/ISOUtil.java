/*
 * Stand-in for jPOS's ISOUtil (jPOS is AGPL and not used here): the hex and padding helpers this
 * library calls.
 */
package org.jpos.iso;

import java.util.Arrays;

public final class ISOUtil {

    private ISOUtil() {
    }

    public static byte[] hex2byte(String s) {
        // An odd-length string drops its last character here, unlike jPOS, which first pads it
        // with a leading 0.
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    public static String hexString(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02X", x & 0xff));
        }
        return sb.toString();
    }

    /**
     * XOR of two hex strings of the same length, as hex.
     */
    public static String hexor(String op1, String op2) {
        byte[] a = hex2byte(op1);
        byte[] b = hex2byte(op2);
        for (int i = 0; i < a.length; i++) {
            a[i] ^= b[i];
        }
        return hexString(a);
    }

    /**
     * The first l bytes of b.
     */
    public static byte[] trim(byte[] b, int l) {
        return Arrays.copyOf(b, l);
    }

    public static String zeropad(String s, int len) throws ISOException {
        if (s.length() > len) {
            throw new ISOException("invalid len " + s.length() + "/" + len);
        }
        StringBuilder sb = new StringBuilder();
        while (sb.length() + s.length() < len) {
            sb.append('0');
        }
        return sb.append(s).toString();
    }
}
