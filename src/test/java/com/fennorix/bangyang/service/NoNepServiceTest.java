/*
 * Checks that NoNepService, started the way the app starts it, shows exactly one window with "无网络"
 * text while there is no active network. The window goes when a connected network returns or when
 * the service is destroyed. networkChanges sets the shadow ConnectivityManager's active network,
 * sends CONNECTIVITY_ACTION and idles the main looper so the service's receiver has run before
 * banners() counts. banners() searches every view the window manager holds, so a second banner
 * would raise the count to two.
 */
package com.fennorix.bangyang.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class NoNepServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** How many windows show the no-network banner. */
    private int banners() {
        WindowManager windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        int count = 0;
        // The shadow lists every view added to the window manager, including views from other
        // sources. Matching on the text counts only banners.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
            ArrayList<View> found = new ArrayList<View>();
            view.findViewsWithText(found, "无网络", View.FIND_VIEWS_WITH_TEXT);
            count += found.size();
        }
        return count;
    }

    private void networkChanges(NetworkInfo active) {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(active);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bannerShowsWhileTheNetworkIsLost() {
        Intent started = null;
        // Keeps the last NoNepService intent among all the services the app has started so far.
        for (Intent intent : shadowOf(app).getAllStartedServices()) {
            if (NoNepService.class.getName().equals(intent.getComponent().getClassName())) {
                started = intent;
            }
        }
        ServiceController<NoNepService> service =
                Robolectric.buildService(NoNepService.class, started).create().startCommand(0, 1);

        // A null active network stands for no connection.
        networkChanges(null);
        assertEquals(1, banners());
        // Lost again (another network) while the banner shows: still one banner, which goes when back.
        networkChanges(null);
        assertEquals(1, banners());

        // An available Wi-Fi network in the CONNECTED state, which removes the banner.
        networkChanges(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(0, banners());

        // A stopped service takes its banner with it and shows no more.
        networkChanges(null);
        // The banner is showing when destroy() is called, and destroying the service removes it.
        service.destroy();
        assertEquals(0, banners());
        networkChanges(null);
        assertEquals(0, banners());
    }
}
