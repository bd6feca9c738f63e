/*
 * Checks ToolTipService's balloon window, which "getIsShowToolTip" broadcasts control. Tag "0"
 * from the forum screen adds one window, a click on it opens the new-post screen with the school
 * extras passed on, Tag "1" removes it, and other screens get no balloon. Before each test,
 * startedByTheApp builds the service from the intent recorded when the app started. screenSends
 * idles the main looper after each broadcast so the receiver has acted before a test counts
 * windows. Counts are compared with the window count taken at the start of each test.
 */
package com.fennorix.bangyang.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class ToolTipServiceTest {

    /**
     * Matched against the ActivityName extra; only this screen gets a balloon.
     */
    private static final String FORUM = "com.fennorix.bangyang.activity.main.Forum.ForumTabFragActivity";

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Lists every view the window manager shadow holds, including any added before the test.
     */
    private List<View> windows() {
        WindowManager windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
    }

    /** The broadcast a screen sends as it shows (Tag "0") or leaves (Tag "1"). */
    private void screenSends(String tag, String activityName) {
        Intent intent = new Intent("getIsShowToolTip");
        intent.putExtra("Tag", tag);
        intent.putExtra("ActivityName", activityName);
        intent.putExtra("schoolname", "第一中学");
        intent.putExtra("schoolId", "s1");
        intent.putExtra("isclass", "1");
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Kept so a test can destroy the service and check that its balloon goes with it.
     */
    private ServiceController<ToolTipService> service;

    @Before
    public void startedByTheApp() {
        for (Intent started : shadowOf(app).getAllStartedServices()) {
            if (ToolTipService.class.getName().equals(started.getComponent().getClassName())) {
                // The build reuses the app's own start intent, and returns as soon as the first
                // match is found.
                service = Robolectric.buildService(ToolTipService.class, started).create().startCommand(0, 1);
                return;
            }
        }
        throw new AssertionError("the app's start does not start ToolTipService");
    }

    @Test
    public void forumBalloonOpensANewPostAndHidesWhenTheForumIsLeft() {
        int before = windows().size();
        screenSends("0", FORUM);
        assertEquals(before + 1, windows().size());

        // The balloon is the window added after the ones counted in before, so it sits at index
        // before.
        windows().get(before).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("com.fennorix.bangyang.activity.main.Post.NewPostActivity", opened.getComponent().getClassName());
        assertEquals("第一中学", opened.getStringExtra("schoolname"));
        assertEquals("s1", opened.getStringExtra("schoolId"));
        assertEquals("1", opened.getStringExtra("isclass"));

        // Leaving twice is checked: the second Tag "1" with no balloon showing changes nothing.
        screenSends("1", FORUM);
        assertEquals(before, windows().size());
        screenSends("1", FORUM);
        assertEquals(before, windows().size());
    }

    @Test
    public void aSecondShowKeepsOneBalloonAndAStoppedServiceLeavesNone() {
        int before = windows().size();
        screenSends("0", FORUM);
        // A second show while the balloon is up adds no second window.
        screenSends("0", FORUM);
        assertEquals(before + 1, windows().size());
        screenSends("1", FORUM);
        assertEquals(before, windows().size());

        screenSends("0", FORUM);
        // Destroying while the balloon shows removes it, and a show sent afterwards adds nothing.
        service.destroy();
        assertEquals(before, windows().size());
        screenSends("0", FORUM);
        assertEquals(before, windows().size());
    }

    @Test
    public void otherScreensGetNoBalloon() {
        int before = windows().size();
        screenSends("0", "com.fennorix.bangyang.activity.main.Post.PostActivity");
        assertEquals(before, windows().size());
    }
}
