/*
 * Presenter for the test screen; it only passes context and view to BasePresenter and keeps the
 * view.
 */
package com.fennorix.message.activity;

import android.content.Context;

import com.fennorix.android.mvp.BasePresenter;

public class TestMessagePresenter extends BasePresenter {

	private TestMessageView view = null;
	
	public TestMessagePresenter(Context context, TestMessageView view) {
		super(context, view);
		this.view = view;
	}

}
