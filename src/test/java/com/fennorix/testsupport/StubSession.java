package com.fennorix.testsupport;

import static org.junit.Assert.assertTrue;

import com.fennorix.android.service.http.Response;
import com.fennorix.api.ApiUrls;
import com.fennorix.bangyang.bean.ApiRoute;
import com.fennorix.bangyang.db.AppSession;
import com.loopj.android.http.RequestParams;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.robolectric.RuntimeEnvironment;

/**
 * Sets the app up against the server stand-in as its start-up and login do: the start-up sync's
 * routes saved with ApiUrls.saveRoutes, and an account registered, given a profile and logged in.
 */
public final class StubSession {

    public static Response sync() {
        Response reply = Network.post(ApiUrls.getComUrl(), ApiUrls.buildCommonParams());
        List<ApiRoute> routes = new ArrayList<ApiRoute>();
        for (Map<String, String> item : reply.getListData("apiRoute")) {
            ApiRoute route = new ApiRoute();
            route.setDes(item.get("des"));
            route.setpKey(item.get("pKey"));
            route.setpVal(item.get("pVal"));
            routes.add(route);
        }
        ApiUrls.saveRoutes(routes, RuntimeEnvironment.getApplication());
        return reply;
    }

    /** Registers the phone number (captcha, SMS code), saves a profile with the nickname and logs in. */
    public static Map<String, Object> loggedIn(String phone, String nickname) {
        sync();
        String userId = AppSession.getUserId();
        read(ApiUrls.getScUrl(userId));
        RequestParams params = ApiUrls.buildCommonParams();
        params.put("account", phone);
        params.put("code", read("http://m.host.example/stub/captcha/" + userId));
        params.put("userId", userId);
        assertTrue(Network.post(ApiUrls.sendCheckCodeUrl(), params).isSucceed());

        params = ApiUrls.buildCommonParams();
        params.put("account", phone);
        params.put("password", "E10ADC3949BA59ABBE56E057F20F883E");
        params.put("checkCode", read("http://m.host.example/stub/sms/" + phone));
        params.put("userIdentity", "1");
        Response registered = Network.post(ApiUrls.registerUrl(), params);
        assertTrue(registered.getResMsg(), registered.isSucceed());

        params = ApiUrls.buildCommonParams();
        params.put("userId", registered.getString("userId"));
        params.put("nickName", nickname);
        params.put("name", nickname);
        assertTrue(Network.post(ApiUrls.saveOrUpdateCollStuInfoUrl(), params).isSucceed());

        return logIn(phone);
    }

    /** Logs a registered account in (password 123456); the session is left as it was. */
    public static Response login(String phone) {
        RequestParams params = ApiUrls.buildCommonParams();
        params.put("account", phone);
        params.put("password", "E10ADC3949BA59ABBE56E057F20F883E");
        params.put("userIdentity", "1");
        Response login = Network.post(ApiUrls.loginUrl(), params);
        assertTrue(login.getResMsg(), login.isSucceed());
        return login;
    }

    /** Logs a registered account in again and saves the session, as the login screen does. */
    public static Map<String, Object> logIn(String phone) {
        Map<String, Object> data = login(phone).getData();
        AppSession.saveLoginData(RuntimeEnvironment.getApplication(), data);
        return data;
    }

    /** The feat push stand-in's reply to /stub/feat/{path}: a user's sessions, a push. */
    public static Response feat(String path) {
        try {
            return Response.createResponse(read("http://m.host.example/stub/feat/" + path));
        } catch (Exception e) {
            throw new IllegalStateException(path, e);
        }
    }

    public static String read(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } catch (Exception e) {
            throw new IllegalStateException(url, e);
        }
    }
}
