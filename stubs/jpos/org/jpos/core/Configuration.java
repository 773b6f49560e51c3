/*
 * Stand-in for jPOS's Configuration (jPOS is AGPL and not used here): named settings.
 */
package org.jpos.core;

public interface Configuration {

    void put(String name, String value);

    String get(String name);
}
