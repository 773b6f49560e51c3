/*
 * Stand-in for jPOS's ProtectedLogListener (jPOS is AGPL and not used here): hands on a copy of
 * the message with the "protect" fields masked and the "wipe" fields replaced.
 */
package org.jpos.util;

import org.jpos.core.Configuration;
import org.jpos.iso.ISOMsg;

public class ProtectedLogListener implements LogListener {

    private String[] protectFields = new String[0];
    private String[] wipeFields = new String[0];

    public void setConfiguration(Configuration cfg) {
        protectFields = cfg.get("protect").trim().split("\\s+");
        wipeFields = cfg.get("wipe").trim().split("\\s+");
    }

    @Override
    public ISOMsg log(String realm, String tag, ISOMsg m) {
        ISOMsg copy = m.clone();
        for (String f : protectFields) {
            if (!f.isEmpty() && m.hasField(f)) {
                copy.set(Integer.parseInt(f), protect(m.getString(f)));
            }
        }
        for (String f : wipeFields) {
            if (!f.isEmpty() && m.hasField(f)) {
                copy.set(Integer.parseInt(f), "[WIPED]");
            }
        }
        return copy;
    }

    /**
     * Keeps the first six and last four characters of a value longer than ten, and masks the rest.
     */
    private static String protect(String s) {
        int keepStart = s.length() > 10 ? 6 : 0;
        int keepEnd = s.length() > 10 ? 4 : 0;
        StringBuilder sb = new StringBuilder(s.substring(0, keepStart));
        while (sb.length() < s.length() - keepEnd) {
            sb.append('_');
        }
        return sb.append(s.substring(s.length() - keepEnd)).toString();
    }
}
