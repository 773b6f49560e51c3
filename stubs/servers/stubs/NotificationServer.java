/*
 * Stand-in for the notification server, which can't be had here (for the tests and the example
 * only, not in the library jar). Reads a message up to <<EOF>>, parses its JSON and records it,
 * then replies with a short JSON acknowledgement of the notification code and transaction
 * reference it read, followed by <<EOF>>; input that is not a JSON object gets an error reply.
 */
package stubs;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class NotificationServer {

    private static final String EOF = "<<EOF>>";

    public final List<Map<String, Object>> received = new CopyOnWriteArrayList<>();
    private final JsonAdapter<Map<String, Object>> json =
            new Moshi.Builder().build().adapter(Types.newParameterizedType(Map.class, String.class, Object.class));

    public int listen(ServerSocket server) {
        return StandIns.accept(server, this::serve);
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            ByteArrayOutputStream message = new ByteArrayOutputStream();
            int b;
            while (!message.toString("UTF-8").endsWith(EOF) && (b = in.read()) != -1) {
                message.write(b);
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            try {
                String text = message.toString("UTF-8");
                Map<String, Object> notification = json.fromJson(text.substring(0, text.length() - EOF.length()));
                received.add(notification);
                reply.put("status", "received");
                reply.put("notification_code", notification.get("notification_code"));
                reply.put("trans_ref", ((Map<?, ?>) notification.get("data")).get("trans_ref"));
            } catch (IOException | RuntimeException e) {
                reply.put("status", "error");
                reply.put("message", "Unparsable notification: " + e.getMessage());
            }
            s.getOutputStream().write((json.toJson(reply) + EOF).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // the sender closed the connection
        }
    }
}
