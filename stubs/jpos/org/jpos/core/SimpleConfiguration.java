/*
 * Stand-in for jPOS's SimpleConfiguration (jPOS is AGPL and not used here): settings held in
 * memory; a missing one reads as "".
 */
package org.jpos.core;

import java.util.HashMap;
import java.util.Map;

public class SimpleConfiguration implements Configuration {

    private final Map<String, String> settings = new HashMap<>();

    @Override
    public void put(String name, String value) {
        settings.put(name, value);
    }

    @Override
    public String get(String name) {
        return settings.getOrDefault(name, "");
    }
}
