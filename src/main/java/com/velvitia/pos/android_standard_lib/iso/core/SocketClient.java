package com.velvitia.pos.android_standard_lib.iso.core;

import com.velvitia.pos.android_standard_lib.iso.model.HostConfiguration;

import java.io.IOException;

import org.jpos.iso.ISOPackager;
import org.jpos.iso.channel.NACChannel;

/**
 * <P>
 *     Gets socket client channel for the received parameter
 * </p>
 *
 * this class is responsible for getting SocketClient instance from the received configuration
 * by the user
 *
 */

public final class SocketClient {

    private SocketClient() { }

    /**
     * This is in milliseconds and is used only when the configured timeout is 0.
     */
    private static final int DEFAULT_TIME_OUT = 60000;

    public static NACChannel getChannel(ISOPackager p, HostConfiguration hostConfiguration) throws IOException {
        // A non-numeric port throws NumberFormatException, which sendISOMessage does not catch.
        NACChannel channel = new NACChannel(hostConfiguration.getIpAddress(), Integer.parseInt(hostConfiguration.getPort()), p, null);
        // Only exactly 0 selects the default; any other value, including a negative one, is passed
        // through.
        if (hostConfiguration.getTimeout() == 0) {
            channel.setTimeout(DEFAULT_TIME_OUT);
        } else {
            channel.setTimeout(hostConfiguration.getTimeout());
        }

        if (hostConfiguration.isSsl()) {
            channel.setSocketFactory(getSocketSSlInstance());
        }

        return channel;
    }

    public static SunSSLSocketFactory getSocketSSlInstance() {
        SunSSLSocketFactory sslSockFactory = new SunSSLSocketFactory();
        // The server must authenticate during the SSL handshake.
        sslSockFactory.setServerAuthNeeded(true);
        return sslSockFactory;
    }

}
