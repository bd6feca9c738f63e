/*
 * Tests the student authentication screen. open saves a profile for a new user through the same
 * save URL the screen uses, then opens the screen in show mode. It waits until the saved education
 * history is on screen before returning. The tests switch to edit mode with the title button, then
 * check submitting edits with a new head image from album and crop, the rule of two student-card
 * images, and the three-step hometown picker. open sets the activity field that text and click
 * read, so every test calls it first.
 */
package com.fennorix.bangyang.activity.main.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fennorix.android.service.http.Response;
import com.fennorix.api.ApiUrls;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.db.AppSession;
import com.fennorix.testsupport.Network;
import com.fennorix.testsupport.StubSession;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AuthenticationTest {

    /**
     * Set by open; null until open runs.
     */
    private AuthenticationActivity activity;

    /** Logs in, saves a profile through the profile screen's own call, opens the screen in show mode. */
    private String open(String phone, String cards) {
        // substring(9) of an 11-digit phone keeps its last two digits: "13970240001" gives "01",
        // so the nickname is "认证01".
        String userId = String.valueOf(StubSession.loggedIn(phone, "认证" + phone.substring(9)).get("userId"));
        RequestParams params = ApiUrls.buildCommonParams();
        params.put("userId", userId);
        params.put("nickName", "认证" + phone.substring(9));
        params.put("name", "张三");
        params.put("school", "北京大学");
        params.put("major", "数学");
        params.put("collegeStudentCard", cards);
        params.put("address", "北京市,北京市,海淀区");
        params.put("addressCode", "11,1101,110108");
        // Entries are split by '#' and each is "name,id,level"; the entry ending in 0 shows as
        // high school and the one ending in 2 as primary school.
        params.put("eduExperience", "第一中学,S001,0#第一初级中学,S009,1#第一小学,S017,2");
        assertTrue(Network.post(ApiUrls.saveOrUpdateCollStuInfoUrl(), params).isSucceed());
        activity = Robolectric.buildActivity(AuthenticationActivity.class,
                new Intent().putExtra("userid", userId).putExtra("isshow", true)).setup().get();
        // The primary-school field comes from the last eduExperience entry, so waiting on it means
        // the saved data has been loaded into the form.
        Network.await(() -> text(R.id.et_primaryschool).equals("第一小学"));
        return userId;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper for one second lets work posted or delayed by the click run
        // before the next check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void loadsTheSavedDataAndSubmitsTheEditWithAnAlbumHeadImage() throws Exception {
        String userId = open("13970240001", "f1,f2");
        assertEquals("认证01", text(R.id.et_nickname));
        assertEquals("张三", text(R.id.et_truename));
        assertEquals("北京市,北京市,海淀区", text(R.id.et_hometown));
        assertEquals("第一中学", text(R.id.et_highschool));
        // Fields are read-only in show mode.
        assertFalse(activity.findViewById(R.id.et_major).isEnabled());

        click(R.id.tv_title_right);
        assertEquals("取消", text(R.id.tv_title_right));
        ((EditText) activity.findViewById(R.id.et_major)).setText("物理");
        click(R.id.ui_userHead);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.selectPicSourcePanel).getVisibility());
        click(R.id.tv_album);
        Intent album = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, album.getAction());
        // The picked image's uri leads the screen to start a crop with an output file.
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // No crop activity runs here, so the test writes the output file itself: a 40 by 30 red
        // JPEG.
        File cropped = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        cropped.getParentFile().mkdirs();
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Cleared so that the await after confirm can tell that the upload set a new resource id.
        AppSession.setPpResId("");
        Dialog before = ShadowDialog.getLatestDialog();
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // Waits until a dialog other than the earlier one has appeared and is no longer showing.
        Network.await(() -> ShadowDialog.getLatestDialog() != before && !ShadowDialog.getLatestDialog().isShowing());

        click(R.id.tv_confirm);
        Network.await(() -> text(R.id.tv_title_right).equals("编辑") && !AppSession.getPpResId().isEmpty());
        // Reads the profile back from the server to check what the submit stored.
        Response saved = Network.post(ApiUrls.getUserMsgUrl(), params(userId));
        assertEquals("物理", saved.getString("major"));
        assertEquals("认证01", saved.getString("nickName"));
        // Fields left untouched in the form keep their saved values.
        assertEquals("f1,f2", saved.getString("collegeStudentCard"));
        assertEquals("11,1101,110108", saved.getString("areaCode"));
        assertEquals("第一初级中学", saved.getListData("list").get(1).get("schoolName"));
        assertEquals(AppSession.getPpResId(), saved.getString("ppResId"));
    }

    @Test
    public void oneStudentCardIsRefused() {
        String userId = open("13970240002", "f1");
        click(R.id.tv_title_right);
        click(R.id.tv_confirm);
        // A single card image is refused before anything is saved.
        assertEquals("学生证图片只能是2张", ShadowToast.getTextOfLatestToast());
        // The stored cards are still "f1", so the refused submit did not reach the server.
        assertEquals("f1", Network.post(ApiUrls.getUserMsgUrl(), params(userId)).getString("collegeStudentCard"));
    }

    @Test
    public void noStudentCardAsksForTwo() {
        open("13970240003", "");
        click(R.id.tv_title_right);
        // The back of the card is offered once the front is chosen.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_front).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_back).getVisibility());
        click(R.id.tv_confirm);
        // With no card at all, a different message asks for two.
        assertEquals("请上传2张学生证图片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aHometownPickClosesThePickersAndFillsTheField() {
        open("13970240004", "f1,f2");
        click(R.id.tv_title_right);
        click(R.id.lay_hometown);
        // Each pick starts from the intent the previous screen launched, and the indices 2, 1 and
        // 0 select 广东省, 深圳市 and 福田区.
        SearchHomeTownActivity provinces = SearchScreensTest.pick(shadowOf(activity).getNextStartedActivity(),
                "选择家乡--省", new String[] {"北京市", "上海市", "广东省", "浙江省"}, 2);
        SearchHomeTownActivity cities = SearchScreensTest.pick(shadowOf(provinces).getNextStartedActivity(),
                "选择家乡--城市", new String[] {"广州市", "深圳市"}, 1);
        SearchHomeTownActivity counties = SearchScreensTest.pick(shadowOf(cities).getNextStartedActivity(),
                "选择家乡--县区", new String[] {"福田区"}, 0);

        // All three pickers close once the county is chosen, and the authentication screen stays
        // open.
        assertTrue(provinces.isFinishing() && cities.isFinishing() && counties.isFinishing());
        assertFalse(activity.isFinishing());
        assertEquals("广东省,深圳市,福田区", text(R.id.et_hometown));
    }

    private static RequestParams params(String userId) {
        RequestParams params = ApiUrls.buildCommonParams();
        // The get-user call is keyed userID, unlike the save call's userId.
        params.put("userID", userId);
        return params;
    }
}
