/*
 * Robolectric test for the chapter fragment's expandable list, hosted in a bare FragmentActivity
 * as the chapter screen would host it. It counts the flat rows with every group collapsed, opens
 * one group and checks that its two chapters are inserted below it and that its icon changes, then
 * closes it again. The icon is identified by the drawable resource it was created from.
 */
package com.fennorix.bangyang.activity.main.ExamQuestion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.fennorix.bangyang.R;
import com.fennorix.bangyang.ui.PinnedHeaderExpandableListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SyncChapterFragmentTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int icon(View group) {
        // Robolectric's drawable shadow records the resource id a drawable was inflated from, so
        // the open and closed icons can be told apart by id.
        return shadowOf(((ImageView) group.findViewById(R.id.iv_list_close)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aChapterGroupOpensOnItsChaptersAndClosesAgain() {
        // QuestionChapterActivity's pages, as MyZoneFragmentFactory.createChapterFragment makes them.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Pending transactions are run at once so that the fragment's views exist before
        // findViewById.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new SyncChapterFragment(host)).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        PinnedHeaderExpandableListView list = (PinnedHeaderExpandableListView) host.findViewById(R.id.explistview);
        ListAdapter rows = list.getAdapter();

        // Collapsed, the flat list has only its six group rows.
        assertEquals(6, rows.getCount());
        assertEquals("高考题目精讲", text(rows.getView(0, null, list), R.id.chapter_title));
        assertEquals("七年级", text(rows.getView(3, null, list), R.id.chapter_title));
        assertEquals(R.drawable.ic_list_close, icon(rows.getView(3, null, list)));

        // Clicking flat position 3 expands the seventh-grade group: its two chapters take
        // positions 4 and 5, and the eighth-grade group moves from 4 to 6, so the count is 6 + 2 =
        // 8.
        list.performItemClick(rows.getView(3, null, list), 3, rows.getItemId(3));
        assertTrue(list.isGroupExpanded(3));
        assertEquals(8, rows.getCount());
        assertEquals(R.drawable.ic_list_open, icon(rows.getView(3, null, list)));
        assertEquals("0 散步 《莫为》", text(rows.getView(4, null, list), R.id.tv_chapter_title));
        assertEquals("1 散步 《莫为》", text(rows.getView(5, null, list), R.id.tv_chapter_title));
        assertEquals("八年级", text(rows.getView(6, null, list), R.id.chapter_title));

        // A second click on the same group collapses it, and the count drops back to 6.
        list.performItemClick(rows.getView(3, null, list), 3, rows.getItemId(3));
        assertFalse(list.isGroupExpanded(3));
        assertEquals(6, rows.getCount());
    }
}
