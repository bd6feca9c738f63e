/*
 * Test screen whose start button launches NepMessageServcice. The test button is wired to the same
 * click handler but has no case of its own.
 */
package com.fennorix.message.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.fennorix.android.mvp.EduActivity;
import com.fennorix.bangyang.R;
import com.fennorix.message.service.NepMessageServcice;

public class TestMessageActivity extends EduActivity implements TestMessageView {
	private ListView listView = null;
	private TestMessagePresenter presenter = null;

	@Override
	public void loadData() {
		// Looks up views from the layout that initViews sets, so initViews must have run first or
		// findViewById returns null.
		listView = (ListView) findViewById(R.id.list_view);
		findViewById(R.id.but_start).setOnClickListener(this);
		findViewById(R.id.but_test).setOnClickListener(this);
		presenter = new TestMessagePresenter(this,this);
	}

	@Override
	public void initViews() {
		setContentView(R.layout.activity_testmessage);
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.but_start:
			// Each tap calls startService again. The running service's onStart then closes the
			// connection it opened before and opens another.
			Intent intent = new Intent(this, NepMessageServcice.class);
			startService(intent);
			break;

		// Taps on but_test end up here and do nothing.
		default:
			break;
		}
	}

}
