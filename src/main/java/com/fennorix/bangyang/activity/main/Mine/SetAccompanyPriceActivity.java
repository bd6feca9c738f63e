/*
 * Lets the user set an accompany price. initViews reads the current value from the "price" extra,
 * and loadData puts it in the input with the cursor at its end, schedules an AccompanyPriceTask
 * 280 ms later on a Timer and creates the presenter. On save a blank entry is refused with a
 * toast, and anything else goes to the presenter. When the presenter reports success, onSubmitted
 * returns the saved price to the caller.
 */
package com.fennorix.bangyang.activity.main.Mine;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fennorix.android.mvp.EduActivity;
import com.fennorix.android.util.KeyboardUtils;
import com.fennorix.bangyang.R;

import java.util.Timer;

import org.apache.commons.lang3.StringUtils;

/** 
 * 设置陪读价格
 */
public class SetAccompanyPriceActivity extends EduActivity implements
		SubmitView {

	private AccompanyPricePresenter presenter;
	/**
	 * Trimmed text from the last save, so onSubmitted returns exactly the value that was
	 * submitted.
	 */
	private String price;
	EditText priceInput;
	/**
	 * Read in initViews and used in loadData, which also needs the layout that initViews sets.
	 */
	private String originalPrice;
	 
	@Override
	public void loadData() {
		((TextView) findViewById(R.id.tv_title)).setText("陪读价格");
		priceInput = (EditText) findViewById(R.id.et_accompany_price);
		priceInput.setText(originalPrice);
		// The cursor goes to the end only for a non-blank value, e.g. "50" puts it at 2; a null
		// extra would fail on length().
		if(StringUtils.isNotBlank(originalPrice))
			priceInput.setSelection(originalPrice.length());
		((TextView)findViewById(R.id.tv_save)).setOnClickListener(this);
		new Timer().schedule(new AccompanyPriceTask(this), 280);
		presenter = new AccompanyPricePresenter(this, this);
	}

	@Override
	public void initViews() {
		setContentView(R.layout.activity_set_accompany_price);
		originalPrice = getIntent().getStringExtra("price");
	}

	private void savePrice(){
		price = priceInput.getText().toString().trim();
		KeyboardUtils.hideSoftInput(this);
		if(StringUtils.isBlank(price)){
			Toast.makeText(this, "请设置陪读价格", Toast.LENGTH_SHORT).show();
		} else {
			presenter.setAccompanyPrice(price);
		}
	}

	@Override
	public void onSubmitted() {
		Intent intent = new Intent();
		intent.putExtra("price", price);
		// The caller must check result code 11 and read the new value from "price".
		setResult(11, intent);
		finish();
	}

	@Override
	public void onClickEvent(View v) {
		switch(v.getId()){
		case R.id.tv_save:
			savePrice();
			break;
		}
	}
	
	
}
