/*
 * Response handler for the dictionary sync request. A failed response stops DataSyncService at
 * once. A successful one hands the "baseInfo" list to a DictionarySyncTask, which saves it in the
 * background and stops the service itself.
 */
package com.fennorix.bangyang.service;

import android.util.Log;

import com.fennorix.android.service.http.HttpCallback;
import com.fennorix.android.service.http.Response;

class DataSyncCallback extends HttpCallback {
    final DataSyncService service;

    DataSyncCallback(DataSyncService service) {
        this.service = service;
    }

    @Override
    public void onResponse(Response response) {
        if (!response.isSucceed()) {
            Log.i("DataSynchronization", "获得服务器返回参数失败...");
            service.stopSelf();
            return;
        }
        //执行数据库同步
        DictionarySyncTask task = new DictionarySyncTask(service);
        task.execute(response.getListData("baseInfo"));
    }
}
