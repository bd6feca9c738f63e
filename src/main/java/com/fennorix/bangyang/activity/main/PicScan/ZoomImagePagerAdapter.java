/*
 * Pager adapter over a fixed list of prebuilt ZoomImageView pages. instantiateItem attaches the
 * view for a position to the pager and returns it as the page key, destroyItem detaches it, and
 * isViewFromObject matches by identity. The page count is the size of the view list. Views are
 * never recreated, so a page keeps its loaded image and rotations when it comes back.
 */
package com.fennorix.bangyang.activity.main.PicScan;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.fennorix.bangyang.utils.ImageLoader2;
import com.fennorix.bangyang.view.ZoomImageView;

import java.util.List;

public class ZoomImagePagerAdapter extends PagerAdapter {

    private Context context;
    private List<ZoomImageView> views;
    private ImageLoader2 imageLoader;
    private List<String> urls;


    public ZoomImagePagerAdapter( Context context,
                                 List<ZoomImageView> views, List<String> urls) {
        super();
        this.context = context;
        this.views = views;
        this.imageLoader = new ImageLoader2(this.context);
        this.urls = urls;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);

    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ((ViewPager) container).addView(views.get(position));
        return views.get(position);

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
