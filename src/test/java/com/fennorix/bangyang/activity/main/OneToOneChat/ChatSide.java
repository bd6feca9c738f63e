package com.fennorix.bangyang.activity.main.OneToOneChat;

import static org.junit.Assert.assertTrue;

import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.fennorix.android.service.http.Response;
import com.fennorix.android.service.http.ResponseHandler;
import com.fennorix.api.ApiUrls;
import com.fennorix.bangyang.db.AppSession;
import com.fennorix.bangyang.service.FileUploadClient;
import com.fennorix.testsupport.Network;
import com.fennorix.testsupport.StubSession;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.robolectric.RuntimeEnvironment;

/**
 * The other account of a chat, played through the app's own calls as that account: register, log
 * in again, upload a file and send a message the way the chat screen's presenter does.
 */
public final class ChatSide {

    /** Registers the phone number with a profile and logs it in; its user id. */
    public static String register(String phone, String nickname) {
        return (String) StubSession.loggedIn(phone, nickname).get("userId");
    }

    /** The account logs in on another device: the server's token changes, this app keeps its own. */
    static void logInElsewhere(String phone) {
        StubSession.login(phone);
    }

    /** Sends from the session's account to toUid through url (sendText.e, sendVoice.e or sendImg.e). */
    public static void send(String url, String toUid, String toName, String content, String fId) {
        RequestParams params = ApiUrls.buildCommonParams();
        params.put("senduid", AppSession.getUserId());
        params.put("senduName", AppSession.getNickname());
        params.put("touid", toUid);
        params.put("touName", toName);
        params.put("content", content);
        params.put("fId", fId);
        Response sent = Network.post(url, params);
        assertTrue(sent.getResMsg(), sent.isSucceed());
    }

    /** Uploads a file of these bytes as the chat does; its key. */
    static String upload(String name, String bytes) {
        File file = write(new File(RuntimeEnvironment.getApplication().getCacheDir(), name), bytes);
        final Response[] reply = {null};
        FileUploadClient.uploadFiles(null, new ResponseHandler() {
            @Override
            public void onResponse(Response response) {
                reply[0] = response;
            }
        }, file.getPath());
        Network.await(() -> reply[0] != null);
        return reply[0].getString("ids");
    }

    static File write(File file, String bytes) {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes.getBytes("UTF-8"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return file;
    }

    /** The rows the list's own adapter makes, headers left out. */
    static ListAdapter rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }
}
