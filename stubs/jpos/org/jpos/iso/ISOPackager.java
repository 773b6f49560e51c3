/*
 * Stand-in for jPOS's ISOPackager (jPOS is AGPL and not used here): turns a message into bytes
 * and back.
 */
package org.jpos.iso;

public interface ISOPackager {

    byte[] pack(ISOMsg m) throws ISOException;

    void unpack(ISOMsg m, byte[] b) throws ISOException;
}
