/*
 * Presenter behind the splash screen: it sends the startup sync request, the auto-login request
 * and the update download, and it stores what the sync returns. InitResponseHandler calls
 * saveDictionary, saveApiRoutes and saveUserInfo, and it reads and writes goToNext and syncFailed
 * through package access. The view and context given to the constructor are kept so the handlers
 * can use them.
 */
package com.fennorix.bangyang.activity.main.SplashActivity;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.service.http.HttpClient;
import com.fennorix.api.ApiUrls;
import com.fennorix.bangyang.AppConfig;
import com.fennorix.bangyang.bean.ApiRoute;
import com.fennorix.bangyang.bean.DicInFor;
import com.fennorix.bangyang.db.AppSession;
import com.fennorix.bangyang.utils.AppLog;
import com.fennorix.bangyang.utils.LocationHelper;
import com.fennorix.bangyang.utils.PrefsUtils;

import org.litepal.crud.DataSupport;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SplashPresenter extends BasePresenter {
    SplashView view = null;
    Context context;
    Context appContext;
    /**
     * Stays true unless an update is offered or a first-launch sync fails;
     * InitResponseHandler.onFinish calls checkLogin only while it is true.
     */
    boolean goToNext = true;
    /**
     * Set to true in InitResponseHandler.onStart and cleared only by a successful first-launch
     * response.
     */
    boolean syncFailed = false;

    public SplashPresenter(Context context, SplashView view) {
        super(context, view);
        this.view = view;
        this.context = context;
        this.appContext = context.getApplicationContext();
    }

    public void downloadUpdate(VersionInfo versionBean) {
        RequestParams params = ApiUrls.buildCommonParams();
        String filePath = versionBean.getUrl();
        // A single pattern that matches any string is passed as the allowed types.
        String[] allowedTypes = new String[]{".*"};
        HttpClient.get(filePath, params, new ApkDownloadHandler(this, allowedTypes));
    }

    public void loadInitData(String appSign) {
        AppSession.initDeviceInfo();
        RequestParams params = ApiUrls.buildCommonParams();
        params.put("appSign",appSign);
        params.put("paramVersion", AppSession.getParamsVersion());
        // Each stored version falls back to "0" when it has never been saved, e.g. on a first
        // launch.
        params.put("dictionaryVersion", PrefsUtils.getString(context, "dictionaryVersion", "0"));
        params.put("serviceVersion", PrefsUtils.getString(context, "serviceVersion", "0"));
        params.put("apiVersion", PrefsUtils.getString(context, "apiVersion", "0"));
        params.put("deviceToken", "0");
        params.put("devModel", AppSession.getDevModel());
        params.put("os", AppSession.getDefaultValue());
        params.put("osVersion", AppSession.getOsVersion());
        LocationHelper location = new LocationHelper(context);
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        AppLog.log(SplashPresenter.class, "经度：" + longitude + ",纬度：" + latitude, AppConfig.DEBUG);
        params.put("longitude", longitude);
        params.put("latitude", latitude);

        HttpClient.post(ApiUrls.getComUrl(), params, new InitResponseHandler(this));
    }

    /**
     * 登录
     **/
    public void login(String account, String pwd, String userIdentity) {
        RequestParams requestParams = ApiUrls.buildCommonParams();
        requestParams.put("account", account);
        requestParams.put("password", pwd);
        requestParams.put("userIdentity", userIdentity);

        // The account and password are given to the response handler as well as sent in the
        // request.
        HttpClient.post(ApiUrls.loginUrl(), requestParams, new LoginResponseHandler(this, view, account, pwd));
    }


    /**
     * 保存字典数据
     *
     * @param dictionaryList
     */
    public void saveDictionary(List<Map<String, String>> dictionaryList) {
        // Null or empty input leaves the stored dictionary untouched; otherwise every DicInFor row
        // is deleted first, so the table is replaced by the new list.
        if ((dictionaryList != null) && (dictionaryList.size() > 0)) {
            DataSupport.deleteAll(DicInFor.class);
            for (Map<String, String> dictionary : dictionaryList) {
                DicInFor dicInFor = new DicInFor();
                dicInFor.setDicCode(dictionary.get("dicCode"));
                dicInFor.setDicValue(dictionary.get("dicValue"));
                dicInFor.save();
            }
            AppLog.log("DicInFor表有" + DataSupport.count(DicInFor.class) + "条数据====", AppConfig.DEBUG);
        }
    }

    /**
     * 保存用户信息
     **/
    public void saveUserInfo(Map<String, Object> userInfo, String versionCode) {
        // Each value is cast to String, so a value of another type throws ClassCastException,
        // while a missing key passes null to the setter.
        AppSession.setPullPwd((String) userInfo.get("pullPwd"));

        AppSession.setUserId((String) userInfo.get("userId"));

        AppSession.setPullUser((String) userInfo.get("pullUser"));

        AppSession.setParamsVersion((String) userInfo.get("paramVersion"));
        AppSession.setUserIdentity((String) userInfo.get("userIdentity"));
        AppSession.setDictionaryVersion((String) userInfo.get("dictionaryVersion"));

        AppSession.setAppVersionCode(versionCode);
        AppSession.setServiceVersion((String) userInfo.get("serviceVersion"));
        AppSession.setToken((String) userInfo.get("token"));
    }

    /**
     * 保存地址信息
     *
     * @param routeList 地址列表
     */
    public void saveApiRoutes(List<Map<String, String>> routeList) {
        // A null or empty route list never reaches ApiUrls.saveRoutes.
        List<ApiRoute> apiList = new ArrayList<ApiRoute>();
        if (routeList != null && routeList.size() > 0) {
            for (Map<String, String> item : routeList) {
                ApiRoute api = new ApiRoute();
                api.setDes(item.get("des"));
                api.setpKey(item.get("pKey"));
                api.setpVal(item.get("pVal"));
                apiList.add(api);
            }
            ApiUrls.saveRoutes(apiList, context);
        }
    }


}
