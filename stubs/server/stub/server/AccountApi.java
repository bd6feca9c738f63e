// Part of the stand-in for the app's HTTP server (stubs/server; see README): accounts. Registering
// takes a captcha (/m/sc/{userId}/get.do, an image) and then an SMS code (appSendCheckCode.do); the
// stand-in sends no SMS, so a test plays the phone through its own path /stub/sms/{account}, and
// reads a captcha through /stub/captcha/{userId}. A login of an account whose profile was never
// saved answers "704" (registration not finished), as the app expects.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

public class AccountApi {

    /** One account; its profile holds the fields the profile screens save. */
    public static class Account {
        public final String userId;
        public final String accountId;
        public final String account;
        final String password;
        public final String identity;
        public final Map<String, String> profile = new ConcurrentHashMap<>();
        public String token = "";

        Account(String userId, String accountId, String account, String password, String identity) {
            this.userId = userId;
            this.accountId = accountId;
            this.account = account;
            this.password = password;
            this.identity = identity;
        }

        public String nickname() {
            return profile.getOrDefault("nickName", "");
        }
    }

    private static final String[] DIGITS = {
        "111101101101111", "010110010010111", "111001111100111", "111001111001111", "101101111001001",
        "111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111"};

    private final StubServer server;
    private final SecureRandom random = new SecureRandom();
    private final AtomicLong nextId = new AtomicLong(1000);
    final Map<String, Account> byAccount = new ConcurrentHashMap<>();
    final Map<String, Account> byUserId = new ConcurrentHashMap<>();
    private final Map<String, Account> byToken = new ConcurrentHashMap<>();
    private final Map<String, String> captchas = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();

    AccountApi(StubServer server) {
        this.server = server;
    }

    /** The account of the request's token, or null when it carries none that is logged in. */
    public Account caller(Request request) {
        return byToken.get(request.param("token"));
    }

    void register() {
        server.route("/m/sc/([^/]*)/get\\.do", (request, path) -> {
            String code = String.valueOf(1000 + random.nextInt(9000));
            captchas.put(path.group(1), code);
            System.out.println("picture code for " + path.group(1) + ": " + code);
            return new StubServer.Bytes(captchaImage(code), "image/png");
        });
        server.route("/stub/captcha/([^/]*)", (request, path) -> text(captchas.get(path.group(1))));
        server.route("/stub/sms/([^/]+)", (request, path) -> text(smsCodes.get(path.group(1))));

        server.route("/mAppRegister/appSendCheckCode\\.do", (request, path) -> {
            String captcha = captchas.remove(request.param("userId"));
            if (captcha == null || !captcha.equals(request.param("code"))) {
                return StubServer.fail("1", "图片验证码错误");
            }
            return sendSms(request.param("account"));
        });
        server.route("/m/userInfo/modifyPwCheckCode\\.do", (request, path) -> {
            if (!byAccount.containsKey(request.param("account"))) {
                return StubServer.fail("1", "该手机号未注册");
            }
            return sendSms(request.param("account"));
        });

        server.route("/m/userInfo/register\\.do", (request, path) -> {
            String account = request.param("account");
            if (byAccount.containsKey(account)) {
                return StubServer.fail("1", "该手机号已注册");
            }
            if (!request.param("checkCode").equals(smsCodes.get(account))) {
                return StubServer.fail("1", "短信验证码错误");
            }
            smsCodes.remove(account);
            String userId = String.valueOf(nextId.incrementAndGet());
            Account created = new Account(userId, "a" + userId, account, request.param("password"), request.param("userIdentity"));
            byAccount.put(account, created);
            byUserId.put(userId, created);
            JsonObject data = new JsonObject();
            data.addProperty("userId", created.userId);
            data.addProperty("accountId", created.accountId);
            return StubServer.ok(data);
        });

        server.route("/muse/login\\.do", (request, path) -> {
            Account found = byAccount.get(request.param("account"));
            if (found == null || !found.password.equals(request.param("password"))) {
                return StubServer.fail("1", "账号或密码错误");
            }
            if (found.profile.isEmpty()) {
                JsonObject reply = StubServer.fail("704", "请先完善个人资料");
                JsonObject data = new JsonObject();
                data.addProperty("userID", found.userId);
                data.addProperty("accountId", found.accountId);
                reply.add("data", data);
                return reply;
            }
            // Logged in again: the push connections of the earlier login are kicked.
            server.feat.kick(found.userId);
            byToken.remove(found.token);
            found.token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
            byToken.put(found.token, found);
            String[] pull = server.sync.pullAccount(request.param("deviceId"));
            JsonObject data = new JsonObject();
            data.addProperty("userId", found.userId);
            data.addProperty("accountId", found.accountId);
            data.addProperty("account", found.account);
            data.addProperty("nickname", found.nickname());
            data.addProperty("trueName", found.profile.getOrDefault("name", ""));
            data.addProperty("orgId", found.profile.getOrDefault("school", ""));
            data.addProperty("ppResId", found.profile.getOrDefault("ppResId", ""));
            data.addProperty("userIdentity", found.identity);
            data.addProperty("codeNum", found.profile.getOrDefault("areaCode", ""));
            data.addProperty("codeName", found.profile.getOrDefault("areaName", ""));
            data.addProperty("pullUser", pull[0]);
            data.addProperty("pullPwd", pull[1]);
            data.addProperty("token", found.token);
            return StubServer.ok(data);
        });

        registerProfile();
        server.route("/m/userInfo/modifyPw\\.do", (request, path) -> {
            Account found = byAccount.get(request.param("account"));
            if (found == null || !request.param("checkCode").equals(smsCodes.get(found.account))) {
                return StubServer.fail("1", "短信验证码错误");
            }
            smsCodes.remove(found.account);
            Account changed = new Account(found.userId, found.accountId, found.account, request.param("newPassword"), found.identity);
            changed.profile.putAll(found.profile);
            byAccount.put(changed.account, changed);
            byUserId.put(changed.userId, changed);
            byToken.remove(found.token);
            return StubServer.ok(new JsonObject());
        });
    }

