/*
 * Checks that MyStickyHeadersListView's pull-to-refresh header goes back to its idle look after
 * stopRefresh. The test builds a 20-row list in a real Activity, pulls down 600 pixels in ten
 * moves and expects exactly one onRefresh with the header arrow hidden. It then calls stopRefresh
 * and expects the arrow visible again, the progress bar gone and the state text back to "下拉刷新".
 * header() reads position 0 of the wrapped list's adapter, where the views with the refresh
 * header's ids are found.
 */
package com.fennorix.bangyang.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennorix.bangyang.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

@RunWith(RobolectricTestRunner.class)
public class MyStickyHeadersListViewTest {

    /**
     * Rows are plain text. Every row has header id 0 and an empty TextView header, so all rows
     * share one sticky header and only the refresh header is under test.
     */
    static class Rows extends ArrayAdapter<String> implements StickyListHeadersAdapter {
        Rows(Context context, List<String> rows) {
            super(context, android.R.layout.simple_list_item_1, rows);
        }

        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            return new TextView(getContext());
        }

        @Override
        public long getHeaderId(int position) {
            return 0;
        }
    }

    /**
     * Counts onRefresh calls; the other callbacks do nothing.
     */
    static class Callback implements ScrollCallback {
        int refreshes;

        @Override
        public void onRefresh() {
            refreshes++;
        }

        @Override
        public void onRefreshCancel() {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    }

    private MyStickyHeadersListView listView;

    /**
     * Builds a single-pointer event at x 100 and the given y with no meta state, dispatches it
     * from the top of the view, then recycles it.
     */
    private void touch(int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 100, y, 0);
        listView.dispatchTouchEvent(event);
        event.recycle();
    }

    private View header() {
        return listView.getWrappedList().getAdapter().getView(0, null, listView.getWrappedList());
    }

    @Test
    public void theArrowShowsAgainAfterARefreshIsStopped() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        listView = new MyStickyHeadersListView(activity, null);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < 20; i++) {
            rows.add("第" + i + "行");
        }
        listView.setAdapter(new Rows(activity, rows));
        listView.setRefreshEnabled(true, true);
        Callback callback = new Callback();
        listView.setOnRefreshListener(callback);
        // Attaching the list and idling lets it lay out before the touches, so the drag has real
        // sizes to work with.
        activity.setContentView(listView);
        shadowOf(Looper.getMainLooper()).idle();

        int pull = 600;
        touch(MotionEvent.ACTION_DOWN, 20);
        for (int i = 1; i <= 10; i++) {
            // The y positions run 80, 140 and so on up to 620, that is 20 + 600 * i / 10.
            touch(MotionEvent.ACTION_MOVE, 20 + pull * i / 10);
        }
        touch(MotionEvent.ACTION_UP, 20 + pull);
        assertEquals(1, callback.refreshes);
        // While refreshing, the arrow is hidden.
        assertEquals(View.GONE, header().findViewById(R.id.iv_listview_header_arrow).getVisibility());

        // as Forum/MemberListLoadListener does when the page has arrived
        listView.stopRefresh();

        assertEquals(View.VISIBLE, header().findViewById(R.id.iv_listview_header_arrow).getVisibility());
        assertEquals(View.GONE, header().findViewById(R.id.pb_listview_header).getVisibility());
        assertEquals("下拉刷新",
                ((TextView) header().findViewById(R.id.tv_listview_header_state)).getText().toString());
    }
}
