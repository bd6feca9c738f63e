/*
 * Robolectric tests for personal dynamics, run end to end against the app's network layer with the
 * StubSession logins. Dynamics are posted through AddDynamicActivity or straight through the
 * insert-trend call, then read back through MyDynamicInfoActivity, MemberDynamicInfoActivity and
 * ReplaceDynamicActivity. The list helpers unwrap RefreshListView's adapter, scroll it by hand to
 * trigger paging, and read its footer. Order inside each test matters: the login must be set
 * before posting, because the poster and the viewer are whoever is logged in at that moment.
 */
package com.fennorix.bangyang.activity.main.Dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.fennorix.android.service.http.Response;
import com.fennorix.android.util.StorageUtils2;
import com.fennorix.api.ApiUrls;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.bean.MyDynamicInfoBean;
import com.fennorix.bangyang.ui.customlistview.RefreshListView;
import com.fennorix.testsupport.Network;
import com.fennorix.testsupport.StubSession;
import com.loopj.android.http.RequestParams;

import java.io.FileOutputStream;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DynamicTest {

    /**
     * Broadcasting this action makes an open dynamics list reload its first page.
     */
    private static final String CHANGE_MY_DYNAMIC = "com.fennorix.bangyang.action.CHANGE_MY_DYNAMIC";

    /** Adds a dynamic the way the app does: AddDynamicActivity (no extras, as its caller starts it), text, "保存". */
    private static void postDynamic(String text) {
        AddDynamicActivity add = Robolectric.buildActivity(AddDynamicActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddDynamicActivity.class)).setup().get();
        ((EditText) add.findViewById(R.id.et_add_content)).setText(text);
        add.findViewById(R.id.tv_title_right).performClick();
        // Saving finishes the activity only after the server call returns, so the wait covers the
        // whole round trip.
        Network.await(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
    }

    /** Another member adds a dynamic: the app's call, made with that member's login. */
    private static void postAs(Map<String, Object> member, String text) {
        // The token and createUserId come from the given member's login map, not the current
        // session, so the post is credited to that member whoever is logged in.
        RequestParams params = ApiUrls.buildCommonParams();
        params.put("token", String.valueOf(member.get("token")));
        params.put("createUserId", String.valueOf(member.get("userId")));
        params.put("content", text);
        // An empty imgRes sends a dynamic with no pictures.
        params.put("imgRes", "");
        Response sent = Network.post(ApiUrls.insertTrendUrl(), params);
        // The server's message becomes the failure text when the post is refused.
        assertTrue(sent.getResMsg(), sent.isSucceed());
    }

    /** The rows the list's own adapter binds, without the refresh header and footer. */
    private static ListAdapter rows(RefreshListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static View row(RefreshListView list, int position) {
        return rows(list).getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Scrolls to the last row and lets the list go idle, which is when it asks for the next page. */
    private static void scrollToEnd(RefreshListView list) {
        // Selecting the last row and idling the main looper lays the list out at its end; only
        // then does the idle scroll state reach the end-of-list check that loads the next page.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    private static boolean noMoreShown(RefreshListView list) {
        // The footer is the last view of the full adapter, header and footer included, which is
        // why this uses getAdapter() and not rows().
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        return footer.findViewById(R.id.ll_nomore).getVisibility() == View.VISIBLE;
    }

    @Test
    public void addDynamicNeedsTextAndSendsItWithAnUploadedPicture() throws Exception {
        StubSession.loggedIn("13900000501", "动态甲");
        AddDynamicActivity activity = Robolectric.buildActivity(AddDynamicActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddDynamicActivity.class)).setup().get();

        // Saving with empty text only shows a toast; the activity stays open.
        activity.findViewById(R.id.tv_title_right).performClick();
        assertEquals("请输入动态内容", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        GridView grid = (GridView) activity.findViewById(R.id.gv_add_pic);
        // With no pictures, cell 0 of the grid is the add button, and clicking it opens the source
        // panel.
        grid.getAdapter().getView(0, null, grid).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.selectPicSourcePanel).getVisibility());
        activity.findViewById(R.id.tv_add_dynamic_album).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.selectPicSourcePanel).getVisibility());
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult album = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        // The picked image goes on to the crop step, started for request code 1004.
        shadow.receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(1004, crop.requestCode);
        // The crop result carries an empty Intent, so the JPEG is written to TMP.jpg in the
        // storage directory before the result is delivered.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(StorageUtils2.getStorageDir() + "/TMP.jpg")) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        // A count of 2 means the uploaded picture plus the add cell that stays after it.
        Network.await(() -> grid.getAdapter().getCount() == 2);

        ((EditText) activity.findViewById(R.id.et_add_content)).setText("今天去爬山了");
        activity.findViewById(R.id.tv_title_right).performClick();
        Network.await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());

        MyDynamicInfoActivity mine = Robolectric.buildActivity(MyDynamicInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyDynamicInfoActivity.class)).setup().get();
        // A fresh own-dynamics list shows the one posted dynamic, and its picture grid is visible
        // with exactly one picture.
        Network.await(() -> rows(mine.refreshListView).getCount() == 1);
        View row = row(mine.refreshListView, 0);
        assertEquals("今天去爬山了", text(row, R.id.tv_message_item));
        GridView pictures = (GridView) row.findViewById(R.id.tgv_my_dynamic);
        assertEquals(View.VISIBLE, pictures.getVisibility());
        assertEquals(1, pictures.getAdapter().getCount());
    }

    @Test
    public void ownDynamicsPageByTenUntilAnEmptyPage() {
        StubSession.loggedIn("13900000502", "动态乙");
        // Eleven posts make a full first page of ten and a second page of one.
        for (int i = 1; i <= 11; i++) {
            postDynamic("第" + i + "条动态");
        }

        MyDynamicInfoActivity mine = Robolectric.buildActivity(MyDynamicInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyDynamicInfoActivity.class)).setup().get();
        RefreshListView list = mine.refreshListView;
        Network.await(() -> rows(list).getCount() == 10);
        // Newest first: the eleventh post heads page one and the first post is left for page two.
        assertEquals("第11条动态", text(row(list, 0), R.id.tv_message_item));

        scrollToEnd(list);
        Network.await(() -> rows(list).getCount() == 11);
        assertEquals("第1条动态", text(row(list, 10), R.id.tv_message_item));
        // The no-more footer stays hidden while the last page fetched still had rows.
        assertFalse(noMoreShown(list));

        scrollToEnd(list);
        // The third page comes back empty; only then does the footer show, and the row count stays
        // at 11.
        Network.await(() -> noMoreShown(list));
        assertEquals(11, rows(list).getCount());
    }

    @Test
    public void memberDynamicsReloadOnChangeAndReplayTheCacheWhenTheServerFails() {
        // The member login map is kept so that later posts can be made as this member after the
        // viewer logs in.
        Map<String, Object> other = StubSession.loggedIn("13900000503", "动态丙");
        postDynamic("丙的第一条");
        StubSession.loggedIn("13900000504", "动态丁");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberDynamicInfoActivity.class);
        // The member screen is keyed by the userId and username extras; the row's name shown below
        // is the username passed here.
        intent.putExtra("userId", String.valueOf(other.get("userId")));
        intent.putExtra("username", "动态丙");
        MemberDynamicInfoActivity member = Robolectric.buildActivity(MemberDynamicInfoActivity.class, intent).setup().get();
        RefreshListView list = member.refreshListView;
        Network.await(() -> rows(list).getCount() == 1);
        assertEquals("Ta的动态", ((TextView) member.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("动态丙", text(row(list, 0), R.id.tv_username));
        assertEquals("丙的第一条", text(row(list, 0), R.id.tv_message_item));

        postAs(other, "丙的第二条");
        // The change broadcast reloads the list, which now has two rows with the newer one on top.
        member.sendBroadcast(new Intent(CHANGE_MY_DYNAMIC));
        Network.await(() -> rows(list).getCount() == 2);
        assertEquals("丙的第二条", text(row(list, 0), R.id.tv_message_item));

        postAs(other, "丙的第三条");
        // With StubSession.read pointed at this address, the reload after the third post does not
        // show it: the list keeps the two rows loaded before, with the second post still on top.
        StubSession.read("http://m.host.example/stub/trend/unreachable");
        member.sendBroadcast(new Intent(CHANGE_MY_DYNAMIC));
        // Idling the main looper first lets the broadcast and the failed reload run before the row
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        Network.await(() -> rows(list).getCount() == 2);
        assertEquals("丙的第二条", text(row(list, 0), R.id.tv_message_item));
    }

    @Test
    public void editingADynamicFromTheOwnListSavesTheNewText() {
        StubSession.loggedIn("13900000505", "动态戊");
        postDynamic("原来的内容");
        MyDynamicInfoActivity mine = Robolectric.buildActivity(MyDynamicInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyDynamicInfoActivity.class)).setup().get();
        RefreshListView list = mine.refreshListView;
        Network.await(() -> rows(list).getCount() == 1);

        // The row's more button opens the editor for result with request code 100, passing the
        // row's bean as the dynamicBean extra.
        row(list, 0).findViewById(R.id.iv_message_more).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(mine).getNextStartedActivityForResult();
        assertEquals(100, edit.requestCode);
        assertEquals(ReplaceDynamicActivity.class.getName(), edit.intent.getComponent().getClassName());
        MyDynamicInfoBean bean = (MyDynamicInfoBean) edit.intent.getSerializableExtra("dynamicBean");
        assertEquals("原来的内容", bean.getContent());

        // The editor is started with the very Intent the list sent, so it gets the same bean and
        // fills the text box from it.
        ReplaceDynamicActivity replace = Robolectric.buildActivity(ReplaceDynamicActivity.class, edit.intent).setup().get();
        EditText content = (EditText) replace.findViewById(R.id.et_add_content);
        assertEquals("原来的内容", content.getText().toString());
        // Back with unsaved edits asks before discarding; the neutral button only closes the
        // dialog, so editing goes on.
        replace.onBackPressed();
        AlertDialog discard = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("确定要放弃编辑动态吗？", shadowOf(discard).getMessage().toString());
        discard.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(discard.isShowing());
        assertFalse(replace.isFinishing());

        content.setText("改过的内容");
        replace.findViewById(R.id.tv_title_right).performClick();
        Network.await(replace::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(replace).getResultCode());

        // Delivering RESULT_OK for the recorded request makes the list reload; it still has one
        // row, now holding the edited text.
        shadowOf(mine).receiveResult(edit.intent, Activity.RESULT_OK, null);
        Network.await(() -> rows(list).getCount() == 1 && "改过的内容".equals(text(row(list, 0), R.id.tv_message_item)));
    }
}
