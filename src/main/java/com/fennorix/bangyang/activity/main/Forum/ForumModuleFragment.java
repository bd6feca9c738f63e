/*
 * Lists forum topics for one school or one home region, paging on pull-down and pull-up through
 * ForumModuleLoadListener, while ForumPresenter answers through refreshItems, appendItems and
 * setNoMoreData. The host activity is kept from onAttach because onCreate reads its intent to
 * choose schoolId and forumType, which every load then passes on. The first page is requested only
 * after the list and adapter exist, so the first answer finds the adapter set.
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
import com.fennorix.bangyang.bean.UserCardBean;
import com.fennorix.bangyang.db.AppSession;
import com.fennorix.bangyang.ui.customlistview.RefreshListView;
import com.fennorix.bangyang.utils.ImageLoader2;
import com.fennorix.bangyang.view.TagsGridView;

import java.util.List;

/**
 * 论坛第一页：帖子列表。isclass 为 "0" 时按学校（schoolId）取帖子，否则按家乡（会话的地区编号）取。
 */
public class ForumModuleFragment extends BaseFragment implements ForumListView<UserCardBean> {
    Activity activity;
    ImageLoader2 imageLoader;/*处理图片的异步获取和加载*/
    TagsGridView imageGrid;
    ForumModuleAdapter adapter;
    /** 当前页码，从 1 开始 */
    int page = 1;
    ForumPresenter presenter;
    String schoolId;
    /** "0"：学校的帖子；其他：家乡的帖子 */
    String forumType;
    RefreshListView listView;

    @Override
    public void refreshItems(List<UserCardBean> items) {
        adapter.setData(items);
    }

    @Override
    public void appendItems(List<UserCardBean> items) {
        adapter.appendItems(items);
    }

    @Override
    public void setNoMoreData() {
        listView.setNoMoreData();
    }

    @Override
    public void onAttach(Activity activity) {
        // Stored before onCreate, which reads the intent and builds the image loader and presenter
        // from this field.
        this.activity = activity;
        super.onAttach(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageLoader = new ImageLoader2(activity);
        presenter = new ForumPresenter(activity, this);
        forumType = activity.getIntent().getStringExtra("isclass");
        if ("0".equals(forumType)) {
            schoolId = activity.getIntent().getStringExtra("schoolId");
        } else {
            // Outside the school forum, schoolId holds the session's region code instead, so
            // loadTopics gets it in the same place.
            schoolId = AppSession.getCodeNum();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout_ attributes on the root of forum_module_list
        // are not applied.
        return inflater.inflate(R.layout.forum_module_list, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (RefreshListView) view.findViewById(R.id.refresh_listview);
        listView.setPullEnabled(true, true);
        listView.setOnRefreshListener(new ForumModuleLoadListener(this));
        adapter = new ForumModuleAdapter(this);
        listView.setAdapter(adapter);
        // 第一页是进入论坛时显示的页面，视图建好即加载
        page = 1;
        presenter.loadTopics(schoolId, page + "", 0, forumType);
    }
}
