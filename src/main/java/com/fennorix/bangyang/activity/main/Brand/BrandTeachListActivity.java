/*
 * Brand teaching list screen. initViews sets the layout, and loadData finds the refresh list in
 * it, attaches an empty BrandTeachAdapter and a refresh listener, then asks BrandTeachPresenter to
 * load brands. The presenter answers through showBrands, which adds the rows.
 */
package com.fennorix.bangyang.activity.main.Brand;

import android.view.View;

import com.fennorix.android.mvp.EduActivity;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.bean.QuadStringBean;
import com.fennorix.bangyang.ui.customlistview.RefreshListView;

import java.util.List;

public class BrandTeachListActivity extends EduActivity implements BrandTeachView<QuadStringBean>{
    /**
     * Package-private so BrandTeachRefreshListener can call finishRefresh on it.
     */
    RefreshListView  listView;
    private BrandTeachPresenter  presenter ;

    private BrandTeachAdapter adapter ;

    @Override
    public void loadData() {

        listView = (RefreshListView)findViewById(R.id.refresh_listview);
        listView.setRefreshAndLoadEnabled(true, true);

        // The adapter starts with null data; rows arrive only through showBrands.
        adapter = new BrandTeachAdapter(this,this,null, R.layout.item_brand_teach);
        listView.setAdapter(adapter);

        listView.setOnRefreshListener(new BrandTeachRefreshListener(this));
        presenter = new BrandTeachPresenter(this,this);

        presenter.loadBrands();
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_brand_teach);
    }

    @Override
    public void onClickEvent(View view) {

    }

    @Override
    public void showBrands(List<QuadStringBean> list) {

        // A null list is ignored; otherwise rows are appended to the existing ones, not replaced.
        if(list !=null){

            adapter.addData(list);

        }
    }
}
