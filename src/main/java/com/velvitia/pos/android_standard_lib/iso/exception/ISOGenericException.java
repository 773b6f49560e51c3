/*
 * Checked exception for general errors. Each constructor only forwards its arguments to the
 * matching Exception constructor.
 */
package com.velvitia.pos.android_standard_lib.iso.exception;

/**
 * <p>
 *     An exception that provides information on a generic error.
 *
 * </p>
 */
public class ISOGenericException extends Exception {
    public ISOGenericException() {
        super();
    }

    public ISOGenericException(String message) {
        super(message);
    }

    public ISOGenericException(String message, Throwable cause) {
        super(message, cause);
    }

    public ISOGenericException(Throwable cause) {
        super(cause);
    }

    /**
     * Passing false for enableSuppression or writableStackTrace turns off suppressed exceptions or
     * stack trace capture for this instance.
     */
    public ISOGenericException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
