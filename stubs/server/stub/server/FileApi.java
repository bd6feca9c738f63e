// Part of the stand-in for the app's HTTP server (stubs/server; see README): uploaded files, kept
// in memory and served back by key (/file/...) or by path or key (/m/f/...: the app passes either).
package stub.server;

import com.google.gson.JsonObject;

import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class FileApi {

    private final StubServer server;
    private final AtomicInteger nextKey = new AtomicInteger(1);
    private final Map<String, StubServer.Bytes> byKey = new ConcurrentHashMap<>();
    private final Map<String, String> keyByPath = new ConcurrentHashMap<>();
    /** A user's face: user id to file key, set by the profile paths. */
    final Map<String, String> faces = new ConcurrentHashMap<>();

    FileApi(StubServer server) {
        this.server = server;
    }

    void register() {
        server.route("/file/upload\\.se", (request, path) -> {
            if (request.files.isEmpty()) {
                return StubServer.fail("1", "没有上传文件");
            }
            List<String> keys = new ArrayList<>();
            List<String> paths = new ArrayList<>();
            for (Request.Upload upload : request.files.values()) {
                String key = store(upload.fileName, upload.bytes);
                keys.add(key);
                paths.add(pathOf(key));
            }
            JsonObject data = new JsonObject();
            data.addProperty("ids", String.join(",", keys));
            data.addProperty("path", String.join(",", paths));
            return StubServer.ok(data);
        });
        server.route("/file/(?:dow|loadImage)/([^/]+)\\.r", (request, path) -> byKey.get(path.group(1)));
        server.route("/file/userFace/([^/]+)\\.r", (request, path) -> {
            String key = faces.get(path.group(1));
            return key == null ? null : byKey.get(key);
        });
        server.route("/m/f/(?:loadImage|d)\\.d", (request, path) -> {
            String filePath = request.param("filePath");
            return byKey.get(keyByPath.getOrDefault(filePath, filePath));
        });
    }

    String store(String fileName, byte[] bytes) {
        String key = "f" + nextKey.getAndIncrement();
        String type = URLConnection.guessContentTypeFromName(fileName);
        byKey.put(key, new StubServer.Bytes(bytes, type == null ? "application/octet-stream" : type));
        keyByPath.put(pathOf(key), key);
        return key;
    }

    static String pathOf(String key) {
        return "upload/" + key;
    }

    /** Whether a file was uploaded under the key. */
    boolean has(String key) {
        return byKey.containsKey(key);
    }
}
