package com.fennorix.testsupport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;

import com.fennorix.android.service.UserSession;
import com.fennorix.bangyang.db.AppSession;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

/**
 * The installed app as a device holds it: its package is signed (Robolectric installs it without
 * a signature, which the start-up sends to the server), and a new start begins without the
 * session statics of the previous one, which outlast a test in this JVM as they do not outlast a
 * process on a device. Frames are drawn as the looper's clock moves on, not by themselves: the
 * app's endless animations (the login screen's circles, indeterminate progress bars) would
 * otherwise keep Robolectric drawing frame after frame. So waiting for a reply moves the clock on
 * frame by frame (await), which also lets a pending layout pass release the messages queued
 * behind it.
 */
public final class AppHost {

    /** The signing certificate of this build, as the package manager reports it. */
    public static final Signature SIGNATURE = new Signature(
            bytesToHex("bangyang stand-in signing certificate".getBytes(StandardCharsets.UTF_8)));

    private static final Duration FRAME = Duration.ofMillis(16);

    public static Context freshStart() {
        Context app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.signatures = new Signature[] {SIGNATURE};
        ShadowChoreographer.setPaused(true);
        ReflectionHelpers.setStaticField(UserSession.class, "appContext", null);
        AppSession.clear(app);
        return app;
    }

    /** Runs the main looper a frame at a time, letting network replies come in, until done holds. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        boolean held = done.getAsBoolean();
        while (!held && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(FRAME);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            held = done.getAsBoolean();
        }
        assertTrue("not reached in time", held);
    }

    /** The app's own version, as the next install would have it. */
    public static void setVersionCode(int versionCode) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = versionCode;
    }

    private static String bytesToHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
