/*
 * Tests the report screen opened with the same extras the post screen passes: contentID and
 * informType "1". One case submits text and reads back what the server kept, another refuses blank
 * input. The others check that the keyboard appears and that input stops at 50 characters, with
 * the counter showing the limit. Reports are read back from the test server's list for the
 * reported content.
 */
package com.fennorix.bangyang.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.fennorix.android.service.http.Response;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.activity.main.Post.ForumSteps;
import com.fennorix.bangyang.db.AppSession;
import com.fennorix.testsupport.Network;
import com.fennorix.testsupport.StubSession;
import com.loopj.android.http.RequestParams;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

    /** The report screen as PostActivity opens it for a post. */
    private static ReportActivity open(String topicId) {
        // These two extras are the ones the post screen's report button passes.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class)
                .putExtra("contentID", topicId).putExtra("informType", "1");
        return Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
    }

    private static List<Map<String, String>> reportsOf(String contentId) {
        // The server answers with the reports kept for this content under "rows".
        Response reply = Network.post("http://m.host.example/stub/informs/" + contentId, new RequestParams());
        return reply.getListData("rows");
    }

    @Test
    public void reportOfAPostIsKept() {
        StubSession.loggedIn("13800002001", "举报人");
        String topicId = ForumSteps.newPost("s2001", "广告帖");
        ReportActivity activity = open(topicId);
        ((EditText) activity.findViewById(R.id.et_add_content)).setText("这是广告");
        activity.findViewById(R.id.btn_report).performClick();
        // The screen finishes only after the report request has returned.
        Network.await(activity::isFinishing);

        assertEquals("举报成功，我们会根据您提供的内容做进一步审核", ShadowToast.getTextOfLatestToast());
        List<Map<String, String>> reports = reportsOf(topicId);
        assertEquals(1, reports.size());
        assertEquals("这是广告", reports.get(0).get("informContent"));
        assertEquals("1", reports.get(0).get("informType"));
        // The report's informID is expected to equal the reporting user's id.
        assertEquals(AppSession.getUserId(), reports.get(0).get("informID"));
    }

    @Test
    public void emptyReportIsNotSent() {
        StubSession.loggedIn("13800002002", "空举报");
        String topicId = ForumSteps.newPost("s2002", "正常帖");
        ReportActivity activity = open(topicId);
        ((EditText) activity.findViewById(R.id.et_add_content)).setText("  ");
        activity.findViewById(R.id.btn_report).performClick();

        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // A refused report never reaches the server.
        assertTrue(reportsOf(topicId).isEmpty());
    }

    @Test
    public void keyboardOpensForTheReport() throws Exception {
        StubSession.loggedIn("13800002004", "键盘");
        open(ForumSteps.newPost("s2004", "键盘帖"));
        InputMethodManager input = RuntimeEnvironment.getApplication().getSystemService(InputMethodManager.class);
        // The check follows a 600 ms wall-clock wait rather than coming right after setup.
        Thread.sleep(600);

        assertTrue(shadowOf(input).isSoftInputVisible());
    }

    @Test
    public void reportStopsAt50Characters() {
        StubSession.loggedIn("13800002003", "长举报");
        ReportActivity activity = open(ForumSteps.newPost("s2003", "另一帖"));
        EditText text = activity.findViewById(R.id.et_add_content);
        // Builds 60 copies of one character by filling a 60-char array and replacing its nul
        // characters.
        text.setText(new String(new char[60]).replace('\0', '啊'));

        // The field keeps only the first 50 characters, and the counter shows "50/50".
        assertEquals(50, text.getText().length());
        assertEquals("50/50", ((TextView) activity.findViewById(R.id.tv_report_count)).getText().toString());
    }
}
