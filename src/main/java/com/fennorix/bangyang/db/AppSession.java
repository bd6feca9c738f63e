/*
 * Holds the signed-in user's session and device details as static string caches, each mirrored in
 * preferences through PrefsUtils. Setters update the cache and store the value under the matching
 * key through getContext(). Getters return the cache when StringChecker finds it non-empty;
 * otherwise they load the stored value with an empty default and keep it. saveLoginData fills the
 * user fields from a login map and then calls initDeviceInfo to record times, device, OS and
 * package details. clear resets only the in-memory caches, so a later getter reads the stored
 * value back from preferences.
 */
package com.fennorix.bangyang.db;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.fennorix.android.service.UserSession;
import com.fennorix.android.util.DateUtil;
import com.fennorix.android.util.DeviceUtil;
import com.fennorix.android.util.StringChecker;
import com.fennorix.bangyang.AppConfig;
import com.fennorix.bangyang.utils.AppLog;
import com.fennorix.bangyang.utils.PrefsUtils;

import java.util.Date;
import java.util.Map;

/**
 * 系统会话
 */
public class AppSession {

    /**
     * In-memory copies of stored values. An empty string marks a value that the getters will still
     * look up in preferences. cachedParamsVersion starts at "0", so getParamsVersion returns "0"
     * without reading preferences until clear or a setter changes it.
     */
    private static String cachedUserId = "";
    private static String cachedNickname = "";
    private static String cachedDeviceId = "";
    private static String cachedLoginTime = "";
    private static String cachedLoginType = "";
    private static String cachedLoginIp = "";
    private static String cachedTokenTime = "";
    private static String cachedToken = "";
    private static String cachedVersionCode = "";
    private static String cachedOs = "";
    private static String cachedOsVersion = "";
    private static String cachedDevModel = "";
    private static String cachedLogoutTime = "";
    private static String cachedLoginCity = "";
    private static String cachedNetType = "";
    private static String cachedLocAccuracy = "";
    private static String cachedLongitude = "";
    private static String cachedLatitude = "";
    private static String cachedAppCode = "";
    private static String cachedParamsVersion = "0";
    /**
     * When non-null, getContext() returns this instead of UserSession.getContext(). setContext and
     * saveLoginData set it, and clear sets it back to null.
     */
    private static Context cachedContext = null;
    private static String cachedTrueName = "";

    //用户名
    public static String userIdKey = "userId";
    /**
     * Key names under which PrefsUtils stores each value. They are public and not final, so
     * reassigning one elsewhere changes where both its setter and its getter look.
     */
    public static String nicknameKey = "nickname";

    //设备信息
    public static String deviceIdKey = "deviceId";
    public static String loginTimeKey = "loginTime";
    public static String loginTypeKey = "loginType";
    public static String loginIpKey = "loginIp";
    public static String tokenTimeKey = "tokenTime";
    public static String tokenKey = "token";
    public static String versionCodeKey = "versionCode";
    public static String osKey = "os";
    public static String osVersionKey = "osVersion";
    public static String devModelKey = "devModel";
    public static String logoutTimeKey = "logoutTime";
    public static String loginCityKey = "loginCity";
    public static String netTypeKey = "netType";
    public static String locAccuracyKey = "locAccuracy";
    public static String longitudeKey = "longitude";
    public static String latitudeKey = "latitude";
    public static String appCodeKey = "appCode";
    public static String paramsVersionKey = "paramsVersion";
    public static String emptyString = "";

    //用户扩展属性
    private static String cachedAccount = "";
    private static String cachedAccountId = "";
    private static String cachedOrgId = "";
    private static String cachedPpResId = "";
    private static String cachedUserIdentity = "";
    private static String cachedPullUser = "";
    private static String cachedPullPwd = "";

    public static String accountKey = "account";
    public static String accountIdKey = "accountId";
    public static String orgIdKey = "orgId";
    public static String ppResIdKey = "ppResId";
    public static String userIdentityKey = "userIdentity";
    public static String pullUserKey = "pullUser";
    public static String pullPwdKey = "pullPwd";
    public static String trueNameKey = "trueName";

