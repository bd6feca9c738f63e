/*
 * Exercises the launcher from a freshly started app. Before each test AppHost.freshStart resets
 * state, start() builds SplashActivity and advances the main looper 20 ms so its posted start
 * runs, and awaitNext waits for the next started activity. The outcome depends on the saved-login
 * preferences, the version the test server offers and whether the network can be reached. A fresh
 * install or a refused login lands on the login tab, an accepted saved login lands on the main
 * screen with its home tab, a failed sync stops with red text, and a newer version shows an update
 * dialog. Tests that change the server offer or the shared HTTP client put it back in finally
 * blocks, so later tests see the usual state.
 */
package com.fennorix.bangyang.activity.main.SplashActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import com.fennorix.android.service.http.HttpClient;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.activity.main.Login.LoginActivity;
import com.fennorix.bangyang.activity.main.Login.LoginTabActivity;
import com.fennorix.bangyang.activity.main.Main.HomeActivity;
import com.fennorix.bangyang.activity.main.Main.MainActivity;
import com.fennorix.bangyang.bean.DicInFor;
import com.fennorix.bangyang.db.AppSession;
import com.fennorix.bangyang.utils.PrefsUtils;
import com.fennorix.testsupport.AppHost;
import com.fennorix.testsupport.Network;
import com.fennorix.testsupport.StubSession;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.apache.http.conn.params.ConnRoutePNames;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * The password hash stored with the saved login in the success case.
     */
    private static final String PASSWORD_MD5 = "E1DB6F0379E148A24BE84916D1457BD0";

    private Context app;

    @Before
    public void freshProcess() {
        // Every test begins from a freshly started application context.
        app = AppHost.freshStart();
    }

    /** Starts the launcher as Android does and runs its start, posted 20 ms on. */
    private SplashActivity start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the main looper's clock by 20 ms, so the launcher's posted start runs before
        // the test continues.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return splash;
    }

    private Intent awaitNext() {
        // peek waits for a started activity without consuming it, and getNextStartedActivity then
        // takes it off the queue.
        AppHost.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static AlertDialog awaitUpdateDialog() {
        AppHost.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String syncText(SplashActivity splash) {
        return ((TextView) splash.findViewById(R.id.tv_showsynchronousdata)).getText().toString();
    }

    /** A login saved by an earlier run of the app: the preferences LoginCallback writes. */
    private void savedLogin(String account, String passwordMd5) {
        // Writes the same three keys a stored login leaves behind, with islogin "1" marking that
        // one exists.
        PrefsUtils.putString(app, "islogin", "1");
        PrefsUtils.putString(app, "account", account);
        PrefsUtils.putString(app, "password", passwordMd5);
    }

    /** What the server offers as the newest app version (the publisher's side, /stub/appVersion). */
    private static void offerVersion(RequestParams offer) {
        // The test server must accept the offer, or every later check would run against the wrong
        // version.
        assertTrue(Network.post("http://m.host.example/stub/appVersion", offer).isSucceed());
    }

    @Test
    public void freshInstallSyncsAndShowsTheLoginTab() {
        SplashActivity splash = start();
        Intent next = awaitNext();

        assertEquals(LoginTabActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals("同步完毕", syncText(splash));
        // A successful sync stores the forum base URL under bbsUrl.
        assertEquals("http://m.host.example", PrefsUtils.getString(app, "bbsUrl", ""));
        // Dictionary entries from the sync are saved to the local database.
        assertTrue(DataSupport.count(DicInFor.class) > 0);
        assertFalse(AppSession.getPullUser().isEmpty());

        LoginTabActivity tabs = Robolectric.buildActivity(LoginTabActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The tab host keeps its LocalActivityManager in a private field, read here through
        // reflection, and tab "A" holds LoginActivity.
        LocalActivityManager manager = ReflectionHelpers.getField(tabs, "localActivityManager");
        LoginActivity login = (LoginActivity) manager.getActivity("A");
        assertTrue(login.findViewById(R.id.btn_login).isShown());
        assertTrue(login.getParent() == tabs);
    }

    @Test
    public void savedLoginLogsInAgainAndShowsMainWithItsHomeTab() {
        StubSession.loggedIn("13911110001", "启动甲");
        savedLogin("13911110001", PASSWORD_MD5);
        // The app restarts after the session and preferences are written, so the launcher starts
        // from them.
        app = AppHost.freshStart();

        SplashActivity splash = start();
        Intent next = awaitNext();

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("启动甲欢迎您登录成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
        // The re-login keeps islogin at "1".
        assertEquals("1", PrefsUtils.getString(app, "islogin", "0"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The main screen's first tab, "tab_1", holds HomeActivity, and it must be on screen and
        // parented to the main screen.
        HomeActivity home = (HomeActivity) main.getLocalActivityManager().getActivity("tab_1");
        assertTrue(home.getWindow().getDecorView().isShown());
        assertTrue(home.getParent() == main);
    }

    @Test
    public void refusedAutomaticLoginShowsTheLoginTab() {
        StubSession.loggedIn("13911110002", "启动乙");
        // A password hash the server does not accept makes the automatic login fail, so the login
        // tab follows.
        savedLogin("13911110002", "00000000000000000000000000000000");
        app = AppHost.freshStart();

        SplashActivity splash = start();

        assertEquals(LoginTabActivity.class.getName(), awaitNext().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void failedFirstSyncStopsWithItsMessage() throws Exception {
        // No network: the app's requests go to a closed port, and are not retried.
        AsyncHttpClient client = ReflectionHelpers.getStaticField(HttpClient.class, "client");
        // Binding port 0 gets a free port from the system, and closing the socket leaves nothing
        // listening there.
        int closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        // Routing the shared client through that closed port makes each request fail, and zero
        // retries make the failure come at once.
        client.setProxy("127.0.0.1", closed);
        client.setMaxRetriesAndTimeout(0, 0);
        try {
            SplashActivity splash = start();
            AppHost.await(() -> syncText(splash).equals("同步数据失败，请检测网络"));
            // Running another 500 ms of main-looper time shows that no delayed navigation follows
            // the failure.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

            assertEquals(Color.RED, ((TextView) splash.findViewById(R.id.tv_showsynchronousdata)).getCurrentTextColor());
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            assertFalse(splash.isFinishing());
        } finally {
            // Removing the proxy and restoring the retry settings lets later tests reach the
            // network again.
            client.getHttpClient().getParams().removeParameter(ConnRoutePNames.DEFAULT_PROXY);
            client.setMaxRetriesAndTimeout(5, 1500);
        }
    }

    @Test
    public void newerVersionOffersTheUpdateAndLaterGoesOn() {
        // Version 10 is newer than 9, although "10" sorts before "9" as text.
        AppHost.setVersionCode(9);
        RequestParams offer = new RequestParams();
        offer.put("versionCode", "10");
        offer.put("versionName", "1.10");
        offer.put("newVersionDes", "更快");
        offerVersion(offer);
        try {
            SplashActivity splash = start();
            AlertDialog dialog = awaitUpdateDialog();

            assertEquals("有新的版本,是否更新?", shadowOf(dialog).getTitle().toString());
            assertEquals("新版本名称: 1.10\n新版本特性: 更快", shadowOf(dialog).getMessage().toString());
            // Nothing is started while the update dialog is open.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

            assertEquals("以后", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
            // Choosing "later" skips the update and continues to the login tab.
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            assertEquals(LoginTabActivity.class.getName(), awaitNext().getComponent().getClassName());
            assertTrue(splash.isFinishing());
        } finally {
            // An empty offer clears the offered version, so later tests see no update.
            offerVersion(new RequestParams());
        }
    }

    @Test
    public void forcedUpdateHasOneButtonThatDownloadsAndInstalls() throws Exception {
        // These bytes only need to come back unchanged after the download, so any content serves
        // as the package.
        byte[] apk = "PK new version".getBytes(StandardCharsets.UTF_8);
        File file = new File(app.getCacheDir(), "bangyang-2.apk");
        Files.write(file.toPath(), apk);
        RequestParams offer = new RequestParams();
        offer.put("versionCode", "2");
        offer.put("versionName", "2.0");
        // syc "1" makes the update forced: a different title and only the positive button.
        offer.put("syc", "1");
        offer.put("apk", file);
        offerVersion(offer);
        try {
            SplashActivity splash = start();
            AlertDialog dialog = awaitUpdateDialog();

            assertEquals("更新后才可以使用", shadowOf(dialog).getTitle().toString());
            // The forced dialog does not show a "later" button.
            assertFalse(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

            Intent install = awaitNext();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The install intent points at the downloaded file, which must match the offered bytes
            // exactly.
            assertTrue(java.util.Arrays.equals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath())));
            assertTrue(splash.isFinishing());
        } finally {
            offerVersion(new RequestParams());
        }
    }
}
