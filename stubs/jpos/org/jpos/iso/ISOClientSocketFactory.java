/*
 * Stand-in for jPOS's ISOClientSocketFactory (jPOS is AGPL and not used here): makes the socket
 * a channel connects with.
 */
package org.jpos.iso;

import java.io.IOException;
import java.net.Socket;

public interface ISOClientSocketFactory {

    Socket createSocket(String host, int port) throws IOException;
}
