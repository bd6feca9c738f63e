/*
 * Drives the screen for replying to a forum topic. ForumSteps opens ResponsePostActivity on a
 * topic that one session created, a second session fills in the content, and the test presses the
 * title's right button. The results are checked both on the activity and through a direct request
 * for the topic's first page on the server. The other cases cover refusal of empty content and a
 * confirmation dialog before a draft is dropped.
 */
package com.fennorix.bangyang.activity.main.Post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.fennorix.android.service.http.Response;
import com.fennorix.api.ApiUrls;
import com.fennorix.bangyang.R;
import com.fennorix.testsupport.Network;
import com.fennorix.testsupport.StubSession;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ResponsePostActivityTest {

    @Test
    public void replyWithAPictureIsAddedToTheTopic() throws Exception {
        StubSession.loggedIn("13800003001", "楼主");
        String topicId = ForumSteps.newPost("s3001", "数学题求助");
        Map<String, String> topic = ForumSteps.topicOf("s3001", "数学题求助");
        // The replier is a different user from the topic author.
        StubSession.loggedIn("13800003002", "热心人");
        ResponsePostActivity activity = ForumSteps.openReply(topicId, topic);
        // Attaches a picture through the grid's add tile, the source panel and its album entry.
        ForumSteps.addPicture(activity, R.id.gv_add_pic, R.id.selectPicSourcePanel, R.id.tv_add_dynamic_album);

        ((EditText) activity.findViewById(R.id.et_add_content)).setText("先画个图");
        activity.findViewById(R.id.tv_title_right).performClick();
        // The screen finishes only once the send completes, so waiting on isFinishing waits for
        // the server.
        Network.await(activity::isFinishing);

        // A successful send is expected to leave result code 300 for the opening screen.
        assertEquals(300, shadowOf(activity).getResultCode());
        Response page = Network.post(ApiUrls.loadTopicUrl(topicId, "1"), ApiUrls.buildCommonParams());
        // This is the topic's only reply, so it is row 0 of page "1".
        Map<String, String> reply = page.getListData("rows").get(0);
        assertEquals("先画个图", reply.get("content"));
        // The stored row is expected to carry the topic author as createUserName and the replier
        // as toCreateUserName.
        assertEquals("楼主", reply.get("createUserName"));
        assertEquals("热心人", reply.get("toCreateUserName"));
        // The attached picture was uploaded and stored under an "upload/" path.
        assertTrue(reply.get("imgRes").startsWith("upload/"));
    }

    @Test
    public void emptyReplyIsNotSent() {
        StubSession.loggedIn("13800003003", "楼主二");
        String topicId = ForumSteps.newPost("s3003", "空回复");
        ResponsePostActivity activity = ForumSteps.openReply(topicId, ForumSteps.topicOf("s3003", "空回复"));
        // With nothing typed, pressing send shows a toast and the screen stays open, so no request
        // is made.
        activity.findViewById(R.id.tv_title_right).performClick();

        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void leavingADraftAsksFirst() {
        StubSession.loggedIn("13800003004", "楼主三");
        String topicId = ForumSteps.newPost("s3004", "草稿");
        ResponsePostActivity activity = ForumSteps.openReply(topicId, ForumSteps.topicOf("s3004", "草稿"));
        ((EditText) activity.findViewById(R.id.et_add_content)).setText("写了一半");
        // Going back with unsent text raises a confirmation dialog instead of finishing at once.
        activity.onBackPressed();

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("确定要放弃发送吗？", shadowOf(dialog).getMessage().toString());
        assertFalse(activity.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's effect runs through the main looper, so it is idled before
        // checking that the screen finishes.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }
}
