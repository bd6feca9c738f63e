/*
 * Turns the server's reply to a profile fetch into an AuthenticationBean and hands it to the
 * authentication view, or shows the server message as a toast when the call fails.
 * AuthenticationPresenter.fetchAuthentication creates it. Comma-joined area codes and names are
 * split back into up to three levels, the same layout submitAuthentication joins, and the "list"
 * entries fill the school name and ID for each school level.
 */
package com.fennorix.bangyang.login;

import com.fennorix.android.mvp.LoadingView;
import com.fennorix.android.service.http.Response;
import com.fennorix.android.service.http.ResponseHandler;
import com.fennorix.bangyang.bean.AuthenticationBean;

import java.util.List;
import java.util.Map;

class AuthInfoCallback extends ResponseHandler {

    /**
     * Owning presenter; its view receives both the error toast and the filled bean.
     */
    final AuthenticationPresenter presenter;

    AuthInfoCallback(AuthenticationPresenter presenter, LoadingView loading) {
        super(loading);
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Response response) {
        if (!response.isSucceed()) {
            presenter.view.showToast(response.getResMsg());
        } else {
            AuthenticationBean authenticationBean = new AuthenticationBean();
            authenticationBean.setSchool(response.getString("school"));
            authenticationBean.setNickName(response.getString("nickName"));
            authenticationBean.setName(response.getString("name"));
            authenticationBean.setMajor(response.getString("major"));
            authenticationBean.setUserId(response.getString("userID"));
            authenticationBean.setStuImg(response.getString("collegeStudentCard"));
            authenticationBean.setPpResId(response.getString("ppResId"));
            authenticationBean.setAreaName(response.getString("areaName"));

            // areaCode is split on commas and only the first three parts are used:
            // "11,1101,110101" sets the first, second and third area numbers in order, a single
            // "11" sets only the first, and a fourth part is ignored. A null value leaves all
            // three unset.
            String areaCode = response.getString("areaCode");
            if(areaCode != null){
                String[] strs = areaCode.split(",");
                for (int i = 0; i < strs.length; i++) {
                    if(i == 0){
                        authenticationBean.setFirstareaNum(strs[0]);
                    }else if(i == 1){
                        authenticationBean.setSecondareaNum(strs[1]);
                    }else if(i == 2){
                        authenticationBean.setThirdareaNum(strs[2]);
                    }
                }
            }
            // Same three-level split for the names; setAreaName above has already stored the whole
            // joined string, so the bean carries both forms.
            String areaName = response.getString("areaName");
            if(areaName != null){
                String[] strs = areaName.split(",");
                for (int i = 0; i < strs.length; i++) {
                    if(i == 0){
                        authenticationBean.setFirstareaName(strs[0]);
                    }else if(i == 1){
                        authenticationBean.setSecondareaName(strs[1]);
                    }else if(i == 2){
                        authenticationBean.setThirdareaName(strs[2]);
                    }
                }
            }

            // Each entry's schoolClass value picks the primary, middle or high school slot for its
            // schoolName and schoolId. Entries with any other value are skipped, and a later entry
            // of the same level overwrites an earlier one.
            List<Map<String, String>> list = response.getListData("list");
            for (int i = 0; i < list.size(); i++) {
                Map<String, String> map = list.get(i);
                if("小学".equals(map.get("schoolClass"))){
                    authenticationBean.setPrimarySchoolName(map.get("schoolName"));
                    authenticationBean.setPrimarySchoolID(map.get("schoolId"));
                }else if("初中".equals(map.get("schoolClass"))){
                    authenticationBean.setMiddleSchoolName(map.get("schoolName"));
                    authenticationBean.setMiddleSchoolID(map.get("schoolId"));
                }else if("高中".equals(map.get("schoolClass"))){
                    authenticationBean.setHighSchoolName(map.get("schoolName"));
                    authenticationBean.setHighSchoolID(map.get("schoolId"));
                }
            }
            // The view gets the bean only after every field above has been filled.
            presenter.view.showAuthentication(authenticationBean);
        }
    }
}
