// Stand-in for the app's "message" line server (stubs/server; see README), the server of
// com.fennorix.message (NepMessageServcice, started from TestMessageActivity). A plain TCP server on
// the stand-in's bindAddress and the port messagePort of settings.properties. The app writes one
// UTF-8 line per record; its first and only record is the login "00" + pullUser + "|" + pullPwd.
// The login is checked against the pull accounts the start-up sync handed out (SyncApi): a known
// one stays connected and is online, an unknown one is disconnected. The app never reads from the
// socket, so the server writes nothing back. A test asks who is online through the stand-in's own
// path /stub/message/online/{pullUser}.
package stub.server;

import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MessageLineServer {

    private final StubServer server;
    /** The pull users logged in, each with the number of its open connections. */
    private final Map<String, Integer> online = new ConcurrentHashMap<>();

    MessageLineServer(StubServer server) {
        this.server = server;
    }

    void start() throws IOException {
        server.route("/stub/message/online/(.+)", (request, path) -> {
            JsonObject data = new JsonObject();
            data.addProperty("online", online.containsKey(path.group(1)));
            return StubServer.ok(data);
        });
        ServerSocket listener = new ServerSocket(Integer.parseInt(server.setting("messagePort")), 50,
                InetAddress.getByName(server.setting("bindAddress")));
        daemon(() -> {
            while (true) {
                try {
                    Socket socket = listener.accept();
                    daemon(() -> serve(socket));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void serve(Socket socket) {
        String user = null;
        try (Socket s = socket; BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8))) {
            String login = in.readLine();
            if (login == null || !login.startsWith("00") || !login.contains("|")) {
                return;
            }
            String[] account = login.substring(2).split("\\|", 2);
            if (server.sync.pullAccounts.values().stream().noneMatch(known -> Arrays.equals(known, account))) {
                return;
            }
            user = account[0];
            online.merge(user, 1, Integer::sum);
            while (in.readLine() != null) {
                // The app sends no further records; the connection stays until the app closes it.
            }
        } catch (IOException e) {
            // a dropped connection ends the login like a closed one
        } finally {
            if (user != null) {
                online.computeIfPresent(user, (name, count) -> count > 1 ? count - 1 : null);
            }
        }
    }

    private static void daemon(Runnable work) {
        Thread thread = new Thread(work);
        thread.setDaemon(true);
        thread.start();
    }
}
