// Part of the stand-in for the app's HTTP server (stubs/server; see README): the school forum. Topics
// are posted by logged-in accounts, either to a school (schoolId) or to a home area (areaCode), and
// listed newest first, 10 a page from page 1. A topic's page carries its replies, newest first, 10 a
// page. A like counts once per user and topic. The member lists are the accounts whose profile names
// the school (profile "school") or the home area (profile "areaCode"); they are paged by an offset
// and a count. Reports are kept, and a test reads them back through /stub/informs/{contentID}.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class ForumApi {

    private static final int PAGE_SIZE = 10;

    private final StubServer server;
    private final AtomicLong nextId = new AtomicLong(7000);
    /** Every topic, oldest first. */
    final List<Map<String, String>> topics = new CopyOnWriteArrayList<>();
    /** The replies of each topic, oldest first. */
    final Map<String, List<Map<String, String>>> replies = new ConcurrentHashMap<>();
    /** The users who liked each topic. */
    final Map<String, Set<String>> lauds = new ConcurrentHashMap<>();
    /** Every report, oldest first. */
    final List<Map<String, String>> informs = new CopyOnWriteArrayList<>();

    ForumApi(StubServer server) {
        this.server = server;
    }

    void register() {
        server.route("/topic/insertTopic\\.e", (request, path) -> {
            AccountApi.Account caller = server.accounts.caller(request);
            if (caller == null) {
                return StubServer.fail("1", "请先登录");
            }
            if (request.param("content").trim().isEmpty()) {
                return StubServer.fail("1", "帖子内容不能为空");
            }
            Map<String, String> topic = new LinkedHashMap<>();
            for (String key : new String[]{"topicName", "content", "imgRes", "schoolId", "schoolName",
                    "areaCode", "areaName", "sourceChannel", "createUserName"}) {
                topic.put(key, request.param(key));
            }
            String id = String.valueOf(nextId.incrementAndGet());
            topic.put("topicId", id);
            topic.put("createUserId", caller.userId);
            topic.put("nickName", caller.nickname());
            topic.put("ppResId", caller.profile.getOrDefault("ppResId", ""));
            topic.put("createTime", String.valueOf(System.currentTimeMillis()));
            topics.add(topic);
            JsonObject data = new JsonObject();
            data.addProperty("topicId", id);
            return StubServer.ok(data);
        });
        server.route("/topic/getBySchoolV1_3/([^/]+)/(\\d+)\\.e",
                (request, path) -> topicPage("schoolId", path.group(1), Integer.parseInt(path.group(2))));
        server.route("/mTopic/myHomeV1_3/([^/]+)/(\\d+)\\.e",
                (request, path) -> topicPage("areaCode", path.group(1), Integer.parseInt(path.group(2))));

        server.route("/topic/loadV1_3/([^/]+)/(\\d+)\\.e", (request, path) -> {
            Map<String, String> topic = topic(path.group(1));
            if (topic == null) {
                return StubServer.fail("1", "帖子不存在");
            }
            List<Map<String, String>> all = newestFirst(replies.getOrDefault(topic.get("topicId"), new ArrayList<>()));
            int page = Math.max(1, Integer.parseInt(path.group(2)));
            JsonObject data = paged(all, (page - 1) * PAGE_SIZE, PAGE_SIZE, page);
            for (String key : new String[]{"content", "createUserName", "createTime", "imgRes", "createUserId",
                    "sourceChannel", "ppResId"}) {
                data.addProperty(key, topic.get(key));
            }
            data.addProperty("lauds", String.valueOf(laudsOf(topic.get("topicId")).size()));
            return StubServer.ok(data);
        });

        server.route("/topicLaud/doSaveLaud/([^/]+)/([^/]+)\\.do", (request, path) -> {
            if (server.accounts.caller(request) == null) {
                return StubServer.fail("1", "请先登录");
            }
            Map<String, String> topic = topic(path.group(2));
            if (topic == null) {
                return StubServer.fail("1", "帖子不存在");
            }
            Set<String> users = laudsOf(topic.get("topicId"));
            if (!users.add(path.group(1))) {
                // The app reads a reply without laudSum as "not counted" and shows its message.
                JsonObject reply = StubServer.ok(new JsonObject());
                reply.addProperty("resMsg", "您已经顶过了");
                return reply;
            }
            JsonObject data = new JsonObject();
            data.addProperty("laudSum", String.valueOf(users.size()));
            return StubServer.ok(data);
        });

        server.route("/topicReply/insertTopicReplyV1_3\\.e", (request, path) -> {
            AccountApi.Account caller = server.accounts.caller(request);
            if (caller == null) {
                return StubServer.fail("1", "请先登录");
            }
            Map<String, String> topic = topic(request.param("topicId"));
            if (topic == null) {
                return StubServer.fail("1", "帖子不存在");
            }
            if (request.param("content").trim().isEmpty()) {
                return StubServer.fail("1", "回复内容不能为空");
            }
            Map<String, String> reply = new LinkedHashMap<>();
            for (String key : new String[]{"topicId", "targetId", "content", "imgRes", "createUserId", "createUserName",
                    "toCreateUserId", "toCreateUserName", "sourceChannel"}) {
                reply.put(key, request.param(key));
            }
            String id = String.valueOf(nextId.incrementAndGet());
            reply.put("reId", id);
            reply.put("ppResId", caller.profile.getOrDefault("ppResId", ""));
            reply.put("createTime", String.valueOf(System.currentTimeMillis()));
            replies.computeIfAbsent(topic.get("topicId"), key -> new CopyOnWriteArrayList<>()).add(reply);
            JsonObject data = new JsonObject();
            data.addProperty("reId", id);
            return StubServer.ok(data);
        });

        server.route("/membersList/alumna/+([^/]+)/(\\d+)/(\\d+)\\.e", (request, path) -> {
            List<AccountApi.Account> members = membersWith("school", path.group(1));
            // College students ("1") first, then the school's students.
            members.sort(Comparator.comparing((AccountApi.Account account) -> !"1".equals(account.identity)));
            JsonArray alumni = new JsonArray();
            JsonArray students = new JsonArray();
            for (AccountApi.Account member : slice(members, Integer.parseInt(path.group(2)), Integer.parseInt(path.group(3)))) {
                JsonObject row = new JsonObject();
                if ("1".equals(member.identity)) {
                    row.addProperty("tname", member.profile.getOrDefault("name", member.nickname()));
                    row.addProperty("grade", member.profile.getOrDefault("grade", ""));
                    row.addProperty("schoolId", path.group(1));
                    row.addProperty("userid", member.userId);
                    alumni.add(row);
                } else {
                    row.addProperty("trueName", member.profile.getOrDefault("name", member.nickname()));
                    row.addProperty("grade", member.profile.getOrDefault("grade", ""));
                    row.addProperty("gradeId", member.profile.getOrDefault("gradeId", ""));
                    row.addProperty("schoolName", member.profile.getOrDefault("schoolName", ""));
                    row.addProperty("schoolId", path.group(1));
                    row.addProperty("userID", member.userId);
                    row.addProperty("headImgUrl", member.profile.getOrDefault("ppResId", ""));
                    students.add(row);
                }
            }
            JsonObject data = new JsonObject();
            data.add("alumnaList", alumni);
            data.add("student", students);
            return StubServer.ok(data);
        });
        server.route("/membersList/alumnaHome/([^/]+)/(\\d+)/(\\d+)\\.e", (request, path) -> {
            JsonArray list = new JsonArray();
            for (AccountApi.Account member : slice(membersWith("areaCode", path.group(1)),
                    Integer.parseInt(path.group(2)), Integer.parseInt(path.group(3)))) {
                JsonObject row = new JsonObject();
                row.addProperty("trueName", member.profile.getOrDefault("name", member.nickname()));
                row.addProperty("userID", member.userId);
                row.addProperty("headImgUrl", member.profile.getOrDefault("ppResId", ""));
                list.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return StubServer.ok(data);
        });

        server.route("/mTopic/addInform\\.e", (request, path) -> {
            if (server.accounts.caller(request) == null) {
                return StubServer.fail("1", "请先登录");
            }
            String content = request.param("informContent").trim();
            if (content.isEmpty() || content.length() > 50) {
                return StubServer.fail("1", "举报内容为1到50个字");
            }
            Map<String, String> inform = new LinkedHashMap<>();
            for (String key : new String[]{"informID", "informName", "informType", "informContent", "contentID"}) {
                inform.put(key, request.param(key));
            }
            informs.add(inform);
            return StubServer.ok(new JsonObject());
        });
        server.route("/stub/informs/([^/]+)", (request, path) -> {
            List<Map<String, String>> found = new ArrayList<>();
            for (Map<String, String> inform : informs) {
                if (inform.get("contentID").equals(path.group(1))) {
                    found.add(inform);
                }
            }
            return StubServer.ok(paged(found, 0, found.size(), 1));
        });
    }

    private Map<String, String> topic(String topicId) {
        for (Map<String, String> topic : topics) {
            if (topic.get("topicId").equals(topicId)) {
                return topic;
            }
        }
        return null;
    }

    private Set<String> laudsOf(String topicId) {
        return lauds.computeIfAbsent(topicId, key -> ConcurrentHashMap.newKeySet());
    }

    /** One page of the topics whose field (schoolId or areaCode) has the value, as the list rows. */
    private JsonObject topicPage(String field, String value, int page) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> topic : newestFirst(topics)) {
            if (topic.get(field).equals(value)) {
                Map<String, String> row = new LinkedHashMap<>(topic);
                row.put("laudNum", String.valueOf(laudsOf(topic.get("topicId")).size()));
                row.put("replyNum", String.valueOf(replies.getOrDefault(topic.get("topicId"), new ArrayList<>()).size()));
                found.add(row);
            }
        }
        page = Math.max(1, page);
        return StubServer.ok(paged(found, (page - 1) * PAGE_SIZE, PAGE_SIZE, page));
    }

    private static List<Map<String, String>> newestFirst(List<Map<String, String>> oldestFirst) {
        List<Map<String, String>> list = new ArrayList<>(oldestFirst);
        Collections.reverse(list);
        return list;
    }

    /** rows from the offset, with the paging fields of the app's lists. */
    private static JsonObject paged(List<Map<String, String>> all, int from, int count, int page) {
        JsonArray rows = new JsonArray();
        for (Map<String, String> item : slice(all, from, count)) {
            rows.add(StubServer.json(item));
        }
        JsonObject data = new JsonObject();
        data.add("rows", rows);
        data.addProperty("pageSize", String.valueOf(PAGE_SIZE));
        data.addProperty("countSize", String.valueOf(all.size()));
        data.addProperty("currPage", String.valueOf(page));
        data.addProperty("totalPages", String.valueOf((all.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        return data;
    }

    private static <T> List<T> slice(List<T> all, int from, int count) {
        return all.subList(Math.min(from, all.size()), Math.min(from + Math.max(count, 0), all.size()));
    }

    /** The accounts whose profile field has the value, in the order they registered. */
    private List<AccountApi.Account> membersWith(String field, String value) {
        List<AccountApi.Account> members = new ArrayList<>();
        for (AccountApi.Account account : server.accounts.byUserId.values()) {
            if (value.equals(account.profile.get(field))) {
                members.add(account);
            }
        }
        members.sort(Comparator.comparing((AccountApi.Account account) -> Long.parseLong(account.userId)));
        return members;
    }
}
