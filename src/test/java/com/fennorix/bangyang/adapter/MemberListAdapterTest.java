/*
 * Checks how MemberListAdapter and HomeMemberListAdapter divide members into sections. The members
 * helper puts the section key in each member's name field. Equal keys collapse into a single
 * section, and position lookups and header titles follow from those sections. The class list maps
 * key "1" to "校友" and key "2" to "师弟师妹", and the home list maps key "0" to "同乡".
 */
package com.fennorix.bangyang.adapter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.fennorix.bangyang.R;
import com.fennorix.bangyang.bean.UserProfileBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MemberListAdapterTest {

    /**
     * Each member's name is its section key, and the avatar "成员0", "成员1" and so on keeps the
     * members distinct.
     */
    private static List<UserProfileBean> members(String... groups) {
        List<UserProfileBean> members = new ArrayList<UserProfileBean>();
        for (String group : groups) {
            UserProfileBean member = new UserProfileBean();
            member.setName(group);
            member.setAvatar("成员" + members.size());
            members.add(member);
        }
        return members;
    }

    @Test
    public void classListIsSectionedIntoCollegeAndSchoolStudents() {
        MemberListAdapter adapter = new MemberListAdapter(RuntimeEnvironment.getApplication(), members("1", "1", "2"));

        // The keys "1", "1", "2" collapse to two sections in order of first appearance.
        assertArrayEquals(new Object[]{"1", "2"}, adapter.getSections());
        // Section 1 starts at position 2, and position 1 still belongs to section 0.
        assertEquals(2, adapter.getPositionForSection(1));
        assertEquals(0, adapter.getSectionForPosition(1));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        assertEquals("校友", ((TextView) adapter.getHeaderView(0, null, parent).findViewById(R.id.tv_headtitle)).getText().toString());
        assertEquals("师弟师妹", ((TextView) adapter.getHeaderView(2, null, parent).findViewById(R.id.tv_headtitle)).getText().toString());
        // Position 3 is past the three members, and the call passes as long as it returns without
        // throwing.
        adapter.getHeaderView(3, null, parent);
    }

    @Test
    public void homeListIsOneSectionOfFellows() {
        HomeMemberListAdapter adapter = new HomeMemberListAdapter(RuntimeEnvironment.getApplication(), members("0", "0"));

        assertArrayEquals(new Object[]{"0"}, adapter.getSections());
        assertEquals(0, adapter.getSectionForPosition(1));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        assertEquals("同乡", ((TextView) adapter.getHeaderView(1, null, parent).findViewById(R.id.tv_headtitle)).getText().toString());
        // As above, position 2 is one past the two members.
        adapter.getHeaderView(2, null, parent);
    }
}
