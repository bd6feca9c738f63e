/*
 * Handles the startup sync response requested by SplashPresenter.loadInitData. Two flags on the
 * presenter decide whether the splash screen moves on to the login check. onStart sets syncFailed
 * in advance. onSuccess clears that flag on a first launch and stores the dictionary, API routes
 * and user info, while onFailure holds the screen on a first launch. onFinish then reads both
 * flags. A stored "isFirst" value of "0" means an earlier launch has already run the first-time
 * branch.
 */
package com.fennorix.bangyang.activity.main.SplashActivity;

import android.util.Log;

import com.fennorix.android.service.http.Response;
import com.fennorix.android.service.http.ResponseHandler;
import com.fennorix.bangyang.AppConfig;
import com.fennorix.bangyang.db.AppSession;
import com.fennorix.bangyang.utils.AppLog;
import com.fennorix.bangyang.utils.PrefsUtils;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.apache.http.Header;

class InitResponseHandler extends ResponseHandler {

    final SplashPresenter presenter;

    InitResponseHandler(SplashPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Response response) {
        AppLog.log(SplashPresenter.class, "启动的返回数据:" + response.getJson(), AppConfig.DEBUG);
        AppLog.log(SplashPresenter.class,"SplashActivity界面返回json"+response.getJson(), AppConfig.DEBUG);
        if (!response.isSucceed()) {
            Log.i("CheckVersion", "检查新版本失败");
        } else {
            String versionCode = response.getString("appVersionCode");
            if (StringUtils.isBlank(versionCode)) {
                // A missing or blank code becomes "0", so the version comparison below works on a
                // number instead of failing on empty text.
                versionCode = "0";
            }
            Map<String, Object> userInfo = response.getData();
            List<Map<String, String>> dictionaryList = response.getListData("dicList");
            List<Map<String, String>> routeList = response.getListData("apiRoute");

            String isfirst = PrefsUtils.getString(presenter.context, "isFirst", "-1");

            /**
             * 第一次进，对数据进行储存
             */
            if (!isfirst.equals("0")) {
                // Written before any saving, so every later launch takes the else branch whatever
                // the saves below do.
                PrefsUtils.setString(presenter.context, "isFirst", "0");

                // Cleared here because onStart set it to true. On later launches it stays true, so
                // onFinish does not repeat the showSyncDone that the else branch already calls
                // itself.
                presenter.syncFailed = false;
                if (dictionaryList.size() > 0 || routeList.size() > 0) {
                    presenter.saveDictionary(dictionaryList);//保存字典
                    presenter.saveApiRoutes(routeList);//保存请求地址
                    presenter.saveUserInfo(userInfo, versionCode);//保存用户信息

                }
            } else {
                if ((dictionaryList.size() > 0 || routeList.size() > 0)) {
                    presenter.view.showSyncing();
                    presenter.saveDictionary(dictionaryList);//保存字典
                    presenter.saveApiRoutes(routeList);//保存请求地址
                    presenter.view.showSyncDone();
                }
                // Unlike the first-launch branch, user info is saved here even when both lists are
                // empty.
                presenter.saveUserInfo(userInfo, versionCode);//保存用户信息
            }

            Map<String, Object> appVersion = response.getMap("appVersion");
            // NumberUtils.toLong turns text that is not a number into 0. For example, stored 5
            // against server 6 opens the update dialog and sets goToNext to false, so onFinish
            // skips checkLogin.
            if (NumberUtils.toLong(AppSession.getVersionCode()) < NumberUtils.toLong(versionCode)) {
                VersionInfo bean = new VersionInfo();
                bean.setVersionCode((String) appVersion.get("versionCode"));
                bean.setForceFlag((String) appVersion.get("syc"));
                bean.setUrl((String) appVersion.get("url"));
                bean.setVersionName((String) appVersion.get("versionName"));
                bean.setNewVersionDes((String) appVersion.get("newVersionDes"));
                presenter.view.showUpdate(bean);
                presenter.goToNext = false;
            }
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        super.onFailure(i, headers, bytes, throwable);
        String isfirst = PrefsUtils.getString(presenter.context, "isFirst", "-1");
        // Only a first launch treats a network failure as blocking; later launches keep goToNext
        // true and still reach checkLogin with the data stored earlier.
        if (!isfirst.equals("0")) {
            /**
             * 同步失败
             */
            presenter.view.showSyncFailed();
            presenter.syncFailed = true;
            presenter.goToNext = false;
        }
    }


    @Override
    public void onFinish() {
        super.onFinish();
        if (!presenter.syncFailed) {
            presenter.view.showSyncDone();
        }
        if (presenter.goToNext) {
            presenter.view.checkLogin();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        String isfirst = PrefsUtils.getString(presenter.context, "isFirst", "-1");
        if (!isfirst.equals("0")) {
            presenter.view.showSyncing();
        }
        presenter.syncFailed = true;
    }

}
