/*
 * Robolectric tests drive two search screens used to fill in a profile. The school search loads a
 * first page of 20 rows, adds 4 more when the list is scrolled to its end, then filters by keyword
 * and returns the chosen school. The hometown search chains a province, city and county screen,
 * each started by the one before it. The helpers unwrap the RefreshListView's
 * HeaderViewListAdapter, so positions count only data rows and not the refresh header and footer.
 * Each test builds its activity from an Intent with a "type" extra, and the title checked changes
 * with it.
 */
package com.fennorix.bangyang.activity.main.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.fennorix.bangyang.R;
import com.fennorix.bangyang.bean.AuthenticationBean;
import com.fennorix.bangyang.ui.customlistview.RefreshListView;
import com.fennorix.testsupport.Network;
import com.fennorix.testsupport.StubSession;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchScreensTest {

    @Before
    public void routes() {
        StubSession.sync();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The rows the list's own adapter binds, without the refresh header and footer. */
    private static ListAdapter rows(Activity activity) {
        RefreshListView list = activity.findViewById(R.id.lv_schools);
        // ListView wraps its adapter in a HeaderViewListAdapter once a header or footer is added,
        // so this cast relies on the refresh header and footer being present. getWrappedAdapter
        // gives the bare rows, so position 0 is the first school.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static View row(Activity activity, int position) {
        // Passing a null convertView inflates a fresh row each time, so a row fetched after a
        // click reflects the adapter's current data, such as the chosen mark.
        return rows(activity).getView(position, null, activity.findViewById(R.id.lv_schools));
    }

    private static String name(Activity activity, int position) {
        return ((TextView) row(activity, position).findViewById(R.id.tv_schoolname)).getText().toString();
    }

    @Test
    public void schoolListPagesThenTheSearchedSchoolIsReturned() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchSchoolActivity.class).putExtra("type", 1);
        SearchSchoolActivity activity = Robolectric.buildActivity(SearchSchoolActivity.class, intent).setup().get();
        assertEquals("受教育经历--初中", text(activity, R.id.tv_title));
        // The first page must hold exactly 20 rows before paging is tried.
        Network.await(() -> rows(activity).getCount() == 20);

        RefreshListView list = activity.findViewById(R.id.lv_schools);
        // Scrolling to the end is simulated by hand: select the last position, idle the main
        // looper so the selection settles, then report SCROLL_STATE_IDLE, which the test expects
        // to request the next page.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // 24 rows are the first 20 plus a second page of 4. The footer is the last item of the
        // outer adapter, and its "no more" view must then be visible.
        Network.await(() -> rows(activity).getCount() == 24);
        assertEquals("第一中学", name(activity, 0));
        assertEquals("阳光小学", name(activity, 23));
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        assertEquals(View.VISIBLE, footer.findViewById(R.id.ll_nomore).getVisibility());

        ((EditText) activity.findViewById(R.id.et_keyword)).setText("实验");
        activity.findViewById(R.id.iv_search).performClick();
        Network.await(() -> rows(activity).getCount() == 3);
        // Idling runs any work the click posted; the rows are then rebuilt to check that only row
        // 1 carries the chosen mark.
        row(activity, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, row(activity, 1).findViewById(R.id.iv_choosed).getVisibility());
        assertEquals(View.GONE, row(activity, 0).findViewById(R.id.iv_choosed).getVisibility());

        // The title's right button finishes with RESULT_OK, and the result intent carries the
        // chosen row's id and name.
        activity.findViewById(R.id.tv_title_right).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("S012", shadowOf(activity).getResultIntent().getStringExtra("schoolId"));
        assertEquals("实验初级中学", shadowOf(activity).getResultIntent().getStringExtra("schoolName"));
    }

    /** Opens the level the previous one started, waits for its rows and picks one. */
    static SearchHomeTownActivity pick(Intent intent, String title, String[] names, int chosen) {
        SearchHomeTownActivity activity = Robolectric.buildActivity(SearchHomeTownActivity.class, intent).setup().get();
        assertEquals(title, text(activity, R.id.tv_title));
        // names.length is the exact row count expected, and the names are then checked in order.
        Network.await(() -> rows(activity).getCount() == names.length);
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], name(activity, i));
        }
        // At the first two levels the click starts the next level, which the caller reads with
        // getNextStartedActivity. At the county level it sends the getbean broadcast instead.
        row(activity, chosen).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void hometownGoesProvinceCityCountyAndBroadcastsTheBean() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchHomeTownActivity.class)
                .putExtra("type", 0).putExtra("bean", new AuthenticationBean());
        // Province index 2 is 广东省, and the search bar is hidden at this level.
        SearchHomeTownActivity provinces = pick(intent, "选择家乡--省", new String[] {"北京市", "上海市", "广东省", "浙江省"}, 2);
        assertEquals(View.GONE, provinces.findViewById(R.id.rl_searchhome).getVisibility());

        // The city screen gets type 1 and the chosen province's code 44 as areaPID.
        Intent cityIntent = shadowOf(provinces).getNextStartedActivity();
        assertEquals(1, cityIntent.getIntExtra("type", -1));
        assertEquals("44", cityIntent.getStringExtra("areaPID"));
        SearchHomeTownActivity cities = pick(cityIntent, "选择家乡--城市", new String[] {"广州市", "深圳市"}, 1);

        Intent countyIntent = shadowOf(cities).getNextStartedActivity();
        assertEquals(2, countyIntent.getIntExtra("type", -1));
        pick(countyIntent, "选择家乡--县区", new String[] {"福田区"}, 0);

        // The last broadcast sent must be getbean. Its bean holds the names and codes picked at
        // all three levels: 广东省, then 深圳市 at index 1, then 福田区.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent getbean = sent.get(sent.size() - 1);
        assertEquals("getbean", getbean.getAction());
        AuthenticationBean bean = (AuthenticationBean) getbean.getSerializableExtra("bean");
        assertEquals("广东省,深圳市,福田区", bean.getFirstareaName() + "," + bean.getSecondareaName() + "," + bean.getThirdareaName());
        assertEquals("44,4403,440304", bean.getFirstareaNum() + "," + bean.getSecondareaNum() + "," + bean.getThirdareaNum());
    }
}
