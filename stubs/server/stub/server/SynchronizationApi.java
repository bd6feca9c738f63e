// Part of the stand-in for the app's HTTP server (stubs/server; see README): the dictionary sync
// (/m/synchronization.se) of the app's background DataSyncService. Its rows come from the reference
// data's "dictionary" (the list the start-up sync hands out as dicList): each entry's group is the
// row's first code and value, the entry itself (dicCode, dicValue) its second code and value, in the
// "baseInfo" list the app saves into its Dictionary table. The dictionary is the same for everyone,
// so the path asks for no login: the app sends its session as a JSON text in "token"
// (UserSession.toJson()) rather than the login token, and the path does not read it.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class SynchronizationApi {

    private final StubServer server;

    SynchronizationApi(StubServer server) {
        this.server = server;
    }

    void register() {
        server.route("/m/synchronization\\.se", (request, path) -> {
            JsonArray rows = new JsonArray();
            for (JsonElement element : server.sync.reference.getAsJsonArray("dictionary")) {
                JsonObject entry = element.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.add("firstCode", entry.get("firstCode"));
                row.add("firstCodeValue", entry.get("firstCodeValue"));
                row.add("secondCode", entry.get("dicCode"));
                row.add("secondCodeValue", entry.get("dicValue"));
                rows.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("baseInfo", rows);
            return StubServer.ok(data);
        });
    }
}
