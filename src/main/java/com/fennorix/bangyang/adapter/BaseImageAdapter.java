/*
 * Binds a list of FacePhoto items through BaseListAdapter with the item_gv_image layout, where
 * each item's type picks how it is shown: 0 is the add button drawn from a drawable id, 3 is a
 * remote image loaded through ImageLoader2. bindView attaches a click listener per row that calls
 * back into onAddClick or onImageClick. Each of those only runs a fixed chain of empty protected
 * hooks, so behaviour comes from subclass overrides. The remaining public methods are aliases over
 * addItem, appendItems, removeItem and getItems, and getImagePaths joins the image URLs into one
 * comma-separated string.
 */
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
		// One loader is built per adapter, on the application context, and shared by every bound
		// row.
		imageLoader = new ImageLoader2(context.getApplicationContext(), 256, 256, ImageLoader2.DEFAULT_MODE);
	}

	/**
	 * Wraps each string as a type-3 FacePhoto, keeping input order; null or empty input yields
	 * null instead of an empty list.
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
	 * Type 0 marks the add button. Its drawable id travels in the resId field.
	 */
	private FacePhoto createAddButtonItem() {
		FacePhoto item = new FacePhoto();
		item.setType(0);
		item.setResId(R.drawable.btn_add_photo);
		item.setId(1L);
		return item;
	}

	@Override
	public void bindView(int position, ViewHolder holder, FacePhoto item) {
		ImageView imageView = (ImageView) holder.getView(R.id.iv_imageContent);
		// Items whose type is neither 0 nor 3 get no image and no listener here.
		if (item.getType() == 0) {
			imageView.setImageResource(item.getResId());

			imageView.setOnClickListener(new AddButtonClickListener(this));
		} else if (item.getType() == 3) {
			imageLoader.displayImage(imageView, ApiUrls.loadImageUrl(item.getUrl(),300));

			imageView.setOnClickListener(new ImageClickListener2(this));
		}
	}

	/**
	 * 点击图片
	 * Subclasses override this hook or one of its other names below.
	 */
	protected void onImageClick() {
		// The hooks run in this fixed order on every image click; all are empty here, so a
		// subclass overriding any one of them receives the click.
		onClear();
		onClose();
		onPhotoClick();
		onImageRemoved();
		onPreExecute();
		onLoadStart();
	}

	protected void onClear() {
	}

	protected void onClose() {
	}

	protected void onPhotoClick() {
	}

	protected void onImageRemoved() {
	}

	protected void onPreExecute() {
	}

	protected void onLoadStart() {
	}

	/**
	 * 点击添加按钮
	 * Subclasses override this hook or one of its other names below.
	 */
	protected void onAddClick() {
		// Same pattern for the add button: five empty hooks called in this order on each click.
		onAddPicture();
		onOpen();
		onAddImage();
		onPostExecute();
		onEmpty();
	}

	protected void onAddPicture() {
	}

	protected void onOpen() {
	}

	protected void onAddImage() {
	}

	protected void onPostExecute() {
	}

	protected void onEmpty() {
	}

	/***
	 * 添加图片
	 * 
	 */
	public void addImages(String[] paths) {
		// Appends after the existing items; for null or empty paths the list handed on is null.
		appendItems(toImageItems(paths));
	}

	public void setPhotoUrls(String[] urls) {
		// Appends rather than replacing, so calling it twice keeps both sets of URLs.
		addImages(urls);
	}

	public void addPhoto(FacePhoto photo) {
		addItem(photo);
	}

	public void addImage(FacePhoto photo) {
		addItem(photo);
	}

	public void removePhoto(int position) {
		removeItem(position);
	}

	public void removeAt(int position) {
		removeItem(position);
	}

	public void removeImage(int position) {
		removeItem(position);
	}

	public List<FacePhoto> getPhotos() {
		return getItems();
	}

	public List<FacePhoto> getPhotoList() {
		return getItems();
	}

	public List<FacePhoto> getImageList() {
		return getItems();
	}

	/**
	 * 获取所有的图片路径
	 * 
	 */
	public String getImagePaths() {
		// Example: items [add button, "a.jpg", "b.jpg"] give "a.jpg,b.jpg"; type-0 items are
		// skipped so no add button ever contributes.
		if (getCount() < 1)
			return "";
		String urls = "";
		for (FacePhoto item : getItems()) {
			if (item.getType() == 0)
				continue;
			// While nothing has been collected the URL is taken as is, which keeps a comma from
			// leading the result.
			if (DateUtil.isBlank(urls)) {
				urls = item.getUrl();
			} else {
				urls += "," + item.getUrl();
			}
		}
		return urls;
	}

	/** The ids sent for the images are their paths, the same values setPhotoUrls takes. */
	public String getImageIds() {
		return getImagePaths();
	}

	public String getPhotoIds() {
		return getImagePaths();
	}

	public void addAddButton() {
		// Each call adds another add button; init and initItems do the same, so calling more than
		// one of them adds duplicates.
		addItem(createAddButtonItem());
	}

	public void initItems() {
		addAddButton();
	}

	public void init() {
		addAddButton();
	}
}
