package com.fennorix.bangyang.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.fennorix.android.adapter.BaseListAdapter;
import com.fennorix.android.adapter.ListViewHolder;
import com.fennorix.api.ApiUrls;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.activity.main.PicScan.PicScanActivity;
import com.fennorix.bangyang.utils.ActivityTransitions;
import com.fennorix.bangyang.utils.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows images by id. A tap opens PicScanActivity at the tapped position.
 */
public class ImageListAdapter extends BaseListAdapter<String> {
    private boolean clickable = true;
    /**
     * With typeSingle the URL comes from loadImageFileUrl. With typeMulti, the default, it comes
     * from loadImageUrl. Both use size 150.
     */
    public final int typeSingle =0;
    public final int typeMulti =1 ;
    private ImageLoader2 headImageLoader;
    private int displayMode;

    public ImageListAdapter(Context context,String [] imgData,int layoutId,ImageLoader2 headImageLoader) {
        super(context, null, layoutId);
        this.headImageLoader = headImageLoader;
        this.displayMode = typeMulti;
        setData(toList(imgData));
    }

    /**
     * A null or empty array gives null, not an empty list.
     */
    private List<String> toList(String[] text) {
        List<String> data = null;
        if(text != null && text.length != 0){
            data = new ArrayList<>();
            for (String str:text) {
                data.add(str);
            }
        }
        return data;
    }

    @Override
    public void bindItem(int position, ListViewHolder holder, String value) {
		ImageView img = holder.getViewById(R.id.iv_imageContent);
        // An empty value hides the image, but it still gets a click listener.
        if (!TextUtils.isEmpty(value)) {
            img.setVisibility(View.VISIBLE);
            if(displayMode == typeSingle){
                headImageLoader.displayImage(img, ApiUrls.loadImageFileUrl(value, 150));
            }
            else{
                headImageLoader.displayImage(img, ApiUrls.loadImageUrl(value,150));
            }
        } else {//图片为空
            img.setVisibility(View.GONE);
        }

        // A new listener per bind captures the current position, so recycled views open the right
        // image.
        ImageClickListener listener = new ImageClickListener(this, position);
        img.setOnClickListener(listener);
    }

    final void openPicScan(int position) {
        Intent intent = new Intent(context, PicScanActivity.class);
        // The cast expects items to be an ArrayList, as toList builds it.
        intent.putStringArrayListExtra("img_urls", (ArrayList<String>) items);
        intent.putExtra("position",position);
        // Starts only from an Activity context. Otherwise a tap does nothing.
        if(context instanceof Activity){
            ActivityTransitions.startWithAnimation((Activity) context,intent);
        }
    }

    protected boolean isClickable() {
        return clickable;
    }

    /**
     * Pass typeSingle or typeMulti. It applies to items bound after the call.
     */
    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }
}
