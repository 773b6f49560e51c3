/*
 * Stand-in for jPOS's NACChannel (jPOS is AGPL and not used here): one client connection that
 * frames each message as a two-byte big-endian length, then the header if any, then the packed
 * message. Failures are the JDK's own socket exceptions.
 */
package org.jpos.iso.channel;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;

import org.jpos.iso.ISOClientSocketFactory;
import org.jpos.iso.ISOException;
import org.jpos.iso.ISOMsg;
import org.jpos.iso.ISOPackager;
import org.jpos.util.Logger;

public class NACChannel {

    private final String host;
    private final int port;
    private final ISOPackager packager;
    private final byte[] header;
    private int timeout;
    private ISOClientSocketFactory socketFactory;
    private Logger logger;
    private String realm;
    private Socket socket;
    private DataInputStream in;
    private DataOutputStream out;

    public NACChannel(String host, int port, ISOPackager p, byte[] header) {
        this.host = host;
        this.port = port;
        this.packager = p;
        this.header = header == null ? new byte[0] : header;
    }

    /**
     * Connect and read timeout, in milliseconds.
     */
    public void setTimeout(int timeout) {
        // Here only a later connect reads the value, unlike jPOS, where setting it also applies it
        // to a socket that is already connected.
        this.timeout = timeout;
    }

    public void setSocketFactory(ISOClientSocketFactory socketFactory) {
        this.socketFactory = socketFactory;
    }

    public void setLogger(Logger logger, String realm) {
        this.logger = logger;
        this.realm = realm;
    }

    public void connect() throws IOException {
        if (socketFactory != null) {
            socket = socketFactory.createSocket(host, port);
        } else {
            socket = new Socket();
            socket.connect(new InetSocketAddress(host, port), timeout);
        }
        socket.setSoTimeout(timeout);
        in = new DataInputStream(socket.getInputStream());
        out = new DataOutputStream(socket.getOutputStream());
    }

    public void send(ISOMsg m) throws IOException, ISOException {
        byte[] b = m.pack();
        log("send", m);
        out.writeShort(header.length + b.length);
        out.write(header);
        out.write(b);
        out.flush();
    }

    public ISOMsg receive() throws IOException, ISOException {
        byte[] b = new byte[in.readUnsignedShort()];
        in.readFully(b);
        ISOMsg m = new ISOMsg();
        m.setPackager(packager);
        m.unpack(Arrays.copyOfRange(b, header.length, b.length));
        log("receive", m);
        return m;
    }

    /**
     * Does nothing when the channel never connected.
     */
    public void disconnect() throws IOException {
        if (socket != null) {
            socket.close();
        }
    }

    private void log(String tag, ISOMsg m) {
        if (logger != null) {
            logger.log(realm, tag, m);
        }
    }
}
