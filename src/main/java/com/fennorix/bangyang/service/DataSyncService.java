/*
 * Started-only service that syncs the dictionary at most once per three days, using the last sync
 * time kept in private preferences. If the window has passed, it posts the common params plus user
 * id, session JSON and app version to the sync URL, and DataSyncCallback takes over.
 */
package com.fennorix.bangyang.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.service.UserSession;
import com.fennorix.android.service.http.HttpClient;
import com.fennorix.android.util.DateUtil;
import com.fennorix.api.ApiUrls;

public class DataSyncService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        SharedPreferences preferences = getSharedPreferences("LAST_SYNC_TIEM", MODE_PRIVATE);
        long lastSynMillis = preferences.getLong("LAST_SYNC_TIEM", 0);
        long currentMillis = System.currentTimeMillis();
        //每3天同步一次
        if (currentMillis - lastSynMillis < 1000 * 60 * 60 * 24 * 3 ) {
            System.out.println("上次同步时间：" + DateUtil.formatDate(lastSynMillis));
            stopSelf();
            return;
        }
        RequestParams params = ApiUrls.buildCommonParams();
        params.put("userId", UserSession.getUid());
        params.put("token", UserSession.toJson());
        params.put("p_version", "1");
        params.put("appVersion", UserSession.getAppVersion());
        HttpClient.post(ApiUrls.synchronizationUrl(), params, new DataSyncCallback(this));
    }
}
