/*
 * Process-wide static store of the signed-in user's session and device details, filled lazily from
 * the "KEY_TOKENDATA" shared preferences and from Build. Each getter calls loadFromPreferences
 * while its own field is empty, and that method fills only fields that are still empty, so values
 * found earlier are kept. The context comes from initContext, or from GlobalParams when none was
 * set. toJson packs the request fields, and isLoggedIn requires both a token and a stored
 * identity.
 */
package com.fennorix.android.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.fennorix.android.util.DateUtil;
import com.fennorix.android.util.DeviceUtil;
import com.fennorix.bangyang.GlobalParams;
import com.fennorix.bangyang.db.AppSession;
import com.fennorix.bangyang.utils.PrefsUtils;

import org.json.JSONObject;

public class UserSession {


    /**
     * An empty string marks a field the getters have not loaded yet.
     */
    private static String ip = "";
    private static String uid = "";
    private static String timestamp = "1";
    private static String deviceModel = "";
    private static String deviceId = "";
    private static String osVersion = "";
    private static String token = "";
    private static String sessionKey = "";
    private static String appVersion = "";
    private static String xmppPassword = null;

    private static String nickName = "";
    private static String avatarSeed = "";

    private static String createTime = "";
    private static String strongPoint = "";//擅长
    private static String phone = "";
    private static String schoolName = "";
    private static String trueName = "";
    private static String sex = "";
    private static String grade = "";
    private static String department = "";
    private static String classId = "";
    private static String className = "";
    private static String address = "";
    private static String city = "";
    private static String province = "";
    private static String age = "";
    private static String birthday = "";
    private static String parentsName = "";
    private static String email="";
    private static String schoolType = "";
    private static String schoolId = "";


    private static String faceUrl="";

    /**
     * tokenIdentity is null until getTokenIdentity first reads it, then cached; -1 means no
     * identity is stored.
     */
    private static Long expireTime=(long)0;

    private static Integer tokenIdentity= null;

    /**
     * Reads the identity once through PrefsUtils and caches it. A non-numeric stored value makes
     * Integer.parseInt throw NumberFormatException.
     */
    public static int getTokenIdentity() {
        if (tokenIdentity == null) {
            String identity = PrefsUtils.getString(getContext(), AppSession.userIdentityKey, "");
            tokenIdentity = DateUtil.isEmpty(identity) ? -1 : Integer.parseInt(identity);
        }
        return tokenIdentity;
    }

    private static Context appContext = null;

    /**
     * The first non-null context wins. When none has been set, getContext falls back to
     * the application, GlobalParams.
     */
    public static void initContext(Context context) {
        if (getContext() == null && context != null) {
            appContext = context;
        }
    }

    public static Context getContext() {
        return appContext != null ? appContext : GlobalParams.getInstance();
    }


    /**
     * Seeds the context the same way initContext does. For example, a stored token with no
     * identity key gives -1, so the result is false.
     */
    public static boolean isLoggedIn(Context context) {
        if (getContext() == null && context != null) {
            appContext = context;
        }
        return !DateUtil.isEmpty(getToken()) && (getTokenIdentity() != -1);
    }

    /**
     * Uses short keys. An exception leaves only the fields put before it, and the partial object
     * is still returned.
     */
    public static String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ip", getIp());

            jsonObject.put("uid", getUid());
            jsonObject.put("tm", getTimestamp());
            jsonObject.put("dm", getDeviceModel());
            jsonObject.put("did", getDeviceId());
            jsonObject.put("os", getOsVersion());
            jsonObject.put("token", getToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }


    /**
     * Each getter reloads only while its field is empty, so a value found once is kept for the
     * rest of the process.
     */
    public static String getIp() {
        if (DateUtil.isEmpty(ip)) {
            loadFromPreferences();
        }
        return ip;
    }

    public static String getUid() {
        if (DateUtil.isEmpty(uid)) {
            loadFromPreferences();
        }
        return uid;
    }

    public static String getTimestamp() {
        if (DateUtil.isEmpty(timestamp)) {
            loadFromPreferences();
        }
        return timestamp;
    }

    public static String getDeviceModel() {
        if (DateUtil.isEmpty(deviceModel)) {
            loadFromPreferences();
        }
        return deviceModel;
    }

    public static String getDeviceId() {
        if (DateUtil.isEmpty(deviceId)) {
            loadFromPreferences();
        }
        return deviceId;
    }

    public static String getOsVersion() {
        if (DateUtil.isEmpty(osVersion)) {
            loadFromPreferences();
        }
        return osVersion;
    }

    public static String getToken() {
        if (DateUtil.isEmpty(token)) {
            loadFromPreferences();
        }
        return token;
    }

    /**
     * Caches the package versionCode as a string, and falls back to "1" when the lookup fails or
     * gives nothing.
     */
    public static String getAppVersion() {
        if (DateUtil.isEmpty(appVersion)) {
            try {
                appVersion = "" + getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionCode;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (DateUtil.isEmpty(appVersion)) {
            appVersion = "1";

        }
        return appVersion;
    }


    /**
     * Does nothing without a context. It fills only empty fields, so repeated calls from the
     * getters leave loaded values alone.
     */
    private static void loadFromPreferences() {
        if (getContext() != null) {
            SharedPreferences prefs = getContext().getSharedPreferences(
                    "KEY_TOKENDATA", 0);
            if(DateUtil.isEmpty(uid))
                uid = prefs.getString("userId", "");
            if(DateUtil.isEmpty(xmppPassword))
                xmppPassword = prefs.getString("xmppPwd","");
            if(DateUtil.isEmpty(createTime))
            createTime = prefs.getString("createTime", "");
            if(DateUtil.isEmpty(strongPoint))
            strongPoint = prefs.getString("strongPoint", "");
            if(DateUtil.isEmpty(phone))
                phone = prefs.getString("phone", "");
            if(DateUtil.isEmpty(schoolName))
                schoolName = prefs.getString("schoolName", "");
            if(DateUtil.isEmpty(schoolId))
                schoolId = prefs.getString("schoolID", "");
            if(DateUtil.isEmpty(trueName))
                trueName = prefs.getString("trueName", "");
            if(DateUtil.isEmpty(department))
                department = prefs.getString("department", "");
            if(DateUtil.isEmpty(uid))
                uid = prefs.getString("type", "");
            if(DateUtil.isEmpty(email)){
                email =prefs.getString("email","");
            }
            if(DateUtil.isEmpty(parentsName))
                parentsName = prefs.getString("parentsName", "");
            if(DateUtil.isEmpty(token))
                token = prefs.getString(AppSession.tokenKey, "");
            if(DateUtil.isEmpty(faceUrl))
                faceUrl = prefs.getString("faceUrl","");
            // Device id, model and OS version come from DeviceUtil and Build rather than from
            // preferences.
            if (DateUtil.isEmpty(deviceId))
                deviceId = new DeviceUtil(getContext()).getDeviceId();
            if (DateUtil.isEmpty(deviceModel))
                deviceModel = Build.MODEL;
            if (DateUtil.isEmpty(osVersion))
                osVersion = Build.VERSION.RELEASE;

        }
    }

}
