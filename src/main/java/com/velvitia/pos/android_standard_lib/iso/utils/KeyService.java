/*
 * Recovers keys sent by the host in field 53. Both public decrypt methods share extractKey. It
 * 3DES-decrypts the first 32 hex characters with the given key and then checks the result against
 * the check value that follows. A mismatch returns the string "0" instead of throwing. The class
 * also offers a hex XOR of two key components and a seeded SHA-256 helper.
 */
package com.velvitia.pos.android_standard_lib.iso.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.jpos.iso.ISOUtil;

/**
 * These methods are for key exchange with CTMS.
 */
public final class KeyService {

    /**
     * Private and never reassigned in this class, so the check-value test always runs.
     */
    private static boolean validate = true;

    public static String getXORComponentKey(final String comp1, final String comp2) {
        return ISOUtil.hexor(comp1, comp2);
    }

    public static String getDecryptedTMKFromHost(final String fld53, final String keyComponent) {
        return extractKey(fld53, keyComponent);
    }

    public static String getDecryptedTSKFromHost(final String fld53, final String masterKey) {
        return extractKey(fld53, masterKey);
    }

    private static String extractKey(final String fld53, final String keyComponent) {
        // The first 32 hex characters are one 16-byte encrypted key, which is two 3DES blocks.
        String encyptedkeyfromCTMS = fld53.substring(0, 32);
        byte[] bytesXORKeyComponents = ISOUtil.hex2byte(keyComponent);
        byte[] bytesEncyptedkeyfromCTMS = ISOUtil.hex2byte(encyptedkeyfromCTMS);
        byte[] plainKey = TripleDesCipher.decode(bytesXORKeyComponents, bytesEncyptedkeyfromCTMS);

        // compare the key check value against the encrypted zero block
        if (validate) {
            // Hex characters 32 to 37 are a three-byte check value, so field 53 must be at least
            // 38 characters long here.
            String checkValueHex = fld53.substring(32, 38);
            byte[] keyZeroedOut = ISOUtil.hex2byte("00000000000000000000000000000000");
            byte[] cipherOut = TripleDesCipher.encode(plainKey, keyZeroedOut);
            String cipherOutHexStr = ISOUtil.hexString(cipherOut);
            // Only the leading six hex characters of the encrypted zero block are compared; a
            // mismatch yields "0", which callers treat as a rejected key.
            if (!cipherOutHexStr.startsWith(checkValueHex)) {
                return "0";
            }
        }
        return ISOUtil.hexString(plainKey);
    }

    /**
     * Hashes the seed first and then the input. If SHA-256 is unavailable, the result is a
     * one-byte array holding zero, not an exception.
     */
    public static byte[] performSHA256Hash(byte[] input, byte[] seed) {
        byte[] digest = { 0x00 };
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.reset();
            md.update(seed);
            md.update(input);
            digest = md.digest();
        } catch (NoSuchAlgorithmException nsae) {
            // digest stays a single zero byte
        }
        return digest;
    }
}
