/*
 * Row click handler set by BrandTeachAdapter; it keeps the adapter, but clicks do nothing.
 */
package com.fennorix.bangyang.activity.main.Brand;

import android.view.View;

class BrandItemClickListener implements View.OnClickListener {
    final BrandTeachAdapter adapter;

    BrandItemClickListener(BrandTeachAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

    }

}
