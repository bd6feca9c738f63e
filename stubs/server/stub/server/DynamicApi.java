// Part of the stand-in for the app's HTTP server (stubs/server; see README): dynamics ("trends"),
// the short posts of a member. A logged-in member adds one (/trend/insertTrend.e) and changes the
// text and pictures of an own one (/trend/updateTrend.e); /trend/trendList/{userId}/{page}.e lists
// any member's dynamics, newest first, 10 a page from page 1. A test that needs the list request
// to fail (the app then shows the copy it cached) asks for that through /stub/trend/unreachable:
// the next list request gets a body that is no JSON, as from a proxy's error page.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class DynamicApi {

    private static final int PAGE_SIZE = 10;

    private final StubServer server;
    private final AtomicLong nextId = new AtomicLong(7000);
    private final AtomicInteger unreachable = new AtomicInteger();
    /** Every dynamic, oldest first: trendId, createUserId, createUserName, content, imgRes, createTime, laud. */
    final List<Map<String, String>> trends = new CopyOnWriteArrayList<>();

    DynamicApi(StubServer server) {
        this.server = server;
    }

    /** One member's dynamics, newest first. */
    List<Map<String, String>> trendsOf(String userId) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> trend : trends) {
            if (trend.get("createUserId").equals(userId)) {
                found.add(0, trend);
            }
        }
        return found;
    }

    private Map<String, String> trend(String trendId) {
        for (Map<String, String> trend : trends) {
            if (trend.get("trendId").equals(trendId)) {
                return trend;
            }
        }
        return null;
    }

    void register() {
        server.route("/stub/trend/unreachable", (request, path) -> {
            unreachable.incrementAndGet();
            return StubServer.ok(new JsonObject());
        });

        server.route("/trend/trendList/([^/]*)/([^/]*)\\.e", (request, path) -> {
            if (unreachable.getAndUpdate(n -> Math.max(0, n - 1)) > 0) {
                return new StubServer.Bytes("502 Bad Gateway".getBytes(StandardCharsets.UTF_8), "text/html");
            }
            int page;
            try {
                page = Integer.parseInt(path.group(2));
            } catch (NumberFormatException e) {
                return StubServer.fail("1", "页码错误");
            }
            List<Map<String, String>> all = trendsOf(path.group(1));
            JsonArray rows = new JsonArray();
            for (int i = Math.max(0, (page - 1) * PAGE_SIZE); page > 0 && i < Math.min(all.size(), page * PAGE_SIZE); i++) {
                Map<String, String> trend = all.get(i);
                JsonObject row = new JsonObject();
                for (String key : new String[] {"trendId", "content", "imgRes", "createTime", "laud"}) {
                    row.addProperty(key, trend.get(key));
                }
                rows.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("rows", rows);
            data.addProperty("pageSize", String.valueOf(PAGE_SIZE));
            data.addProperty("countSize", String.valueOf(all.size()));
            data.addProperty("currPage", String.valueOf(page));
            data.addProperty("totalPages", String.valueOf((all.size() + PAGE_SIZE - 1) / PAGE_SIZE));
            return StubServer.ok(data);
        });

        server.route("/trend/insertTrend\\.e", (request, path) -> {
            AccountApi.Account caller = server.accounts.caller(request);
            if (caller == null) {
                return StubServer.fail("1", "请先登录");
            }
            if (request.param("content").trim().isEmpty()) {
                return StubServer.fail("1", "动态内容不能为空");
            }
            Map<String, String> trend = new LinkedHashMap<>();
            String id = String.valueOf(nextId.incrementAndGet());
            trend.put("trendId", id);
            trend.put("createUserId", caller.userId);
            trend.put("createUserName", request.param("createUserName"));
            trend.put("content", request.param("content"));
            trend.put("imgRes", request.param("imgRes"));
            trend.put("createTime", String.valueOf(System.currentTimeMillis()));
            trend.put("laud", "0");
            trends.add(trend);
            JsonObject data = new JsonObject();
            data.addProperty("trendId", id);
            return StubServer.ok(data);
        });

        server.route("/trend/updateTrend\\.e", (request, path) -> {
            AccountApi.Account caller = server.accounts.caller(request);
            if (caller == null) {
                return StubServer.fail("1", "请先登录");
            }
            Map<String, String> trend = trend(request.param("trendId"));
            if (trend == null || !trend.get("createUserId").equals(caller.userId)) {
                return StubServer.fail("1", "没有这条动态");
            }
            if (request.param("content").trim().isEmpty()) {
                return StubServer.fail("1", "动态内容不能为空");
            }
            trend.put("content", request.param("content"));
            trend.put("imgRes", request.param("imgRes"));
            JsonObject data = new JsonObject();
            data.addProperty("trendId", trend.get("trendId"));
            return StubServer.ok(data);
        });
    }
}
