/*
 * Abstracts sending one string and reading back one reply; getInstance always returns a
 * PlainSocketSender whose socket source depends on the TLS flag.
 */
package com.velvitia.pos.android_standard_lib.notification;

import com.velvitia.pos.android_standard_lib.iso.core.SocketClient;

import java.io.IOException;
import java.net.Socket;

interface MessageSender {

    /**
     * Transport the string across the wire and returns the string received.
     *
     * @param message the plain text send over the wire or tunnel
     * @return the response string
     * @throws IOException when underlying calls fail
     */
    String send(String message) throws IOException;

    /**
     * Creates an instance of {@link MessageSender}: a socket sender, over TLS when the flag is set.
     *
     * @param host host
     * @param port port
     * @param isTls TLS flag; the server's certificate and host name are then checked against the
     *              JVM trust store
     * @return {@link MessageSender} instance, ready to send data.
     */
    static MessageSender getInstance(String host, int port, boolean isTls) {

        // Socket::new is passed as a factory, so the plain path supplies ordinary sockets; the TLS
        // path uses the factory from SocketClient instead.
        return new PlainSocketSender(host, port, isTls ? SocketClient.getSocketSSlInstance() : Socket::new);

    }

    /**
     * Interface fields are implicitly public static final, so this marker is a constant shared by
     * every implementation.
     */
    String EOF = "<<EOF>>";
}
