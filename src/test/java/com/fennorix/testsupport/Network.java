package com.fennorix.testsupport;

import static org.junit.Assert.assertTrue;

import com.fennorix.android.service.http.HttpClient;
import com.fennorix.android.service.http.Response;
import com.fennorix.android.service.http.ResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/** Waits for a request of the app: loopj hands its callbacks to the main looper, which Robolectric keeps paused. */
public final class Network {

    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        ShadowLooper.idleMainLooper();
        assertTrue("no reply in time", done.getAsBoolean());
    }

    /** Posts through the app's HttpClient and waits for the parsed reply. */
    public static Response post(String url, RequestParams params) {
        final Response[] reply = {null};
        HttpClient.post(url, params, new ResponseHandler() {
            @Override
            public void onResponse(Response response) {
                reply[0] = response;
            }
        });
        await(() -> reply[0] != null);
        return reply[0];
    }
}
