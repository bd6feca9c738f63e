/*
 * Lets the user pick a hometown area at one of three levels set by the type extra: province 0,
 * city 1 and county 2. initViews reads type, areaPID and an AuthenticationBean from the intent.
 * loadData then picks the title and parent area id for the level, wires the list to
 * SearchSchoolAdapter and SearchHomeTownScrollListener, and asks AreaSearchPresenter for page 1.
 * The SchoolListView methods replace or append rows. The activity registers itself with
 * AuthenticationFragment on load, and removes the last entry there when the user goes back.
 */
package com.fennorix.bangyang.activity.main.Login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennorix.android.mvp.EduActivity;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.activity.main.Mine.AuthenticationFragment;
import com.fennorix.bangyang.bean.AuthenticationBean;
import com.fennorix.bangyang.ui.customlistview.RefreshListView;

import java.util.List;

public class SearchHomeTownActivity extends EduActivity implements SchoolListView {

    SearchSchoolAdapter adapter;
    RefreshListView listView;
    EditText keywordEdit;
    int pageNumber;
    private int pageSize = 10;
    String areaId = "";
    private TextView titleView, rightButton;
    private Button backButton;
    private ImageView searchIcon;
    int type;
    AreaSearchPresenter presenter;
    String selectedAreaName, selectedAreaTitle, selectedAreaId;
    private RelativeLayout rl_searchhome;
    AuthenticationBean bean;

    private Handler handler = new HomeTownHandler(this);

    /**
     * Replaces the rows with the new page and ends the loading state. A null list leaves
     * everything unchanged.
     */
    @Override
    public void showList(List list) {
        if (null != list) {
            adapter.clear();
            adapter.addAll(list);
            listView.finishLoading();
        }
    }

    @Override
    public void loadData() {
        AuthenticationFragment.addActivity(this);
        titleView = (TextView) findViewById(R.id.tv_title);
        switch (type) {
            case 0:
                titleView.setText("选择家乡--省");
                // The areaPID that initViews read is replaced here: the top level uses an empty
                // id, and the lower levels use the province or city number stored in the bean. For
                // a type outside 0 to 2, the intent's areaPID stays.
                areaId = "";
                break;
            case 1:
                titleView.setText("选择家乡--城市");
                areaId = bean.getFirstareaNum();
                break;
            case 2:
                titleView.setText("选择家乡--县区");
                areaId = bean.getSecondareaNum();
                break;
        }
        rl_searchhome = (RelativeLayout) findViewById(R.id.rl_searchhome);
        // The search header and the confirm button are hidden, although the confirm button still
        // gets its text and listener.
        rl_searchhome.setVisibility(View.GONE);
        backButton = (Button) findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);
        rightButton = (TextView) findViewById(R.id.tv_title_right);
        rightButton.setVisibility(View.GONE);
        rightButton.setText("确定");
        rightButton.setOnClickListener(this);
        keywordEdit = (EditText) findViewById(R.id.et_keyword);
        searchIcon = (ImageView) findViewById(R.id.iv_search);
        searchIcon.setOnClickListener(this);
        listView = (RefreshListView) findViewById(R.id.lv_schools);
        adapter = new SearchSchoolAdapter(this, this);
        listView.setAdapter(adapter);
        // Pull-down refresh and pull-up load-more are both enabled, and the empty-message view
        // shows while the adapter has no rows.
        listView.setPullMode(true, true);
        listView.setEmptyView(findViewById(R.id.rl_empty_msg));
        listView.setOnRefreshListener(new SearchHomeTownScrollListener(this));
        presenter = new AreaSearchPresenter(this, this);
        pageNumber = 1;
        // The first load sends an empty keyword, page 1, size 20 and replace mode 0, together with
        // the parent area id and the level.
        presenter.loadSchools("" + pageNumber, "20", "",0,areaId,type);
    }

    @Override
    public void appendList(List list) {
        listView.setVisibility(View.VISIBLE);
        if (null != list) {
            // A page with fewer than 10 items marks the end of the data. Both branches pass the
            // page to the list, and only the end marker differs.
            if (list.size() < 10) {
                adapter.addAll(list);
                listView.setNoMoreData();
            } else {
                adapter.addAll(list);
                listView.finishLoading();
            }
        }

    }

    /**
     * loadData relies on the layout, type and bean set here. A missing bean is replaced by an
     * empty one, so levels 1 and 2 can read its area numbers.
     */
    @Override
    public void initViews() {
        setContentView(R.layout.activity_searchschool);
        type = getIntent().getIntExtra("type", 0);
        areaId = getIntent().getStringExtra("areaPID");
        bean = (AuthenticationBean) getIntent().getSerializableExtra("bean");
        if (null == bean) {
            bean = new AuthenticationBean();
        }
    }

    /**
     * Shows the list again in case hideList hid it, and marks that no further pages exist.
     */
    @Override
    public void onNoMoreData() {
        listView.setVisibility(View.VISIBLE);
        listView.setNoMoreData();
    }

    @Override
    public void hideList() {
        listView.setVisibility(View.GONE);
    }


    /**
     * Removes the last AuthenticationFragment entry before leaving, matching the addActivity call
     * in loadData. The back button in onClickEvent does the same.
     */
    @Override
    public void onBackPressed() {
        AuthenticationFragment.removeLastActivity();
        super.onBackPressed();
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                AuthenticationFragment.removeLastActivity();
                finish();
                break;
            case R.id.tv_title_right:
                // Returns selectedAreaId and selectedAreaTitle under the schoolId and schoolName
                // keys with RESULT_OK. This branch does not call removeLastActivity.
                Intent intent = new Intent();
                intent.putExtra("schoolId", selectedAreaId);
                intent.putExtra("schoolName", selectedAreaTitle);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case R.id.iv_search:
                // The keyword search sends page 0 with the untrimmed text, replace mode 0, and the
                // current level's parent id.
                pageNumber = 0;
                presenter.loadSchools("" + pageNumber, "20", keywordEdit.getText().toString(), 0,areaId,type);
                break;
        }
    }
}
