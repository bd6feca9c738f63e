// Part of the stand-in for the app's HTTP server (stubs/server; see README): the main screen.
// /topic/getUserSchool/{userId}.e lists the member's own schools (type "1": the profile's school and
// the schools of its eduExperience, as the reference data names them) and then the hometown (type "2":
// the profile's areaCode/areaName), the rows HomeActivity shows. /m/userInfo/collStuMy.do is the
// Mine tab's profile: the profile's fields, the price kept by MineApi (fen), and counts and money
// taken from the orders students booked with the caller: attentionNum the orders waiting for
// payment, browseNum every order, accompanyNum the students; a paid order's price (fen) is frozen
// until the course is finished (finishFlag "1"), then it can be withdrawn.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

public class HomeApi {

    private final StubServer server;

    HomeApi(StubServer server) {
        this.server = server;
    }

    void register() {
        server.route("/topic/getUserSchool/([^/]+)\\.e", (request, path) -> {
            AccountApi.Account member = server.accounts.byUserId.get(path.group(1));
            if (member == null) {
                return StubServer.fail("1", "用户不存在");
            }
            JsonArray list = new JsonArray();
            addSchool(list, member.profile.getOrDefault("school", ""));
            for (String entry : member.profile.getOrDefault("eduExperience", "").split("#")) {
                String[] parts = entry.split(",", -1);
                if (parts.length == 3) {
                    addSchool(list, parts[1]);
                }
            }
            String areaCode = member.profile.getOrDefault("areaCode", "");
            if (!areaCode.isEmpty()) {
                String[] names = member.profile.getOrDefault("areaName", "").split(",");
                JsonObject row = new JsonObject();
                row.addProperty("type", "2");
                row.addProperty("className", names[names.length - 1]);
                row.addProperty("schoolName", member.profile.getOrDefault("areaName", ""));
                row.addProperty("schoolId", areaCode);
                row.addProperty("schoolLogo", "");
                row.addProperty("motto", "");
                list.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return StubServer.ok(data);
        });

        server.route("/m/userInfo/collStuMy\\.do", (request, path) -> {
            AccountApi.Account caller = server.accounts.caller(request);
            if (caller == null || !caller.userId.equals(request.param("userId"))) {
                return StubServer.fail("1", "请先登录");
            }
            JsonObject data = new JsonObject();
            for (String key : new String[]{"ppResId", "nickName", "school", "major", "accompanyFeature", "accompanyPrice"}) {
                data.addProperty(key, caller.profile.getOrDefault(key, ""));
            }
            ZoneApi.addSchoolsAndStudents(server, caller, data);
            int waiting = 0;
            long withdrawable = 0;
            long frozen = 0;
            for (Map<String, String> order : server.orders.ordersOf(caller.userId)) {
                long price = order.getOrDefault("orderPrice", "0").matches("\\d{1,12}") ? Long.parseLong(order.get("orderPrice")) : 0;
                if ("0".equals(order.get("orderStatus"))) {
                    waiting++;
                } else if ("1".equals(order.get("finishFlag"))) {
                    withdrawable += price;
                } else {
                    frozen += price;
                }
            }
            data.addProperty("attentionNum", String.valueOf(waiting));
            data.addProperty("browseNum", String.valueOf(server.orders.ordersOf(caller.userId).size()));
            data.addProperty("withdrawalsMoney", String.valueOf(withdrawable));
            data.addProperty("freezeMoney", String.valueOf(frozen));
            data.addProperty("dynamic", String.valueOf(server.dynamics.trendsOf(caller.userId).size()));
            return StubServer.ok(data);
        });
    }

    /** Adds the reference school with this id or name as a row of the member's own schools. */
    private void addSchool(JsonArray list, String idOrName) {
        for (JsonElement item : server.sync.reference.getAsJsonArray("schools")) {
            JsonObject school = item.getAsJsonObject();
            if (!idOrName.isEmpty() && (school.get("schoolID").getAsString().equals(idOrName)
                    || school.get("schoolName").getAsString().equals(idOrName))) {
                JsonObject row = new JsonObject();
                row.addProperty("type", "1");
                row.addProperty("className", school.get("schoolClass").getAsString());
                row.addProperty("schoolName", school.get("schoolName").getAsString());
                row.addProperty("schoolId", school.get("schoolID").getAsString());
                row.addProperty("schoolLogo", school.has("schoolLogo") ? school.get("schoolLogo").getAsString() : "");
                row.addProperty("motto", school.has("motto") ? school.get("motto").getAsString() : "");
                list.add(row);
                return;
            }
        }
    }
}
