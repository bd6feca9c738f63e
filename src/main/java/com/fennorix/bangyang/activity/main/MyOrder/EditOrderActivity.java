/*
 * Screen for changing an order's duration and price. initViews sets the layout and reads the
 * "order" bundle. loadData then fills the fields from it, converting the stored hundredths price
 * to a decimal, and creates the presenter. Pressing the confirm button runs validateInput, which
 * also stores the trimmed duration and price, and hands them to presenter.modifyOrder. submit, the
 * EditOrderView callback, sends the new values and the row position as a local broadcast chosen by
 * the bundle's "which" value, then closes the screen.
 */
package com.fennorix.bangyang.activity.main.MyOrder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennorix.android.mvp.EduActivity;
import com.fennorix.api.ApiUrls;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.utils.ImageLoader2;
import com.fennorix.bangyang.utils.UserHeadImage;

import org.apache.commons.lang3.StringUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class EditOrderActivity extends EduActivity implements EditOrderView{

	/**
	 * Row index from the bundle, echoed back in the broadcast so the receiver updates the same
	 * row.
	 */
	private int position;
	private EditText priceEdit;
	private EditText durationEdit;
	private TextView nameView;
	private TextView titleView;
	private TextView remarkView;
	private LinearLayout remarkLayout;
	private Bundle orderBundle;
	private ImageLoader2 avatarLoader;
	private MyOrderPresenter presenter;
	private String orderId;
	/**
	 * Trimmed field text saved by validateInput. submit reads these, so it relies on a validation
	 * having run.
	 */
	private String duration;
	private String price;
	/**
	 * Picks the broadcast in submit: 0 reaches OrderReceiver and 1 reaches PayProgressReceiver.
	 */
	private int which;
	
	/**
	 * Which field holds the pressed frame: -1 for none, 0 for duration, 1 for price.
	 */
	private int focusedField = -1;
	/**
	 * Width of the price label, measured and fixed by PriceLabelUpdater.
	 */
	int priceWidth;
	
	// Switches the pressed frame between the duration (0) and price (1) fields.
	void updateFocusStyle(int targetStyle) {
        // Does nothing when the requested field already has the frame.
        if (targetStyle != focusedField) {
            if (focusedField != -1 && targetStyle == 0) {
                durationEdit.setBackgroundResource(R.drawable.et_frame_pressed);
                priceEdit.setBackgroundResource(R.drawable.et_frame_normal);
                focusedField = targetStyle;
            } else if (focusedField != 1 && targetStyle == 1) {
                durationEdit.setBackgroundResource(R.drawable.et_frame_normal);
                priceEdit.setBackgroundResource(R.drawable.et_frame_pressed);
                focusedField = targetStyle;
            }
        }
    }
	
	/**
	 * The duration must be a positive whole number. "3" passes; "0" or "-2" shows the sign
	 * message; "1.5" or "abc" throws NumberFormatException and shows the format message. The price
	 * is checked only for being non-blank.
	 */
	private boolean validateInput() {
        this.duration = this.durationEdit.getText().toString().trim();
        if (StringUtils.isBlank(this.duration)) {
            Toast.makeText(this, "请设置陪读时长~", Toast.LENGTH_SHORT).show();
            return false;
        }
        try {
            if (Integer.parseInt(this.duration) <= 0) {
                Toast.makeText(this, "月份不能为负数或零~", Toast.LENGTH_SHORT).show();
                return false;
            }
            this.price = this.priceEdit.getText().toString().trim();
            if (StringUtils.isBlank(this.price)) {
                Toast.makeText(this, "请设置陪读价格~", Toast.LENGTH_SHORT).show();
                return false;
            }
            return true;
        } catch (NumberFormatException e) {
            Toast.makeText(this, "格式不正确~", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            return false;
        }
    }
	
	@Override
	public void loadData() {
		((TextView) findViewById(R.id.tv_title)).setText("修改订单");
		TextView priceLabel = (TextView) findViewById(R.id.tv_price);
        // Posted so the label has been laid out and has a width when PriceLabelUpdater reads it.
        priceLabel.post(new PriceLabelUpdater(this, priceLabel));
        
        this.nameView = (TextView) findViewById(R.id.tv_name);
        this.remarkLayout = (LinearLayout) findViewById(R.id.lay_onetoone_bottom);
        this.titleView = (TextView) findViewById(R.id.tv_accompany_title);
        this.remarkView = (TextView) findViewById(R.id.tv_remark);
        this.durationEdit = (EditText) findViewById(R.id.et_accompany_duration);
        this.priceEdit = (EditText) findViewById(R.id.et_accompany_price);
        
        this.durationEdit.setOnFocusChangeListener(new DurationFocusListener(this));
        this.priceEdit.setOnFocusChangeListener(new PriceFocusListener(this));
        findViewById(R.id.tv_sure).setOnClickListener(this);
        
        UserHeadImage iv_user=(UserHeadImage) findViewById(R.id.iv_user);
        
        avatarLoader=new ImageLoader2(this);
        
        // orderBundle is set in initViews, so loadData depends on that running first.
        String name = this.orderBundle.getString("name");
        String resId = this.orderBundle.getString("ppResId");
        String duration = this.orderBundle.getString("duration");
        String price = this.orderBundle.getString("price");
        this.orderId = this.orderBundle.getString("orderId");
        String remark = this.orderBundle.getString("remark");
        position = this.orderBundle.getInt("position");
        if (StringUtils.isNotBlank(name)) {
            this.nameView.setText(name);
            this.titleView.setText("【陪读】" + name + "的陪读订单");
        }
        avatarLoader.displayImage(iv_user, ApiUrls.loadImageUrl(resId, 150));
        iv_user.refresh();

        // A duration of "0" leaves the field empty rather than showing zero.
        if (StringUtils.isNotBlank(duration) && !"0".equals(duration)) {
            this.durationEdit.setText(duration);
            this.durationEdit.setSelection(duration.length());
        }
        if (StringUtils.isNotBlank(price)) {
            try {
                // The stored price is in hundredths. For example, "12550" becomes "125.5" and
                // "10000" becomes "100", rounded to whole hundredths only.
                price=new BigDecimal(price).movePointLeft(2).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
                this.priceEdit.setText(price);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        if (StringUtils.isNotBlank(remark)) {
            this.remarkLayout.setVisibility(View.VISIBLE);
            this.remarkView.setText(remark);
        } else {
            this.remarkLayout.setVisibility(View.GONE);
            this.remarkView.setText("");
        }
        presenter = new MyOrderPresenter(this, this);
	}
	
	@Override
	public void initViews() {
		setContentView(R.layout.activity_edit_order);
		orderBundle = getIntent().getBundleExtra("order");
		which = orderBundle.getInt("which");
	}

	@Override
	public void submit() {
		Intent intent=new Intent();
		try {
			// Converts back to hundredths as a double string, so "125.5" becomes "12550.0". If the
			// price does not parse, the intent carries no price extra.
			intent.putExtra("price",Double.parseDouble(this.price)*100+"");
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		intent.putExtra("duration", duration);
		intent.putExtra("position", position);
		// Any which value other than 0 or 1 sends nothing, but the screen still closes.
		if(which==0){
			intent.setAction("com.fennorix.bangyang.action_EDIT_MY_ORDER");
			LocalBroadcastManager.getInstance(EditOrderActivity.this).sendBroadcast(intent);
		}else if(which==1){
			intent.setAction("com.fennorix.bangyang.action_EDIT_MY_ORDER_PAY");
			LocalBroadcastManager.getInstance(EditOrderActivity.this).sendBroadcast(intent);
		}
		
		EditOrderActivity.this.finish();
	}

	@Override
	public void onClickEvent(View v) {
		switch(v.getId()){
			case R.id.tv_sure:
				// validateInput sets duration and price before they are passed on; if it fails,
				// nothing is sent.
				if (validateInput()){
					presenter.modifyOrder(orderId,duration,price);
				}
				break;
			default:
				break;
		}
	}
}
