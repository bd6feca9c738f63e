/*
 * Lets the user search for and pick a school for one education level set by the type extra: 0 high
 * school, 1 junior high and 2 primary. loadData sets the title, wires the RefreshListView to
 * SchoolListAdapter and SchoolListScrollListener, and loads page 1 through SchoolSearchPresenter.
 * The SchoolListView methods then replace or append rows. Row taps post the chosen id and name to
 * handler, and the confirm button returns schoolId and schoolName to the caller.
 */
package com.fennorix.bangyang.activity.main.Login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennorix.android.mvp.EduActivity;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.ui.customlistview.RefreshListView;

import java.util.List;

public class SearchSchoolActivity extends EduActivity implements SchoolListView {

    /**
     * adapter, listView, keywordEdit, pageNumber, presenter and handler are package-visible
     * because the scroll listener, row click listener and adapter read or change them directly.
     */
    SchoolListAdapter adapter;
    RefreshListView listView;
    EditText keywordEdit;
    int pageNumber;
    private int pageSize = 10;
    private TextView titleView, rightButton;
    private Button backButton;
    private ImageView searchIcon;
    private int type;
    SchoolSearchPresenter presenter;
    /**
     * SchoolListAdapter writes selectedSchoolName while binding rows, and schoolId and schoolName
     * are what the confirm button returns.
     */
    String selectedSchoolName, schoolName, schoolId;

    Handler handler = new SchoolSelectHandler(this);

    /**
     * Replaces every row with the new page and ends the loading state. A null list leaves the rows
     * and the loading state as they are.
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
        titleView = (TextView) findViewById(R.id.tv_title);
        switch (type) {
            case 0:
                titleView.setText("受教育经历--高中");
                break;
            case 1:
                titleView.setText("受教育经历--初中");
                break;
            case 2:
                titleView.setText("受教育经历--小学");
                break;
        }
        backButton = (Button) findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);
        rightButton = (TextView) findViewById(R.id.tv_title_right);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText("确定");
        rightButton.setOnClickListener(this);
        keywordEdit = (EditText) findViewById(R.id.et_keyword);
        searchIcon = (ImageView) findViewById(R.id.iv_search);
        searchIcon.setOnClickListener(this);
        listView = (RefreshListView) findViewById(R.id.lv_schools);
        adapter = new SchoolListAdapter(this);
        listView.setAdapter(adapter);
        listView.setPullMode(true, true);
        listView.setEmptyView(findViewById(R.id.rl_empty_msg));
        // The scroll listener changes pageNumber itself on refresh and on load-more.
        listView.setOnRefreshListener(new SchoolListScrollListener(this));
        presenter = new SchoolSearchPresenter(this, this);
        pageNumber = 1;
        // The first load sends an empty school name, so the list opens unfiltered.
        presenter.loadSchools("" + pageNumber, "20", "", 0);
    }

    /**
     * A page with fewer than 10 rows is taken as the last one. For example, 7 rows are appended
     * and then no-more-data is set, while 20 rows are appended and loading just finishes.
     */
    @Override
    public void appendList(List list) {
        listView.setVisibility(View.VISIBLE);
        if (null != list) {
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
     * Only the type extra is read. Any value other than 0, 1 or 2 leaves the title as the layout
     * sets it.
     */
    @Override
    public void initViews() {
        setContentView(R.layout.activity_searchschool);
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    public void onNoMoreData() {
        listView.setVisibility(View.VISIBLE);
        listView.setNoMoreData();
    }

    @Override
    public void hideList() {
        listView.setVisibility(View.GONE);
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_title_right:
                // Returns schoolId and schoolName with RESULT_OK and closes. The back button
                // closes without setting a result.
                Intent intent = new Intent();
                intent.putExtra("schoolId", schoolId);
                intent.putExtra("schoolName", schoolName);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case R.id.iv_search:
                // The keyword search asks for page 1 and sends the typed text untrimmed.
                pageNumber = 1;
                presenter.loadSchools("" + pageNumber, "20", keywordEdit.getText().toString(), 0);
                break;
        }
    }
}
