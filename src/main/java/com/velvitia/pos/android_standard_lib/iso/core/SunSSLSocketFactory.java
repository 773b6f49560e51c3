/*
 * Creates TLS client sockets from the JVM's default SSL socket factory. When server authentication
 * is required, it also turns on host-name verification through the endpoint identification
 * setting.
 */
package com.velvitia.pos.android_standard_lib.iso.core;

import java.io.IOException;
import java.net.Socket;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.jpos.iso.ISOClientSocketFactory;

/**
 * <p>
 *     TLS client sockets for the channel
 * </p>
 *
 * The server's certificate is always checked against the JVM trust store; when the server must
 * authenticate, its host name must match the certificate too.
 */
public class SunSSLSocketFactory implements ISOClientSocketFactory {

    /**
     * False by default, which leaves only the certificate chain check.
     */
    private boolean serverAuthNeeded;

    public void setServerAuthNeeded(boolean serverAuthNeeded) {
        this.serverAuthNeeded = serverAuthNeeded;
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        SSLSocket socket = (SSLSocket) SSLSocketFactory.getDefault().createSocket(host, port);
        if (serverAuthNeeded) {
            SSLParameters parameters = socket.getSSLParameters();
            // The "HTTPS" algorithm makes the handshake, which starts on the socket's first use,
            // also require the host name to match the certificate.
            parameters.setEndpointIdentificationAlgorithm("HTTPS");
            socket.setSSLParameters(parameters);
        }
        return socket;
    }
}
