// Part of the stand-in for the app's HTTP server (stubs/server; see README): contacts and the
// one-to-one chat. A logged-in account sends another a text, a voice or a picture
// (/m/mobileChat/sendText.e, sendVoice.e, sendImg.e; msgCode 110000, 110002, 110001; the voice and
// picture files uploaded first through /file/upload.se, their key sent as fId); each message is
// kept here, read back by either of the two page by page, newest first (chatMsgHistory.e), and
// pushed to the receiver's live push sessions (FeatServer) with the fields the app's push parsing
// reads for those codes (msgType, msgCode, msgFormat, senduid, senduName, touid, touName, time,
// content, fId). The contacts (/m/contacts/userContactsList.do) come from the state: contactsList
// the accounts the caller has chatted with (latest first), ptList the other side of the caller's
// accompany orders (OrderApi: the student of an order the caller tutors, the tutor of one booked
// for the caller), schoolList the other accounts whose profile school is the caller's.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class ChatApi {

    static final String TEXT = "110000";
    static final String IMAGE = "110001";
    static final String VOICE = "110002";

    private final StubServer server;
    private final AtomicLong nextId = new AtomicLong(9000);
    /** Every message, oldest first; each row holds the keys chatMsgHistory.e answers with. */
    final List<Map<String, String>> messages = new CopyOnWriteArrayList<>();

    ChatApi(StubServer server) {
        this.server = server;
    }

    void register() {
        server.route("/m/contacts/userContactsList\\.do", (request, path) -> {
            AccountApi.Account caller = server.accounts.caller(request);
            if (caller == null) {
                return StubServer.fail("1", "请先登录");
            }
            JsonObject data = new JsonObject();
            data.add("contactsList", group(caller, "0", chatted(caller.userId)));
            data.add("ptList", group(caller, "1", accompanied(caller.userId)));
            data.add("schoolList", group(caller, "2", schoolmates(caller)));
            return StubServer.ok(data);
        });
        server.route("/m/mobileChat/chatMsgHistory\\.e", (request, path) -> {
            AccountApi.Account caller = server.accounts.caller(request);
            if (caller == null) {
                return StubServer.fail("1", "请先登录");
            }
            String one = request.param("senduid");
            String other = request.param("touid");
            if (!caller.userId.equals(one) && !caller.userId.equals(other)) {
                return StubServer.fail("1", "不能查看别人的聊天记录");
            }
            List<Map<String, String>> chat = new ArrayList<>();
            for (Map<String, String> message : messages) {
                if (between(message, one, other)) {
                    chat.add(0, message);
                }
            }
            int size = Math.max(1, number(request.param("pageSize"), 10));
            int from = Math.max(0, number(request.param("page"), 1) - 1) * size;
            JsonArray rows = new JsonArray();
            for (int i = from; i < chat.size() && i < from + size; i++) {
                rows.add(StubServer.json(chat.get(i)));
            }
            JsonObject data = new JsonObject();
            data.add("chatList", rows);
            return StubServer.ok(data);
        });
        server.route("/m/mobileChat/sendText\\.e", (request, path) -> send(request, TEXT));
        server.route("/m/mobileChat/sendImg\\.e", (request, path) -> send(request, IMAGE));
        server.route("/m/mobileChat/sendVoice\\.e", (request, path) -> send(request, VOICE));
    }

    private Object send(Request request, String msgCode) {
        AccountApi.Account caller = server.accounts.caller(request);
        if (caller == null) {
            return StubServer.fail("1", "请先登录");
        }
        if (!caller.userId.equals(request.param("senduid"))) {
            return StubServer.fail("1", "发送人不是当前用户");
        }
        AccountApi.Account receiver = server.accounts.byUserId.get(request.param("touid"));
        if (receiver == null) {
            return StubServer.fail("1", "接收人不存在");
        }
        String content = request.param("content");
        String fId = request.param("fId");
        if (TEXT.equals(msgCode) && content.trim().isEmpty()) {
            return StubServer.fail("1", "内容不能为空");
        }
        if (!TEXT.equals(msgCode) && !server.files.has(fId)) {
            return StubServer.fail("1", "文件不存在");
        }
        Map<String, String> message = new LinkedHashMap<>();
        message.put("id", String.valueOf(nextId.incrementAndGet()));
        message.put("msgCode", msgCode);
        message.put("senduid", caller.userId);
        message.put("senduName", request.param("senduName"));
        message.put("toUserId", receiver.userId);
        message.put("toUserNickName", request.param("touName"));
        message.put("content", content);
        message.put("fId", fId);
        message.put("createTime", String.valueOf(System.currentTimeMillis()));
        messages.add(message);

        JsonObject push = new JsonObject();
        push.addProperty("msgType", "2");
        push.addProperty("msgCode", msgCode);
        push.addProperty("msgFormat", TEXT.equals(msgCode) ? "0" : IMAGE.equals(msgCode) ? "1" : "3");
        push.addProperty("senduid", caller.userId);
        push.addProperty("senduName", message.get("senduName"));
        push.addProperty("touid", receiver.userId);
        push.addProperty("touName", message.get("toUserNickName"));
        push.addProperty("time", message.get("createTime"));
        push.addProperty("content", content);
        push.addProperty("fId", fId);
        server.feat.push(receiver.userId, push);

        JsonObject data = new JsonObject();
        data.addProperty("id", message.get("id"));
        data.addProperty("createTime", message.get("createTime"));
        return StubServer.ok(data);
    }

    private static boolean between(Map<String, String> message, String one, String other) {
        return message.get("senduid").equals(one) && message.get("toUserId").equals(other)
                || message.get("senduid").equals(other) && message.get("toUserId").equals(one);
    }

    /** The accounts the user has chatted with, latest first: friend id to {name, time of the last message}. */
    private Map<String, String[]> chatted(String userId) {
        Map<String, String[]> friends = new LinkedHashMap<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            Map<String, String> message = messages.get(i);
            if (message.get("senduid").equals(userId)) {
                friends.putIfAbsent(message.get("toUserId"), new String[]{message.get("toUserNickName"), message.get("createTime")});
            } else if (message.get("toUserId").equals(userId)) {
                friends.putIfAbsent(message.get("senduid"), new String[]{message.get("senduName"), message.get("createTime")});
            }
        }
        return friends;
    }

    /** The other side of the user's accompany orders, newest order first. */
    private Map<String, String[]> accompanied(String userId) {
        Map<String, String[]> friends = new LinkedHashMap<>();
        List<Map<String, String>> orders = server.orders.orders;
        for (int i = orders.size() - 1; i >= 0; i--) {
            Map<String, String> order = orders.get(i);
            String since = order.getOrDefault("coursesBeginTime", "");
            if (userId.equals(order.get("tutorId"))) {
                friends.putIfAbsent(order.getOrDefault("userId", ""), new String[]{order.getOrDefault("name", ""), since});
            } else if (userId.equals(order.get("userId"))) {
                friends.putIfAbsent(order.get("tutorId"), new String[]{"", since});
            }
        }
        friends.remove("");
        return friends;
    }

    /** The other accounts of the user's profile school, by user id. */
    private Map<String, String[]> schoolmates(AccountApi.Account user) {
        Map<String, String[]> friends = new TreeMap<>();
        String school = user.profile.getOrDefault("school", "");
        if (!school.isEmpty()) {
            for (AccountApi.Account account : server.accounts.byUserId.values()) {
                if (!account.userId.equals(user.userId) && school.equals(account.profile.get("school"))) {
                    friends.put(account.userId, new String[]{"", ""});
                }
            }
        }
        return friends;
    }

    /** One group's rows with the keys the contact list reads; an account's own nickname and school win. */
    private JsonArray group(AccountApi.Account caller, String groupId, Map<String, String[]> friends) {
        JsonArray rows = new JsonArray();
        for (Map.Entry<String, String[]> friend : friends.entrySet()) {
            AccountApi.Account account = server.accounts.byUserId.get(friend.getKey());
            String name = account == null || account.nickname().isEmpty() ? friend.getValue()[0] : account.nickname();
            JsonObject row = new JsonObject();
            row.addProperty("id", groupId + "-" + friend.getKey());
            row.addProperty("friendGroupsId", groupId);
            row.addProperty("friendId", friend.getKey());
            row.addProperty("friendIdentity", account == null ? "" : account.identity);
            row.addProperty("friendName", name);
            row.addProperty("friendSchool", account == null ? "" : account.profile.getOrDefault("school", ""));
            row.addProperty("joinTime", friend.getValue()[1]);
            row.addProperty("userId", caller.userId);
            row.addProperty("userIdentity", caller.identity);
            rows.add(row);
        }
        return rows;
    }

    private static int number(String value, int otherwise) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
