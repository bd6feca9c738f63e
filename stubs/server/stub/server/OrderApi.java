// Part of the stand-in for the app's HTTP server (stubs/server; see README): accompany-study orders.
// Orders come from the other side of the service (a student's app, not this project), so a test
// plays that side through the stand-in's own path /stub/order: the student books a tutor (the
// college student's userId), and the order's fields are the ones the app's order and course lists
// read. Each order is a map of those fields; the list paths read and change them.
package stub.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class OrderApi {

    private final StubServer server;
    private final AtomicLong nextId = new AtomicLong(5000);
    /** Every order, oldest first. */
    final List<Map<String, String>> orders = new CopyOnWriteArrayList<>();

    OrderApi(StubServer server) {
        this.server = server;
    }

    /** The orders booked with one tutor, newest first. */
    List<Map<String, String>> ordersOf(String tutorId) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> order : orders) {
            if (order.get("tutorId").equals(tutorId)) {
                found.add(0, order);
            }
        }
        return found;
    }

    Map<String, String> order(String orderId) {
        for (Map<String, String> order : orders) {
            if (order.get("orderId").equals(orderId)) {
                return order;
            }
        }
        return null;
    }

    void register() {
        server.route("/stub/order", (request, path) -> {
            if (!server.accounts.byUserId.containsKey(request.param("tutorId"))) {
                return StubServer.fail("1", "没有这位陪读老师");
            }
            Map<String, String> order = new LinkedHashMap<>(request.params);
            String id = String.valueOf(nextId.incrementAndGet());
            order.put("orderId", id);
            order.putIfAbsent("courseID", "c" + id);
            order.putIfAbsent("orderStatus", "0");
            order.putIfAbsent("courseMode", "2");
            order.putIfAbsent("finishFlag", "0");
            orders.add(order);
            JsonObject data = new JsonObject();
            data.addProperty("orderId", id);
            return StubServer.ok(data);
        });
    }
}
