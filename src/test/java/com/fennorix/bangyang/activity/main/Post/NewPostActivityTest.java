/*
 * Tests NewPostActivity through the ForumSteps helpers. A post with an album picture is sent and
 * then found in the school's topic list with its author and an uploaded image path. Blank text is
 * refused with a toast and the screen stays open. Input stops at 400 characters, with the counter
 * showing it. Without a session, the server's refusal toast is shown and the screen stays open.
 */
package com.fennorix.bangyang.activity.main.Post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.fennorix.bangyang.R;
import com.fennorix.bangyang.db.AppSession;
import com.fennorix.testsupport.Network;
import com.fennorix.testsupport.StubSession;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewPostActivityTest {

    @Test
    public void postWithAPictureReachesTheSchoolsTopics() throws Exception {
        StubSession.loggedIn("13800005001", "发帖人");
        NewPostActivity activity = ForumSteps.openNewPost("0", "s5001");
        // addPicture picks from the album, writes the crop as a JPEG and waits until the grid
        // counts 2: the picture and the add cell.
        ForumSteps.addPicture(activity, R.id.gv_new_post, R.id.rel_hide, R.id.tv_new_post_album);

        ((EditText) activity.findViewById(R.id.et_new_post)).setText("周末一起去图书馆");
        activity.findViewById(R.id.tv_title_right).performClick();
        Network.await(activity::isFinishing);

        // The screen finishes with result code 300, which its caller receives.
        assertEquals(300, shadowOf(activity).getResultCode());
        Map<String, String> topic = ForumSteps.topicOf("s5001", "周末一起去图书馆");
        assertEquals("发帖人", topic.get("nickName"));
        assertEquals(AppSession.getUserId(), topic.get("createUserId"));
        // The stored image path starts with upload/, so the picture went up with the post.
        assertTrue(topic.get("imgRes"), topic.get("imgRes").startsWith("upload/"));
    }

    @Test
    public void blankTextIsNotSent() {
        StubSession.loggedIn("13800005002", "空帖");
        NewPostActivity activity = ForumSteps.openNewPost("0", "s5002");
        ((EditText) activity.findViewById(R.id.et_new_post)).setText("   ");
        // Text of three spaces counts as blank.
        activity.findViewById(R.id.tv_title_right).performClick();

        assertEquals("请输入帖子内容", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void textStopsAt400Characters() {
        StubSession.loggedIn("13800005003", "长帖");
        NewPostActivity activity = ForumSteps.openNewPost("0", "s5003");
        EditText text = activity.findViewById(R.id.et_new_post);
        // new char[450] is filled with zero chars, and replace turns each one into the same
        // character, giving 450 characters.
        text.setText(new String(new char[450]).replace('\0', '字'));

        // Only the first 400 characters are kept, and the counter reads 400/400.
        assertEquals(400, text.getText().length());
        assertEquals("400/400", ((TextView) activity.findViewById(R.id.tv_input_count)).getText().toString());
    }

    @Test
    public void refusedPostStaysWithTheServersMessage() {
        // Clearing the stored session before StubSession.sync leaves no logged-in user, so the
        // server refuses the post with a login message.
        AppSession.clear(RuntimeEnvironment.getApplication());
        StubSession.sync();
        NewPostActivity activity = ForumSteps.openNewPost("0", "s5004");
        ((EditText) activity.findViewById(R.id.et_new_post)).setText("没有登录");
        activity.findViewById(R.id.tv_title_right).performClick();
        Network.await(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("发帖失败.请先登录", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
