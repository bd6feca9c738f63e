package com.fennorix.bangyang.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.fennorix.android.adapter.BaseListAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.model.FacePhoto;
import com.fennorix.android.util.DateUtil;
import com.fennorix.api.ApiUrls;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.utils.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片适配器
 * 
 */
public abstract class BaseImageAdapter extends BaseListAdapter<FacePhoto> {

	private ImageLoader2 imageLoader;

	public BaseImageAdapter(Context context) {
		this(context, null);
	}

	public BaseImageAdapter(Context context, List<FacePhoto> list) {
		super(context, list, R.layout.item_gv_image);
		// The loader holds the application context rather than the one passed in, and decodes at
		// 256x256.
		imageLoader = new ImageLoader2(context.getApplicationContext(), 256, 256, ImageLoader2.DEFAULT_MODE);
	}

	/**
	 * Wraps each url as a type-3 photo item. Null or empty input gives null rather than an empty
	 * list.
	 */
	private List<FacePhoto> toImageItems(String[] imageUrl) {
		if (imageUrl == null || imageUrl.length == 0)
			return null;
		List<FacePhoto> items = new ArrayList<FacePhoto>();
		for (String i : imageUrl) {
			FacePhoto item = new FacePhoto();
			item.setType(3);
			item.setUrl(i);
			items.add(item);
		}
		return items;
	}

	/**
	 * Type 0 marks the add button. Its drawable id travels in the count field.
	 */
	private FacePhoto createAddButtonItem() {
		FacePhoto item = new FacePhoto();
		item.setType(0);
		item.setCount(R.drawable.btn_add_photo);
		item.setId(1L);
		return item;
	}

	@Override
	public void bindView(int position, ViewHolder holder, FacePhoto item) {
		ImageView imageView = (ImageView) holder.getView(R.id.iv_imageContent);
		// Type 0 shows the stored drawable and handles add taps. Type 3 loads the remote url at
		// size 300.
		if (item.getType() == 0) {
			imageView.setImageResource(item.getCount());

			imageView.setOnClickListener(new AddButtonClickListener(this));
		} else if (item.getType() == 3) {
			imageLoader.displayImage(imageView, ApiUrls.loadImageUrl(item.getUrl(),300));

			imageView.setOnClickListener(new ImageClickListener2(this));
		}
	}

	/**
	 * 点击图片
	 * 
	 */
	protected abstract void onImageClick();

	/**
	 * 点击添加按钮
	 * 
	 */
	protected abstract void onAddClick();

	/***
	 * 添加图片
	 * 
	 */
	public void addImages(String[] paths) {
		appendItems(toImageItems(paths));
	}

	/**
	 * 获取所有的图片路径
	 * 
	 */
	public String getImagePaths() {
		// Joins the urls of every item except the add button with commas. For example, [a, add, b]
		// gives "a,b", and no items gives "".
		if (getCount() < 1)
			return "";
		String urls = "";
		for (FacePhoto item : getItems()) {
			if (item.getType() == 0)
				continue;
			if (DateUtil.isBlank(urls)) {
				urls = item.getUrl();
			} else {
				urls += "," + item.getUrl();
			}
		}
		return urls;
	}

	public void addAddButton() {
		addItem(createAddButtonItem());
	}
}
