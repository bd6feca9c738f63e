/*
 * Shows the class member list tab for the school id passed to the hosting activity. Each time the
 * tab becomes visible it rereads schoolId and, until a non-empty first page arrives, asks
 * MemberListPresenter for the current page in replace mode. Results come back through the
 * MemberListView callbacks, which rebuild the adapter for mode 0 or append to the held list;
 * MemberListLoadListener drives later refresh and load-more.
 */
package com.fennorix.bangyang.activity.main.Forum;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennorix.android.mvp.BaseFragment;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.adapter.MemberListAdapter;
import com.fennorix.bangyang.bean.UserProfileBean;
import com.fennorix.bangyang.ui.MyStickyHeadersListView;
import com.fennorix.bangyang.utils.ImageLoader2;

import java.util.List;

public class MemberListFragment extends BaseFragment implements MemberListView {
    private Activity activity;
    MemberListPresenter presenter;
    MyStickyHeadersListView listView;
    private List<UserProfileBean> members; /*  用于保存数据集合  */
    private MemberListAdapter adapter;
    private ImageLoader2 imageLoader;/*处理图片的异步获取和加载 */
    String schoolId;
    /**
     * Starts at 0 and is package-visible for MemberListLoadListener; it is sent as a string.
     */
    int page;
    private View emptyView;
    /**
     * Cleared only when a mode-0 result has rows, in either callback, so an empty answer makes the
     * next visibility request again.
     */
    private boolean firstLoad = true;

    @Override
    public void appendMembers(List members, int UpOrDown, List mids) {
        if (members != null && members.size() > 0) {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            if (UpOrDown == 0) {
                // Mode 0 keeps the passed list itself; later appends add to this object, which the
                // adapter was built on.
                this.members = members;
                adapter = new MemberListAdapter(activity, members);
                listView.setAdapter(adapter);
                firstLoad = false;
            } else {
                // Append needs an earlier mode-0 result, since members and adapter start null.
                this.members.addAll(members);
                adapter.notifyDataSetChanged();
            }
        } else {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setNoMoreData() {
        emptyView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    @Override
    public void refreshMembers(List members, int UpOrDown, List mids) {
        emptyView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        if (UpOrDown == 0) {
            this.members = members;
            adapter = new MemberListAdapter(activity, members);
            listView.setAdapter(adapter);
            // Example: an empty first page leaves firstLoad true, so switching back to this tab
            // requests it again.
            if (!members.isEmpty()) {
                firstLoad = false;
            }
        } else {
            this.members.addAll(members);
            adapter.notifyDataSetChanged();
            // Any append through this callback also marks the end of data on the list.
            listView.showNoMoreData();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        this.activity = activity;
        super.onAttach(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageLoader = new ImageLoader2(activity);
        presenter = new MemberListPresenter(activity, this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.member_activity, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emptyView = view.findViewById(R.id.rl_empty_msg);
        listView = (MyStickyHeadersListView) view.findViewById(R.id.list);
        // adapter is still null on a fresh view; the first mode-0 result sets a real one.
        listView.setAdapter(adapter);
        listView.setRefreshEnabled(true, true);
        listView.setOnRefreshListener(new MemberListLoadListener(this));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Read on every visibility, before the firstLoad check, so the request uses the
            // intent's current value.
            schoolId = activity.getIntent().getStringExtra("schoolId");
            if (firstLoad) {
                presenter.loadMembers(page + "", 0, schoolId);
            }
        }
    }
}