    private static String cachedCodeNum = "";
    private static String cachedCodeName = "";

    public static String codeNumKey="codeNum";
    public static String codeNameKey="codeName";
    public static String zeroString="0";

    /**
     * These are written by setDictionaryVersion, setAppVersionCode and setServiceVersion. This
     * class reads none of them back, and clear leaves them untouched.
     */
    private static String cachedDictionaryVersion = "";
    private static String cachedAppVersionCode = "";
    private static String cachedServiceVersion = "";

    public static String dictionaryVersionKey = "dictionaryVersion";
    public static String appVersionCodeKey = "appVersionCode";
    public static String serviceVersionKey = "serviceVersion";


    /**
     * Lazy read: returns the cache if it is non-empty, otherwise loads trueNameKey through
     * UserSession.getContext() with "" as the default and caches the result. If nothing is stored,
     * the cache stays empty and every call reads preferences again. The other plain getters below
     * follow the same steps with their own keys.
     */
    public static String getTrueName() {
        if (!StringChecker.isEmpty(cachedTrueName)) {
            return cachedTrueName;
        } else {
            cachedTrueName = PrefsUtils.getString(UserSession.getContext(), trueNameKey, "");
            return cachedTrueName;
        }
    }
    /**
     * Resets the caches to their start values without writing to preferences. Fields assigned in
     * both groups end with the later value. Because cachedContext becomes null, later setters
     * write through UserSession.getContext().
     */
    public static void clear(Context context) {

        cachedUserId = "";
        cachedNickname = "";

        cachedDeviceId = "";
        cachedLoginTime = "";
        cachedLoginType = "";
        cachedLoginIp = "";
        cachedTokenTime = "";
        cachedToken = "";
        cachedVersionCode = "";
        cachedOs = "";
        cachedOsVersion = "";
        cachedDevModel = "";
        cachedLogoutTime = "";
        cachedLoginCity = "";
        cachedNetType = "";
        cachedLocAccuracy = "";
        cachedLongitude = "";
        cachedLatitude = "";
        cachedAppCode = "";
        cachedParamsVersion = "0";
        cachedContext = null;
        cachedTrueName = "";




        cachedAccount = "";
        cachedAccountId = "";
        cachedOrgId = "";
        cachedPpResId = "";
        cachedUserIdentity = "";
        cachedPullUser = "";
        cachedPullPwd = "";
        cachedCodeNum = "";
        cachedCodeName = "";

        cachedUserId = "";
        cachedNickname = "";
        cachedDeviceId = "";
        cachedLoginTime = "";
        cachedLoginType = "";
        cachedLoginIp = "";
        cachedTokenTime = "";
        cachedToken = "";
        cachedVersionCode = "";
        cachedOs = "";
        // Left null rather than empty. getOsVersion hands it to StringChecker.isEmpty and reloads
        // from preferences when that reports it empty.
        cachedOsVersion = null;
        cachedDevModel = "";
        cachedLogoutTime = "";
        cachedLoginCity = "";
        cachedNetType = "";
        cachedLongitude = "";
        cachedLatitude = "";
        // Ends as "" rather than the "0" set above, so getParamsVersion reads the stored value
        // with "" as the default instead of returning "0".
        cachedParamsVersion = "";
        cachedTrueName = "";
    }

