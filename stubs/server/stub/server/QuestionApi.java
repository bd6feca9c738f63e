// Part of the stand-in for the app's HTTP server (stubs/server; see README): a school's questions
// and their answers. The app is the tutors' app; students ask their questions in an app of their
// own, so a test plays that side through the stand-in's path /stub/question (the student's
// pictures are file keys from /file/upload.se). The tutor answers through the app's own calls:
// pictures go to the resource service (/f/uploadFile.se, kept with the other uploads and answered
// by path), the answer to /answering/answer.e. The list paths page by the start offset and page
// size the app puts in the path.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class QuestionApi {

    /** The fields of a question that the student's app sends. */
    private static final String[] ASKED = {"schoolId", "creatorID", "trueName", "aqName", "aqDetail",
            "subjectID", "gradeID", "classID", "imgUri"};

    /** One question with its answers, newest first. */
    static class Question {
        final Map<String, String> fields = new LinkedHashMap<>();
        final List<Map<String, String>> answers = new CopyOnWriteArrayList<>();
    }

    private final StubServer server;
    private final AtomicLong nextId = new AtomicLong(7000);
    /** Every question, newest first. */
    final List<Question> questions = new CopyOnWriteArrayList<>();

    QuestionApi(StubServer server) {
        this.server = server;
    }

    void register() {
        server.route("/stub/question", (request, path) -> {
            if (request.param("schoolId").isEmpty() || request.param("aqName").isEmpty()) {
                return StubServer.fail("1", "缺少学校或问题内容");
            }
            Question asked = new Question();
            for (String name : ASKED) {
                asked.fields.put(name, request.param(name));
            }
            asked.fields.put("aqID", String.valueOf(nextId.incrementAndGet()));
            asked.fields.put("createTime", String.valueOf(System.currentTimeMillis()));
            asked.fields.put("sourceChannel", "0");
            questions.add(0, asked);
            JsonObject data = new JsonObject();
            data.addProperty("aqID", asked.fields.get("aqID"));
            return StubServer.ok(data);
        });

        server.route("/f/uploadFile\\.se", (request, path) -> {
            if (request.files.isEmpty()) {
                return StubServer.fail("1", "没有上传文件");
            }
            List<String> paths = new ArrayList<>();
            request.files.values().forEach(upload -> paths.add(FileApi.pathOf(server.files.store(upload.fileName, upload.bytes))));
            JsonObject data = new JsonObject();
            data.addProperty("path", String.join(",", paths));
            return StubServer.ok(data);
        });

        server.route("/answering/answer\\.e", (request, path) -> {
            AccountApi.Account caller = server.accounts.caller(request);
            if (caller == null) {
                return StubServer.fail("2", "请先登录");
            }
            Question question = question(request.param("relAqId"));
            if (question == null) {
                return StubServer.fail("1", "问题不存在");
            }
            if (request.param("resultDetail").trim().isEmpty()) {
                return StubServer.fail("1", "回答内容不能为空");
            }
            Map<String, String> answer = new LinkedHashMap<>();
            answer.put("resultID", String.valueOf(nextId.incrementAndGet()));
            answer.put("resultDetail", request.param("resultDetail"));
            answer.put("trueName", request.param("creatorName").isEmpty() ? caller.nickname() : request.param("creatorName"));
            answer.put("createTime", String.valueOf(System.currentTimeMillis()));
            answer.put("creatorID", caller.userId);
            answer.put("imgUri", request.param("imgUri"));
            answer.put("isUse", "0");
            answer.put("sourceChannel", request.param("sourceChannel"));
            question.answers.add(0, answer);
            JsonObject data = new JsonObject();
            data.addProperty("resultID", answer.get("resultID"));
            return StubServer.ok(data);
        });

        server.route("/answering/questionHome/([^/]*)/(\\d+)/(\\d+)/([^/]*)\\.e", (request, path) -> {
            JsonObject data = new JsonObject();
            data.add("list", page(path.group(1), path.group(4), path.group(2), path.group(3)));
            return StubServer.ok(data);
        });
        server.route("/answering/searchQuestion/([^/]*)/(\\d+)/(\\d+)/([^/]*)\\.e", (request, path) ->
                StubServer.ok(page(path.group(1), path.group(4), path.group(2), path.group(3))));

        server.route("/mAnswering/questionDetial/([^/]+)/(\\d+)/(\\d+)\\.e", (request, path) -> {
            Question question = question(path.group(1));
            if (question == null) {
                return StubServer.fail("1", "问题不存在");
            }
            JsonObject detail = StubServer.json(question.fields);
            detail.addProperty("username", question.fields.get("trueName"));
            JsonArray answerQuest = new JsonArray();
            answerQuest.add(detail);
            JsonArray list = new JsonArray();
            int start = Integer.parseInt(path.group(2));
            int end = Math.min(question.answers.size(), start + Integer.parseInt(path.group(3)));
            for (int i = start; i < end; i++) {
                list.add(StubServer.json(question.answers.get(i)));
            }
            JsonObject data = new JsonObject();
            data.add("answerQuest", answerQuest);
            data.add("list", list);
            return StubServer.ok(data);
        });
    }

    private Question question(String aqId) {
        for (Question question : questions) {
            if (question.fields.get("aqID").equals(aqId)) {
                return question;
            }
        }
        return null;
    }

    /** The school's questions whose text holds the keyword, from the start offset, at most size of them. */
    private JsonArray page(String schoolId, String keyword, String start, String size) {
        List<Question> found = new ArrayList<>();
        for (Question question : questions) {
            if (question.fields.get("schoolId").equals(schoolId)
                    && (question.fields.get("aqName").contains(keyword) || question.fields.get("aqDetail").contains(keyword))) {
                found.add(question);
            }
        }
        JsonArray rows = new JsonArray();
        int end = Math.min(found.size(), Integer.parseInt(start) + Integer.parseInt(size));
        for (int i = Integer.parseInt(start); i < end; i++) {
            JsonObject row = StubServer.json(found.get(i).fields);
            row.addProperty("answerNum", String.valueOf(found.get(i).answers.size()));
            rows.add(row);
        }
        return rows;
    }

}
