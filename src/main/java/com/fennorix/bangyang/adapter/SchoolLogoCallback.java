/*
 * Handles the school-info reply started by SchoolListAdapter.loadLogo. A non-blank schoolLogo
 * string is shown at size 150 through the adapter's shared image loader. A blank or missing value
 * puts the default school logo on the view that was passed in when the request began.
 */
package com.fennorix.bangyang.adapter;

import android.widget.ImageView;

import com.fennorix.android.service.http.Response;
import com.fennorix.android.service.http.ResponseHandler;
import com.fennorix.api.ApiUrls;
import com.fennorix.bangyang.R;

import org.apache.commons.lang3.StringUtils;

class SchoolLogoCallback extends ResponseHandler {
    final SchoolListAdapter adapter;
    final ImageView logoView;

    SchoolLogoCallback(SchoolListAdapter adapter, ImageView logoView) {
        this.adapter = adapter;
        this.logoView = logoView;
    }

    @Override
    public void onResponse(Response response) {
        String schoolLogoUrl = response.getString("schoolLogo");
        if (StringUtils.isNotBlank(schoolLogoUrl)) {
            adapter.headImageLoader.displayImage(logoView,
                    ApiUrls.loadFileImageUrl(schoolLogoUrl, 150));
        } else {
            logoView.setImageResource(R.drawable.ic_school_logo_default);
        }
    }
}
