/*
 * Presenter for the information list; it keeps its view, and loadInformation returns null for any
 * type and page.
 */
package com.fennorix.bangyang.activity.main.Brand;

import android.content.Context;

import com.fennorix.android.mvp.BasePresenter;

import java.util.List;

public class InformationPresenter extends BasePresenter {
	private InformationView informationView;

    public InformationPresenter(Context context, InformationView view) {
        super(context, view);
        this.informationView = view;

    }

    public List<InformationItem> loadInformation(String  type,int page){
        return  null;
    }

}
