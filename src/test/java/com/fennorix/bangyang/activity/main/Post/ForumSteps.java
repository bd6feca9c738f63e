package com.fennorix.bangyang.activity.main.Post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;

import com.fennorix.android.service.http.Response;
import com.fennorix.api.ApiUrls;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.db.AppSession;
import com.fennorix.testsupport.Network;
import com.fennorix.testsupport.StubSession;
import com.loopj.android.http.RequestParams;

import java.io.FileOutputStream;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Steps of the forum's screens that several tests take: a new post, a picture from the album. */
public final class ForumSteps {

    /** Posts to the school through NewPostActivity, started as its caller starts it; returns the new topic's id. */
    public static String newPost(String schoolId, String content) {
        post("0", schoolId, content);
        return topicOf(schoolId, content).get("topicId");
    }

    /** Posts to the session's home area (isclass "1", the home forum's extras). */
    public static void newHomePost(String content) {
        post("1", AppSession.getCodeNum(), content);
    }

    /** NewPostActivity with the extras its caller gives: the forum's school name, id and isclass. */
    public static NewPostActivity openNewPost(String isclass, String schoolId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewPostActivity.class)
                .putExtra("schoolname", "第一中学").putExtra("schoolId", schoolId).putExtra("isclass", isclass);
        return Robolectric.buildActivity(NewPostActivity.class, intent).setup().get();
    }

    private static void post(String isclass, String schoolId, String content) {
        NewPostActivity activity = openNewPost(isclass, schoolId);
        ((EditText) activity.findViewById(R.id.et_new_post)).setText(content);
        activity.findViewById(R.id.tv_title_right).performClick();
        Network.await(activity::isFinishing);
    }

    /** The school's topic with this content, as the topic list sends it. */
    public static Map<String, String> topicOf(String schoolId, String content) {
        Response rows = Network.post(ApiUrls.getBySchoolUrl(schoolId, "1"), ApiUrls.buildCommonParams());
        for (Map<String, String> row : rows.getListData("rows")) {
            if (content.equals(row.get("content"))) {
                return row;
            }
        }
        throw new AssertionError("no topic " + content);
    }

    /**
     * A logged-in account whose profile names the school and the home area (the member lists' and
     * the home topics' keys); it logs in again so that the session holds the area, as a login does.
     */
    public static void member(String phone, String nickname, String school, String areaCode) {
        StubSession.loggedIn(phone, nickname);
        RequestParams params = ApiUrls.buildCommonParams();
        params.put("school", school);
        params.put("addressCode", areaCode);
        params.put("address", "家乡" + areaCode);
        assertTrue(Network.post(ApiUrls.saveOrUpdateCollStuInfoUrl(), params).isSucceed());
        StubSession.logIn(phone);
    }

    /** The reply screen with the bundle PostActivity.openResponse gives for a reply to the topic. */
    public static ResponsePostActivity openReply(String topicId, Map<String, String> topic) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResponsePostActivity.class)
                .putExtra("createUserName", topic.get("createUserName")).putExtra("topicId", topicId)
                .putExtra("createUserId", topic.get("createUserId")).putExtra("toCreateUserId", AppSession.getUserId())
                .putExtra("targetId", "0").putExtra("toCreateUserName", AppSession.getNickname());
        return Robolectric.buildActivity(ResponsePostActivity.class, intent).setup().get();
    }

    /** Replies to the topic through the reply screen. */
    public static void reply(String topicId, Map<String, String> topic, String content) {
        ResponsePostActivity activity = openReply(topicId, topic);
        ((EditText) activity.findViewById(R.id.et_add_content)).setText(content);
        activity.findViewById(R.id.tv_title_right).performClick();
        Network.await(activity::isFinishing);
    }

    /** The list scrolled to its end and let go, which asks for the next page. */
    public static void scrollToEnd(AbsListView list) {
        ((AbsListView.OnScrollListener) list).onScroll(list, 1, 1, 2);
        ((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /**
     * Taps the picture grid's add cell and, on the panel it opens, the album; the album hands back
     * a picture, the crop writes it where the screen asked, and the screen uploads it.
     */
    public static void addPicture(Activity activity, int gridId, int panelId, int albumId) throws Exception {
        GridView pictures = activity.findViewById(gridId);
        pictures.getAdapter().getView(0, null, pictures).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(panelId).getVisibility());
        activity.findViewById(albumId).performClick();
        pickFromAlbum(activity);
        Network.await(() -> pictures.getAdapter().getCount() == 2);
    }

    private static void pickFromAlbum(Activity activity) throws Exception {
        ShadowActivity screen = shadowOf(activity);
        ShadowActivity.IntentForResult album = screen.getNextStartedActivityForResult();
        assertNotNull(album);
        screen.receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
        ShadowActivity.IntentForResult crop = screen.getNextStartedActivityForResult();
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        screen.receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
    }
}
