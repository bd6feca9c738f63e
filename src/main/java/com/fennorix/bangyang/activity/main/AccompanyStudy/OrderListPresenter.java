/*
 * Loads the undergraduate user's unfinished companion-study orders page by page and turns each
 * returned row into a PostDetailBean. loadOrders posts the request with an OrderPageCallback. That
 * callback calls fillOrders to convert the "list" rows and then gives the result to the
 * ListDataView.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.mvp.LoadingView;
import com.fennorix.android.service.http.HttpClient;
import com.fennorix.android.service.http.Response;
import com.fennorix.api.ApiUrls;
import com.fennorix.bangyang.activity.main.SplashActivity.UserIdEntity;
import com.fennorix.bangyang.bean.PostDetailBean;
import com.fennorix.bangyang.db.AppSession;

import java.util.List;
import java.util.Map;

/**
 * Function: 陪伴学习订单列表
 */
public class OrderListPresenter extends BasePresenter{

    /**
     * Same object as the base presenter's view, cast to ListDataView; the constructor throws
     * ClassCastException if the view passed in is not one.
     */
    ListDataView orderView;

	public OrderListPresenter(Context context, LoadingView view) {
        super(context, view);
        orderView = (ListDataView) view;
	}


	/**
	 * Appends one bean per row to orders; a missing or empty "list" leaves it unchanged. Bean
	 * setters hold unrelated order fields: userId holds the duration, avatar the course title,
	 * province the orderId, city the courseID, and schoolName the order status. Whoever reads
	 * these beans must use the same mapping.
	 */
	final void fillOrders(Response response,List<PostDetailBean> orders){
		List<Map<String, String>> items = response.getListData("list");
		if (items != null && items.size() > 0) {
			for (Map<String, String> item : items) {
                PostDetailBean order = new PostDetailBean();
                order.setUserId(item.get("duration"));
				order.setUserName(item.get("coursesBeginTime"));
				order.setAvatar(item.get("courseTitle"));
				order.setContent(item.get("name"));
				order.setCreateTime(item.get("userId"));
				order.setReplyCount(item.get("courseStatus"));
				order.setLikeCount(item.get("coursesEndTime"));
				order.setStatus(item.get("courseTime"));
				order.setSubject(item.get("orderPrice"));
				order.setGrade(item.get("billMethod"));
				order.setClassName(item.get("ppResId"));
				order.setSchoolName(item.get("orderStatus"));
				order.setProvince(item.get("orderId"));
				order.setCity(item.get("courseID"));

				orders.add(order);
			}
		}
	}

	public void loadOrders(int pageIndex){
        RequestParams params = ApiUrls.buildCommonParams();
		params.put("userId", AppSession.getUserId());
		// userIdentity is always the undergraduate value, whatever kind of user is in the session.
		params.put("userIdentity", UserIdEntity.UNDERGRADUATE_STUDENT.getValue());
	    params.put("currPage", pageIndex);
		params.put("finishFlag", "0");

	    String url = ApiUrls.myAccompanyListUrl();
		// The cache key is the list URL with the page number and "0" appended; for example, page 2
		// gives URL + "20", so each page is cached under its own key.
		HttpClient.post(url, params, new OrderPageCallback(this,orderView,context,ApiUrls.myAccompanyListUrl()+pageIndex+"0",pageIndex));
	}
}
