/*
 * Article list screen for brand materials. loadData sets the title, creates the ImageLoader2 and
 * InformationPresenter, and takes the item list directly from loadInformation. It then wires the
 * list view to an InformationListAdapter and a refresh listener. listView, imageLoader and
 * headAdapter are package-private so the adapters and the listener can reach them.
 */
package com.fennorix.bangyang.activity.main.Brand;

import android.view.View;
import android.widget.TextView;

import com.fennorix.android.mvp.EduActivity;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.ui.customlistview.RefreshListView;
import com.fennorix.bangyang.utils.ImageLoader2;

import java.util.List;

/**
 *品牌资料文章列表
 */
public class InformationListActivity extends EduActivity implements InformationView{
    private TextView  titleView; //  Title 文字
    RefreshListView   listView;
    ImageLoader2      imageLoader;

    private List<InformationItem>  items;
    private InformationPresenter  presenter;
    private InformationListAdapter  informationAdapter ;
    /**
     * Overwritten on each row bind that has images, so it holds the adapter of the last such row.
     */
    HeadImageAdapter headAdapter;

    @Override
    public void loadData() {

        titleView = (TextView)findViewById(R.id.tv_title);
        titleView.setText("资料文章");
        imageLoader =  new ImageLoader2(getApplication());

        presenter =  new InformationPresenter(getApplication(),this);
        // Asks for type "" and page 0; loadInformation as shown returns null, so the adapter
        // starts with null data.
        items =  presenter.loadInformation("", 0);

        informationAdapter = new InformationListAdapter(this,getApplication(),items, R.layout.item_informationlist);
        listView = (RefreshListView)findViewById(R.id.lv_informationlist);

        listView.setAdapter(informationAdapter);
        listView.setRefreshAndLoadEnabled(true, true);
        listView.setOnRefreshListener(new InformationListRefreshListener(this));

    }

    @Override
    public void initViews() {

        setContentView(R.layout.activity_informationlist);

    }

    @Override
    public void onClickEvent(View view) {

    }

}
