// Part of the stand-in for the app's HTTP server (stubs/server; see README): accompany study. The
// courses are the orders of OrderApi (booked by a student through /stub/order); a course has
// finished once its coursesEndTime (epoch ms) has passed. The student's side of the service (not
// this project) is played by a test through the stand-in's own paths:
//   /stub/finish    orderId                         the student ends the course now
//   /stub/evaluate  orderId, exampleScore, accompanyScore, des   the student rates the course
//   /stub/report    id, reportContent, reportImgID  the student reports a weekly task done
//   /stub/chatQuestion  orderId, title, content, subject, companionLevelId, imgID   a question in the chat
//   /stub/chatMessage   orderId, content             the student writes a text in the chat
// The chat's own messages (/m/chatMessage/sendChat.e: text 100000, picture 100001, voice 100002,
// the files uploaded first through /file/upload.se, their key sent as objectId) are kept with the
// rest and pushed to the receiver's live push sessions (FeatServer), with the order's courseID and its
// courseTitle as title.
// Tasks, summaries, answers, ratings and questions all leave a message in the order's chat
// (msgType 601003 to 601007), read back by /mmyAccompanyController/chatList.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class AccompanyApi {

    private static final int PAGE = 10;
    private static final long DAY = 86400000L;

    private final StubServer server;
    private final AtomicLong nextId = new AtomicLong(7000);
    final List<Map<String, String>> evaluations = new CopyOnWriteArrayList<>();
    final List<Map<String, String>> tasks = new CopyOnWriteArrayList<>();
    private final List<Map<String, String>> summaries = new CopyOnWriteArrayList<>();
    final List<Map<String, String>> questions = new CopyOnWriteArrayList<>();
    private final List<Map<String, String>> answers = new CopyOnWriteArrayList<>();
    /** Every order's chat, oldest first; each row holds the keys chatList answers with. */
    final List<Map<String, String>> messages = new CopyOnWriteArrayList<>();

    AccompanyApi(StubServer server) {
        this.server = server;
    }

    static boolean finished(Map<String, String> order) {
        try {
            return Long.parseLong(order.get("coursesEndTime")) <= System.currentTimeMillis();
        } catch (RuntimeException e) {
            return false;
        }
    }

    void register() {
        registerCourses();
        registerTasks();
        registerSummaries();
        registerQuestions();
        registerChat();
        server.route("/mmyAccompanyController/chatList/([^/]+)/([^/]+)/([^/]+)\\.e", (request, path) -> {
            List<Map<String, String>> chat = new ArrayList<>();
            for (Map<String, String> message : messages) {
                if (message.get("orderID").equals(path.group(1))) {
                    chat.add(0, message);
                }
            }
            JsonObject data = new JsonObject();
            data.add("rows", page(chat, number(path.group(2)), number(path.group(3))));
            return StubServer.ok(data);
        });
    }

    private void registerCourses() {
        server.route("/m/MyAccompany/list\\.do", (request, path) -> {
            AccountApi.Account tutor = server.accounts.caller(request);
            if (tutor == null) {
                return StubServer.fail("1", "请先登录");
            }
            boolean wantFinished = "1".equals(request.param("finishFlag"));
            List<Map<String, String>> courses = new ArrayList<>();
            for (Map<String, String> order : server.orders.ordersOf(tutor.userId)) {
                if (finished(order) == wantFinished) {
                    Map<String, String> row = new LinkedHashMap<>(order);
                    row.put("finishFlag", wantFinished ? "1" : "0");
                    courses.add(row);
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", page(courses, number(request.param("currPage")), PAGE));
            return StubServer.ok(data);
        });
        server.route("/stub/finish", (request, path) -> {
            Map<String, String> order = server.orders.order(request.param("orderId"));
            if (order == null) {
                return StubServer.fail("1", "没有这个订单");
            }
            order.put("coursesEndTime", String.valueOf(System.currentTimeMillis()));
            order.put("finishFlag", "1");
            return StubServer.ok(new JsonObject());
        });
        server.route("/stub/evaluate", (request, path) -> {
            Map<String, String> order = server.orders.order(request.param("orderId"));
            if (order == null) {
                return StubServer.fail("1", "没有这个订单");
            }
            Map<String, String> evaluation = new LinkedHashMap<>();
            evaluation.put("orderId", order.get("orderId"));
            evaluation.put("stuid", order.get("userId"));
            evaluation.put("tutorId", order.get("tutorId"));
            evaluation.put("courseID", order.get("courseID"));
            evaluation.put("exampleScore", request.param("exampleScore"));
            evaluation.put("accompanyScore", request.param("accompanyScore"));
            evaluation.put("des", request.param("des"));
            evaluation.put("evaluateTime", String.valueOf(System.currentTimeMillis()));
            evaluations.add(0, evaluation);
            return StubServer.ok(new JsonObject());
        });
        server.route("/m/accompany/getEvaluate\\.do", (request, path) -> {
            String courseId = request.param("courseId");
            JsonObject data = new JsonObject();
            data.add("evaluate", JsonNull.INSTANCE);
            for (Map<String, String> evaluation : evaluations) {
                if (evaluation.get("stuid").equals(request.param("stuid"))
                        && evaluation.get("tutorId").equals(request.param("undergraduateId"))
                        && ("0".equals(courseId) || evaluation.get("courseID").equals(courseId))) {
                    JsonObject found = new JsonObject();
                    found.addProperty("exampleScore", evaluation.get("exampleScore"));
                    found.addProperty("accompanyScore", evaluation.get("accompanyScore"));
                    found.addProperty("des", evaluation.get("des"));
                    data.add("evaluate", found);
                    break;
                }
            }
            return StubServer.ok(data);
        });
    }

    private void registerTasks() {
        server.route("/mmyAccompanyController/taskList/([^/]+)/([^/]+)\\.e", (request, path) -> {
            ZoneId zone = ZoneId.systemDefault();
            LocalDate monday = LocalDate.now(zone).with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
                    .plusWeeks(Integer.parseInt(path.group(1)));
            long start = monday.atStartOfDay(zone).toInstant().toEpochMilli();
            long end = monday.plusDays(7).atStartOfDay(zone).toInstant().toEpochMilli();
            DateTimeFormatter shown = DateTimeFormatter.ofPattern("MM月dd日");
            JsonArray list = new JsonArray();
            for (Map<String, String> task : tasks) {
                long day = Long.parseLong(task.get("startTime"));
                if (task.get("orderID").equals(path.group(2)) && day >= start && day < end) {
                    LocalDate date = Instant.ofEpochMilli(day).atZone(zone).toLocalDate();
                    JsonObject row = StubServer.json(task);
                    row.addProperty("week", String.valueOf(date.getDayOfWeek().getValue() % 7));
                    row.addProperty("date", date.toString());
                    list.add(row);
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("day", monday.format(shown) + "-" + monday.plusDays(6).format(shown));
            data.addProperty("startWeek", String.valueOf(start));
            data.addProperty("lastWeek", String.valueOf(monday.plusDays(6).atStartOfDay(zone).toInstant().toEpochMilli()));
            data.add("list", list);
            return StubServer.ok(data);
        });
        server.route("/m/chatMessage/addTask\\.e", (request, path) -> {
            AccountApi.Account tutor = server.accounts.caller(request);
            Map<String, String> order = ownOrder(request, tutor);
            if (order == null) {
                return StubServer.fail("1", "没有这个订单");
            }
            Map<String, String> task = new LinkedHashMap<>();
            task.put("id", String.valueOf(nextId.incrementAndGet()));
            task.put("orderID", order.get("orderId"));
            task.put("title", request.param("title"));
            task.put("content", request.param("content"));
            task.put("imgID", request.param("objectId"));
            task.put("courseID", request.param("courseID"));
            task.put("startTime", request.param("startTime"));
            task.put("createTime", String.valueOf(System.currentTimeMillis()));
            task.put("sendUserID", tutor.userId);
            task.put("receivedUserID", request.param("receiverId"));
            task.put("name", request.param("receiverName"));
            task.put("studentName", order.getOrDefault("name", ""));
            task.put("isFinish", "0");
            task.put("evaluate", "0");
            task.put("reportContent", "");
            task.put("reportImgID", "");
            task.put("reportTime", "");
            tasks.add(task);
            chat(request, tutor, "601003", task.get("id"), request.param("content"));
            return StubServer.ok(new JsonObject());
        });
        server.route("/mmyAccompanyController/taskDetail/([^/]+)\\.e", (request, path) -> {
            Map<String, String> task = task(path.group(1));
            return task == null ? StubServer.fail("1", "没有这个任务") : StubServer.ok(StubServer.json(task));
        });
        server.route("/stub/report", (request, path) -> {
            Map<String, String> task = task(request.param("id"));
            if (task == null) {
                return StubServer.fail("1", "没有这个任务");
            }
            task.put("reportContent", request.param("reportContent"));
            task.put("reportImgID", request.param("reportImgID"));
            task.put("reportTime", String.valueOf(System.currentTimeMillis()));
            task.put("isFinish", "1");
            return StubServer.ok(new JsonObject());
        });
        server.route("/mmyAccompanyController/evaluate\\.e", (request, path) -> {
            AccountApi.Account tutor = server.accounts.caller(request);
            Map<String, String> task = task(request.param("id"));
            if (tutor == null || task == null || !task.get("sendUserID").equals(tutor.userId)) {
                return StubServer.fail("1", "没有这个任务");
            }
            task.put("evaluate", request.param("evaluate"));
            chat(request, tutor, "601004", task.get("id"), request.param("Content"));
            return StubServer.ok(new JsonObject());
        });
    }

    private void registerSummaries() {
        server.route("/m/chatMessage/addSummary\\.e", (request, path) -> {
            AccountApi.Account tutor = server.accounts.caller(request);
            Map<String, String> order = ownOrder(request, tutor);
            if (order == null) {
                return StubServer.fail("1", "没有这个订单");
            }
            Map<String, String> summary = new LinkedHashMap<>();
            summary.put("id", String.valueOf(nextId.incrementAndGet()));
            summary.put("orderId", order.get("orderId"));
            summary.put("courseId", request.param("courseID"));
            summary.put("content", request.param("content"));
            summary.put("imgId", request.param("objectId"));
            summary.put("createTime", String.valueOf(System.currentTimeMillis()));
            summary.put("sendUserId", tutor.userId);
            summary.put("receivedUserId", request.param("receiverId"));
            summaries.add(summary);
            chat(request, tutor, "601007", summary.get("id"), request.param("content"));
            return StubServer.ok(new JsonObject());
        });
        // The tutor's summaries to one student, grouped by order: the asked order first, then the
        // others newest first; newest first within an order.
        server.route("/m/chatMessage/summaryList\\.e", (request, path) -> {
            String orderId = request.param("orderId");
            List<Map<String, String>> found = new ArrayList<>();
            for (Map<String, String> summary : summaries) {
                if (summary.get("sendUserId").equals(request.param("collegeUserId"))
                        && summary.get("receivedUserId").equals(request.param("stuUserId"))) {
                    found.add(0, summary);
                }
            }
            found.sort(Comparator.comparing((Map<String, String> s) -> !s.get("orderId").equals(orderId))
                    .thenComparing(s -> -Long.parseLong(s.get("orderId"))));
            JsonArray list = new JsonArray();
            found.forEach(s -> list.add(StubServer.json(s)));
            JsonObject data = new JsonObject();
            data.add("summaryList", list);
            return StubServer.ok(data);
        });
    }

    private void registerQuestions() {
        server.route("/stub/chatQuestion", (request, path) -> {
            Map<String, String> order = server.orders.order(request.param("orderId"));
            if (order == null) {
                return StubServer.fail("1", "没有这个订单");
            }
            Map<String, String> question = new LinkedHashMap<>();
            question.put("id", String.valueOf(nextId.incrementAndGet()));
            question.put("orderID", order.get("orderId"));
            question.put("courseID", order.get("courseID"));
            question.put("sendUserID", order.get("userId"));
            question.put("stuName", order.getOrDefault("name", ""));
            question.put("title", request.param("title"));
            question.put("content", request.param("content"));
            question.put("subject", request.param("subject"));
            question.put("companionLevelId", request.param("companionLevelId"));
            question.put("imgID", request.param("imgID"));
            question.put("createTime", String.valueOf(System.currentTimeMillis()));
            questions.add(question);
            Map<String, String> message = message(order.get("orderId"), "601005", question.get("id"));
            message.put("sendUserID", order.get("userId"));
            message.put("sendUserName", order.getOrDefault("name", ""));
            message.put("receivedUserID", order.get("tutorId"));
            message.put("msgTitle", question.get("title"));
            message.put("msgContent", question.get("content"));
            message.put("contentImgID", question.get("imgID"));
            message.put("courseID", question.get("courseID"));
            messages.add(message);
            JsonObject data = new JsonObject();
            data.addProperty("id", question.get("id"));
            return StubServer.ok(data);
        });
        server.route("/mmyAccompanyController/getQuestionV1_4/([^/]+)/([^/]+)/([^/]+)\\.e", (request, path) -> {
            Map<String, String> question = null;
            for (Map<String, String> one : questions) {
                if (one.get("id").equals(path.group(1))) {
                    question = one;
                }
            }
            if (question == null) {
                return StubServer.fail("1", "没有这个问题");
            }
            List<Map<String, String>> rows = new ArrayList<>();
            for (Map<String, String> answer : answers) {
                if (answer.get("questionId").equals(question.get("id"))) {
                    rows.add(0, answer);
                }
            }
            JsonObject data = new JsonObject();
            data.add("questionDetails", StubServer.json(question));
            data.add("rows", page(rows, number(path.group(2)), number(path.group(3))));
            return StubServer.ok(data);
        });
        server.route("/m/chatMessage/addAnswer\\.e", (request, path) -> {
            AccountApi.Account tutor = server.accounts.caller(request);
            Map<String, String> question = null;
            for (Map<String, String> one : questions) {
                if (one.get("id").equals(request.param("questionId"))) {
                    question = one;
                }
            }
            if (tutor == null || question == null) {
                return StubServer.fail("1", "没有这个问题");
            }
            Map<String, String> answer = new LinkedHashMap<>();
            answer.put("questionId", question.get("id"));
            answer.put("sendUserID", tutor.userId);
            answer.put("receivedUserID", request.param("receiverId"));
            answer.put("content", request.param("Content"));
            answer.put("imgID", request.param("objectId"));
            answer.put("nickName", tutor.nickname());
            answer.put("ppResId", tutor.profile.getOrDefault("ppResId", ""));
            answer.put("createTime", String.valueOf(System.currentTimeMillis()));
            answers.add(answer);
            chat(request, tutor, "601006", question.get("id"), request.param("Content"));
            return StubServer.ok(new JsonObject());
        });
        server.route("/mmyAccompanyController/getStudentSpace/([^/]+)/([^/]+)/([^/]+)/([^/]+)/([^/]+)\\.e", (request, path) -> {
            List<Map<String, String>> rows = new ArrayList<>();
            for (Map<String, String> question : questions) {
                if (question.get("orderID").equals(path.group(1)) && question.get("sendUserID").equals(path.group(2))) {
                    Map<String, String> row = new LinkedHashMap<>(question);
                    int count = 0;
                    for (Map<String, String> answer : answers) {
                        count += answer.get("questionId").equals(question.get("id")) ? 1 : 0;
                    }
                    row.put("answertNum", String.valueOf(count));
                    rows.add(0, row);
                }
            }
            JsonObject data = new JsonObject();
            data.add("rows", page(rows, number(path.group(3)), number(path.group(4))));
            return StubServer.ok(data);
        });
    }

    private void registerChat() {
        server.route("/m/chatMessage/sendChat\\.e", (request, path) -> {
            AccountApi.Account caller = server.accounts.caller(request);
            Map<String, String> order = server.orders.order(request.param("sessionId"));
            if (caller == null || order == null
                    || !caller.userId.equals(order.get("tutorId")) && !caller.userId.equals(order.get("userId"))) {
                return StubServer.fail("1", "没有这个订单");
            }
            String type = request.param("type");
            String content = request.param("Content");
            if (!type.matches("10000[012]") || content == null || content.trim().isEmpty()) {
                return StubServer.fail("1", "内容不能为空");
            }
            if (!"100000".equals(type) && !server.files.has(request.param("objectId"))) {
                return StubServer.fail("1", "文件不存在");
            }
            boolean fromTutor = caller.userId.equals(order.get("tutorId"));
            return send(order, type, caller.userId, request.param("senderName"),
                    fromTutor ? order.get("userId") : order.get("tutorId"), content, request.param("objectId"));
        });
        server.route("/stub/chatMessage", (request, path) -> {
            Map<String, String> order = server.orders.order(request.param("orderId"));
            if (order == null) {
                return StubServer.fail("1", "没有这个订单");
            }
            return send(order, "100000", order.get("userId"), order.getOrDefault("name", ""), order.get("tutorId"),
                    request.param("content"), "");
        });
    }

    /** Keeps a chat message of the order and pushes it to the receiver's live sessions. */
    private Object send(Map<String, String> order, String type, String senderId, String senderName,
                        String receiverId, String content, String objectId) {
        Map<String, String> message = message(order.get("orderId"), type, String.valueOf(nextId.incrementAndGet()));
        message.put("sendUserID", senderId);
        message.put("sendUserName", senderName);
        message.put("receivedUserID", receiverId);
        message.put("msgTitle", "");
        message.put("msgContent", content);
        message.put("contentImgID", objectId == null ? "" : objectId);
        message.put("courseID", order.getOrDefault("courseID", "0"));
        messages.add(message);

        JsonObject push = new JsonObject();
        push.addProperty("msgType", "2");
        push.addProperty("msgCode", type);
        push.addProperty("senduid", senderId);
        push.addProperty("senduName", senderName);
        push.addProperty("orderId", order.get("orderId"));
        push.addProperty("courseID", message.get("courseID"));
        push.addProperty("title", order.getOrDefault("courseTitle", ""));
        push.addProperty("time", message.get("sendTime"));
        push.addProperty("content", content);
        push.addProperty("fId", message.get("contentImgID"));
        server.feat.push(receiverId, push);

        JsonObject data = new JsonObject();
        data.addProperty("id", message.get("contentID"));
        return StubServer.ok(data);
    }

    /** The order of the request's session (sessionId) when the caller is its tutor, else null. */
    private Map<String, String> ownOrder(Request request, AccountApi.Account tutor) {
        Map<String, String> order = server.orders.order(request.param("sessionId"));
        return tutor == null || order == null || !order.get("tutorId").equals(tutor.userId) ? null : order;
    }

    private Map<String, String> task(String id) {
        for (Map<String, String> task : tasks) {
            if (task.get("id").equals(id)) {
                return task;
            }
        }
        return null;
    }

    /** A message the tutor's request leaves in the order's chat (sessionId), from its own fields. */
    private void chat(Request request, AccountApi.Account tutor, String type, String contentId, String content) {
        Map<String, String> message = message(request.param("sessionId"), type, contentId);
        message.put("sendUserID", tutor.userId);
        message.put("sendUserName", tutor.nickname());
        message.put("receivedUserID", request.param("receiverId"));
        message.put("receivedUserName", request.param("receiverName"));
        message.put("msgTitle", request.param("title"));
        message.put("msgContent", content);
        message.put("contentImgID", request.param("objectId"));
        message.put("courseID", request.param("courseID"));
        messages.add(message);
    }

    private static Map<String, String> message(String orderId, String type, String contentId) {
        Map<String, String> message = new LinkedHashMap<>();
        message.put("orderID", orderId);
        message.put("msgType", type);
        message.put("contentID", contentId);
        message.put("sendTime", String.valueOf(System.currentTimeMillis()));
        message.put("readTime", "");
        message.put("isRead", "0");
        message.put("isAnswer", "601006".equals(type) ? "1" : "0");
        message.put("receivedUserName", "");
        return message;
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /** Rows of one page (1-based) of the given size. */
    private static JsonArray page(List<Map<String, String>> rows, int page, int size) {
        JsonArray list = new JsonArray();
        for (int i = Math.max(0, (page - 1) * size); i < Math.min(rows.size(), page * size); i++) {
            list.add(StubServer.json(rows.get(i)));
        }
        return list;
    }

}