    private static final java.util.Set<String> COMMON_PARAMS = new java.util.HashSet<>(java.util.Arrays.asList(
            "appId", "token", "userId", "userIdentity", "deviceId", "appVersion", "netType", "accountId", "osType", "flag"));

    /** The profile screens: a save keeps every field sent; the address comes back as the area. */
    void registerProfile() {
        server.route("/m/userInfo/saveOrUpdateCollStuInfo\\.do", (request, path) -> {
            Account found = byUserId.get(request.param("userId"));
            if (found == null) {
                return StubServer.fail("1", "用户不存在");
            }
            for (Map.Entry<String, String> param : request.params.entrySet()) {
                if (!COMMON_PARAMS.contains(param.getKey())) {
                    String key = param.getKey().equals("address") ? "areaName"
                            : param.getKey().equals("addressCode") ? "areaCode" : param.getKey();
                    found.profile.put(key, param.getValue());
                }
            }
            return StubServer.ok(new JsonObject());
        });
        server.route("/m/userInfo/getCollStuInfo\\.do", (request, path) -> {
            Account found = byUserId.get(request.param("userId"));
            if (found == null) {
                return StubServer.fail("1", "用户不存在");
            }
            JsonObject data = new JsonObject();
            found.profile.forEach(data::addProperty);
            ZoneApi.addSchoolsAndStudents(server, found, data);
            return StubServer.ok(data);
        });
        // Identity authentication: the same profile, under the names that screen sends and reads.
        server.route("/mAppRegister/addUserMes\\.do", (request, path) -> {
            Account found = caller(request);
            if (found == null || !found.userId.equals(request.param("userId"))) {
                return StubServer.fail("1", "请先登录");
            }
            for (String key : new String[]{"nickName", "name", "school", "major", "areaName"}) {
                found.profile.put(key, request.param(key));
            }
            found.profile.put("areaCode", request.param("areaNum"));
            found.profile.put("collegeStudentCard", request.param("stuImg"));
            String[] ids = {request.param("highSchoolID"), request.param("middleSchoolID"), request.param("primarySchoolID")};
            StringBuilder edu = new StringBuilder();
            for (int i = 0; i < ids.length; i++) {
                String name = "";
                for (JsonElement school : server.sync.reference.getAsJsonArray("schools")) {
                    name = school.getAsJsonObject().get("schoolID").getAsString().equals(ids[i]) ? school.getAsJsonObject().get("schoolName").getAsString() : name;
                }
                edu.append(i == 0 ? "" : "#").append(name).append(',').append(ids[i]).append(',').append(i);
            }
            found.profile.put("eduExperience", edu.toString());
            return StubServer.ok(new JsonObject());
        });
        server.route("/mAppRegister/getUserMsg\\.do", (request, path) -> {
            Account found = byUserId.get(request.param("userID"));
            if (found == null) {
                return StubServer.fail("1", "用户不存在");
            }
            JsonObject data = new JsonObject();
            for (String key : new String[]{"nickName", "name", "school", "major", "areaName", "areaCode", "collegeStudentCard", "ppResId"}) {
                data.addProperty(key, found.profile.getOrDefault(key, ""));
            }
            data.addProperty("userID", found.userId);
            JsonArray list = new JsonArray();
            for (String entry : found.profile.getOrDefault("eduExperience", "").split("#")) {
                String[] parts = entry.split(",", -1);
                if (parts.length == 3 && parts[2].matches("[012]")) {
                    JsonObject row = new JsonObject();
                    row.addProperty("schoolClass", new String[]{"高中", "初中", "小学"}[Integer.parseInt(parts[2])]);
                    row.addProperty("schoolName", parts[0]);
                    row.addProperty("schoolId", parts[1]);
                    list.add(row);
                }
            }
            data.add("list", list);
            return StubServer.ok(data);
        });
    }

    private Object sendSms(String account) {
        if (!account.matches("1\\d{10}")) {
            return StubServer.fail("1", "手机号格式不正确");
        }
        smsCodes.put(account, String.valueOf(100000 + random.nextInt(900000)));
        System.out.println("SMS code for " + account + ": " + smsCodes.get(account));
        return StubServer.ok(new JsonObject());
    }

    private static StubServer.Bytes text(String value) {
        return value == null ? null : new StubServer.Bytes(value.getBytes(), "text/plain");
    }

    /** The code drawn in a plain 3x5 digit font, each dot 6 pixels square. */
    private static byte[] captchaImage(String code) throws IOException {
        BufferedImage image = new BufferedImage(code.length() * 24 + 6, 42, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, 0xFFFFFF);
            }
        }
        for (int i = 0; i < code.length(); i++) {
            String dots = DIGITS[code.charAt(i) - '0'];
            for (int d = 0; d < 15; d++) {
                if (dots.charAt(d) == '1') {
                    for (int x = 0; x < 6; x++) {
                        for (int y = 0; y < 6; y++) {
                            image.setRGB(6 + i * 24 + (d % 3) * 6 + x, 6 + (d / 3) * 6 + y, 0x1565C0);
                        }
                    }
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** Uses up the SMS code last sent to the account; false when none was sent or it differs. */
    boolean takeSmsCode(String account, String code) {
        return !code.isEmpty() && smsCodes.remove(account, code);
    }
}
