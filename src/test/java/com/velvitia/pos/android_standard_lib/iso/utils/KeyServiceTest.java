/*
 * Checks that KeyService recovers a key from a field 53 value. That value is 32 hex characters of
 * the key 3DES-encrypted under the component key, followed by the key's 6-character check value.
 * The test also checks that a check value that does not match changes the result. The expected
 * values are computed locally with the JCE, so the test needs no host.
 */
package com.velvitia.pos.android_standard_lib.iso.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.jpos.iso.ISOUtil;
import org.junit.jupiter.api.Test;

class KeyServiceTest {

    private static final String KEY = "0123456789ABCDEFFEDCBA9876543210";
    /**
     * Both values are double-length keys written as 32 hex characters, the form that encrypt()
     * expands.
     */
    private static final String COMPONENT = "C1C2C3C4C5C6C7C8D1D2D3D4D5D6D7D8";

    /**
     * 3DES-ECB under the double-length key written out as K1 K2 K1.
     */
    private static String encrypt(String key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
        // The key plus its first 16 hex characters makes 48 hex characters, which is 24 bytes laid
        // out as K1 K2 K1, the form DESede keys take in the JCE.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(ISOUtil.hex2byte(key + key.substring(0, 16)), "DESede"));
        return ISOUtil.hexString(cipher.doFinal(data));
    }

    @Test
    void field53GivesItsKeyBackOnlyWithTheRightCheckValue() throws Exception {
        String encryptedKey = encrypt(COMPONENT, ISOUtil.hex2byte(KEY));
        // The check value is the first 6 hex characters of 8 zero bytes encrypted under the clear
        // key.
        String checkValue = encrypt(KEY, new byte[8]).substring(0, 6);
        assertEquals(KEY, KeyService.getDecryptedTMKFromHost(encryptedKey + checkValue, COMPONENT));
        // With 000000 in place of the check value, the TSK call is expected to return "0" rather
        // than the key.
        assertEquals("0", KeyService.getDecryptedTSKFromHost(encryptedKey + "000000", COMPONENT));
    }
}
