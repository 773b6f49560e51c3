/*
 * Starts the stand-ins of stubs/servers, which replace servers that can't be had here (for the
 * tests and the example only, not in the library jar): the NIBSS host on a plain and a TLS port,
 * the notification server, and the AWS SNS endpoint, whose regions file it writes.
 * Arguments: hostPort tlsPort notificationPort snsPort regionsFile topicArn. The TLS ports use the
 * key store named by javax.net.ssl.keyStore.
 */
package stubs;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Paths;
import java.util.function.Consumer;

import javax.net.ssl.SSLServerSocketFactory;

public final class StandIns {

    private StandIns() {
    }

    public static void main(String[] args) throws Exception {
        NibssHost host = new NibssHost();
        host.listen(plain(Integer.parseInt(args[0])));
        host.listen(tls(Integer.parseInt(args[1])));
        new NotificationServer().listen(plain(Integer.parseInt(args[2])));
        SnsEndpoint sns = new SnsEndpoint();
        sns.topics.add(args[5]);
        SnsEndpoint.writeRegionsFile(Paths.get(args[4]), "us-east-1", sns.start(Integer.parseInt(args[3])));
        System.out.println("Stand-ins ready");
        Thread.currentThread().join();
    }

    /**
     * A server socket on the loopback address; port 0 takes a free one.
     */
    public static ServerSocket plain(int port) throws IOException {
        return new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    public static ServerSocket tls(int port) throws IOException {
        return SSLServerSocketFactory.getDefault().createServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    /**
     * Hands each connection to the handler on its own thread, and returns the port.
     */
    static int accept(ServerSocket server, Consumer<Socket> handler) {
        Thread acceptor = new Thread(() -> {
            try {
                while (true) {
                    Socket socket = server.accept();
                    new Thread(() -> handler.accept(socket)).start();
                }
            } catch (IOException e) {
                // the server socket was closed
            }
        });
        acceptor.setDaemon(true);
        acceptor.start();
        return server.getLocalPort();
    }
}
