/*
 * Stand-in for the AWS SNS endpoint, which can't be had here (for the tests and the example only,
 * not in the library jar). An HTTPS server on the loopback address, with the key store named by
 * javax.net.ssl.keyStore, answering the Publish action that the AWS SDK posts: to a known topic it
 * records the message and answers a PublishResponse with a fresh message id; any other topic gets
 * NotFound. The SDK is pointed at it by the regions file of writeRegionsFile, named by
 * -Dcom.amazonaws.regions.RegionUtils.fileOverride, and by a trust store holding its certificate.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.SSLContext;

public class SnsEndpoint {

    private static final String NAMESPACE = "http://sns.amazonaws.com/doc/2010-03-31/";

    public final Set<String> topics = ConcurrentHashMap.newKeySet();
    public final List<String> messages = new CopyOnWriteArrayList<>();

    /**
     * Port 0 takes a free one; returns the port.
     */
    public int start(int port) throws IOException, NoSuchAlgorithmException {
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    /**
     * A regions file in which the SDK finds SNS of the region at this machine's port.
     */
    public static void writeRegionsFile(Path file, String region, int port) throws IOException {
        Files.write(file, ("<XML><Regions><Region><Name>" + region + "</Name><Endpoint><ServiceName>sns</ServiceName>"
                + "<Http>false</Http><Https>true</Https><Hostname>localhost:" + port + "</Hostname>"
                + "</Endpoint></Region></Regions></XML>").getBytes(StandardCharsets.UTF_8));
    }

    private void handle(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            int b;
            while ((b = in.read()) != -1) {
                body.write(b);
            }
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : body.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        int status = 200;
        String reply = "<PublishResponse xmlns=\"" + NAMESPACE + "\"><PublishResult><MessageId>" + UUID.randomUUID()
                + "</MessageId></PublishResult><ResponseMetadata><RequestId>" + UUID.randomUUID()
                + "</RequestId></ResponseMetadata></PublishResponse>";
        // Only the Publish action with a TopicArn is served; any other action, or a Publish by
        // TargetArn or PhoneNumber, gets NotFound here, while AWS SNS serves those. The request
        // signature is never checked, unlike SNS, which rejects unsigned requests.
        if ("Publish".equals(form.get("Action")) && topics.contains(form.get("TopicArn"))) {
            // The message is kept as sent with no size check, whereas SNS rejects messages over
            // 256 KB.
            messages.add(form.get("Message"));
        } else {
            status = 404;
            reply = "<ErrorResponse xmlns=\"" + NAMESPACE + "\"><Error><Type>Sender</Type><Code>NotFound</Code>"
                    + "<Message>Topic does not exist</Message></Error><RequestId>" + UUID.randomUUID()
                    + "</RequestId></ErrorResponse>";
        }
        byte[] b = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml");
        exchange.sendResponseHeaders(status, b.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(b);
        }
    }
}
