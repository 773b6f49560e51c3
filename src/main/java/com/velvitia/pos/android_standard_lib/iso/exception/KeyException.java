/*
 * An unchecked exception that carries a message and the underlying cause of a failed key
 * operation.
 */
package com.velvitia.pos.android_standard_lib.iso.exception;

/**
 * <p>
 *     An unchecked exception for a key that can't be used to encrypt or decrypt.
 * </p>
 */
public class KeyException extends RuntimeException {

    public KeyException(String message, Throwable cause) {
        super(message, cause);
    }
}
