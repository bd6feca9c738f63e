/*
 * Binds each ItemBean order to an item_my_order row: name and title, avatar image, price, payment
 * status with an edit button, an optional next-lesson remark and a month count. Each field has a
 * blank-value branch that clears or hides its view, and unpaid orders get an
 * EditOrderClickListener on their edit button.
 */
package com.fennorix.bangyang.activity.main.MyOrder;

import android.content.Context;
import android.view.View;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.bean.ItemBean;
import com.fennorix.bangyang.utils.ImageLoader2;
import com.fennorix.bangyang.utils.UserHeadImage;
import com.fennorix.api.ApiUrls;

import org.apache.commons.lang3.StringUtils;

/**
 * @Description: 我的订单页面, 订单列表的适配器
 */
public class MyOrderAdapter extends CommonAdapter<ItemBean> {
	/*
	 * 判断显示第几个页面
	 */
	int which;
	// 加载图片
	private ImageLoader2 imageLoader;

	/**
	 * which is not used for binding here; EditOrderClickListener reads it and forwards it.
	 */
	public MyOrderAdapter(Context context, int which) {
		super(context, null, R.layout.item_my_order);
		this.which = which;
		this.imageLoader = new ImageLoader2(context);
	}

	@Override
	public void convert(int position, ViewHolder holder, ItemBean itemBean) {
		// 名字
		String name = itemBean.getName();
		if (StringUtils.isNotBlank(name)) {
			holder.setText(R.id.tv_name, name);
			holder.setText(R.id.tv_title, "【陪读】陪" + name + "读书");
		} else {
			holder.setText(R.id.tv_name, "");
			holder.setText(R.id.tv_title, "");
		}
		// 头像
		String id = itemBean.getPpResId();
		UserHeadImage iv_icon = (UserHeadImage) holder.getView(R.id.iv_user);
		if (StringUtils.isNotBlank(id)) {
			// A non-blank ppResId loads the avatar from ApiUrls.loadImageUrl with 150 as the
			// second argument; a blank id passes an empty URL.
			this.imageLoader.loadImage(iv_icon, ApiUrls.loadImageUrl(id, 150));
		} else {
			this.imageLoader.loadImage(iv_icon, "");
		}
		// 价格
		String price = itemBean.getOrderPrice();
		// Cleared first so that an unparsable price leaves the field empty. The value is divided
		// by 100 and printed with no decimals, so "12345" gives 123.45, shown as "123元".
		holder.setText(R.id.tv_price, "");
		if (StringUtils.isNotBlank(price)) {
			try {
				double amount = Double.parseDouble(price) / 100;
				holder.setText(R.id.tv_price, String.format("%.0f", amount)+ "元");
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		// 订单状态显示（0:待支付,2:已支付)
		String status = itemBean.getOrderStatus();
		if (StringUtils.isNotBlank(status)) {
			// Only "0" and "2" are handled; any other status leaves tv_mark and the edit button as
			// they were.
			if ("0".equals(status)) {
				holder.setText(R.id.tv_mark, "待支付");
				holder.setVisibility(R.id.ll_change_order, View.VISIBLE);
				holder.getView(R.id.ll_change_order).setOnClickListener(
						new EditOrderClickListener(this, itemBean, position));
			} else if ("2".equals(status)) {
				holder.setText(R.id.tv_mark, "已支付");
				holder.setVisibility(R.id.ll_change_order, View.GONE);
			}
		}
		// 下次上课时间
		String remark = itemBean.getRemark();
		if (StringUtils.isNotBlank(remark)) {
			holder.setVisibility(R.id.lay_onetoone_bottom, View.VISIBLE);
			holder.setVisibility(R.id.line, View.VISIBLE);
			holder.setText(R.id.tv_nextlesson_time, remark);
		} else {
			holder.setVisibility(R.id.lay_onetoone_bottom, View.GONE);
			holder.setVisibility(R.id.line, View.GONE);
			holder.setText(R.id.tv_nextlesson_time, "");
		}
		// 共几个月
		String duration = itemBean.getDuration();
		// A duration of "0" is hidden like a blank one; "3" shows as 共3个月.
		if (StringUtils.isNotBlank(duration) && !"0".equals(duration)) {
			holder.setVisibility(R.id.tv_duration, View.VISIBLE);
			holder.setText(R.id.tv_duration, "共" + duration + "个月");

		} else {
			holder.setVisibility(R.id.tv_duration, View.GONE);
			holder.setText(R.id.tv_duration, "");
		}

	}
}
