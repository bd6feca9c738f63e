/*
 * Robolectric tests that drive the personal-info screen against the test server, one section per
 * test. Each test calls open first, which logs in a fresh phone number and fills the shared
 * activity and userId fields that every helper reads. A test edits fields, picks pictures through
 * the popup, album and crop chain in pickFromAlbum, and taps the title-bar button to save.
 * profile() then reads the stored fields back from the server so the assertions check what was
 * saved, not just what the screen shows.
 */
package com.fennorix.bangyang.activity.main.Mine;

import static org.junit.Assert.assertArrayEquals;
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
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.fennorix.android.service.http.Response;
import com.fennorix.android.util.StorageUtils2;
import com.fennorix.api.ApiUrls;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.bean.AuthenticationBean;
import com.fennorix.testsupport.Network;
import com.fennorix.testsupport.StubSession;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PersonalInfoTest {

    /**
     * Set by open; text, click and type all read it, so they only work after open has run.
     */
    private Activity activity;
    /**
     * Kept as the raw value from the session map; String.valueOf turns it into the id for the face
     * download URL.
     */
    private Object userId;

    private void open(String phone, Intent intent) throws Exception {
        // The nickname is "资料" plus the digits from index 9 on, so "13970140021" gives "资料21", a
        // different name for each test's phone number.
        userId = StubSession.loggedIn(phone, "资料" + phone.substring(9)).get("userId");
        intent.setClass(RuntimeEnvironment.getApplication(), PersonalInfoActivity.class);
        activity = Robolectric.buildActivity(PersonalInfoActivity.class, intent).setup().get();
        // Waits until the screen's profile load has put that nickname into tv_name, so later edits
        // are not overwritten by a late load.
        Network.await(() -> text(R.id.tv_name).equals("资料" + phone.substring(9)));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(View view) {
        view.performClick();
        // Advances the main looper by one second so work the click posts, including delayed
        // runnables due in that time, runs before the caller goes on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void click(int id) {
        click(activity.findViewById(id));
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The picture chosen in the album is cropped into the screen's temporary file, which is uploaded. */
    private void pickFromAlbum(int color) throws Exception {
        // Needs a popup opened by an earlier click (iv_front, iv_back or an introduction photo
        // cell); tv_album inside the latest popup starts the album pick.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_album));
        Intent album = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, album.getAction());
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        Intent crop = shadowOf(activity).getNextStartedActivity();
        // The crop intent names its output file in EXTRA_OUTPUT; the test writes a 40×30 JPEG of
        // the given colour there, so different colours give different uploaded bytes.
        File cropped = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        cropped.getParentFile().mkdirs();
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Remembering the current dialog lets the wait tell a newly shown dialog from an older one
        // that is already closed; without it the wait could pass before the upload starts.
        Dialog before = ShadowDialog.getLatestDialog();
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // Done once a dialog newer than before has appeared and is no longer showing, which the
        // test takes as the end of the upload.
        Network.await(() -> ShadowDialog.getLatestDialog() != before && !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Posts only the common parameters, so the server answers for whichever account is logged in
     * at the time of the call.
     */
    private static Response profile() {
        return Network.post(ApiUrls.getCollStuInfoUrl(), ApiUrls.buildCommonParams());
    }

    @Test
    public void authenticationFromRegistrationChecksItsFieldsAndSavesThem() throws Exception {
        // isEdit false with status true opens the screen already editable, with "保存" in the title
        // bar.
        open("13970140021", new Intent().putExtra("isEdit", false).putExtra("status", true));
        assertEquals("保存", text(R.id.tv_title_right));
        assertTrue(activity.findViewById(R.id.et_uni).isEnabled());

        // Checks run in order: university, then the two student-card pictures, then hometown, so
        // each toast shows the first missing field.
        click(R.id.tv_title_right);
        assertEquals("大学不能为空", ShadowToast.getTextOfLatestToast());
        type(R.id.et_uni, "北京大学");
        type(R.id.et_major, "数学");
        click(R.id.tv_title_right);
        assertEquals("请上传2张学生证图片", ShadowToast.getTextOfLatestToast());

        click(R.id.iv_front);
        pickFromAlbum(Color.RED);
        // The back picture slot only becomes visible after the front upload finishes, hence the
        // wait.
        Network.await(() -> activity.findViewById(R.id.iv_back).getVisibility() == View.VISIBLE);
        click(R.id.iv_back);
        pickFromAlbum(Color.BLUE);
        click(R.id.tv_title_right);
        Network.await(() -> "家乡不能为空".equals(ShadowToast.getTextOfLatestToast()));

        click(R.id.lay_hometown);
        Intent hometown = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.fennorix.bangyang.activity.main.Login.SearchHomeTownActivity", hometown.getComponent().getClassName());
        // Both search screens are started with type 0. The hometown search also gets the screen's
        // current AuthenticationBean.
        assertEquals(0, hometown.getIntExtra("type", -1));
        assertTrue(hometown.getSerializableExtra("bean") instanceof AuthenticationBean);
        AuthenticationBean picked = new AuthenticationBean();
        picked.setFirstareaName("北京");
        picked.setFirstareaNum("11");
        picked.setSecondareaName("北京市");
        picked.setSecondareaNum("1101");
        picked.setThirdareaName("海淀区");
        picked.setThirdareaNum("110108");
        // The hometown comes back as a "getbean" broadcast, not an activity result; idling the
        // main looper delivers it to the screen's receiver.
        activity.sendBroadcast(new Intent("getbean").putExtra("bean", picked));
        shadowOf(Looper.getMainLooper()).idle();
        // The three area names are joined with commas, from province to district.
        assertEquals("北京,北京市,海淀区", text(R.id.et_hometown));

        click(R.id.lay_highschool);
        Intent school = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.fennorix.bangyang.activity.main.Login.SearchSchoolActivity", school.getComponent().getClassName());
        assertEquals(0, school.getIntExtra("type", -1));
        // The school comes back as an ordinary activity result carrying schoolId and schoolName.
        shadowOf(activity).receiveResult(school, Activity.RESULT_OK, new Intent().putExtra("schoolId", "77").putExtra("schoolName", "第一中学"));
        assertEquals("第一中学", text(R.id.et_highschool));

        click(R.id.tv_title_right);
        // A successful save switches the title back to "编辑" and disables the fields.
        Network.await(() -> text(R.id.tv_title_right).equals("编辑"));
        assertFalse(activity.findViewById(R.id.et_uni).isEnabled());
        Response saved = profile();
        assertEquals("北京大学", saved.getString("school"));
        assertEquals("北京,北京市,海淀区", saved.getString("areaName"));
        // areaCode holds the three codes comma-joined, so index 2 is the district code 110108.
        assertEquals("110108", saved.getString("areaCode").split(",")[2]);
        // Split on '#' this is "第一中学,77,0", ",,1" and ",,2": three entries of name, id and index,
        // with only entry 0 filled.
        assertEquals("第一中学,77,0#,,1#,,2", saved.getString("eduExperience"));
        // The two uploaded student-card ids are stored comma-joined.
        assertEquals(2, saved.getString("collegeStudentCard").split(",").length);
    }

    @Test
    public void avatarFromTheCameraIsUploadedAndBoundToTheUser() throws Exception {
        // An empty intent opens the view mode: "编辑" in the title and fields disabled.
        open("13970140022", new Intent());
        assertEquals("编辑", text(R.id.tv_title_right));
        assertFalse(activity.findViewById(R.id.et_nickname).isEnabled());

        click(R.id.rel_head);
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_photo));
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera is expected to write TMP.jpg in the storage dir, so the test writes a 30×30
        // green JPEG there and returns the result with no data.
        File photo = new File(StorageUtils2.getStorageDir(), "TMP.jpg");
        photo.getParentFile().mkdirs();
        Bitmap picture = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent());

        // The head-image-change broadcast is the signal that the upload and the binding to the
        // user are done.
        Network.await(() -> hasBroadcast("com.fennorix.bangyang.action_USERHEAD_IMAGE_CHANGE"));
        byte[] sent = Files.readAllBytes(photo.toPath());
        String face = profile().getString("ppResId");
        // Downloads the user's face (size argument 0) and compares it byte for byte with TMP.jpg.
        try (InputStream in = new URL(ApiUrls.userFaceUrl(String.valueOf(userId), 0)).openStream()) {
            assertArrayEquals(sent, in.readAllBytes());
        }
        // The broadcast carries the same ppResId that the profile now stores.
        assertEquals(face, broadcast("com.fennorix.bangyang.action_USERHEAD_IMAGE_CHANGE").getStringExtra("ppResId"));
    }

    @Test
    public void introductionSavesGoalGradePhotoAndACappedText() throws Exception {
        open("13970140023", new Intent());
        // layout2 switches to the introduction section; the next click puts it into edit mode.
        click(R.id.layout2);
        click(R.id.tv_title_right);
        assertEquals("保存", text(R.id.tv_title_right));

        click(R.id.ll_master);
        // The introduction form is the second child of frg_container.
        View introduction = ((ViewGroup) activity.findViewById(R.id.frg_container)).getChildAt(1);
        ((EditText) introduction.findViewById(R.id.et_truename)).setText("大三");
        // new char[210] is 210 '\0' characters, so this types 210 '学'; the field keeps 200 and the
        // counter reads "200/200".
        type(R.id.et_introducation, new String(new char[210]).replace('\0', '学'));
        assertEquals("200/200", text(R.id.tv_input_count));
        GridView faces = activity.findViewById(R.id.iv_cool_face);
        // The first grid cell's iv_face_bak opens the same picture popup that pickFromAlbum
        // expects.
        click(faces.getAdapter().getView(0, null, faces).findViewById(R.id.iv_face_bak));
        pickFromAlbum(Color.YELLOW);
        // The grid reaches two cells once the uploaded photo has been added.
        Network.await(() -> faces.getAdapter().getCount() == 2);

        click(R.id.tv_title_right);
        Network.await(() -> text(R.id.tv_title_right).equals("编辑"));
        Response saved = profile();
        // ll_master was tapped above, and the saved goal degree is 硕士.
        assertEquals("硕士", saved.getString("goalDegree"));
        assertEquals("大三", saved.getString("currentGrade"));
        assertEquals(200, saved.getString("introduce").length());
        assertFalse(saved.getString("prettyFace").isEmpty());
        assertEquals(1, faces.getAdapter().getCount());
    }

    @Test
    public void achievementSavesTheFeaturesAndUpToFourItems() throws Exception {
        open("13970140024", new Intent());
        // layout3 is the achievement section; the title-bar click then makes it editable.
        click(R.id.layout3);
        click(R.id.tv_title_right);

        click(R.id.ll_passion);
        click(R.id.ll_profession);
        click(R.id.ll_earnest);
        // ll_earnest is tapped twice, so it ends unselected, and only passion and profession are
        // saved.
        click(R.id.ll_earnest);
        for (int i = 0; i < 4; i++) {
            click(R.id.ll_add_achievement);
        }
        // Four adds hide the add button, so at most four achievement rows can exist.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_add_achievement).getVisibility());
        ViewGroup items = activity.findViewById(R.id.ll_container);
        ((EditText) items.getChildAt(0).findViewById(R.id.et_content)).setText("省级三好学生");
        ((EditText) items.getChildAt(2).findViewById(R.id.et_content)).setText("数学竞赛一等奖");

        click(R.id.tv_title_right);
        Network.await(() -> text(R.id.tv_title_right).equals("编辑"));
        Response saved = profile();
        assertEquals("热情洋溢,专业细致", saved.getString("accompanyFeature"));
        assertEquals("省级三好学生,数学竞赛一等奖", saved.getString("accompanyGrade"));
        assertEquals(2, items.getChildCount());
        // The saved features are also broadcast as the accompany tag.
        assertEquals("热情洋溢,专业细致", broadcast("com.fennorix.bangyang.action_ACCOMPANY_TAG").getStringExtra("accompany_tag"));
    }

    private static boolean hasBroadcast(String action) {
        return broadcast(action) != null;
    }

    private static Intent broadcast(String action) {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Scans from the newest broadcast back and returns the latest one with the action, or null
        // if there is none.
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (action.equals(sent.get(i).getAction())) {
                return sent.get(i);
            }
        }
        return null;
    }
}
