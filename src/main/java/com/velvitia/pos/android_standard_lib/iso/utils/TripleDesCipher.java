/*
 * Performs raw Triple DES in ECB mode with no padding for key decryption and key check values.
 * encode and decode both pass the key through getKey, which widens a 16-byte key to 24 bytes by
 * repeating its first eight bytes. Because there is no padding, message length must be a multiple
 * of eight bytes. Each block is processed independently, so 16 bytes in give 16 bytes out. Any
 * cipher failure is rethrown as KeyException carrying the cause.
 */
package com.velvitia.pos.android_standard_lib.iso.utils;

import com.velvitia.pos.android_standard_lib.iso.exception.KeyException;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.Security;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * For anything that needs TripleDES encryption/decryption
 */
public final class TripleDesCipher {

    /**
     * No padding means input that is not a multiple of eight bytes fails in doFinal with
     * IllegalBlockSizeException, which is wrapped as KeyException.
     */
    private static final String TRIPLE_DES_TRANSFORMATION = "DESede/ECB/Nopadding";
    private static final String ALGORITHM = "DESede";
    private static final String BOUNCY_CASTLE_PROVIDER = "BC";

    private TripleDesCipher() {
    }

    private static void init() {
        Security.addProvider(new BouncyCastleProvider());
    }

    /**
     * Generate output using Triple DES.
     *
     * @param keyBytes        byte[]
     * @param msgBytes        byte[]
     * @return byte[]
     */
    static byte[] encode(final byte[] keyBytes, final byte[] msgBytes) {

        byte[] key = getKey(keyBytes);

        try {
            // Encrypt the data with the generated key
            SecretKey keySpec = new SecretKeySpec(key, ALGORITHM);
            Cipher encrypter = Cipher.getInstance(TRIPLE_DES_TRANSFORMATION);
            encrypter.init(Cipher.ENCRYPT_MODE, keySpec);
            // With no padding, the output has the same length as msgBytes.
            return encrypter.doFinal(msgBytes);
        } catch (IllegalBlockSizeException | BadPaddingException | InvalidKeyException
                | NoSuchPaddingException | NoSuchAlgorithmException ex) {
            throw new KeyException("Unable to encrypting with Triple DES key  : " + ex.getMessage(), ex);
        }

    }

    /**
     * Decrypt output using Triple DES.
     *
     * @param keyBytes        byte[]
     * @param msgBytes        byte[]
     * @return byte[]
     */
    static byte[] decode(final byte[] keyBytes, final byte[] msgBytes) {

        byte[] key = getKey(keyBytes);

        try {
            SecretKey keySpec = new SecretKeySpec(key, ALGORITHM);
            Cipher decrypter = Cipher.getInstance(TRIPLE_DES_TRANSFORMATION);
            decrypter.init(Cipher.DECRYPT_MODE, keySpec);
            // The key must be the same one used to encrypt; ECB needs no IV, so nothing else is
            // shared.
            return decrypter.doFinal(msgBytes);
        } catch (IllegalBlockSizeException | BadPaddingException | InvalidKeyException
                | NoSuchPaddingException | NoSuchAlgorithmException ex) {
            throw new KeyException("Unable to decrypting with Triple DES key  : " + ex.getMessage(), ex);
        }

    }

    /**
     * Get the byteArray key for 128bit key use Desede method - <br>
     * must convert to 192bit key use first 64bit copy to last 64bit,
     * copy(128-192)
     *
     * @param keyBytes byte[]
     * @return byte[]
     */
    static byte[] getKey(final byte[] keyBytes) {

        // Keys of any other length pass through unchanged. 24 bytes are used as given, and other
        // sizes fail at cipher init with InvalidKeyException.
        byte[] key;
        if (keyBytes.length == 16) {
            key = new byte[24];
            System.arraycopy(keyBytes, 0, key, 0, 16);
            // Copies bytes 0 to 7 into positions 16 to 23, so a key K1K2 becomes K1K2K1.
            System.arraycopy(keyBytes, 0, key, 16, 8);
        } else {
            key = keyBytes;
        }
        return key;
    }

}
