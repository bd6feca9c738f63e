/*
 * Tests DataSyncService, which the app starts on launch and which compares the time saved in the
 * "LAST_SYNC_TIEM" preferences against three days. startedByTheApp finds the Intent that the app's
 * start recorded, then runs create and startCommand on a service built from it. When the saved
 * time is older than three days, the service fills the Dictionary table and saves a new time
 * before stopping itself. When it is within three days, the service stops at once, leaving the
 * table and the saved time as they were.
 */
package com.fennorix.bangyang.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import com.fennorix.bangyang.db.Dictionary;
import com.fennorix.testsupport.Network;
import com.fennorix.testsupport.StubSession;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataSyncServiceTest {

    /**
     * One day is 86,400,000 milliseconds.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    private final Application app = RuntimeEnvironment.getApplication();

    private SharedPreferences lastSync() {
        // Mode 0 is a private preferences file, and the file and key names are the same string.
        return app.getSharedPreferences("LAST_SYNC_TIEM", 0);
    }

    private DataSyncService startedByTheApp() {
        for (Intent started : shadowOf(app).getAllStartedServices()) {
            if (DataSyncService.class.getName().equals(started.getComponent().getClassName())) {
                // startCommand is called with flags 0 and start id 1.
                return Robolectric.buildService(DataSyncService.class, started).create().startCommand(0, 1).get();
            }
        }
        throw new AssertionError("the app's start does not start DataSyncService");
    }

    @Test
    public void afterThreeDaysTheDictionaryIsSyncedIntoItsTable() {
        StubSession.sync();
        // Three days and one minute ago puts the saved time just past the threshold.
        lastSync().edit().putLong("LAST_SYNC_TIEM", System.currentTimeMillis() - 3 * DAY - 60000).commit();

        DataSyncService service = startedByTheApp();
        // The service stops itself only after the sync finishes, so this wait marks the end of the
        // sync.
        Network.await(() -> shadowOf(service).isStoppedBySelf());

        // The server's dictionary holds 21 entries.
        assertEquals(21, DataSupport.count(Dictionary.class));
        List<Dictionary> rows = DataSupport.select("firstCode", "firstCodeValue", "secondCodeValue")
                .where("secondCode=?", "S02").find(Dictionary.class);
        assertEquals("S", rows.get(0).getFirstCode());
        assertEquals("科目", rows.get(0).getFirstCodeValue());
        assertEquals("数学", rows.get(0).getSecondCodeValue());
        // The saved time must have been reset within the last minute.
        assertTrue(System.currentTimeMillis() - lastSync().getLong("LAST_SYNC_TIEM", 0) < 60000);
    }

    @Test
    public void withinThreeDaysItStopsWithoutSyncing() {
        StubSession.sync();
        long twoDaysAgo = System.currentTimeMillis() - 2 * DAY;
        lastSync().edit().putLong("LAST_SYNC_TIEM", twoDaysAgo).commit();
        // Emptying the table first makes any sync show up as a nonzero count.
        DataSupport.deleteAll(Dictionary.class);

        DataSyncService service = startedByTheApp();

        // The service must already be stopped when startCommand returns, before any wait.
        assertTrue(shadowOf(service).isStoppedBySelf());
        Network.await(() -> true);
        assertEquals(0, DataSupport.count(Dictionary.class));
        // The saved time must be exactly the value written above.
        assertEquals(twoDaysAgo, lastSync().getLong("LAST_SYNC_TIEM", 0));
    }
}
