// Part of the stand-in for the app's HTTP server (stubs/server; see README): the "mine" screens.
// The accompany price (kept in the profile in fen, as the profile load reads it), the payment
// password (kept as the MD5 the app sends, after the SMS code of modifyPwCheckCode.do), feedback,
// the avatar bind (the face /file/userFace/{userId}.r serves), and the tutor's order list and order
// edits over the orders students booked (/stub/order). A test reads what the server kept through
// /stub/payPassword/{userId} and /stub/feedback/{userId}.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class MineApi {

    private static final int PAGE_SIZE = 10;

    private final StubServer server;
    /** Payment passwords: user id to the MD5 the app sent. */
    final Map<String, String> payPasswords = new ConcurrentHashMap<>();
    /** Feedback by user id, oldest first. */
    final Map<String, List<Map<String, String>>> feedback = new ConcurrentHashMap<>();

    MineApi(StubServer server) {
        this.server = server;
    }

    void register() {
        server.route("/m/userInfo/settingAccompanyPrice\\.do", (request, path) -> {
            AccountApi.Account caller = server.accounts.caller(request);
            if (caller == null) {
                return StubServer.fail("1", "请先登录");
            }
            String fen = fen(request.param("accompanyPrice"));
            if (fen == null) {
                return StubServer.fail("1", "价格格式不正确");
            }
            caller.profile.put("accompanyPrice", fen);
            JsonObject data = new JsonObject();
            data.addProperty("accompanyPrice", fen);
            return StubServer.ok(data);
        });

        server.route("/m/balance/setPayPassword\\.do", (request, path) -> {
            AccountApi.Account caller = server.accounts.caller(request);
            if (caller == null || !caller.userId.equals(request.param("userId"))) {
                return StubServer.fail("1", "请先登录");
            }
            if (!caller.account.equals(request.param("phone"))
                    || !server.accounts.takeSmsCode(caller.account, request.param("checkCode"))) {
                return StubServer.fail("1", "短信验证码错误");
            }
            if (!request.param("password").matches("[0-9A-Fa-f]{32}")) {
                return StubServer.fail("1", "支付密码格式不正确");
            }
            payPasswords.put(caller.userId, request.param("password"));
            return StubServer.ok(new JsonObject());
        });
        server.route("/stub/payPassword/([^/]+)", (request, path) -> {
            String kept = payPasswords.get(path.group(1));
            return kept == null ? null : new StubServer.Bytes(kept.getBytes(StandardCharsets.UTF_8), "text/plain");
        });

        server.route("/mAppRegister/addFeedback\\.do", (request, path) -> {
            AccountApi.Account caller = server.accounts.caller(request);
            if (caller == null) {
                return StubServer.fail("1", "请先登录");
            }
            String content = request.param("adviceContent");
            if (content.trim().isEmpty() || content.length() > 50) {
                return StubServer.fail("1", "反馈内容应为1到50个字");
            }
            Map<String, String> kept = new ConcurrentHashMap<>();
            for (String key : new String[]{"adviceClass", "contacts", "adviceContent", "phoneModel", "networkType", "OSType"}) {
                kept.put(key, request.param(key));
            }
            List<Map<String, String>> mine = feedback.computeIfAbsent(caller.userId, id -> new CopyOnWriteArrayList<>());
            mine.add(kept);
            JsonObject data = new JsonObject();
            data.addProperty("msg", "已收到您的第" + mine.size() + "条反馈，感谢支持");
            return StubServer.ok(data);
        });
        server.route("/stub/feedback/([^/]+)", (request, path) -> {
            JsonArray list = new JsonArray();
            for (Map<String, String> kept : feedback.getOrDefault(path.group(1), List.of())) {
                list.add(StubServer.json(kept));
            }
            return StubServer.ok(list);
        });

        server.route("/mAppRegister/getUserImg\\.do", (request, path) -> {
            AccountApi.Account caller = server.accounts.caller(request);
            String face = request.param("ppResId");
            if (caller == null || !caller.userId.equals(request.param("userID"))) {
                return StubServer.fail("1", "请先登录");
            }
            if (face.isEmpty()) {
                return StubServer.fail("1", "没有头像");
            }
            caller.profile.put("ppResId", face);
            server.files.faces.put(caller.userId, face);
            return StubServer.ok(new JsonObject());
        });

        server.route("/m/myOrder/newList\\.do", (request, path) -> {
            AccountApi.Account caller = server.accounts.caller(request);
            if (caller == null) {
                return StubServer.fail("1", "请先登录");
            }
            int page;
            try {
                page = Math.max(1, Integer.parseInt(request.param("currPage")));
            } catch (NumberFormatException e) {
                page = 1;
            }
            List<Map<String, String>> all = server.orders.ordersOf(caller.userId);
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
                list.add(StubServer.json(all.get(i)));
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return StubServer.ok(data);
        });

        server.route("/m/userInfo/modifyAccompanyOrder\\.do", (request, path) -> {
            AccountApi.Account caller = server.accounts.caller(request);
            Map<String, String> order = server.orders.order(request.param("orderId"));
            if (caller == null) {
                return StubServer.fail("1", "请先登录");
            }
            if (order == null || !caller.userId.equals(order.get("tutorId"))) {
                return StubServer.fail("1", "订单不存在");
            }
            if (!"0".equals(order.get("orderStatus"))) {
                return StubServer.fail("1", "订单已支付，不能修改");
            }
            if (!request.param("howTime").matches("0*[1-9]\\d{0,3}")) {
                return StubServer.fail("1", "陪读时长格式不正确");
            }
            String fen = fen(request.param("howMoney"));
            if (fen == null) {
                return StubServer.fail("1", "价格格式不正确");
            }
            order.put("duration", String.valueOf(Integer.parseInt(request.param("howTime"))));
            order.put("orderPrice", fen);
            return StubServer.ok(new JsonObject());
        });
    }

    /** A price in yuan (at most two decimals) as whole fen, or null when it is no such price. */
    private static String fen(String yuan) {
        if (!yuan.matches("\\d{1,7}(\\.\\d{1,2})?")) {
            return null;
        }
        return new BigDecimal(yuan).movePointRight(2).toBigInteger().toString();
    }

}
