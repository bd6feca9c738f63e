/*
 * Turns a paged area-list reply into SearchSchoolBean rows and hands them to the presenter's
 * SchoolListView. It chooses between replacing, appending, hiding the list or reporting no more
 * data from loadMode and the row count. AreaSearchPresenter.loadSchools builds it with the mode
 * its caller passed.
 */
package com.fennorix.bangyang.activity.main.Login;

import com.fennorix.android.mvp.LoadingView;
import com.fennorix.android.service.http.HttpCallback;
import com.fennorix.android.service.http.Response;
import com.fennorix.bangyang.bean.SearchSchoolBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class AreaListCallback extends HttpCallback{
    final AreaSearchPresenter presenter;
    final int loadMode;
    AreaListCallback(AreaSearchPresenter presenter,LoadingView loadingView,int loadMode) {
        super(loadingView);
        this.presenter =presenter;
        this.loadMode=loadMode;
    }

    @Override
    public void onResponse(Response resp) {
        List<SearchSchoolBean> schools;
        // A failed reply only toasts the result code, and the list keeps what it showed.
        if (!resp.isSucceed()) {
            presenter.schoolListView.showToast("加载学校列表失败:" + resp.getResCode());
            return;
        }
        List<Map<String, String>> datas = resp.getListData("list");
        schools = new ArrayList<>();
        SearchSchoolBean bean;
        // areaName and areaID fill the school name and id slots, so areas are shown through the
        // school list view; every row starts unchosen.
        for (Map<String, String> map : datas) {
            bean = new SearchSchoolBean();
            bean.setSchoolname(map.get("areaName"));
            bean.setSchoolid(map.get("areaID"));
            bean.setIsChoose(false);
            schools.add(bean);
        }

        if(schools.size()>0){
            if(loadMode ==0){
                presenter.schoolListView.showList(schools);
            }else if(loadMode ==1){
                presenter.schoolListView.appendList(schools);
            }
        }else if(schools.size()==0){
            if(loadMode ==1){
                presenter.schoolListView.onNoMoreData();
            }else{
                presenter.schoolListView.hideList();
            }
        }
    }

}
