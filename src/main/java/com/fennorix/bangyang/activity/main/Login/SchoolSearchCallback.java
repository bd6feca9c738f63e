/*
 * Turns a school search response into SearchSchoolBean rows and routes them to the presenter's
 * view by mode. Each map entry's schoolName and schoolID become one unchosen bean. Non-empty
 * results replace or append the rows. An empty result hides the list in replace mode or marks no
 * more data otherwise, and a failed response shows a toast with its result code.
 */
package com.fennorix.bangyang.activity.main.Login;

import com.fennorix.android.mvp.LoadingView;
import com.fennorix.android.service.http.Response;
import com.fennorix.android.service.http.ResponseCallback;
import com.fennorix.bangyang.bean.SearchSchoolBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class SchoolSearchCallback extends ResponseCallback {
    final SchoolSearchPresenter presenter;
    // 0 replaces the shown list, 1 appends to it
    final int mode;

    SchoolSearchCallback(SchoolSearchPresenter presenter, LoadingView loadingView, int mode) {
        super(loadingView);
        this.presenter = presenter;
        this.mode = mode;
    }

    @Override
    public void onResponse(Response response) {
        if (response.isSucceed()) {
            List<Map<String, String>> listMapOnline = response.getListData("list");
            List<SearchSchoolBean> list = new ArrayList<>();
            for (Map<String, String> bean : listMapOnline) {
                    SearchSchoolBean schoolBean = new SearchSchoolBean();
                    schoolBean.setSchoolname(bean.get("schoolName"));
                    schoolBean.setSchoolid(bean.get("schoolID"));
                    schoolBean.setIsChoose(false);
                    list.add(schoolBean);

            }
            // For example, a load-more that returns 0 rows calls onNoMoreData, and a fresh search
            // with 0 rows calls hideList. Rows with a mode other than 0 or 1 are dropped.
            if (list.size() > 0) {
                if(mode==0){
                    presenter.view.showList(list);
                }else if(mode==1){
                    presenter.view.appendList(list);
                }

            } else if (list.size() == 0) {
                if (mode == 1) {
                    presenter.view.onNoMoreData();
                } else {
                    presenter.view.hideList();
                }
            }

        } else {
            presenter.view.showToast("加载学校列表失败:" + response.getResCode());
        }
    }

}
