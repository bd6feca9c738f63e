/*
 * Tests the question detail and answer screens. A question is created by a direct post to the test
 * server, and QuestionDetailsActivity is opened with its id and polled until its list adapter
 * exists. Answers are then added either through ReplyQuestionActivity or through direct calls to
 * the answer endpoint. The answer adapter is wrapped in a HeaderViewListAdapter, so helpers unwrap
 * it to count answers without headers and footers. The cases cover the camera-then-crop picture
 * flow with upload, the result returned to the caller, ten answers per page until the last page, a
 * draft confirmation, and a failed load-more that leaves the rows as they were.
 */
package com.fennorix.bangyang.activity.main.Question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.fennorix.android.util.StorageUtils2;
import com.fennorix.api.ApiUrls;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.activity.main.ReportActivity;
import com.fennorix.bangyang.activity.main.SplashActivity.SplashPresenter;
import com.fennorix.bangyang.adapter.ImageListAdapter;
import com.fennorix.bangyang.db.AppSession;
import com.fennorix.bangyang.ui.customlistview.RefreshListView;
import com.fennorix.testsupport.Network;
import com.fennorix.testsupport.StubSession;
import com.loopj.android.http.RequestParams;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuestionAnswerTest {

    /** A student asks in the student's app (the stand-in's /stub/question). */
    static String ask(String schoolId, String text) {
        // Uses a fixed creator, subject, grade and class, and the details screen later shows the
        // subject and grade ids as labels.
        RequestParams params = new RequestParams();
        params.put("schoolId", schoolId);
        params.put("creatorID", "900");
        params.put("trueName", "小明");
        params.put("aqName", text);
        params.put("aqDetail", text);
        params.put("subjectID", "s1");
        params.put("gradeID", "G07");
        params.put("classID", "C1");
        // The server's reply carries the new question's id under "aqID".
        return Network.post("http://m.host.example/stub/question", params).getString("aqID");
    }

    private static QuestionDetailsActivity openDetails(String questionId) {
        Intent intent = new Intent().putExtra("questionId", questionId);
        QuestionDetailsActivity details = Robolectric.buildActivity(QuestionDetailsActivity.class, intent).setup().get();
        // The adapter is set only after the first page arrives, so a null result means the screen
        // is still loading.
        Network.await(() -> answers(details) != null);
        return details;
    }

    /** The answer rows under the question's header, once the first page came. */
    private static AnswerAdapter answers(QuestionDetailsActivity details) {
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) details.listView.getAdapter();
        // Unwraps the header adapter to reach the answer rows alone, and returns null while no
        // adapter is set.
        return adapter == null ? null : (AnswerAdapter) adapter.getWrappedAdapter();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void aTutorAnswersWithAPictureAndTheAnswerShowsInTheQuestion() throws Exception {
        StubSession.loggedIn("13900060001", "王老师");
        // Saves the dictionary list from a sync, so that the question's subject and grade ids
        // resolve to the labels checked below.
        new SplashPresenter(RuntimeEnvironment.getApplication(), null).saveDictionary(StubSession.sync().getListData("dicList"));
        String questionId = ask("S-answer", "三角形内角和是多少？");

        QuestionDetailsActivity details = openDetails(questionId);
        assertEquals("问题详情", text(details.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("小明", text(details.getWindow().getDecorView(), R.id.tv_questiondetails_name));
        assertEquals("三角形内角和是多少？", text(details.getWindow().getDecorView(), R.id.tv_questiondetails_content));
        assertEquals("其他", text(details.getWindow().getDecorView(), R.id.tv_questiondetails_subject));
        assertEquals("初一", text(details.getWindow().getDecorView(), R.id.tv_questiondetails_grade));
        // A new question starts with no answers.
        assertEquals(0, answers(details).getCount());

        details.findViewById(R.id.tv_title_right).performClick();
        Intent report = shadowOf(details).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(questionId, report.getStringExtra("contentID"));
        // A question is reported with informType "0", while a post uses "1".
        assertEquals("0", report.getStringExtra("informType"));

        details.findViewById(R.id.tv_question_details_reply).performClick();
        ShadowActivity.IntentForResult toReply = shadowOf(details).getNextStartedActivityForResult();
        assertEquals(ReplyQuestionActivity.class.getName(), toReply.intent.getComponent().getClassName());
        // The answer screen is started for result with request code 100, and the details screen
        // later gets its result under that request.
        assertEquals(100, toReply.requestCode);

        ReplyQuestionActivity reply = Robolectric.buildActivity(ReplyQuestionActivity.class, toReply.intent).setup().get();
        GridView grid = (GridView) reply.findViewById(R.id.gv_add_pic);
        // Position 0 of the picture grid is the add tile, and clicking it shows the panel for
        // choosing a picture source.
        grid.getAdapter().getView(0, null, grid).performClick();
        assertEquals(View.VISIBLE, reply.findViewById(R.id.selectPicSourcePanel).getVisibility());
        // Choosing the camera hides the panel and starts a capture for result with request code
        // 1001.
        reply.findViewById(R.id.tv_add_dynamic_make_photo).performClick();
        assertEquals(View.GONE, reply.findViewById(R.id.selectPicSourcePanel).getVisibility());
        ShadowActivity.IntentForResult camera = shadowOf(reply).getNextStartedActivityForResult();
        assertEquals(1001, camera.requestCode);
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        // No camera runs under the test, so a small blue JPEG is written as TMP.jpg under the
        // storage path before the camera result is delivered.
        try (FileOutputStream out = new FileOutputStream(StorageUtils2.getStoragePath() + "/TMP.jpg")) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(reply).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // A successful camera result leads to a crop request with code 1004, answered here with OK
        // and an empty intent.
        ShadowActivity.IntentForResult crop = shadowOf(reply).getNextStartedActivityForResult();
        assertEquals(1004, crop.requestCode);
        shadowOf(reply).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        // After the crop the grid holds two entries, the new picture and the add tile.
        Network.await(() -> grid.getAdapter().getCount() == 2);
        // getContentId returns the path of the uploaded picture.
        String picture = reply.getContentId();
        assertTrue(picture, picture.startsWith("upload/"));

        ((EditText) reply.findViewById(R.id.et_add_content)).setText("180度");
        reply.findViewById(R.id.tv_title_right).performClick();
        Network.await(reply::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(reply).getResultCode());

        // Handing RESULT_OK back under the answer request makes the details screen reload, and the
        // new answer then appears as its single row.
        shadowOf(details).receiveResult(toReply.intent, Activity.RESULT_OK, null);
        Network.await(() -> answers(details).getCount() == 1);
        View row = answers(details).getView(0, null, details.listView);
        assertEquals("180度", text(row, R.id.tv_questiondetails_item_content));
        assertEquals("王老师", text(row, R.id.tv_questiondetails_item_name));
        // This answer row is expected to show its id-card view.
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_id_card).getVisibility());
        ImageListAdapter pictures = (ImageListAdapter) ((GridView) row.findViewById(R.id.tg_questiondetails_item)).getAdapter();
        assertEquals(picture, pictures.getItem(0));
        // The picture must also be fetchable as an image at size 150.
        assertNotNull(StubSession.read(ApiUrls.loadImageUrl(picture, 150)));

        // Going back returns result code 300 with the answer count "1" and the question id in the
        // result intent.
        details.onBackPressed();
        assertEquals(300, shadowOf(details).getResultCode());
        assertEquals("1", shadowOf(details).getResultIntent().getStringExtra("questionNum"));
        assertEquals(questionId, shadowOf(details).getResultIntent().getStringExtra("questionId"));
    }

    @Test
    public void anEmptyAnswerIsRefusedAndLeavingADraftAsksFirst() {
        StubSession.loggedIn("13900060002", "李老师");
        String questionId = ask("S-draft", "什么是质数？");
        Intent intent = new Intent().putExtra("questionId", questionId);
        ReplyQuestionActivity reply = Robolectric.buildActivity(ReplyQuestionActivity.class, intent).setup().get();

        reply.findViewById(R.id.tv_title_right).performClick();
        // The toast is shown through the main looper, so the looper is idled before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals("请输入回答内容", ShadowToast.getTextOfLatestToast());
        assertFalse(reply.isFinishing());

        ((EditText) reply.findViewById(R.id.et_add_content)).setText("只能被1和自身整除");
        reply.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("确定要放弃回复吗？", shadowOf(dialog).getMessage().toString());
        assertFalse(reply.isFinishing());
        // Confirming the dialog lets the screen finish, after the looper runs the click's effect.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(reply.isFinishing());
    }

    /**
     * Posts an answer straight to the answer endpoint as the logged-in user, bypassing the reply
     * screen.
     */
    private static void answer(String questionId, String text) {
        RequestParams params = ApiUrls.buildCommonParams();
        params.put("relAqId", questionId);
        params.put("resultDetail", text);
        params.put("creatorId", AppSession.getUserId());
        params.put("creatorName", AppSession.getNickname());
        params.put("sourceChannel", "1");
        assertTrue(Network.post(ApiUrls.answerUrl(), params).isSucceed());
    }

    @Test
    public void answersComeTenAPageUntilTheLastPage() {
        StubSession.loggedIn("13900060003", "赵老师");
        String questionId = ask("S-paging", "如何背单词？");
        // Twelve answers make a full page of ten plus two on the second page.
        for (int i = 1; i <= 12; i++) {
            answer(questionId, "方法" + i);
        }

        QuestionDetailsActivity details = openDetails(questionId);
        assertEquals(10, answers(details).getCount());
        // Answers come newest first, so the twelfth answer is item 0.
        assertEquals("方法12", answers(details).getItem(0).getName());

        RefreshListView list = details.listView;
        int rows = list.getAdapter().getCount();
        // Reports the last three of all rows as visible and then an idle scroll state, which is
        // the sequence RefreshListView answers with a load of the next page.
        list.onScroll(list, rows - 3, 3, rows);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        Network.await(() -> answers(details).getCount() == 12);
        assertEquals("方法1", answers(details).getItem(11).getName());
        // The list's last row is the footer, and its "no more" view shows once the short last page
        // has loaded.
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        assertEquals(View.VISIBLE, footer.findViewById(R.id.ll_nomore).getVisibility());
    }

    @Test
    public void aFailedLoadMoreAddsNoRows() {
        StubSession.loggedIn("13900060004", "钱老师");
        String questionId = ask("S-fail", "光速是多少？");
        // Exactly ten answers fill the first page, so any further page would be empty.
        for (int i = 1; i <= 10; i++) {
            answer(questionId, "答" + i);
        }
        QuestionDetailsActivity details = openDetails(questionId);
        assertEquals(10, answers(details).getCount());

        // The next page is asked for a question the server no longer knows: it answers "1".
        details.presenter.loadDetail("0", 10, 1);
        // The failure toast appends the server's code after the colon.
        Network.await(() -> "加载榜样信息失败:1".equals(ShadowToast.getTextOfLatestToast()));
        // The failed page leaves the ten rows and their newest-first order unchanged.
        assertEquals(10, answers(details).getCount());
        assertEquals("答10", answers(details).getItem(0).getName());
    }
}
