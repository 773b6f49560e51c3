/*
 * Checks NIBSSPackager by packing ISOMsg objects from message(), which attaches a fresh packager
 * and sets the MTI, and comparing the bytes, read as text, with the expected ASCII layout. The
 * tests fix the bitmap shape, field 64 or 128 carrying HASH at the end, the length prefixes and
 * the zero padding. They then check that a packed message unpacks to the same values, and that a
 * value too long for its field makes pack throw ISOException.
 */
package com.velvitia.pos.android_standard_lib.iso.core;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.jpos.iso.ISOException;
import org.jpos.iso.ISOMsg;
import org.jpos.iso.ISOUtil;
import org.junit.jupiter.api.Test;

class NIBSSPackagerTest {

    /**
     * 32 bytes, so the packed message ends with 64 hex characters for it.
     */
    private static final byte[] HASH = ISOUtil.hex2byte("0102030405060708091011121314151617181920212223242526272829303132");

    private static ISOMsg message(String mti) {
        ISOMsg m = new ISOMsg();
        m.setPackager(new NIBSSPackager());
        m.set(0, mti);
        return m;
    }

    /**
     * Fields 3 and 64 set only bits 3 and 64. Bits 1 to 4 give hex 2 and bits 61 to 64 give hex 1,
     * so the bitmap after the MTI is 2000000000000001, written as 16 ASCII hex characters.
     */
    @Test
    void withoutFieldsAbove64TheBitmapIsPrimaryAndField64EndsTheMessage() throws ISOException {
        ISOMsg m = message("0800");
        m.set(3, "9A0000");
        m.set(64, HASH);
        // new String works because the expected packing is all ASCII: digits, plus hex for the
        // bitmap and for binary fields.
        String packed = new String(m.pack());
        assertEquals("08002000000000000001" + "9A0000" + ISOUtil.hexString(HASH), packed);
    }

    /**
     * Field 128 sets bit 1, which announces the secondary bitmap, and field 2 sets bit 2. Binary
     * 1100 is C, so the primary bitmap is C000000000000000 and the secondary holds only bit 128.
     * Field 2 takes a two-digit length, 16 for this PAN.
     */
    @Test
    void field128BringsTheSecondaryBitmap() throws ISOException {
        ISOMsg m = message("0200");
        m.set(2, "5399831234567890");
        m.set(128, HASH);
        String packed = new String(m.pack());
        assertEquals("0200" + "C000000000000000" + "0000000000000001" + "16" + "5399831234567890" + ISOUtil.hexString(HASH), packed);
    }

    /**
     * Field 4 is zero-padded to 12 digits and field 35 takes a two-digit length (24). Field 41 is
     * fixed at 8 characters, field 52's 8 bytes become 16 hex characters, and field 62 takes a
     * three-digit length (013).
     */
    @Test
    void variableAndFixedFieldsSurvivePackThenUnpack() throws ISOException {
        ISOMsg m = message("0200");
        m.set(2, "5399831234567890");
        m.set(4, "1500");
        m.set(35, "5399831234567890D2512201");
        m.set(41, "2VLT0001");
        m.set(52, ISOUtil.hex2byte("0123456789ABCDEF"));
        m.set(62, "010082VLT0001");
        byte[] packed = m.pack();
        // The check uses contains rather than equals, because the MTI, the bitmap and field 2 come
        // before this run of fields.
        assertTrue(new String(packed).contains("000000001500" + "245399831234567890D2512201" + "2VLT0001" + "0123456789ABCDEF" + "013010082VLT0001"));

        // The 0000 MTI only gives the message a packager; unpacking is expected to replace it with
        // 0200.
        ISOMsg unpacked = message("0000");
        unpacked.unpack(packed);
        assertEquals("0200", unpacked.getString(0));
        assertEquals("5399831234567890", unpacked.getString(2));
        // The value comes back padded as it was packed, not as the 1500 that was set.
        assertEquals("000000001500", unpacked.getString(4));
        assertEquals("5399831234567890D2512201", unpacked.getString(35));
        assertEquals("2VLT0001", unpacked.getString(41));
        // Field 52 is binary, so getValue gives a byte[] rather than the hex text that getString
        // would return.
        assertArrayEquals(ISOUtil.hex2byte("0123456789ABCDEF"), (byte[]) unpacked.getValue(52));
        assertEquals("010082VLT0001", unpacked.getString(62));
    }

    /**
     * Field 41 is fixed at 8 characters, so a 9-character value must fail rather than be cut.
     * Field 2's 20 digits are expected to exceed its variable-length maximum.
     */
    @Test
    void aValueLongerThanItsFieldFails() {
        ISOMsg fixed = message("0800");
        fixed.set(41, "2VLT00011");
        assertThrows(ISOException.class, fixed::pack);
        ISOMsg variable = message("0200");
        variable.set(2, "53998312345678901234");
        assertThrows(ISOException.class, variable::pack);
    }
}