    /**
     * Copies each login field from mapData through DateUtil.asString into its cache and
     * preferences, then records device data through initDeviceInfo. The given context is kept only
     * when UserSession has none and the argument is non-null, so the setters still have somewhere
     * to write. mapData must be non-null, and a key missing from it reaches DateUtil.asString as
     * null.
     */
    public static void saveLoginData(Context context, Map<String, Object> mapData) {

        if (UserSession.getContext() == null && context != null) {
            cachedContext = context;
        }
        // In each pair the cache is assigned first; the setter then assigns it again and writes it
        // to preferences under the matching key.
        cachedTrueName = DateUtil.asString(mapData.get("trueName"));
        setTrueName(cachedTrueName);
        cachedPullUser = DateUtil.asString(mapData.get("pullUser"));
        setPullUser(cachedPullUser);
        cachedPullPwd = DateUtil.asString(mapData.get("pullPwd"));
        setPullPwd(cachedPullPwd);
        cachedAccount = DateUtil.asString(mapData.get("account"));
        setAccount(cachedAccount);
        cachedAccountId = DateUtil.asString(mapData.get("accountId"));
        setAccountId(cachedAccountId);
        cachedNickname = DateUtil.asString(mapData.get("nickname"));
        setNickname(cachedNickname);
        cachedOrgId = DateUtil.asString(mapData.get("orgId"));
        setOrgId(cachedOrgId);
        cachedPpResId = DateUtil.asString(mapData.get("ppResId"));
        setPpResId(cachedPpResId);
        cachedToken = DateUtil.asString(mapData.get("token"));
        setToken(cachedToken);
        cachedUserId = DateUtil.asString(mapData.get("userId"));
        setUserId(cachedUserId);
        cachedUserIdentity = DateUtil.asString(mapData.get("userIdentity"));
        setUserIdentity(cachedUserIdentity);
        // loginType is read from the "userIdentity" entry, so both fields hold the same value
        // after login.
        cachedLoginType = DateUtil.asString(mapData.get("userIdentity"));
        setLoginType(cachedLoginType);
        cachedCodeNum = DateUtil.asString(mapData.get("codeNum"));
        setCodeNum(cachedCodeNum);
        cachedCodeName = DateUtil.asString(mapData.get("codeName"));
        setCodeName(cachedCodeName);

        //系统数据采集
        initDeviceInfo();
    }

    /**
     * 数据字典版本
     *
     * @param dictionaryVersion
     */
    public static void setDictionaryVersion(String dictionaryVersion) {
        // Setters store their value through getContext(), which prefers cachedContext over
        // UserSession.getContext(). Getters read through UserSession.getContext() instead, so a
        // context given only to setContext or saveLoginData serves writes, not reads.
        cachedDictionaryVersion = dictionaryVersion;
        PrefsUtils.putString(getContext(), dictionaryVersionKey, cachedDictionaryVersion);
    }

    public static String getPullUser() {
        if (!StringChecker.isEmpty(cachedPullUser)) {
            return cachedPullUser;
        } else {
            cachedPullUser = PrefsUtils.getString(UserSession.getContext(), pullUserKey, "");
            return cachedPullUser;
        }
    }

    /**
     * 设置上下文
     *
     * @param context
     */
    public static void setContext(Context context) {
        // Takes priority over UserSession.getContext() for every setter until clear resets it.
        cachedContext = context;
    }

    /**
     * 应用版本号
     *
     * @param appVersionCode
     */
    public static void setAppVersionCode(String appVersionCode) {
        cachedAppVersionCode = appVersionCode;
        PrefsUtils.putString(getContext(), appVersionCodeKey, cachedAppVersionCode);
    }

    public static String getPullPwd() {
        if (!StringChecker.isEmpty(cachedPullPwd)) {
            return cachedPullPwd;
        } else {
            cachedPullPwd = PrefsUtils.getString(UserSession.getContext(), pullPwdKey, "");
            return cachedPullPwd;
        }
    }

    /**
     * Same lazy read as getUserId, but preferences are read through the caller's context. It fills
     * the same cachedUserId that getUserId returns, so whichever runs first loads it for both.
     */
    public static String getUserIdFromContext(Context context) {
        if (!StringChecker.isEmpty(cachedUserId)) {
            return cachedUserId;
        } else {
            cachedUserId = PrefsUtils.getString(context, userIdKey, "");
            return cachedUserId;
        }
    }

    /**
     * 服务版本
     *
     * @param serviceVersion
     */
    public static void setServiceVersion(String serviceVersion) {
        cachedServiceVersion = serviceVersion;
        PrefsUtils.putString(getContext(), serviceVersionKey, cachedServiceVersion);
    }

    /**
     * Returns zeroString, "0" as declared, while StringChecker reports it non-empty. zeroString is
     * public and not final, so the preferences branch runs only if something else empties it.
     */
    public static String getDefaultValue() {
        if (!StringChecker.isEmpty(zeroString)) {
            return zeroString;
        } else {
            zeroString = PrefsUtils.getString(UserSession.getContext(), zeroString, "");
            return zeroString;
        }
    }

