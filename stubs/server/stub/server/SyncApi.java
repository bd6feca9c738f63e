// Part of the stand-in for the app's HTTP server (stubs/server; see README): the start-up sync
// (/m/com.do). It hands out the routes to the stand-in's own servers, the dictionary when the
// app's copy is older, the newest app version from the settings, and the session of the device.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SyncApi {

    private static final String[] HTTP_ROUTES = {"bbsUrl", "cbsUrl", "fileServiceUrl", "banhaiService"};

    private final StubServer server;
    final JsonObject reference;
    private final SecureRandom random = new SecureRandom();
    /** The XMPP account of each device: device id to {pullUser, pullPwd}. */
    final Map<String, String[]> pullAccounts = new ConcurrentHashMap<>();

    SyncApi(StubServer server) throws IOException {
        this.server = server;
        this.reference = JsonParser.parseString(new String(Files.readAllBytes(
                server.baseDir.resolve(server.setting("referenceData"))), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    void register() {
        server.route("/m/com\\.do", (request, path) -> {
            String dictionaryVersion = reference.get("dictionaryVersion").getAsString();
            JsonObject data = new JsonObject();
            data.add("dicList", dictionaryVersion.equals(request.param("dictionaryVersion"))
                    ? new JsonArray() : reference.getAsJsonArray("dictionary"));
            data.add("apiRoute", server.setting("routeVersion").equals(request.param("apiVersion"))
                    ? new JsonArray() : routes());
            data.add("paramList", new JsonArray());
            data.add("apiList", new JsonArray());

            String[] pull = pullAccount(request.param("deviceId"));
            data.addProperty("pullUser", pull[0]);
            data.addProperty("pullPwd", pull[1]);
            AccountApi.Account caller = server.accounts.caller(request);
            data.addProperty("userId", caller == null ? "" : caller.userId);
            data.addProperty("token", caller == null ? "" : caller.token);
            data.addProperty("userIdentity", caller == null ? "-1" : caller.identity);
            data.addProperty("paramVersion", "0");
            data.addProperty("dictionaryVersion", dictionaryVersion);
            data.addProperty("serviceVersion", server.setting("routeVersion"));

            data.addProperty("appVersionCode", server.setting("appVersionCode"));
            JsonObject appVersion = new JsonObject();
            appVersion.addProperty("versionCode", server.setting("appVersionCode"));
            appVersion.addProperty("versionName", server.setting("appVersionName"));
            appVersion.addProperty("syc", server.setting("appVersionForce"));
            appVersion.addProperty("url", server.setting("appVersionUrl"));
            appVersion.addProperty("newVersionDes", server.setting("appVersionDes"));
            data.add("appVersion", appVersion);
            return StubServer.ok(data);
        });
    }

    /** The XMPP account of a device, made at its first sync. */
    String[] pullAccount(String deviceId) {
        return pullAccounts.computeIfAbsent(deviceId,
                device -> server.xmpp.account(new String[]{"d" + Integer.toHexString(device.hashCode() & 0x7fffffff), Long.toHexString(random.nextLong())}));
    }

    private JsonArray routes() {
        JsonArray routes = new JsonArray();
        String base = "http://" + server.setting("host") + ("80".equals(server.setting("httpPort")) ? "" : ":" + server.setting("httpPort"));
        for (String name : HTTP_ROUTES) {
            routes.add(route(name, base));
        }
        routes.add(route("featHost", server.setting("host")));
        routes.add(route("featPort", server.setting("featPort")));
        routes.add(route("xmppHost", server.setting("xmppHost")));
        routes.add(route("xmppPort", server.setting("xmppPort")));
        return routes;
    }

    private static JsonObject route(String key, String value) {
        JsonObject route = new JsonObject();
        route.addProperty("pKey", key);
        route.addProperty("pVal", value);
        route.addProperty("des", key);
        return route;
    }
}
