// Part of the stand-in for the app's HTTP server (stubs/server; see README): the app version that
// the start-up sync (/m/com.do, SyncApi) offers. A new version comes from the other side of the
// service (its publisher, not this project), so a test or a person trying the update plays that
// side through /stub/appVersion: versionCode, versionName, syc ("1" forces the update),
// newVersionDes and the APK as the multipart file "apk", stored with the other files and offered
// at its /file/dow/{key}.r address. Without a versionCode the offer goes back to the settings file.
package stub.server;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class CoreApi {

    private static final String[] OFFER = {"appVersionCode", "appVersionName", "appVersionForce", "appVersionDes", "appVersionUrl"};

    private final StubServer server;
    /** The settings file's offer, kept while a published version replaces it. */
    private final Map<String, String> original = new LinkedHashMap<>();

    CoreApi(StubServer server) {
        this.server = server;
        for (String key : OFFER) {
            original.put(key, server.settings.getProperty(key));
        }
    }

    void register() {
        server.route("/stub/appVersion", (request, path) -> {
            if (request.param("versionCode").isEmpty()) {
                server.settings.putAll(original);
            } else {
                server.settings.setProperty("appVersionCode", request.param("versionCode"));
                server.settings.setProperty("appVersionName", request.param("versionName"));
                server.settings.setProperty("appVersionForce", request.param("syc").isEmpty() ? "0" : request.param("syc"));
                server.settings.setProperty("appVersionDes", request.param("newVersionDes"));
                Request.Upload apk = request.files.get("apk");
                if (apk != null) {
                    String key = server.files.store(apk.fileName, apk.bytes);
                    server.settings.setProperty("appVersionUrl", "http://" + server.setting("host") + "/file/dow/" + key + ".r");
                }
            }
            JsonObject data = new JsonObject();
            for (String key : OFFER) {
                data.addProperty(key, server.setting(key));
            }
            return StubServer.ok(data);
        });
    }
}