    /**
     * Reads through the given context rather than UserSession's. It shares cachedDeviceId with
     * getDeviceId, so whichever runs first fills the cache for both.
     */
    public static String getDeviceIdFromContext(Context context) {
        if (!StringChecker.isEmpty(cachedDeviceId)) {
            return cachedDeviceId;
        } else {
            cachedDeviceId = PrefsUtils.getString(context, deviceIdKey, "");
            return cachedDeviceId;
        }
    }

    public static void setTrueName(String trueName) {
        cachedTrueName = trueName;
        PrefsUtils.putString(getContext(), trueNameKey, cachedTrueName);
    }

    /**
     * 用户编码
     *
     * @return
     */
    public static String getCodeNum() {
        if (!StringChecker.isEmpty(cachedCodeNum)) {
            return cachedCodeNum;
        } else {
            cachedCodeNum = PrefsUtils.getString(UserSession.getContext(), codeNumKey, "");
            return cachedCodeNum;
        }
    }

    /**
     * On each cache miss this logs UserSession.getContext(), then loads the token through the
     * context passed in.
     */
    public static String getTokenFromContext(Context context) {
        if (!StringChecker.isEmpty(cachedToken)) {
            return cachedToken;
        } else {
            AppLog.log("token上下文==========" + UserSession.getContext(), AppConfig.threadCount);
            cachedToken = PrefsUtils.getString(context, tokenKey, "");
            return cachedToken;
        }
    }

    public static void setPullUser(String pullUser) {
        cachedPullUser = pullUser;
        PrefsUtils.putString(getContext(), pullUserKey, cachedPullUser);
    }

    /**
     * 用户名称
     *
     * @return
     */
    public static String getCodeName() {
        if (!StringChecker.isEmpty(cachedCodeName)) {
            return cachedCodeName;
        } else {
            cachedCodeName = PrefsUtils.getString(UserSession.getContext(), codeNameKey, "");
            return cachedCodeName;
        }
    }

    public static void setPullPwd(String pullPwd) {
        cachedPullPwd = pullPwd;
        PrefsUtils.putString(getContext(), pullPwdKey, cachedPullPwd);
    }

    public static String getAccount() {
        if (!StringChecker.isEmpty(cachedAccount)) {
            return cachedAccount;
        } else {
            cachedAccount = PrefsUtils.getString(UserSession.getContext(), accountKey, "");
            return cachedAccount;
        }
    }

    /**
     * 用户编码
     *
     * @param codeNum
     */
    public static void setCodeNum(String codeNum) {
        cachedCodeNum = codeNum;
        PrefsUtils.putString(getContext(), codeNumKey, cachedCodeNum);
    }

    public static String getPpResId() {
        if (!StringChecker.isEmpty(cachedPpResId)) {
            return cachedPpResId;
        } else {
            cachedPpResId = PrefsUtils.getString(UserSession.getContext(), ppResIdKey, "");
            return cachedPpResId;
        }
    }

    /**
     * 用户名称
     *
     * @param codeName
     */
    public static void setCodeName(String codeName) {
        cachedCodeName = codeName;
        PrefsUtils.putString(getContext(), codeNameKey, cachedCodeName);
    }

    public static String getUserIdentity() {
        if (!StringChecker.isEmpty(cachedUserIdentity)) {
            return cachedUserIdentity;
        } else {
            cachedUserIdentity = PrefsUtils.getString(UserSession.getContext(), userIdentityKey, "");
            return cachedUserIdentity;
        }
    }

    public static void setAccount(String account) {
        cachedAccount = account;
        PrefsUtils.putString(getContext(), accountKey, cachedAccount);
    }

    /**
     * Returns cachedContext when set, else UserSession.getContext(). When neither is available it
     * returns null, and the setters pass that straight to PrefsUtils.
     */
    public static Context getContext() {
        if (cachedContext != null) {
            return cachedContext;
        } else {
            return UserSession.getContext();
        }
    }

    public static void setAccountId(String accountId) {
        cachedAccountId = accountId;
        PrefsUtils.putString(getContext(), accountIdKey, cachedAccountId);
    }

