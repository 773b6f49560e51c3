/*
 * Sends one text message per connection and reads the reply up to the end marker, closing the
 * socket each time.
 */
package com.velvitia.pos.android_standard_lib.notification;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.jpos.iso.ISOClientSocketFactory;

/**
 * Sends each message as plain text on a new socket from the given factory, followed by
 * {@link MessageSender#EOF}, and returns the reply read up to the next {@link MessageSender#EOF} (or
 * to the end of the stream).
 */
final class PlainSocketSender implements MessageSender {

    private final String host;
    private final int port;
    private final ISOClientSocketFactory socketFactory;

    /**
     * The factory decides between plain and TLS sockets; this class only writes and reads text.
     */
    PlainSocketSender(String host, int port, ISOClientSocketFactory socketFactory) {
        this.host = host;
        this.port = port;
        this.socketFactory = socketFactory;
    }

    @Override
    public String send(String message) throws IOException {
        // A fresh socket for each message, closed by the try block even when reading fails.
        try (Socket socket = socketFactory.createSocket(host, port)) {
            OutputStream out = socket.getOutputStream();
            // The marker tells the receiver where the message stops, because the socket stays open
            // for the reply.
            out.write((message + EOF).getBytes(StandardCharsets.UTF_8));
            out.flush();

            InputStream in = socket.getInputStream();
            ByteArrayOutputStream received = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            String reply = "";
            int n;
            // The whole received buffer is decoded again after each read, so a marker or a
            // multi-byte character split across reads is still found.
            while (!reply.contains(EOF) && (n = in.read(buffer)) != -1) {
                received.write(buffer, 0, n);
                reply = new String(received.toByteArray(), StandardCharsets.UTF_8);
            }
            // Drops the marker and anything after it; if the stream ends first, everything read is
            // returned.
            return reply.contains(EOF) ? reply.substring(0, reply.indexOf(EOF)) : reply;
        }
    }
}
