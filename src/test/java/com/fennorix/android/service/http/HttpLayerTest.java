/*
 * Runs the HTTP layer end to end against the server at m.host.example. It checks four things: the
 * start-up sync sets the API base URLs and the message host and port; an uploaded picture
 * downloads byte for byte through its returned key and path; a server refusal arrives as a normal
 * reply; and CachedResponseHandler replays its stored reply when a later request cannot connect.
 * Results come back through callbacks, so each test stores them in final arrays or lists and waits
 * on Network.await for a condition.
 */
package com.fennorix.android.service.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.fennorix.api.ApiUrls;
import com.fennorix.bangyang.cache.CachedResponseHandler;
import com.fennorix.bangyang.service.FileUploadClient;
import com.fennorix.testsupport.Network;
import com.fennorix.testsupport.StubSession;
import com.loopj.android.http.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.Header;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HttpLayerTest {

    /**
     * The sync endpoint used by the caching test. The first post to it yields the reply that gets
     * cached.
     */
    private static final String SYNC_URL = "http://m.host.example/m/com.do";

    @Test
    public void startUpSyncRoutesTheAppToTheServersItNames() {
        StubSession.sync();

        // After the sync, the BBS URL, the file service URL and the message host and port all come
        // from the sync reply.
        assertEquals("http://m.host.example", ApiUrls.getBbsUrl());
        assertEquals("http://m.host.example", ApiUrls.getFileServiceUrl());
        assertEquals("m.host.example", ApiUrls.getFeatHost(RuntimeEnvironment.getApplication()));
        assertEquals("9400", ApiUrls.getFeatPort(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void uploadedPictureComesBackByItsKey() throws Exception {
        StubSession.sync();
        // A 40×30 red JPEG, so that the uploaded file holds real image bytes.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "upload.jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // A one-element array lets the anonymous handler hand its reply back to the test method.
        final Response[] reply = {null};
        FileUploadClient.uploadFiles(RuntimeEnvironment.getApplication(), new ResponseHandler() {
            @Override
            public void onResponse(Response response) {
                reply[0] = response;
            }
        }, picture.getPath());
        Network.await(() -> reply[0] != null);

        assertTrue(reply[0].isSucceed());
        byte[] sent = Files.readAllBytes(picture.toPath());
        String key = reply[0].getString("ids");
        // All three URLs, including the image URL with 150 and the path-based URL with 0, must
        // return exactly the uploaded bytes.
        assertTrue(Arrays.equals(sent, download(ApiUrls.downloadFileUrl(key, false))));
        assertTrue(Arrays.equals(sent, download(ApiUrls.loadFileImageUrl(key, 150))));
        assertTrue(Arrays.equals(sent, download(ApiUrls.loadImageUrl(reply[0].getString("path"), 0))));
    }

    private static byte[] download(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    @Test
    public void failureReplyReachesTheHooksWithTheServersMessage() {
        final List<Response> replies = new ArrayList<Response>();
        final boolean[] failed = {false};
        // Posts to the upload endpoint with no file. The server answers with an error body instead
        // of an HTTP failure.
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
        // Waits for either path, so a transport failure ends the wait instead of hanging it.
        Network.await(() -> !replies.isEmpty() || failed[0]);

        // The refusal must arrive through onResponse, with isSucceed false and the server's
        // message as resMsg.
        assertFalse(failed[0]);
        assertFalse(replies.get(0).isSucceed());
        assertEquals("没有上传文件", replies.get(0).getResMsg());
    }

    @Test
    public void cachedHandlerReplaysTheLastReplyWhenTheServerIsUnreachable() {
        final List<Response> handled = new ArrayList<Response>();
        final int[] finished = {0};
        // A local class lets both posts share the cache key "sync" and the same counters.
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
        // The first post reaches the server. Its reply is stored, and the assertion below shows
        // that handleResponse is not called for it.
        HttpClient.post(SYNC_URL, params, new SyncCallback());
        Network.await(() -> finished[0] == 1);
        assertTrue("a reply that arrives is only cached", handled.isEmpty());

        // Port 9 on the loopback address is the discard port, where this connection is expected to
        // fail. The handler then falls back to the stored reply.
        HttpClient.post("http://127.0.0.1:9/m/com.do", params, new SyncCallback());
        Network.await(() -> finished[0] == 2);

        // The cached reply reaches handleResponse exactly once, with the appVersion map and the
        // dicList rows from the first sync.
        assertEquals(1, handled.size());
        assertTrue(handled.get(0).isSucceed());
        assertNotNull(handled.get(0).getMap("appVersion").get("versionCode"));
        assertEquals(21, handled.get(0).getListData("dicList").size());
    }
}
