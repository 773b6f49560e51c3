/*
 * Stand-in for jPOS's ISOException (jPOS is AGPL and not used here): a message that can't be
 * packed or unpacked.
 */
package org.jpos.iso;

public class ISOException extends Exception {

    public ISOException(String message) {
        super(message);
    }

    public ISOException(String message, Throwable cause) {
        super(message, cause);
    }
}