    /**
     * Logs the context on each cache miss. With nothing stored, every call logs and reads
     * preferences again.
     */
    public static String getUserId() {
        if (!StringChecker.isEmpty(cachedUserId)) {
            return cachedUserId;
        } else {
            AppLog.log("userid上下文==========" + UserSession.getContext(), AppConfig.threadCount);
            cachedUserId = PrefsUtils.getString(UserSession.getContext(), userIdKey, "");
            return cachedUserId;
        }
    }

    public static void setOrgId(String orgId) {
        cachedOrgId = orgId;
        PrefsUtils.putString(getContext(), orgIdKey, cachedOrgId);
    }

    public static String getNickname() {
        if (!StringChecker.isEmpty(cachedNickname)) {
            return cachedNickname;
        } else {
            cachedNickname = PrefsUtils.getString(UserSession.getContext(), nicknameKey, "");
            return cachedNickname;
        }
    }

    public static void setPpResId(String ppResId) {
        cachedPpResId = ppResId;
        PrefsUtils.putString(getContext(), ppResIdKey, cachedPpResId);
    }

    public static String getDeviceId() {
        if (!StringChecker.isEmpty(cachedDeviceId)) {
            return cachedDeviceId;
        } else {
            AppLog.log("deviceId上下文==========" + UserSession.getContext(), AppConfig.threadCount);
            cachedDeviceId = PrefsUtils.getString(UserSession.getContext(), deviceIdKey, "");
            return cachedDeviceId;
        }
    }

    public static void setUserIdentity(String userIdentity) {
        cachedUserIdentity = userIdentity;
        PrefsUtils.putString(getContext(), userIdentityKey, cachedUserIdentity);
    }

    public static String getToken() {
        if (!StringChecker.isEmpty(cachedToken)) {
            return cachedToken;
        } else {
            AppLog.log("token上下文==========" + UserSession.getContext(), AppConfig.threadCount);
            cachedToken = PrefsUtils.getString(UserSession.getContext(), tokenKey, "");
            return cachedToken;
        }
    }

    public static void setUserId(String userId) {
        cachedUserId = userId;
        PrefsUtils.putString(getContext(), userIdKey, cachedUserId);
    }

    public static String getVersionCode() {
        if (!StringChecker.isEmpty(cachedVersionCode)) {
            return cachedVersionCode;
        } else {
            cachedVersionCode = PrefsUtils.getString(UserSession.getContext(), versionCodeKey, "");
            return cachedVersionCode;
        }
    }

    public static void setNickname(String nickname) {
        cachedNickname = nickname;
        PrefsUtils.putString(getContext(), nicknameKey, cachedNickname);
    }

    public static String getOs() {
        if (!StringChecker.isEmpty(cachedOs)) {
            return cachedOs;
        } else {
            cachedOs = PrefsUtils.getString(UserSession.getContext(), osKey, "");
            return cachedOs;
        }
    }

    public static void setDeviceId(String deviceId) {
        cachedDeviceId = deviceId;
        PrefsUtils.putString(getContext(), deviceIdKey, cachedDeviceId);
    }

    public static String getOsVersion() {
        if (!StringChecker.isEmpty(cachedOsVersion)) {
            return cachedOsVersion;
        } else {
            cachedOsVersion = PrefsUtils.getString(UserSession.getContext(), osVersionKey, "");
            return cachedOsVersion;
        }
    }

    public static void setLoginTime(String loginTime) {
        cachedLoginTime = loginTime;
        PrefsUtils.putString(getContext(), loginTimeKey, cachedLoginTime);
    }

    public static String getDevModel() {
        if (!StringChecker.isEmpty(cachedDevModel)) {
            return cachedDevModel;
        } else {
            cachedDevModel = PrefsUtils.getString(UserSession.getContext(), devModelKey, "");
            return cachedDevModel;
        }
    }

    public static void setLoginType(String loginType) {
        cachedLoginType = loginType;
        PrefsUtils.putString(getContext(), loginTypeKey, cachedLoginType);
    }

