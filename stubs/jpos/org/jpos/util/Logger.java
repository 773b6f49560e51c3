/*
 * Stand-in for jPOS's Logger (jPOS is AGPL and not used here): passes each message through its
 * listeners in the order they were added.
 */
package org.jpos.util;

import java.util.ArrayList;
import java.util.List;

import org.jpos.iso.ISOMsg;

public class Logger {

    private final List<LogListener> listeners = new ArrayList<>();

    public void addListener(LogListener l) {
        listeners.add(l);
    }

    public void log(String realm, String tag, ISOMsg m) {
        for (LogListener l : listeners) {
            if (m == null) {
                return;
            }
            m = l.log(realm, tag, m);
        }
    }
}
