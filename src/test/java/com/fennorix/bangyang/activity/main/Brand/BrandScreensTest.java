/*
 * Robolectric tests that start two brand screens on their own and check the rows their lists bind.
 * The first test checks the twenty presenter-built rows of the teaching list, and the second
 * checks the information list's title and its empty article list. Each list's adapter is unwrapped
 * first, so header and footer views are never counted as rows.
 */
package com.fennorix.bangyang.activity.main.Brand;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.fennorix.bangyang.R;
import com.fennorix.bangyang.ui.customlistview.RefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Nothing in the app starts these screens; they are started bare and show what their code gives. */
@RunWith(RobolectricTestRunner.class)
public class BrandScreensTest {

    /**
     * RefreshListView wraps its adapter in a HeaderViewListAdapter, so unwrapping it leaves only
     * the data rows in the count and positions.
     */
    private static ListAdapter rows(RefreshListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void brandTeachListShowsTheTwentyRowsItsPresenterBuilds() {
        BrandTeachListActivity activity = Robolectric.buildActivity(BrandTeachListActivity.class).setup().get();
        RefreshListView list = (RefreshListView) activity.findViewById(R.id.refresh_listview);

        // Rows 0 to 19 are built in order, so the last one, index 19, ends every text field with
        // the suffix 19.
        assertEquals(20, rows(list).getCount());
        View last = rows(list).getView(19, null, list);
        assertEquals("品牌无忧19", text(last, R.id.tv_username));
        assertEquals("明天什么时间去吃饭19", text(last, R.id.tv_announce));
        // The question and topic counts are the same fixed values on every row; only the name and
        // announcement carry the index.
        assertEquals("42", text(last, R.id.tv_question_count));
        assertEquals("58", text(last, R.id.tv_topic_count));
    }

    @Test
    public void informationListShowsItsTitleAndNoArticles() {
        InformationListActivity activity = Robolectric.buildActivity(InformationListActivity.class).setup().get();

        // The title lives in the activity's own top bar, so it is looked up from the decor view
        // and not from the list.
        assertEquals("资料文章", text(activity.getWindow().getDecorView(), R.id.tv_title));
        assertEquals(0, rows((RefreshListView) activity.findViewById(R.id.lv_informationlist)).getCount());
    }
}
