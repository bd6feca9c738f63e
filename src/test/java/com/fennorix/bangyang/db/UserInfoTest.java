/*
 * Saves two UserInfo rows and checks that getUserName matches on userId and loads only the
 * nickname.
 */
package com.fennorix.bangyang.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {

    @Test
    public void getUserNameLoadsOnlyTheNicknameOfTheMatchingUser() {
        UserInfo mine = new UserInfo();
        mine.setUserId("42");
        mine.setNickname("小明");
        mine.setToken("t-42");
        assertTrue(mine.save());
        UserInfo other = new UserInfo();
        other.setUserId("7");
        other.setNickname("小红");
        assertTrue(other.save());

        List<UserInfo> found = UserInfo.getUserName("42");

        assertEquals(1, found.size());
        assertEquals("小明", found.get(0).getNickname());
        // The token was saved as "t-42" but comes back null, because only the nickname column is
        // loaded.
        assertNull(found.get(0).getToken());
        // An unknown id gives an empty list rather than null.
        assertTrue(UserInfo.getUserName("99").isEmpty());
    }
}
