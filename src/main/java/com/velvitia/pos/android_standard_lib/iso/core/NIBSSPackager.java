/*
 * Converts between jPOS ISOMsg objects and the NIBSS wire text, using a per-field format table
 * parsed once at class load. pack writes the MTI, then a hex bitmap built from the fields present,
 * then each field as formatted by packField. unpack reverses this: it reads the bitmap and walks
 * the fields in ascending order with a moving position, so each field's width must be known from
 * its format or its length prefix. A field missing from the table can be neither packed nor
 * unpacked and raises ISOException.
 */
package com.velvitia.pos.android_standard_lib.iso.core;

import java.nio.charset.StandardCharsets;

import org.jpos.iso.ISOException;
import org.jpos.iso.ISOMsg;
import org.jpos.iso.ISOPackager;
import org.jpos.iso.ISOUtil;

/**
 * <p>
 *     Packs and unpacks NIBSS messages (ISO 8583:1987, all ASCII)
 * </p>
 *
 * The MTI takes four characters and the bitmap 16 hex characters, or 32 when a field above 64 is
 * present. n fields are zero-padded on the left and an/ans fields space-padded on the right;
 * ".." and "..." fields take a 2 or 3 digit length first; b fields are bytes written as two hex
 * characters each.
 */
public final class NIBSSPackager implements ISOPackager {

    /**
     * Each entry is field:type followed by the width, with one dot per digit of the length prefix.
     * For example, "n..19" is numeric with a two-digit prefix and at most 19 characters,
     * "ans...999" has a three-digit prefix, and "b8" is eight bytes.
     */
    private static final String FORMATS = "2:n..19 3:n6 4:n12 7:n10 11:n6 12:n6 13:n4 14:n4 15:n4 18:n4 22:n3 23:n3 "
            + "25:n2 26:n2 28:an9 32:n..11 33:n..11 35:ans..37 37:an12 38:an6 39:an2 40:an3 41:ans8 42:ans15 "
            + "43:ans40 45:ans..76 48:ans...999 49:n3 52:b8 53:ans96 54:ans...120 55:ans...999 56:n...4 "
            + "59:ans...500 60:ans...999 62:ans...999 63:ans...999 64:b32 90:n42 95:an42 102:ans..28 "
            + "103:ans..28 123:ans...15 124:ans...999 128:b32";

    /**
     * Indexed by field number, 0 to 128; a null slot marks a field that has no format.
     */
    private static final String[] FIELD = new String[129];

    static {
        for (String f : FORMATS.split(" ")) {
            FIELD[Integer.parseInt(f.substring(0, f.indexOf(':')))] = f.substring(f.indexOf(':') + 1);
        }
    }

    @Override
    public byte[] pack(ISOMsg m) throws ISOException {
        if (!m.hasField(0)) {
            throw new ISOException("No MTI");
        }
        // Any field above 64 forces the 128-bit form, so the bitmap takes 32 hex digits instead of
        // 16.
        final int last = m.getMaxField() > 64 ? 128 : 64;
        // Bit 1 is not a field but the flag for the secondary bitmap, which is why the loop starts
        // at field 2.
        StringBuilder bitmap = new StringBuilder(last == 128 ? "1" : "0");
        StringBuilder data = new StringBuilder();
        for (int i = 2; i <= last; i++) {
            bitmap.append(m.hasField(i) ? '1' : '0');
            if (m.hasField(i)) {
                data.append(packField(i, m.getString(i)));
            }
        }
        StringBuilder packed = new StringBuilder(ISOUtil.zeropad(m.getString(0), 4));
        // Each group of four bits becomes one hex digit; for example, "0111" becomes "7" and
        // "1010" becomes "A".
        for (int i = 0; i < last; i += 4) {
            packed.append(Integer.toHexString(Integer.parseInt(bitmap.substring(i, i + 4), 2)).toUpperCase());
        }
        // ISO-8859-1 keeps one byte per character, so a Latin-1 letter such as an accented capital
        // survives a round trip.
        return packed.append(data).toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    @Override
    public void unpack(ISOMsg m, byte[] b) throws ISOException {
        final String s = new String(b, StandardCharsets.ISO_8859_1);
        try {
            m.set(0, s.substring(0, 4));
            // Parsing as unsigned lets a set first bit make the long negative. That sign is how
            // the secondary bitmap, and a data start at 36 instead of 20, are detected.
            long primary = Long.parseUnsignedLong(s.substring(4, 20), 16);
            long secondary = primary < 0 ? Long.parseUnsignedLong(s.substring(20, 36), 16) : 0;
            int pos = primary < 0 ? 36 : 20;
            for (int i = 2; i <= 128; i++) {
                // bit i, counted from 1 at the left of its bitmap, shifted to the sign bit
                if (((i <= 64 ? primary : secondary) << ((i - 1) % 64)) >= 0) {
                    continue;
                }
                String format = format(i);
                int dots = dots(format);
                // A fixed field takes its width from the format. A variable field first reads a
                // prefix with as many digits as dots, e.g. "16" before a 16-digit field 2.
                int len = dots == 0 ? length(format) : Integer.parseInt(s.substring(pos, pos + dots));
                pos += dots;
                if (format.startsWith("b")) {
                    // For b fields the length counts bytes, each carried as two hex characters, so
                    // field 52 (b8) spans 16 characters.
                    m.set(i, ISOUtil.hex2byte(s.substring(pos, pos + 2 * len)));
                    pos += 2 * len;
                } else {
                    m.set(i, s.substring(pos, pos + len));
                    pos += len;
                }
            }
        } catch (RuntimeException e) {
            // A short message, bad hex or bad length digits raise runtime errors from substring
            // and parsing; all of them are reported as ISOException.
            throw new ISOException("Cannot unpack message: " + e, e);
        }
    }

    private static String packField(int fldno, String value) throws ISOException {
        final String format = format(fldno);
        final int dots = dots(format);
        // For b fields the limit is counted in hex characters, twice the byte count.
        final int max = length(format) * (format.startsWith("b") ? 2 : 1);
        if (value.length() > max) {
            throw new ISOException("Field " + fldno + " is longer than " + max);
        }
        if (dots > 0) {
            // A variable field gets its length, zero-padded to the prefix width, followed by the
            // unpadded value; a 16-digit PAN becomes "16" and then the digits.
            return ISOUtil.zeropad(Integer.toString(value.length()), dots) + value;
        }
        if (!format.startsWith("a")) {
            // n and b fields are zero-padded on the left to full width; for example, "1500" in
            // field 4 becomes "000000001500".
            return ISOUtil.zeropad(value, max);
        }
        // an and ans fields are space-padded on the right to full width.
        StringBuilder padded = new StringBuilder(value);
        while (padded.length() < max) {
            padded.append(' ');
        }
        return padded.toString();
    }

    private static String format(int fldno) throws ISOException {
        if (FIELD[fldno] == null) {
            throw new ISOException("Field " + fldno + " has no format");
        }
        return FIELD[fldno];
    }

    private static int dots(String format) {
        // Counts the dots by removing them, e.g. 3 for "ans...999".
        return format.length() - format.replace(".", "").length();
    }

    private static int length(String format) {
        // Strips the letters and dots to leave the width, e.g. 999 for "ans...999" and 6 for "n6".
        return Integer.parseInt(format.replaceAll("[a-z.]", ""));
    }
}
