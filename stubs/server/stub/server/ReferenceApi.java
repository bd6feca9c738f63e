// Part of the stand-in for the app's HTTP server (stubs/server; see README): the reference data
// the registration screens pick from, the "schools" and "areas" of the data file (reference.json)
// that SyncApi reads. Schools are found by a part of their name; areas by level (1 province,
// 2 city, 3 county) and parent area. Both are paged: pageNumber counts from 1 (lower numbers give
// page 1).
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class ReferenceApi {

    private final StubServer server;

    ReferenceApi(StubServer server) {
        this.server = server;
    }

    void register() {
        server.route("/mAppRegister/getSchoolName\\.do", (request, path) -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement item : server.sync.reference.getAsJsonArray("schools")) {
                JsonObject school = item.getAsJsonObject();
                if (school.get("schoolName").getAsString().contains(request.param("schoolName"))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("schoolID", school.get("schoolID").getAsString());
                    row.addProperty("schoolName", school.get("schoolName").getAsString());
                    found.add(row);
                }
            }
            return page(found, request);
        });

        server.route("/mAppRegister/getArea\\.do", (request, path) -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement item : server.sync.reference.getAsJsonArray("areas")) {
                JsonObject area = item.getAsJsonObject();
                if (area.get("levels").getAsString().equals(request.param("levels"))
                        && (request.param("areaPID").isEmpty() || area.get("areaPID").getAsString().equals(request.param("areaPID")))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("areaID", area.get("areaID").getAsString());
                    row.addProperty("areaName", area.get("areaName").getAsString());
                    found.add(row);
                }
            }
            return page(found, request);
        });
    }

    /** The request's page (pageNumber, pageSize) of the rows, as data.list. */
    private static JsonObject page(List<JsonObject> rows, Request request) {
        int number;
        int size;
        try {
            number = Math.max(1, Integer.parseInt(request.param("pageNumber")));
            size = Integer.parseInt(request.param("pageSize"));
        } catch (NumberFormatException e) {
            return StubServer.fail("1", "分页参数错误");
        }
        if (size < 1) {
            return StubServer.fail("1", "分页参数错误");
        }
        JsonArray list = new JsonArray();
        for (int i = (number - 1) * size; i < rows.size() && i < number * size; i++) {
            list.add(rows.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return StubServer.ok(data);
    }
}
