/*
 * Holds the packager and channel names to load, plus negative string codes for connection,
 * timeout, network, packaging and other failures. The class cannot be instantiated.
 */
package com.velvitia.pos.android_standard_lib.iso.utils;

public final class Constant {

    //The Name of the packager to be Loaded
    public static final String PACKAGER_NAME = "NIBSS-PACKAGER";
    //The Name of the Channel to be Loaded
    public static final String CHANNEL_NAME = "NIBSS-CHANNEL";

    // constant codes for error connection
    public static final String CODE_HOST_DISCONNECT = "-4";
    /**
     * The error codes are strings, so they are compared as text, for example "-3" for a timeout.
     */
    public static final String CODE_TIMEOUT = "-3";
    public static final String CODE_NETWORK_ERROR = "-2";
    public static final String CODE_OTHER_ERROR = "-1";
    public static final String CODE_ERROR_PACKAGING = "-5";

    /**
     * Constant can not be instantiated
     */
    private Constant() {
    }

}
