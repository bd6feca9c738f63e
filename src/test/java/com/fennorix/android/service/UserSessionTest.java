/*
 * Checks that a token, user id and identity written through AppSession are read back by
 * UserSession, which then reports the user as logged in.
 */
package com.fennorix.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fennorix.bangyang.db.AppSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserSessionTest {

    @Test
    public void sessionSavedByAppSessionIsSeenByUserSession() {
        // No context is set: both sides reach the preferences through the application.
        AppSession.setToken("t-42");
        AppSession.setUserId("42");
        AppSession.setUserIdentity("1");

        assertEquals("t-42", UserSession.getToken());
        assertEquals("42", UserSession.getUid());
        // Passes null as the context; the assertion shows that this call accepts it.
        assertTrue(UserSession.isLoggedIn(null));
    }
}
