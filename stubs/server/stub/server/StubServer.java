// Stand-in for the app's HTTP server (stubs/server; see README). It answers the paths of ApiUrls
// from its own state: every reply is computed from the request and that state. Each reply is the
// envelope {"resCode":"0"|code,"resMsg":message,"data":...} that the app's Response reads.
// Start: java stub.server.StubServer <settings file>; it writes target/stub-server.ready once bound.
package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    /** Answers one request; the matcher holds the groups of the route's path pattern. */
    public interface Route {
        Object answer(Request request, Matcher path) throws IOException;
    }

    /** Raw bytes to send as they are, for the file paths. */
    public static class Bytes {
        final byte[] data;
        final String type;

        public Bytes(byte[] data, String type) {
            this.data = data;
            this.type = type;
        }
    }

    private final List<Pattern> patterns = new ArrayList<>();
    private final List<Route> routes = new ArrayList<>();
    final Properties settings;
    final Path baseDir;
    /** The parts of the server, each answering its own paths. */
    FileApi files;
    SyncApi sync;
    AccountApi accounts;
    OrderApi orders;

    StubServer(Properties settings, Path baseDir) {
        this.settings = settings;
        this.baseDir = baseDir;
    }

    public void route(String pathPattern, Route route) {
        patterns.add(Pattern.compile(pathPattern));
        routes.add(route);
    }

    public String setting(String name) {
        return System.getProperty("stub." + name, settings.getProperty(name));
    }

    public static JsonObject ok(JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("resCode", "0");
        reply.addProperty("resMsg", "成功");
        reply.add("data", data);
        return reply;
    }

    /** One row of the app's lists: each field as a string property. */
    public static JsonObject json(java.util.Map<String, String> fields) {
        JsonObject row = new JsonObject();
        fields.forEach(row::addProperty);
        return row;
    }

    public static JsonObject fail(String code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("resCode", code);
        reply.addProperty("resMsg", message);
        return reply;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Request request = new Request(exchange);
            Object reply = null;
            for (int i = 0; i < patterns.size() && reply == null; i++) {
                Matcher matcher = patterns.get(i).matcher(request.path);
                if (matcher.matches()) {
                    reply = routes.get(i).answer(request, matcher);
                }
            }
            if (reply == null) {
                send(exchange, 404, "text/plain", ("no such path: " + request.path).getBytes(StandardCharsets.UTF_8));
            } else if (reply instanceof Bytes) {
                send(exchange, 200, ((Bytes) reply).type, ((Bytes) reply).data);
            } else {
                send(exchange, 200, "application/json;charset=UTF-8", reply.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        Path settingsFile = Paths.get(args.length > 0 ? args[0] : "stubs/server/settings.properties");
        Properties settings = new Properties();
        try (InputStreamReader in = new InputStreamReader(new FileInputStream(settingsFile.toFile()), StandardCharsets.UTF_8)) {
            settings.load(in);
        }
        StubServer server = new StubServer(settings, settingsFile.toAbsolutePath().getParent());
        server.files = new FileApi(server);
        server.sync = new SyncApi(server);
        server.accounts = new AccountApi(server);
        server.orders = new OrderApi(server);
        server.files.register();
        server.sync.register();
        server.accounts.register();
        server.orders.register();
        // Each area's paths (one class each) are registered below this line.
        new HomeApi(server).register();
        new CoreApi(server).register();
        new ChatApi(server).register();
        new ZoneApi(server).register();
        server.feat = new FeatServer(server);
        server.feat.register();
        (server.questions = new QuestionApi(server)).register();
        (server.dynamics = new DynamicApi(server)).register();
        new MineApi(server).register();
        new SynchronizationApi(server).register();
        new MessageLineServer(server).start();
        (server.accompany = new AccompanyApi(server)).register();
        new ReferenceApi(server).register();
        (server.forum = new ForumApi(server)).register();
        server.xmpp = new XmppApi(server);

        HttpServer http = HttpServer.create(new InetSocketAddress(server.setting("bindAddress"), Integer.parseInt(server.setting("httpPort"))), 50);
        http.createContext("/", server::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        String ready = server.setting("readyFile");
        if (ready != null) {
            Files.write(Paths.get(ready), new byte[0]);
        }
        System.out.println("stub server on port " + server.setting("httpPort"));
    }

    /** The feat push server (FeatServer), for the parts that push to a user. */
    FeatServer feat;

    /** The parts whose state the member spaces (ZoneApi) read. */
    QuestionApi questions;
    DynamicApi dynamics;
    AccompanyApi accompany;
    ForumApi forum;

    /** The XMPP accounts (XmppApi) of the pull users SyncApi hands out. */
    XmppApi xmpp;
}
