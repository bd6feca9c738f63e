/*
 * Background task that replaces the local Dictionary table with the rows from the sync response
 * and records the sync time. doInBackground delegates to saveDictionaries, which maps each
 * response entry to a Dictionary, deletes every stored row and saves the new list. It then writes
 * the current time under "LAST_SYNC_TIEM" and stops DataSyncService.
 */
package com.fennorix.bangyang.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.fennorix.bangyang.db.Dictionary;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

class DictionarySyncTask extends AsyncTask<List<Map<String, String>>, Void, Boolean> {
    final DataSyncService service;

    DictionarySyncTask(DataSyncService service) {
        this.service = service;
    }

    protected Boolean saveDictionaries(List<Map<String, String>>... params) {
        // Only the first list argument is read; an absent or null list returns false before the
        // table or the timestamp is touched.
        if (params.length== 0 || params[0] == null){
            return false;
        }
        try {
            List<Dictionary> dictionaries = new ArrayList<>();
            for (Map<String, String> dictMap : params[0]) {
                Dictionary dictionary = new Dictionary();
                // Map.get returns null for a missing key, so an entry lacking a field is saved
                // with that field null.
                dictionary.setFirstCode(dictMap.get("firstCode"));
                dictionary.setFirstCodeValue(dictMap.get("firstCodeValue"));
                dictionary.setSecondCode(dictMap.get("secondCode"));
                dictionary.setSecondCodeValue(dictMap.get("secondCodeValue"));
                dictionaries.add(dictionary);
            }
            DataSupport.deleteAll(Dictionary.class);
            DataSupport.saveAll(dictionaries);
            Log.d("DataSynchronization", "保存了" + dictionaries.size() + "条字典数据.");
            // The timestamp is written only after the save succeeds, so an exception keeps the old
            // time and the three-day check in DataSyncService still allows a retry. For two
            // entries the log above reads "保存了2条字典数据.".
            SharedPreferences preferences = service.getSharedPreferences("LAST_SYNC_TIEM", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putLong("LAST_SYNC_TIEM", System.currentTimeMillis());
            editor.commit();
            service.stopSelf();
        } catch (Exception ex) {
            ex.printStackTrace();
            service.stopSelf();
            return false;
        }
        return true;
    }

    @Override
    protected Boolean doInBackground(List<Map<String, String>>... params) {
        return saveDictionaries(params);
    }
}
