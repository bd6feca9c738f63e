/*
 * Exercises RefreshListView's pull-to-refresh header and its load-more footer over 30 rows in a
 * real Activity. drag sends a down event, twenty moves and an up event, idling 20 ms after each
 * and 2 s after the release, so posted and timed work is done before any assertion. header() and
 * footer() are the first and last adapter positions. The tests treat a padding of 0 as shown and a
 * negative padding as hidden. CountingListener lets each test check that one gesture gives exactly
 * one callback and that a disabled feature gives none.
 */
package com.fennorix.bangyang.ui.customlistview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.fennorix.bangyang.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RefreshListViewTest {

    /** Counts the callbacks, as the screens' listeners do before they reload their pages. */
    static class CountingListener implements RefreshLoadListener {
        int refreshes;
        int loads;

        @Override
        public void onRefresh() {
            refreshes++;
        }

        @Override
        public void onLoadMore() {
            loads++;
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    }

    private RefreshListView listView;
    private CountingListener listener;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Built with null attributes, so it starts from its code defaults.
        listView = new RefreshListView(activity, null);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < 30; i++) {
            rows.add("第" + i + "行");
        }
        listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows));
        listener = new CountingListener();
        listView.setOnRefreshListener(listener);
        activity.setContentView(listView);
        idle();
    }

    private static void idle() {
        // Two seconds of looper time lets any header or footer animation run to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static void touch(View list, int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 100, y, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
        // The 20 ms idle after each event lets work posted on that event run before the next one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** A finger drag on the list from fromY to toY in small steps, then released. */
    public static void drag(View list, float fromY, float toY) {
        touch(list, MotionEvent.ACTION_DOWN, fromY);
        for (int i = 1; i <= 20; i++) {
            // Each step moves (toY - fromY) / 20. For pullDown, 20 to 620, the moves land on 50,
            // 80 and so on up to 620.
            touch(list, MotionEvent.ACTION_MOVE, fromY + (toY - fromY) * i / 20);
        }
        touch(list, MotionEvent.ACTION_UP, toY);
        idle();
    }

    /** Pulls well past twice the header's height (the header follows at half the finger distance). */
    private void pullDown() {
        // Makes 600 pixels of finger travel.
        drag(listView, 20, 620);
    }

    private void scrollToEnd() {
        for (int i = 0; i < 5; i++) {
            // Five upward drags of 380 pixels each, 1900 in all, which these tests rely on to
            // reach the footer and trigger load-more.
            drag(listView, 400, 20);
        }
    }

    private View header() {
        ListAdapter adapter = listView.getAdapter();
        return adapter.getView(0, null, listView);
    }

    private View footer() {
        ListAdapter adapter = listView.getAdapter();
        // The footer is the last position, after the header and the 30 rows.
        return adapter.getView(adapter.getCount() - 1, null, listView);
    }

    private String headerState() {
        return ((TextView) header().findViewById(R.id.tv_listview_header_state)).getText().toString();
    }

    @Test
    public void pullDownCallsOnRefreshAndStopRefreshHidesTheHeader() {
        listView.setPullEnabled(true, true);

        pullDown();

        assertEquals(1, listener.refreshes);
        assertEquals("正在刷新中..", headerState());
        // A top padding of 0 means the header is fully shown while refreshing.
        assertEquals(0, header().getPaddingTop());
        assertEquals(View.VISIBLE, header().findViewById(R.id.pb_listview_header).getVisibility());

        listView.stopRefresh();

        assertEquals("下拉刷新", headerState());
        assertTrue(header().getPaddingTop() < 0);
        assertEquals(View.VISIBLE, header().findViewById(R.id.iv_listview_header_arrow).getVisibility());
        assertEquals(View.GONE, header().findViewById(R.id.pb_listview_header).getVisibility());
        // A refresh alone never calls onLoadMore.
        assertEquals(0, listener.loads);
    }

    @Test
    public void scrollingToTheEndLoadsMoreOnceUntilTheLoadIsDone() {
        listView.setRefreshLoadEnabled(true, true);

        scrollToEnd();

        assertEquals(1, listener.loads);
        assertEquals(0, footer().getPaddingBottom());
        assertEquals(View.VISIBLE, footer().findViewById(R.id.ll_moreing).getVisibility());

        // Reaching the end again while a load is still running gives no second call.
        scrollToEnd();
        assertEquals(1, listener.loads);

        listView.finishLoading();
        assertTrue(footer().getPaddingBottom() < 0);

        // Going back to the top first means the next scroll to the end counts as a new arrival,
        // and it loads again.
        listView.setSelection(0);
        idle();
        scrollToEnd();
        assertEquals(2, listener.loads);
        assertEquals(0, listener.refreshes);
    }

    @Test
    public void loadMoreOffNeverLoads() {
        listView.setRefreshLoadEnabled(true, false);

        scrollToEnd();

        assertEquals(0, listener.loads);
        assertTrue(footer().getPaddingBottom() < 0);
    }

    @Test
    public void noMoreDataShowsItsRowAndStopsLoadingUntilTheNextRefresh() {
        listView.setPullMode(true, true);
        scrollToEnd();
        assertEquals(1, listener.loads);

        // After setNoMoreData the footer stays open with the no-more row in place of the loading
        // row, and reaching the end no longer loads.
        listView.setNoMoreData();

        assertEquals(0, footer().getPaddingBottom());
        assertEquals(View.VISIBLE, footer().findViewById(R.id.ll_nomore).getVisibility());
        assertEquals(View.GONE, footer().findViewById(R.id.ll_moreing).getVisibility());
        scrollToEnd();
        assertEquals(1, listener.loads);

        listView.setSelection(0);
        idle();
        pullDown();
        assertEquals(1, listener.refreshes);
        // Completing a refresh clears the no-more state, hides the footer again and lets the next
        // scroll to the end load.
        listView.onRefreshComplete();

        assertEquals(View.GONE, footer().findViewById(R.id.ll_nomore).getVisibility());
        assertEquals(View.VISIBLE, footer().findViewById(R.id.ll_moreing).getVisibility());
        assertTrue(footer().getPaddingBottom() < 0);
        scrollToEnd();
        assertEquals(2, listener.loads);
    }

    @Test
    public void showLoadingShowsTheRefreshingHeaderWithoutCallingBack() {
        listView.setRefreshEnabled(true, true);

        // showLoading puts the header in its refreshing look without calling onRefresh.
        listView.showLoading();

        assertEquals("正在刷新中..", headerState());
        assertEquals(0, header().getPaddingTop());
        assertEquals(0, listener.refreshes);

        listView.stopRefresh();
        assertEquals("下拉刷新", headerState());
        assertTrue(header().getPaddingTop() < 0);
    }

    @Test
    public void showLoadingDuringALoadMoreLeavesTheHeaderFreeForTheNextPull() {
        listView.setRefreshEnabled(true, true);
        scrollToEnd();
        assertEquals(1, listener.loads);

        // as PostRefreshListener.onLoadMore does, then PostActivity.stopRefresh on the reply
        listView.showLoading();
        listView.stopRefresh();

        assertEquals("下拉刷新", headerState());
        assertTrue(header().getPaddingTop() < 0);
        assertTrue(footer().getPaddingBottom() < 0);
        listView.setSelection(0);
        idle();
        pullDown();
        assertEquals(1, listener.refreshes);
    }
}
