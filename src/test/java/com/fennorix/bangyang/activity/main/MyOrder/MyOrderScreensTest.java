/*
 * Tests the order list screen, whose three tabs show all, to-pay and paid orders, and the edit
 * screen a to-pay row opens. Orders are created through the stub server's order path for the
 * logged-in tutor with book, then the screen is opened with a tab position. list and rows reach
 * each tab fragment's refresh list and unwrap its header adapter to get the MyOrderAdapter rows.
 * pullDown builds a touch drag so the refresh can be triggered, and ForumSteps.scrollToEnd
 * triggers loading the next page.
 */
package com.fennorix.bangyang.activity.main.MyOrder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.fennorix.bangyang.R;
import com.fennorix.bangyang.activity.main.Post.ForumSteps;
import com.fennorix.testsupport.Network;
import com.fennorix.testsupport.StubSession;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyOrderScreensTest {

    /** A student books the tutor through the stand-in's own path; the fields are the order list's. */
    private static void book(Object tutorId, String name, String price, String status, String mode) {
        // The name is URL-encoded as UTF-8 and the duration is always 3. Prices are in fen, so
        // "12000" later shows as 120元.
        StubSession.read("http://m.host.example/stub/order?tutorId=" + tutorId + "&name=" + URLEncoder.encode(name, StandardCharsets.UTF_8)
                + "&orderPrice=" + price + "&orderStatus=" + status + "&courseMode=" + mode + "&duration=3");
    }

    private static MyOrderActivity open(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class).putExtra("position", position);
        // setup() runs the full lifecycle, so the tab fragments exist and their first loads have
        // started.
        return Robolectric.buildActivity(MyOrderActivity.class, intent).setup().get();
    }

    private static AbsListView list(MyOrderActivity activity, int tab) {
        View page = activity.fragments[tab].getView();
        // Needs the tab fragment's view, so it only works after open has finished setup.
        return (AbsListView) page.findViewById(R.id.refresh_listview);
    }

    private static MyOrderAdapter rows(MyOrderActivity activity, int tab) {
        // The list adds a header, so its adapter is a HeaderViewListAdapter that wraps
        // MyOrderAdapter.
        return (MyOrderAdapter) ((HeaderViewListAdapter) list(activity, tab).getAdapter()).getWrappedAdapter();
    }

    /** A finger dragged down from the list's top, as RefreshListView takes a pull to refresh. */
    private static void pullDown(View listView) {
        long now = SystemClock.uptimeMillis();
        // Sends 22 events: DOWN at y=20, MOVEs stepping 30 px up to y=620 at i=20, and UP at i=21,
        // still at 620 because of Math.min. That is a 600 px drag from the top.
        for (int i = 0; i <= 21; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 21 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(now, now, action, 100, 20 + Math.min(i, 20) * 30, 0);
            listView.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void tabsShowAllToPayAndPaidOrders() {
        Object tutor = StubSession.loggedIn("13970140011", "订单").get("userId");
        // Status "0" is to pay and "2" is paid.
        book(tutor, "小明", "12000", "0", "2");
        book(tutor, "小红", "20000", "2", "2");
        book(tutor, "小刚", "9900", "0", "1");
        MyOrderActivity activity = open(1);
        // Three orders are booked, but the all tab holds two and each other tab one; the
        // courseMode "1" order appears in no tab.
        Network.await(() -> rows(activity, 0).getCount() == 2);

        assertEquals(1, rows(activity, 1).getCount());
        View toPay = rows(activity, 1).getView(0, null, list(activity, 1));
        assertEquals("小明", text(toPay, R.id.tv_name));
        // 12000 fen shows as "120元", the price divided by 100.
        assertEquals("120元", text(toPay, R.id.tv_price));
        assertEquals("待支付", text(toPay, R.id.tv_mark));
        // Only to-pay rows show the change-order link.
        assertEquals(View.VISIBLE, toPay.findViewById(R.id.ll_change_order).getVisibility());
        assertEquals(1, rows(activity, 2).getCount());
        View paid = rows(activity, 2).getView(0, null, list(activity, 2));
        assertEquals("已支付", text(paid, R.id.tv_mark));
        assertEquals(View.GONE, paid.findViewById(R.id.ll_change_order).getVisibility());

        activity.findViewById(R.id.layout2).performClick();
        activity.findViewById(R.id.layout1).performClick();
        // Switching tabs away and back leaves the counts as they were; rows are not added twice.
        assertEquals(2, rows(activity, 0).getCount());
        assertEquals(1, rows(activity, 1).getCount());
    }

    @Test
    public void loadMoreAppendsTheNextPageAndRefreshStartsOver() {
        Object tutor = StubSession.loggedIn("13970140012", "翻页").get("userId");
        for (int i = 0; i < 22; i++) {
            book(tutor, "学生" + i, "10000", "0", "2");
        }
        MyOrderActivity activity = open(0);
        // Pages hold 10 rows, so the first load of 22 orders shows 10.
        Network.await(() -> rows(activity, 0).getCount() == 10);
        AbsListView listView = list(activity, 0);

        // Load more on the to-pay tab, then on the all tab: the tabs page on together, no page comes twice.
        ForumSteps.scrollToEnd(list(activity, 1));
        Network.await(() -> rows(activity, 0).getCount() == 20);
        ForumSteps.scrollToEnd(listView);
        // The third page holds only the remaining two (22 − 20).
        Network.await(() -> rows(activity, 0).getCount() == 22);
        // 学生0 was booked first and ends up as the last row, so orders are listed newest first.
        assertEquals("学生0", rows(activity, 0).getItem(21).getName());

        pullDown(listView);
        // Pulling down reloads from page one and drops the extra rows back to 10.
        Network.await(() -> rows(activity, 0).getCount() == 10);
        ForumSteps.scrollToEnd(listView);
        // The next load brings page two again (20 rows), so the page counter restarts with the
        // refresh.
        Network.await(() -> rows(activity, 0).getCount() == 20);
    }

    @Test
    public void noOrdersShowsTheEmptyMessage() {
        StubSession.loggedIn("13970140013", "空单");
        MyOrderActivity activity = open(2);
        // Nothing changes the counts here, so the test idles for two seconds instead of waiting on
        // a condition.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        for (int tab = 0; tab < 3; tab++) {
            assertEquals(0, rows(activity, tab).getCount());
            // Every tab uses rl_empty_msg as its empty view and shows it.
            assertEquals(R.id.rl_empty_msg, list(activity, tab).getEmptyView().getId());
            assertEquals(View.VISIBLE, list(activity, tab).getEmptyView().getVisibility());
        }
    }

    @Test
    public void editingAToPayOrderChecksTheDurationAndUpdatesTheRow() {
        Object tutor = StubSession.loggedIn("13970140014", "改单").get("userId");
        book(tutor, "小华", "12000", "0", "2");
        MyOrderActivity list = open(1);
        Network.await(() -> rows(list, 1).getCount() == 1);

        rows(list, 1).getView(0, null, list(list, 1)).findViewById(R.id.ll_change_order).performClick();
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertEquals(EditOrderActivity.class.getName(), edit.getComponent().getClassName());
        // The order bundle passed to the edit screen has "which" set to 1 for this row from tab 1.
        assertEquals(1, edit.getBundleExtra("order").getInt("which"));
        EditOrderActivity activity = Robolectric.buildActivity(EditOrderActivity.class, edit).setup().get();
        // The stored 12000 fen is shown in yuan as "120".
        assertEquals("120", ((TextView) activity.findViewById(R.id.et_accompany_price)).getText().toString());

        ((TextView) activity.findViewById(R.id.et_accompany_duration)).setText("0");
        activity.findViewById(R.id.tv_sure).performClick();
        // A duration of 0 is rejected with a toast, and the screen stays open.
        assertEquals("月份不能为负数或零~", ShadowToast.getTextOfLatestToast());

        ((TextView) activity.findViewById(R.id.et_accompany_duration)).setText("6");
        ((TextView) activity.findViewById(R.id.et_accompany_price)).setText("150");
        activity.findViewById(R.id.tv_sure).performClick();
        // The edit screen finishes once the change is accepted. The list row on tab 1 then shows
        // the new price and months without a reload.
        Network.await(activity::isFinishing);
        assertEquals("修改订单成功~", ShadowToast.getTextOfLatestToast());
        View row = rows(list, 1).getView(0, null, list(list, 1));
        assertEquals("150元", text(row, R.id.tv_price));
        assertEquals("共6个月", text(row, R.id.tv_duration));
    }

    @Test
    public void aPriceWithFenIsShownAndKeptWhenOnlyTheDurationIsEdited() {
        Object tutor = StubSession.loggedIn("13970140016", "分价").get("userId");
        book(tutor, "小芳", "12550", "0", "2");
        MyOrderActivity list = open(1);
        Network.await(() -> rows(list, 1).getCount() == 1);

        rows(list, 1).getView(0, null, list(list, 1)).findViewById(R.id.ll_change_order).performClick();
        EditOrderActivity edit = Robolectric.buildActivity(EditOrderActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // 12550 fen shows as "125.5", without a trailing zero.
        assertEquals("125.5", ((TextView) edit.findViewById(R.id.et_accompany_price)).getText().toString());
        ((TextView) edit.findViewById(R.id.et_accompany_duration)).setText("6");
        edit.findViewById(R.id.tv_sure).performClick();
        Network.await(edit::isFinishing);

        MyOrderActivity again = open(1);
        Network.await(() -> rows(again, 1).getCount() == 1);
        assertEquals("6", rows(again, 1).getItem(0).getDuration());
        // Only the duration was changed, and the reopened list still holds 12550, so saving turned
        // "125.5" back into fen exactly.
        assertEquals("12550", rows(again, 1).getItem(0).getOrderPrice());
    }
}
