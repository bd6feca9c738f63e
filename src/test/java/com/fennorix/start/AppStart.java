/*
 * Acts as the Android system around the app in one long test. It launches the launcher activity,
 * then on each pass advances the main looper, starts the services and activities the app
 * requested, destroys finishing activities and resumes the one uncovered. It stops when nothing
 * has changed for two seconds or a minute has passed. The last unfinished controller in the stack
 * is the top; covered activities are paused, stopped and remembered, so they are restarted on
 * return or destroyed without a second stop.
 */
package com.fennorix.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fennorix.bangyang.utils.PrefsUtils;
import com.fennorix.testsupport.AppHost;
import com.fennorix.testsupport.StubSession;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start (README): launches the app as Android does, against the stand-ins that the build has
 * started. The manifest's application is created by Robolectric; the manifest's launcher activity
 * is started with the package manager's launch Intent; then this class plays the system: it runs
 * the main looper on, starts each activity and service of the app that the app asks for, and
 * finishes what the app finishes, until the screen settles. It prints the activity showing and
 * its visible texts, and writes a PNG of its window (target/start.png, or -Dstart.png).
 * -Dstart.login=&lt;11-digit phone&gt; first registers that account through the app's own calls and
 * leaves the saved login an earlier run would have left (islogin, account, password).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    /**
     * Virtual time the main looper is advanced by on each pass of the settle loop.
     */
    private static final Duration STEP = Duration.ofMillis(50);
    /** The screen has settled when nothing changed for this long (wall clock). */
    private static final long SETTLED_MS = 2000;
    /**
     * Wall-clock cap on the settle loop, reached when the screen keeps changing.
     */
    private static final long LIMIT_MS = 60000;

    /**
     * Controllers in start order; playSystem removes the finished ones.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<ActivityController<? extends Activity>>();
    private final List<String> toasts = new ArrayList<String>();
    /**
     * Activities this class paused and stopped because another was started over them.
     */
    private final Set<Activity> stopped = new HashSet<Activity>();
    /**
     * How many toasts had been shown at the last check, so each rise in the count records one
     * text.
     */
    private int toastsSeen;

    @Test
    public void start() throws Exception {
        Context app = AppHost.freshStart();
        String login = System.getProperty("start.login", "");
        if (!login.isEmpty()) {
            StubSession.loggedIn(login, System.getProperty("start.nickname", login));
            // The saved-login preferences are written before the fresh start below, so the
            // launched app finds them.
            PrefsUtils.putString(app, "islogin", "1");
            PrefsUtils.putString(app, "account", login);
            PrefsUtils.putString(app, "password", "E1DB6F0379E148A24BE84916D1457BD0");
            app = AppHost.freshStart();
        }

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("Launching " + launch.getComponent().getClassName() + " (application "
                + app.getClass().getName() + ")");
        startActivity(launch);

        long end = System.currentTimeMillis() + LIMIT_MS;
        long stableSince = System.currentTimeMillis();
        String last = "";
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - stableSince < SETTLED_MS) {
            // Each pass advances virtual time by 50 ms and also sleeps 20 ms of wall time, so
            // threads outside the looper get real time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(STEP);
            Thread.sleep(20);
            boolean changed = playSystem(app);
            // The snapshot is the top activity's class and its visible texts; any difference, or
            // any action by playSystem, restarts the two-second wait. For example, a text that
            // changes every second keeps the loop running to the 60 s limit.
            String now = top() == null ? "" : top().getClass().getName() + "\n" + String.join("\n", texts(top()));
            if (changed || !now.equals(last)) {
                last = now;
                stableSince = System.currentTimeMillis();
            }
        }

        Activity shown = top();
        if (shown == null) {
            System.out.println("No activity showing: the app has finished.");
            return;
        }
        System.out.println("Activity showing: " + shown.getClass().getName());
        for (String text : texts(shown)) {
            System.out.println("  " + text);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog showing:");
            for (String text : visibleTexts(dialog.getWindow().getDecorView())) {
                System.out.println("  " + text);
            }
        }
        for (String toast : toasts) {
            System.out.println("Toast: " + toast);
        }
        File png = new File(System.getProperty("start.png", "target/start.png"));
        // The dialog is drawn over the window only while it is still showing.
        writePng(shown, dialog != null && dialog.isShowing() ? dialog : null, png);
        System.out.println("Window written to " + png.getAbsolutePath());
    }

    /** Does what the system does for the app's requests; true when something happened. */
    private boolean playSystem(Context app) {
        boolean changed = false;
        // Only the latest toast's text is kept, so if two toasts appear within one pass the
        // earlier one is not recorded.
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            toasts.add(ShadowToast.getTextOfLatestToast());
            changed = true;
        }
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Class<?> type = appClass(app, intent.getComponent());
            // Services outside the app's package, or whose class cannot be loaded, are skipped
            // without a message.
            if (type != null) {
                System.out.println("Starting service " + type.getName());
                Robolectric.buildService(type.asSubclass(Service.class), intent).create().startCommand(0, 1);
                changed = true;
            }
        }
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (appClass(app, intent.getComponent()) != null) {
                startActivity(intent);
            } else {
                System.out.println("Started outside the app: " + intent);
            }
            changed = true;
        }
        // Walks from the top down, so removing an entry does not shift the entries still to be
        // visited.
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            if (controller.get().isFinishing()) {
                stack.remove(i);
                // An activity already stopped by startActivity is not paused and stopped again;
                // remove also forgets it.
                if (!stopped.remove(controller.get())) {
                    controller.pause().stop();
                }
                controller.destroy();
                changed = true;
            }
        }
        Activity top = top();
        // The newly uncovered top is brought back once, with restart and resume.
        if (top != null && stopped.remove(top)) {
            controllerOf(top).restart().resume();
        }
        return changed;
    }

    private void startActivity(Intent intent) {
        Activity current = top();
        // appClass gives null for components outside the app; playSystem checks that before
        // calling here, and the launch Intent comes from the package manager for the app's own
        // package.
        Class<? extends Activity> type = appClass(RuntimeEnvironment.getApplication(), intent.getComponent()).asSubclass(Activity.class);
        System.out.println("Starting activity " + type.getName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        stack.add(controller);
        // The new activity is set up before the previous one is paused and stopped.
        controller.setup();
        // A finishing activity is left for playSystem to destroy rather than stopped here.
        if (current != null && !current.isFinishing()) {
            controllerOf(current).pause().stop();
            stopped.add(current);
        }
    }

    private ActivityController<? extends Activity> controllerOf(Activity activity) {
        for (ActivityController<? extends Activity> controller : stack) {
            if (controller.get() == activity) {
                return controller;
            }
        }
        // Null when the activity is not on the stack.
        return null;
    }

    private Activity top() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            // Finishing activities still on the stack are passed over.
            if (!stack.get(i).get().isFinishing()) {
                return stack.get(i).get();
            }
        }
        return null;
    }

    private static Class<?> appClass(Context app, ComponentName component) {
        // Implicit intents (no component), other packages and unloadable classes all give null.
        if (component == null || !app.getPackageName().equals(component.getPackageName())) {
            return null;
        }
        try {
            return Class.forName(component.getClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private static List<String> texts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    /** The texts on screen: shown text views inside the window's bounds, and an empty field's hint. */
    private static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<String>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // An invisible view, or one with no on-screen area, is skipped along with all its
        // children.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                texts.add(text.getText().toString());
            } else if (view instanceof EditText && text.getHint() != null) {
                texts.add("[" + text.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    private static void writePng(Activity activity, Dialog dialog, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White first, so transparent parts of the window come out white in the PNG.
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        if (dialog != null) {
            View window = dialog.getWindow().getDecorView();
            // Dims the whole window with translucent black before the dialog is drawn.
            canvas.drawColor(0x99000000);
            canvas.save();
            // Centres the dialog: at 360x640 dp xhdpi the window is about 720x1280 px, so a
            // 600x400 dialog is shifted by (60, 440).
            canvas.translate((decor.getWidth() - window.getWidth()) / 2f, (decor.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            canvas.restore();
        }
        // Creates the output folder, such as target, if it is missing.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
