package com.fennorix.bangyang.activity.main.PicScan;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.fennorix.android.mvp.EduActivity;
import com.fennorix.android.util.BitmapUtils;
import com.fennorix.api.ApiUrls;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.utils.ActivityTransitions;
import com.fennorix.bangyang.utils.ImageLoader2;
import com.fennorix.bangyang.view.RoundProgressBar;
import com.fennorix.bangyang.view.ZoomImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片查看界面
 */
public class PicScanActivity extends EduActivity implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private ZoomImagePagerAdapter pagerAdapter;
    private List<ZoomImageView> pageViews = new ArrayList<>();
    private LinearLayout returnLayout;
    private LinearLayout rotateRightLayout;
    private LinearLayout rotateLeftLayout;
    private LinearLayout downloadLayout;
    private ImageLoader2 imageLoader;
    List<String> imageUrls;
    private int position;
    /**
     * Degrees per click; onPageSelected sets it back to 90.
     */
    private int rotateStep = 90;
    /**
     * Shared matrix; setRotate replaces its contents each time, so nothing carries over between
     * clicks.
     */
    private Matrix rotateMatrix = new Matrix();
    /**
     * One counter and one progress bar serve every page, written from the progress threads.
     */
    public int progress = 0;
    /**
     * Rotate buttons do nothing while true; the first page to finish loading sets it false.
     */
    public boolean loading = true;
    RoundProgressBar progressBar;
    /**
     * The page that is saved and later reset; changed only in onPageSelected.
     */
    int currentPage = 0;


    /**
     * 保存当前所查看的图片
     */
    private void downloadCurrentImage(){
        SaveImageTask saveImageTask = new SaveImageTask(this);
        saveImageTask.execute(imageUrls.get(currentPage));
    }

    @Override
    public void loadData() {
        progressBar = (RoundProgressBar) findViewById(R.id.roundProgressBar);
        progressBar.setTextColor(Color.WHITE);
        progressBar.setCricleColor(Color.parseColor("#55000000"));
        progressBar.setCricleProgressColor(Color.WHITE);
        progressBar.setRoundWidth(15);
        progressBar.setTextSize(36);
        this.imageLoader = new ImageLoader2(getApplication());
        // "img_urls" must be in the intent. One ZoomImageView is made per URL, so index i matches
        // in both lists.
        imageUrls = getIntent().getStringArrayListExtra("img_urls");
        for(int i=0;i<imageUrls.size();i++){
            ZoomImageView zoomImageView = new ZoomImageView(this);
            pageViews.add(zoomImageView);
        }
        position = getIntent().getIntExtra("position",0);
        viewPager = (ViewPager)findViewById(R.id.vp_scan);
        pagerAdapter = new ZoomImagePagerAdapter(this, pageViews,imageUrls);
        viewPager.setAdapter(pagerAdapter);
        // Set before setCurrentItem so the starting position reaches onPageSelected and
        // currentPage matches it.
        viewPager.setOnPageChangeListener(this);
        viewPager.setCurrentItem(position);
        // Pages within 9 of the current one stay attached instead of being destroyed.
        viewPager.setOffscreenPageLimit(9);

        returnLayout = (LinearLayout)findViewById(R.id.lay_return_pic_scan);
        returnLayout.setOnClickListener(this);
        rotateRightLayout = (LinearLayout)findViewById(R.id.lay_rotate_right);
        rotateRightLayout.setOnClickListener(this);
        rotateLeftLayout = (LinearLayout)findViewById(R.id.lay_rotate_left);
        rotateLeftLayout.setOnClickListener(this);
        downloadLayout = (LinearLayout)findViewById(R.id.lay_download);
        downloadLayout.setOnClickListener(this);

        for (int i = 0;i< imageUrls.size();i++) {
            // Paths containing "/uploads" use the file URL and the remote listener; others use the
            // image URL.
            if (imageUrls.get(i).contains("/uploads")) {
                // All images start loading at once, each with its own loader and progress thread.
                new ImageLoader2(getApplicationContext()).display(pageViews.get(i), ApiUrls.loadImageFileUrl(imageUrls.get(i), 0), new RemoteImageLoadingListener(this));
            }else {
                new ImageLoader2(getApplicationContext()).display(pageViews.get(i), ApiUrls.loadImageUrl(imageUrls.get(i), 0), new LocalImageLoadingListener(this));
            }
        }
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_pic_scan);
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                ActivityTransitions.finishWithAnimation(this);
                break;
            case R.id.lay_return_pic_scan:
                ActivityTransitions.finishWithAnimation(this);
                break;
            case R.id.lay_rotate_right:
                if (!loading){
                    rotateMatrix.setRotate(rotateStep);
                    // Rotates the bitmap currently shown, so clicks add up: two right clicks give
                    // 180 degrees.
                    Bitmap originalBitmap = BitmapUtils.toBitmap(pageViews.get(viewPager.getCurrentItem()).getDrawable());
                    Bitmap rotatedBitmap = Bitmap.createBitmap(originalBitmap, 0, 0,
                            originalBitmap.getWidth(), originalBitmap.getHeight(), rotateMatrix, true);
                    pageViews.get(viewPager.getCurrentItem()).setImageBitmap(rotatedBitmap);
                }
                break;
            case R.id.lay_rotate_left:
                if (!loading){
                    rotateMatrix.setRotate(-rotateStep);
                    Bitmap originalBitmap = BitmapUtils.toBitmap(pageViews.get(viewPager.getCurrentItem()).getDrawable());
                    Bitmap rotatedBitmap = Bitmap.createBitmap(originalBitmap, 0, 0,
                            originalBitmap.getWidth(), originalBitmap.getHeight(), rotateMatrix, true);
                    pageViews.get(viewPager.getCurrentItem()).setImageBitmap(rotatedBitmap);
                }
                break;
            case R.id.lay_download:
                downloadCurrentImage();
                break;
        }
    }

    @Override
    public void onPageScrolled(int pagePosition, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int page) {
        rotateStep = 90;
        // Leaving a page resets its zoom view, e.g. going from 2 to 3 resets view 2. Selecting
        // page 0 while already on 0 also resets it.
        if (page!=currentPage){
            pageViews.get(currentPage).reset();
        }else if(currentPage == 0){
            pageViews.get(currentPage).reset();
        }
        // Updated after the reset, since the reset targets the page being left.
        currentPage = page;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
