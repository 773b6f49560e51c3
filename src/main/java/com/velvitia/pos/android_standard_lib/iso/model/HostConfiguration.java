/*
 * Immutable connection and key settings for a host, created only through Builder. SocketClient
 * reads the address, port, timeout and SSL flag to build the channel. ISOProcessor reads the
 * logging flag to decide whether to attach a logger.
 */
package com.velvitia.pos.android_standard_lib.iso.model;

/**
 *
 * <p>
 *      Host configuration class
 * </p>
 *
 * HostConfiguration represent the model the contain the nibss host configuration
 *
 */
public class HostConfiguration {

    private final String ipAddress;
    /**
     * Kept as a String; SocketClient parses it with Integer.parseInt, so a non-numeric value fails
     * there rather than here.
     */
    private final String port;
    private final String terminalId;
    private final String compKey1;
    private final String compKey2;
    private final String plainComponentKey;
    /**
     * When true, SocketClient installs an SSL socket factory that requires server authentication.
     */
    private final boolean isSsl;
    /**
     * Zero means unset, and SocketClient then uses its 60000 ms default. Any other value is passed
     * to the channel as is.
     */
    private final int timeout;
    private final boolean enableLogging;

    /**
     * Private so that instances only come from Builder.build, which copies every builder value
     * into final fields.
     */
    private HostConfiguration(Builder builder) {
        ipAddress = builder.ipAddress;
        port = builder.port;
        terminalId = builder.terminalId;
        compKey1 = builder.compKey1;
        compKey2 = builder.compKey2;
        isSsl = builder.isSsl;
        timeout = builder.timeout;
        plainComponentKey = builder.plainComponentKey;
        enableLogging = builder.enableLogging;
    }

    /**
     * Performs no validation. Unset strings stay null, timeout stays 0, and both flags stay false.
     */
    public static final class Builder {
        private String ipAddress;
        private String port;
        private String terminalId;
        private String compKey1;
        private String compKey2;
        private String plainComponentKey;
        private boolean isSsl;
        private int timeout;
        private boolean enableLogging = false;

        public Builder setIpAddress(String val) {
            ipAddress = val;
            return this;
        }

        public Builder setPort(String val) {
            port = val;
            return this;
        }

        public Builder setTerminalId(String val) {
            terminalId = val;
            return this;
        }

        public Builder setCompKey1(String val) {
            compKey1 = val;
            return this;
        }

        public Builder setCompKey2(String val) {
            compKey2 = val;
            return this;
        }

        public Builder setSsl(boolean ssl) {
            isSsl = ssl;
            return this;
        }

        public Builder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder setPlainComponentKey(String plainComponentKey) {
            this.plainComponentKey = plainComponentKey;
            return this;
        }

        public Builder setEnableLogs(boolean enable) {
            this.enableLogging = enable;
            return this;
        }

        /**
         * Each call returns a new snapshot, so later setter calls on the same builder do not
         * change configurations already built.
         */
        public HostConfiguration build() {
            return new HostConfiguration(this);
        }
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getPort() {
        return port;
    }


    public String getTerminalId() {
        return terminalId;
    }

    public String getCompKey1() {
        return compKey1;
    }

    public String getCompKey2() {
        return compKey2;
    }

    public String getPlainComponentKey() {
        return plainComponentKey;
    }

    public boolean isSsl() {
        return this.isSsl;
    }

    public int getTimeout() {
        return timeout;
    }

    public boolean isLogsEnabled() {
        return enableLogging;
    }
}
