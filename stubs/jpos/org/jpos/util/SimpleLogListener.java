/*
 * Stand-in for jPOS's SimpleLogListener (jPOS is AGPL and not used here): prints each message,
 * a field a line, to the given stream.
 */
package org.jpos.util;

import java.io.PrintStream;

import org.jpos.iso.ISOMsg;

public class SimpleLogListener implements LogListener {

    private final PrintStream p;

    public SimpleLogListener(PrintStream p) {
        this.p = p;
    }

    @Override
    public ISOMsg log(String realm, String tag, ISOMsg m) {
        StringBuilder sb = new StringBuilder("<log realm=\"" + realm + "\">\n  <" + tag + ">\n");
        for (int i = 0; i <= m.getMaxField(); i++) {
            if (m.hasField(i)) {
                sb.append("    <field id=\"").append(i).append("\" value=\"").append(m.getString(i)).append("\"/>\n");
            }
        }
        p.print(sb.append("  </").append(tag).append(">\n</log>\n"));
        return m;
    }
}
