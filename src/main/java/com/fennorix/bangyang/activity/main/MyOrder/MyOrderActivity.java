/*
 * Hosts the three order tabs in a ViewPager and feeds them from one presenter. Each result list
 * goes whole to the all-orders tab and, filtered by status, to the other two. onOrdersUpdated
 * replaces their rows and onOrdersLoaded appends to them. The tab fragments reach back through
 * loadOrders and the shared page counter, and refreshPage stops the pull animation of the tab
 * named by rank. Tab headers are styled by selectTab.
 */
package com.fennorix.bangyang.activity.main.MyOrder;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennorix.android.mvp.EduActivity;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.bean.ItemBean;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends EduActivity implements MyOrderView<ItemBean>{
	
	private ViewPager viewPager;
	private MyOrderPresenter presenter;
	private int initialTab;
	/**
	 * Fixed at index 0 AllOrderFragment, 1 PayProgressFragment, 2 PayCompleteFragment; the casts
	 * in refreshPage and in both result handlers depend on this order.
	 */
	Fragment fragments[];

	/**
	 * Parallel arrays indexed by tab number 0 to 2. loadData looks up one header view, title and
	 * clickable layout from each.
	 */
	private int[] tabViewIds = new int[]{R.id.view1, R.id.view2, R.id.view3};
	private int[] tabTitleIds = new int[]{R.id.tv_title1, R.id.tv_title2, R.id.tv_title3};
	private int[] tabLayoutIds = new int[]{R.id.layout1, R.id.layout2, R.id.layout3};
	private View[] tabViews;
	private TextView[] tabTitles;
	private LinearLayout[] tabLayouts;
	private int selectedTab = 0;
	/**
	 * The last page loaded, shared by the three tabs (each page fills all of them); a refresh
	 * starts it again at 1.
	 */
	int page = 1;
	
    /**
     * Marks the chosen tab. Every tab's list is already filled by each loaded page.
     */
    void showTab(int targetTab) {
        this.selectTab(targetTab);
    }
	
	private void selectTab(int targetTab) {
        // Re-selecting the current tab changes nothing. Otherwise the old tab's title turns grey
        // and its underline clear, and the new tab's title and underline both take the accent
        // colour.
        if (this.selectedTab != targetTab) {
            this.tabTitles[this.selectedTab].setTextColor(Color.parseColor("#ff929292"));
            this.tabTitles[targetTab].setTextColor(Color.parseColor("#ff8fd16a"));
            this.tabViews[this.selectedTab].setBackgroundColor(Color.TRANSPARENT);
            this.tabViews[targetTab].setBackgroundColor(Color.parseColor("#ff8fd16a"));
            this.selectedTab = targetTab;
        }
    }
	
	private List<ItemBean> orders;
	@Override
	public void refreshPage(int rank){
		// Rank 0 to 2 selects the fragment; any other value does nothing.
		switch(rank){
			case 0:
				((AllOrderFragment)fragments[0]).stopRefresh();
				break;
			case 1:
				((PayProgressFragment)fragments[1]).stopRefresh();
				break;
			case 2:
				((PayCompleteFragment)fragments[2]).stopRefresh();
				break;
		}
	}
	
	public void loadOrders(int page,int type,int rank){
		presenter.loadOrders(page,type,rank);
	}
	
	@Override
	public void onOrdersLoaded(List<ItemBean> l) {
		// A null or empty page appends nothing to any tab. For example, statuses "0", "1" and "2"
		// give the all tab three rows and the second and third tabs one row each, so the "1" row
		// shows only under all.
		if(l!=null && l.size()>0){
			orders=l;
			((AllOrderFragment)fragments[0]).addOrders(orders);
			((PayProgressFragment)fragments[1]).addOrders(filterPending(l));
			((PayCompleteFragment)fragments[2]).addOrders(filterPaid(l));
		}
	}
	
	@Override
	public void loadData() {
		((TextView)findViewById(R.id.tv_title)).setText("我的订单");
		final int tabCount = tabViewIds.length;
        tabViews = new View[tabCount];
        tabTitles = new TextView[tabCount];
        tabLayouts = new LinearLayout[tabCount];
        for (int i = 0; i <tabCount; i++) {
            tabViews[i] = findViewById(tabViewIds[i]);
            tabTitles[i] = (TextView)findViewById(tabTitleIds[i]);
            tabLayouts[i] = (LinearLayout)findViewById(tabLayoutIds[i]);
            tabLayouts[i].setOnClickListener(this);
        }
        
        fragments=new Fragment[3];
        AllOrderFragment allOrderFragment=new AllOrderFragment();
        PayProgressFragment payProgressFragment=new PayProgressFragment();
        PayCompleteFragment payCompleteFragment=new PayCompleteFragment();

        fragments[0]=allOrderFragment;
        fragments[1]=payProgressFragment;
        fragments[2]=payCompleteFragment;
        
        viewPager=(ViewPager) findViewById(R.id.frg_layout);
        viewPager.setAdapter(new OrderPagerAdapter(getSupportFragmentManager()));
        // With three pages, a limit of 3 keeps every tab's view built, so each adapter exists when
        // results arrive.
        viewPager.setOffscreenPageLimit(3);
        // The "position" extra picks the opening tab, and it is 0 when absent.
        initialTab=getIntent().getIntExtra("position", 0);
        selectTab(initialTab);
        viewPager.setCurrentItem(initialTab);
        viewPager.setOnPageChangeListener(new OrderPageChangeListener(this));
        this.presenter = new MyOrderPresenter(this, this);
        // First page, type 0, rank 0, asked for once the pager has built the lists it fills.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                presenter.loadOrders(1, 0, 0);
            }
        });
	}

	@Override
	public void onOrdersUpdated(List<ItemBean> orderData) {
		// A null or empty refresh leaves all three lists as they were.
		if(orderData!=null && orderData.size()>0){
			((AllOrderFragment)fragments[0]).setOrders(orderData);
			((PayProgressFragment)fragments[1]).setOrders(filterPending(orderData));
			((PayCompleteFragment)fragments[2]).setOrders(filterPaid(orderData));
		}
	}
	
	// Orders whose status is "0"; null when the input is empty.
	public List<ItemBean> filterPending(List<ItemBean>list){
		List<ItemBean> l=null;
		if(list!=null && list.size()>0){
			l=new ArrayList<ItemBean>();
			for (int i = 0; i < list.size(); i++) {
				// Comparing from the constant means a null status is simply skipped.
				if("0".equals(list.get(i).getOrderStatus())){
					l.add(list.get(i));
				}
			}
		}
		return l;
	}
	
	// Orders whose status is "2"; null when the input is empty.
	public List<ItemBean> filterPaid(List<ItemBean>list){
		List<ItemBean> l=null;
		if(list!=null && list.size()>0){
			l=new ArrayList<ItemBean>();
			for (int i = 0; i < list.size(); i++) {
				// Uses the same null-tolerant match as filterPending, for status "2".
				if("2".equals(list.get(i).getOrderStatus())){
					l.add(list.get(i));
				}
			}
		}
		return l;
	}

	@Override
	public void initViews() {
		setContentView(R.layout.activity_my_order);
	}

	@Override
	public void onClickEvent (View v) {
		switch(v.getId()){
			// Each header click styles the tab and then moves the pager to it.
			case R.id.layout1:
				showTab(0);
				viewPager.setCurrentItem(0);
				break;
			case R.id.layout2:
				showTab(1);
				viewPager.setCurrentItem(1);
				break;
			case R.id.layout3:
				showTab(2);
				viewPager.setCurrentItem(2);
				break;
		}
	}
	
	/**
	 * Gives the pager the fragments built in loadData by index; getCount follows the array length,
	 * which is 3.
	 */
	class OrderPagerAdapter extends FragmentPagerAdapter {
	    public OrderPagerAdapter(FragmentManager fm) {
	        super(fm);
	    }

	    @Override
	    public int getCount() {
	        return fragments.length;
	    }

	    @Override
	    public Fragment getItem(int position) {
	        return fragments[position];
	    }
	}
}