    public static String getAppCode() {
        if (!StringChecker.isEmpty(cachedAppCode)) {
            return cachedAppCode;
        } else {
            cachedAppCode = PrefsUtils.getString(UserSession.getContext(), appCodeKey, "");
            return cachedAppCode;
        }
    }

    public static void setTokenTime(String tokenTime) {
        cachedTokenTime = tokenTime;
        PrefsUtils.putString(getContext(), tokenTimeKey, cachedTokenTime);
    }

    /**
     * Reads with "" as the default, unlike initDeviceInfo, which reads the same key with "0".
     * After clear, a value that was never stored therefore comes back as "".
     */
    public static String getParamsVersion() {
        if (!StringChecker.isEmpty(cachedParamsVersion)) {
            return cachedParamsVersion;
        } else {
            cachedParamsVersion = PrefsUtils.getString(UserSession.getContext(), paramsVersionKey, "");
            return cachedParamsVersion;
        }
    }

    public static void setToken(String token) {
        cachedToken = token;
        PrefsUtils.putString(getContext(), tokenKey, cachedToken);
    }

    /**
     * Records login and token times, params version, device identity and package details, each
     * into its cache and preferences. Every step goes through getContext(), so a context from
     * setContext, saveLoginData or UserSession must be available before it runs.
     */
    public static void initDeviceInfo() {
        //登录时间
        cachedLoginTime = new Date().getTime() + "";
        setLoginTime(cachedLoginTime);
        //token时间
        cachedTokenTime = new Date().getTime() + "";
        setTokenTime(cachedTokenTime);
        //参数版本
        cachedParamsVersion = PrefsUtils.getString(getContext(), paramsVersionKey, "0");
        setParamsVersion(cachedParamsVersion);
        //设备ID
        cachedDeviceId = new DeviceUtil(getContext()).getDeviceId();
        // A new id is asked from DeviceUtil on each login, replacing the stored one.
        setDeviceId(cachedDeviceId);

        //设备型号	手机型号
        cachedDevModel = Build.MODEL;
        setDevModel(cachedDevModel);

        //操作系统	0:ANDROID
        cachedOs = "0";
        setOs(cachedOs);

        //系统版本
        cachedOsVersion = Build.VERSION.RELEASE;
        setOsVersion(cachedOsVersion);

        //客户端版本号
        PackageInfo packInfo = null;
        try {
            // These lookups use getContext(), like the setters. A flags value
            // of 0 asks for no extra package details.
            packInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            // The package's integer versionCode is stored as text; for example, 12 becomes "12".
            cachedVersionCode = "" + packInfo.versionCode;
            setVersionCode(cachedVersionCode);

            //客户端代码
            ApplicationInfo appInfo = null;
            // GET_META_DATA is needed for metaData to be filled. The "appId" entry is read with
            // getString, which gives null when the manifest value is not a String, such as a plain
            // number.
            appInfo = getContext().getPackageManager()
                    .getApplicationInfo(getContext().getPackageName(),
                            PackageManager.GET_META_DATA);
            String appId = appInfo.metaData.getString("appId");

            cachedAppCode = appId;
            setAppCode(cachedAppCode);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    public static void setVersionCode(String versionCode) {
        cachedVersionCode = versionCode;
        PrefsUtils.putString(getContext(), versionCodeKey, cachedVersionCode);
    }

    public static void setOs(String os) {
        cachedOs = os;
        PrefsUtils.putString(getContext(), osKey, cachedOs);
    }

    public static void setOsVersion(String osVersion) {
        cachedOsVersion = osVersion;
        PrefsUtils.putString(getContext(), osVersionKey, cachedOsVersion);
    }

    public static void setDevModel(String devModel) {
        cachedDevModel = devModel;
        PrefsUtils.putString(getContext(), devModelKey, cachedDevModel);
    }

    public static void setAppCode(String appCode) {
        cachedAppCode = appCode;
        PrefsUtils.putString(getContext(), appCodeKey, cachedAppCode);
    }

    public static void setParamsVersion(String paramsVersion) {
        cachedParamsVersion = paramsVersion;
        PrefsUtils.putString(getContext(), paramsVersionKey, cachedParamsVersion);
    }
}
