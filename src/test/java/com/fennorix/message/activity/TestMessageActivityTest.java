/*
 * Taps the start button of TestMessageActivity and runs the message service it starts. Through the
 * stub server it checks that the pull account goes online, and that it goes offline once the
 * service, started a second time, is destroyed.
 */
package com.fennorix.message.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fennorix.android.service.http.Response;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.db.AppSession;
import com.fennorix.message.service.NepMessageServcice;
import com.fennorix.testsupport.Network;
import com.fennorix.testsupport.StubSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TestMessageActivityTest {

    /**
     * Asks the stub server whether pullUser is online; checked exceptions are rethrown unchecked
     * so the method fits inside a Network.await lambda.
     */
    private static boolean online(String pullUser) {
        try {
            return "true".equals(Response.createResponse(
                    StubSession.read("http://m.host.example/stub/message/online/" + pullUser)).getString("online"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void startLogsInToTheMessageServerWithThePullAccount() {
        // The message server's setting: the stand-in on this machine, never the code's LAN address.
        System.setProperty("message.host", "m.host.example");
        StubSession.loggedIn("13700001001", "消息");
        String pullUser = AppSession.getPullUser();
        TestMessageActivity activity = Robolectric.buildActivity(TestMessageActivity.class).setup().get();
        // Drops services started during setup, so the next started service is the one the tap asks
        // for.
        shadowOf(activity).clearStartedServices();

        activity.findViewById(R.id.but_start).performClick();
        Intent started = shadowOf(activity).getNextStartedService();
        assertEquals(NepMessageServcice.class.getName(), started.getComponent().getClassName());
        ServiceController<NepMessageServcice> service =
                Robolectric.buildService(NepMessageServcice.class, started).create().startCommand(0, 1);

        Network.await(() -> online(pullUser));

        // A second tap connects anew and closes the first connection, so a stopped service leaves none.
        service.startCommand(0, 2);
        Object connector = ReflectionHelpers.getField(service.get(), "connector");
        // Waits until the connector's sender field is set before destroying the service.
        Network.await(() -> ReflectionHelpers.getField(connector, "sender") != null);
        service.destroy();
        Network.await(() -> !online(pullUser));
    }
}
