/*
 * Stand-in for jPOS's LogListener (jPOS is AGPL and not used here): gets each message a channel
 * sends or receives, and returns what the next listener gets, or null to stop.
 */
package org.jpos.util;

import org.jpos.iso.ISOMsg;

public interface LogListener {

    /**
     * Takes and returns an ISOMsg in this stub, whereas jPOS listeners take and return a LogEvent.
     */
    ISOMsg log(String realm, String tag, ISOMsg m);
}
