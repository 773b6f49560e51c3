package com.velvitia.pos.android_standard_lib.notification;

import java.io.IOException;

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
     * Creates an instance of {@link MessageSender}. Currently this is always a plain socket sender;
     * the TLS flag is not used.
     *
     * @param host host
     * @param port port
     * @param isTls TLS flag, currently ignored
     * @return {@link MessageSender} instance, ready to send data.
     */
    static MessageSender getInstance(String host, int port, boolean isTls) {

        return new PlainSocketSender(host, port);

    }

    String EOF = "<<EOF>>";
}
