package com.fennorix.bangyang.activity.main.Main;

import android.view.View;
import android.widget.TextView;

import com.fennorix.android.mvp.EduActivity;
import com.fennorix.android.service.http.HttpClient;
import com.fennorix.android.service.http.Response;
import com.fennorix.api.ApiUrls;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.adapter.SchoolListAdapter;
import com.fennorix.bangyang.bean.ContactBean;
import com.fennorix.bangyang.db.AppSession;
import com.fennorix.bangyang.ui.MyStickyHeadersListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 榜样的力量: the first tab of MainActivity. It lists the user's school and hometown forums
 * (我的母校 / 我的家乡, SchoolListAdapter) from /topic/getUserSchool/{userId}.e; the reply is cached
 * per URL and shown again when the request fails. The entry on top opens the forum of the user's
 * own school.
 */
public class HomeActivity extends EduActivity {
    MyStickyHeadersListView refreshView;
    private View emptyView;

    @Override
    public void initViews() {
        setContentView(R.layout.activity_home);
    }

    @Override
    public void loadData() {
        TextView forumEntry = (TextView) findViewById(R.id.tv_forum_entry);
        forumEntry.setText(AppSession.getCodeName());
        forumEntry.setOnClickListener(new ForumEntryClickListener(this));
        emptyView = findViewById(R.id.rl_empty_msg);
        refreshView = (MyStickyHeadersListView) findViewById(R.id.list);
        refreshView.setPullEnabled(true, false);
        refreshView.setOnRefreshListener(new HomeListListener(this));
        refreshView.setEmptyView(emptyView);
        refreshData();
    }

    void refreshData() {
        String url = ApiUrls.getUserSchoolUrl(AppSession.getUserId());
        HttpClient.get(url, ApiUrls.buildCommonParams(), new HomeRequestCallback(this, this, this, url));
    }

    /**
     * Rows of data.list: type ("1" my school, else hometown; the section), className, schoolName,
     * schoolId, schoolLogo, motto, in the ContactBean slots SchoolListAdapter and its click
     * listener read.
     */
    void showSchools(Response response) {
        if (!response.isSucceed()) {
            showToast(response.getResMsg());
            return;
        }
        List<ContactBean> items = new ArrayList<ContactBean>();
        for (Map<String, String> row : response.getListData("list")) {
            ContactBean item = new ContactBean();
            item.setPhone(row.get("type"));
            item.setCode(row.get("className"));
            item.setType(row.get("schoolName"));
            item.setLevel(row.get("schoolId"));
            item.setNickname(row.get("schoolLogo"));
            item.setEmail(row.get("motto"));
            items.add(item);
        }
        // The adapter builds its sections in its constructor, so each reply gets a new one.
        refreshView.setAdapter(new SchoolListAdapter(this, items));
    }

    @Override
    public void onClickEvent(View v) {
    }
}
