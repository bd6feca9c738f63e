package com.fennorix.android.service.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.fennorix.bangyang.cache.CachedResponseHandler;
import com.fennorix.testsupport.Network;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HttpLayerTest {

    private static final String SYNC_URL = "http://m.host.example/m/com.do";

    @Test
    public void failureReplyReachesTheHooksWithTheServersMessage() {
        final List<Response> replies = new ArrayList<Response>();
        final boolean[] failed = {false};
        HttpClient.post("http://m.host.example/file/upload.se", new RequestParams(), new ResponseHandler() {
            @Override
            public void onResponse(Response response) {
                replies.add(response);
            }

            @Override
            public void onFailure(int status, Header[] headers, byte[] body, Throwable error) {
                failed[0] = true;
            }
        });
        Network.await(() -> !replies.isEmpty() || failed[0]);

        assertFalse(failed[0]);
        assertFalse(replies.get(0).isSucceed());
        assertEquals("没有上传文件", replies.get(0).getResMsg());
    }

    @Test
    public void cachedHandlerReplaysTheLastReplyWhenTheServerIsUnreachable() {
        final List<Response> handled = new ArrayList<Response>();
        final int[] finished = {0};
        class SyncCallback extends CachedResponseHandler {
            SyncCallback() {
                super(null, RuntimeEnvironment.getApplication(), "sync");
            }

            @Override
            public void handleResponse(Response response) {
                handled.add(response);
            }

            @Override
            public void onFinish() {
                finished[0]++;
            }
        }
        RequestParams params = new RequestParams();
        params.put("deviceId", "device-1");
        HttpClient.post(SYNC_URL, params, new SyncCallback());
        Network.await(() -> finished[0] == 1);
        assertTrue("a reply that arrives is only cached", handled.isEmpty());

        HttpClient.post("http://127.0.0.1:9/m/com.do", params, new SyncCallback());
        Network.await(() -> finished[0] == 2);

        assertEquals(1, handled.size());
        assertTrue(handled.get(0).isSucceed());
        assertNotNull(handled.get(0).getMap("appVersion").get("versionCode"));
        assertEquals(21, handled.get(0).getListData("dicList").size());
    }
}
