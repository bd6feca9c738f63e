// Part of the stand-in for the app's HTTP server (stubs/server; see README): the member spaces and
// the college students' pages. It keeps no state of its own: it reads the accounts' profiles
// (AccountApi), the topics (ForumApi), the school questions and answers (QuestionApi), the dynamics
// (DynamicApi), and the orders, accompany tasks, chat questions and ratings (OrderApi, AccompanyApi).
//   /space/detailUser/{userId}.e                      a member's header: profile and counts
//   /mSpace/getUser/{userId}.e                        the header of a space opened from a chat: the
//       profile's school, major, grade and head image
//   /space/spaceList/{userId}/{offset}/{count}.e      a member's topics, newest first
//   /space/listQuestionByUId/{userId}/{offset}/{count}.e   the questions a student asked
//   /mmyAccompanyController/getStudent/{stuId}/{orderId}.e  a student of an order: the name,
//       school and gradeID the student's app booked it with, and the order's question and task counts
//   /mmyAccompanyController/getStudentSpace/{orderId}/{stuId}/{page}/{size}/2.e  the order's tasks
//       (other types than 2 are the student's chat questions, answered by AccompanyApi; so this
//       class is registered before AccompanyApi)
//   /m/accompany/getUniversityStudentInfo.do  (stuid)  a college student's home
//   /m/accompany/getEvaluatePage.do  (undergraduateId, evaType, page)  the ratings students gave
// A rating's kind comes from the mean of its two scores (out of 5): 4 or more is good (evaType 0),
// 3 or more general (1), below 3 poor (2); "-1" is all of them. The praise rate is the share of
// good ones. The profile reply of /m/userInfo/getCollStuInfo.do (AccountApi) also carries the
// schools of the profile's eduExperience and the number of students who booked the member
// (addSchoolsAndStudents).
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ZoneApi {

    private static final int PAGE_SIZE = 10;
    private static final String[] SCHOOL_KEYS = {"high_school", "middle_school", "primary_school"};

    private final StubServer server;

    ZoneApi(StubServer server) {
        this.server = server;
    }

    void register() {
        server.route("/space/detailUser/([^/]+)\\.e", (request, path) -> {
            AccountApi.Account member = server.accounts.byUserId.get(path.group(1));
            if (member == null) {
                return StubServer.fail("1", "用户不存在");
            }
            JsonObject data = new JsonObject();
            data.addProperty("userId", member.userId);
            data.addProperty("userName", member.profile.getOrDefault("name", member.nickname()));
            data.addProperty("schoolName", member.profile.getOrDefault("schoolName", member.profile.getOrDefault("school", "")));
            data.addProperty("gradeID", member.profile.getOrDefault("gradeId", ""));
            data.addProperty("headImgUrl", member.profile.getOrDefault("ppResId", ""));
            data.addProperty("topicNum", String.valueOf(topicsOf(member.userId).size()));
            data.addProperty("questionNum", String.valueOf(questionsOf(member.userId).size()));
            return StubServer.ok(data);
        });

        server.route("/mSpace/getUser/([^/]+)\\.e", (request, path) -> {
            AccountApi.Account member = server.accounts.byUserId.get(path.group(1));
            if (member == null) {
                return StubServer.fail("1", "用户不存在");
            }
            JsonObject data = new JsonObject();
            data.addProperty("userId", member.userId);
            data.addProperty("school", member.profile.getOrDefault("schoolName", member.profile.getOrDefault("school", "")));
            data.addProperty("major", member.profile.getOrDefault("major", ""));
            data.addProperty("gradeID", member.profile.getOrDefault("gradeId", ""));
            data.addProperty("headImgUrl", member.profile.getOrDefault("ppResId", ""));
            return StubServer.ok(data);
        });

        server.route("/space/spaceList/([^/]+)/(\\d+)/(\\d+)\\.e", (request, path) -> {
            JsonArray rows = new JsonArray();
            for (Map<String, String> topic : slice(topicsOf(path.group(1)), path.group(2), path.group(3))) {
                JsonObject row = new JsonObject();
                for (String key : new String[]{"topicId", "topicName", "content", "createTime", "sourceChannel", "imgRes"}) {
                    row.addProperty(key, topic.get(key));
                }
                row.addProperty("replyNum", String.valueOf(server.forum.replies.getOrDefault(topic.get("topicId"), new ArrayList<>()).size()));
                row.addProperty("laudNum", String.valueOf(server.forum.lauds.getOrDefault(topic.get("topicId"), new HashSet<>()).size()));
                rows.add(row);
            }
            return StubServer.ok(rows);
        });

        server.route("/space/listQuestionByUId/([^/]+)/(\\d+)/(\\d+)\\.e", (request, path) -> {
            JsonArray list = new JsonArray();
            for (QuestionApi.Question question : slice(questionsOf(path.group(1)), path.group(2), path.group(3))) {
                JsonObject row = new JsonObject();
                for (String key : new String[]{"aqID", "aqName", "aqDetail", "creatorID", "createTime", "subjectID", "imgUri"}) {
                    row.addProperty(key, question.fields.get(key));
                }
                row.addProperty("questionNum", String.valueOf(question.answers.size()));
                list.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return StubServer.ok(data);
        });

        registerStudent();
        registerCollegeStudent();
    }

    /** The tutor's view of one student of an order. */
    private void registerStudent() {
        server.route("/mmyAccompanyController/getStudent/([^/]+)/([^/]+)\\.e", (request, path) -> {
            Map<String, String> order = server.orders.order(path.group(2));
            if (order == null || !path.group(1).equals(order.get("userId"))) {
                return StubServer.fail("1", "没有这个学生");
            }
            int questionSum = 0;
            for (Map<String, String> question : server.accompany.questions) {
                questionSum += question.get("orderID").equals(order.get("orderId")) && question.get("sendUserID").equals(path.group(1)) ? 1 : 0;
            }
            JsonObject data = new JsonObject();
            data.addProperty("name", order.getOrDefault("name", ""));
            data.addProperty("school", order.getOrDefault("school", ""));
            data.addProperty("calss", order.getOrDefault("gradeID", ""));
            data.addProperty("questionSum", String.valueOf(questionSum));
            data.addProperty("taskSum", String.valueOf(tasksOf(order.get("orderId")).size()));
            return StubServer.ok(data);
        });

        server.route("/mmyAccompanyController/getStudentSpace/([^/]+)/([^/]+)/(\\d+)/(\\d+)/2\\.e", (request, path) -> {
            Map<String, String> order = server.orders.order(path.group(1));
            if (order == null || !path.group(2).equals(order.get("userId"))) {
                return StubServer.fail("1", "没有这个学生");
            }
            int page = Math.max(1, Integer.parseInt(path.group(3)));
            int size = Integer.parseInt(path.group(4));
            JsonArray rows = new JsonArray();
            for (Map<String, String> task : slice(tasksOf(order.get("orderId")), String.valueOf((page - 1) * size), path.group(4))) {
                rows.add(StubServer.json(task));
            }
            JsonObject data = new JsonObject();
            data.add("rows", rows);
            return StubServer.ok(data);
        });
    }

    /** A college student's home and the ratings students gave them. */
    private void registerCollegeStudent() {
        server.route("/m/accompany/getUniversityStudentInfo\\.do", (request, path) -> {
            AccountApi.Account tutor = server.accounts.byUserId.get(request.param("stuid"));
            if (tutor == null) {
                return StubServer.fail("1", "用户不存在");
            }
            JsonObject info = new JsonObject();
            info.addProperty("userId", tutor.userId);
            info.addProperty("name", tutor.profile.getOrDefault("name", tutor.nickname()));
            info.addProperty("orgId", tutor.profile.getOrDefault("school", ""));
            for (String key : new String[]{"ppResId", "accompanyPrice", "school", "major", "accompanyFeature", "introduce"}) {
                info.addProperty(key, tutor.profile.getOrDefault(key, ""));
            }
            JsonArray schools = new JsonArray();
            for (String name : schools(tutor)) {
                if (!name.isEmpty()) {
                    JsonObject school = new JsonObject();
                    school.addProperty("schoolName", name);
                    schools.add(school);
                }
            }
            info.add("userSchoolList", schools);
            JsonArray results = new JsonArray();
            for (String result : tutor.profile.getOrDefault("accompanyGrade", "").split(",")) {
                if (!result.trim().isEmpty()) {
                    results.add(result.trim());
                }
            }
            info.add("accompanyGrade", results);

            List<Map<String, String>> ratings = ratingsOf(tutor.userId, "-1");
            JsonArray evalute = new JsonArray();
            ratings.forEach(rating -> evalute.add(rating(rating)));
            int answers = 0;
            for (QuestionApi.Question question : server.questions.questions) {
                for (Map<String, String> answer : question.answers) {
                    answers += answer.get("creatorID").equals(tutor.userId) ? 1 : 0;
                }
            }
            JsonObject data = new JsonObject();
            data.add("collStuDetailInfo", info);
            data.addProperty("avgScore", mean(ratings));
            data.addProperty("answerSum", String.valueOf(answers));
            data.addProperty("trendNum", String.valueOf(server.dynamics.trendsOf(tutor.userId).size()));
            data.add("evalute", evalute);
            return StubServer.ok(data);
        });

        server.route("/m/accompany/getEvaluatePage\\.do", (request, path) -> {
            List<Map<String, String>> all = ratingsOf(request.param("undergraduateId"), "-1");
            int good = ratingsOf(request.param("undergraduateId"), "0").size();
            int page;
            try {
                page = Math.max(1, Integer.parseInt(request.param("page")));
            } catch (NumberFormatException e) {
                return StubServer.fail("1", "页码错误");
            }
            JsonArray list = new JsonArray();
            for (Map<String, String> rating : slice(ratingsOf(request.param("undergraduateId"), request.param("evaType")),
                    String.valueOf((page - 1) * PAGE_SIZE), String.valueOf(PAGE_SIZE))) {
                list.add(rating(rating));
            }
            JsonObject data = new JsonObject();
            data.addProperty("highpraiserate", all.isEmpty() ? "0" : String.valueOf((double) good / all.size()));
            data.addProperty("avgScore", mean(all));
            data.add("list", list);
            return StubServer.ok(data);
        });
    }

    /**
     * Adds to a profile reply the high, middle and primary school names of its eduExperience
     * ("name,id,level" joined by '#', level 0 high, 1 middle, 2 primary) and accompanyNum, the
     * number of students who booked the member.
     */
    static void addSchoolsAndStudents(StubServer server, AccountApi.Account member, JsonObject data) {
        String[] schools = schools(member);
        for (int i = 0; i < SCHOOL_KEYS.length; i++) {
            data.addProperty(SCHOOL_KEYS[i], schools[i]);
        }
        Set<String> students = new HashSet<>();
        for (Map<String, String> order : server.orders.ordersOf(member.userId)) {
            students.add(order.get("userId"));
        }
        data.addProperty("accompanyNum", String.valueOf(students.size()));
    }

    /** The school names of the profile's eduExperience by level: high, middle, primary. */
    private static String[] schools(AccountApi.Account member) {
        String[] names = {"", "", ""};
        for (String entry : member.profile.getOrDefault("eduExperience", "").split("#")) {
            String[] parts = entry.split(",", -1);
            if (parts.length == 3 && parts[2].matches("[012]")) {
                names[Integer.parseInt(parts[2])] = parts[0];
            }
        }
        return names;
    }

    /** A member's topics, newest first. */
    private List<Map<String, String>> topicsOf(String userId) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> topic : server.forum.topics) {
            if (topic.get("createUserId").equals(userId)) {
                found.add(0, topic);
            }
        }
        return found;
    }

    /** The school questions a student asked, newest first. */
    private List<QuestionApi.Question> questionsOf(String userId) {
        List<QuestionApi.Question> found = new ArrayList<>();
        for (QuestionApi.Question question : server.questions.questions) {
            if (question.fields.get("creatorID").equals(userId)) {
                found.add(question);
            }
        }
        return found;
    }

    /** An order's tasks, newest first. */
    private List<Map<String, String>> tasksOf(String orderId) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> task : server.accompany.tasks) {
            if (task.get("orderID").equals(orderId)) {
                found.add(0, task);
            }
        }
        return found;
    }

    /** A tutor's ratings of one kind (evaType; "-1" all), newest first. */
    private List<Map<String, String>> ratingsOf(String tutorId, String evaType) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> rating : server.accompany.evaluations) {
            if (rating.get("tutorId").equals(tutorId) && ("-1".equals(evaType) || kind(rating).equals(evaType))) {
                found.add(rating);
            }
        }
        return found;
    }

    private static double score(Map<String, String> rating) {
        try {
            return (Double.parseDouble(rating.get("exampleScore")) + Double.parseDouble(rating.get("accompanyScore"))) / 2;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String kind(Map<String, String> rating) {
        double score = score(rating);
        return score >= 4 ? "0" : score >= 3 ? "1" : "2";
    }

    private static String mean(List<Map<String, String>> ratings) {
        double sum = 0;
        for (Map<String, String> rating : ratings) {
            sum += score(rating);
        }
        return ratings.isEmpty() ? "0" : String.valueOf(sum / ratings.size());
    }

    /** One rating as the app's lists read it, with the student's name and face. */
    private JsonObject rating(Map<String, String> rating) {
        Map<String, String> order = server.orders.order(rating.get("orderId"));
        AccountApi.Account student = server.accounts.byUserId.get(rating.get("stuid"));
        JsonObject row = new JsonObject();
        row.addProperty("nickName", order == null ? "" : order.getOrDefault("name", ""));
        row.addProperty("ppResId", student == null ? "" : student.profile.getOrDefault("ppResId", ""));
        for (String key : new String[]{"evaluateTime", "des", "exampleScore", "accompanyScore"}) {
            row.addProperty(key, rating.get(key));
        }
        return row;
    }

    private static <T> List<T> slice(List<T> all, String offset, String count) {
        int from = Math.min(Integer.parseInt(offset), all.size());
        return all.subList(from, Math.min(all.size(), from + Integer.parseInt(count)));
    }
}
