/*
 * Wraps the shared Universal Image Loader instance to show images in ImageViews. Each instance
 * fixes an optional decode size and builds display options from a mode, and setOption can rebuild
 * those options later. Most display methods are aliases that end in display, which turns a file
 * key into a URL through toUrl, or in loadRemoteHead, which builds an avatar URL from a user id.
 * Those two and reloadImage all end in show. show records each view in a weak set so that
 * unbindImages can cancel its pending loads.
 */
package com.fennorix.bangyang.utils;

import android.content.Context;
import android.widget.ImageView;

import com.fennorix.android.util.StringChecker;
import com.fennorix.api.ApiUrls;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 图片异步加载（Universal Image Loader，由 GlobalParams 初始化）。
 * 传入完整地址时直接加载；传入文件编号（ppResId、上传返回的 path）时按 ApiUrls.loadImageUrl
 * 取图；按用户 id 取头像的方法用 ApiUrls.userFaceUrl。
 */
public class ImageLoader2 {
	/**
	 * These four names are aliases of the value 0, and the two below are aliases of MODE_ICON. Any
	 * mode other than 1 behaves as the default.
	 */
	public static final int MODE_DEFAULT = 0;
	public static final int DEFAULT_MODE = MODE_DEFAULT;
	public static final int TYPE_IMAGE = MODE_DEFAULT;
	public static final int DEFAULT_OPTION = MODE_DEFAULT;
	/** 头像、图标：按目标尺寸精确缩放 */
	public static final int MODE_ICON = 1;
	public static final int TYPE_HEAD = MODE_ICON;
	public static final int HEAD_IMAGE_STYLE = MODE_ICON;

	/**
	 * Passed as the size argument to both ApiUrls.loadImageUrl and ApiUrls.userFaceUrl.
	 */
	private static final int HEAD_DIM = 150;

	private final ImageLoader loader = ImageLoader.getInstance();
	private final int width;
	private final int height;
	private DisplayImageOptions options;
	/**
	 * Weak keys let a discarded ImageView drop out of the set without a call to unbindImages.
	 */
	private final Set<ImageView> boundViews = Collections.newSetFromMap(new WeakHashMap<ImageView, Boolean>());

	public ImageLoader2(Context context) {
		this(context, 0, 0, MODE_DEFAULT);
	}

	/**
	 * width/height above 0 are the size images are decoded for, instead of the view's size.
	 */
	public ImageLoader2(Context context, int width, int height, int mode) {
		this.width = width;
		this.height = height;
		setOption(mode);
	}

	public void setOption(int mode) {
		// Both caches are on and EXIF orientation is honoured. Only the scale type depends on the
		// mode: exact scaling for icons, power-of-two subsampling otherwise.
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.imageScaleType(mode == MODE_ICON ? ImageScaleType.EXACTLY : ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.build();
	}

	public void display(ImageView view, String uri, ImageLoadingListener listener) {
		show(view, toUrl(uri), listener);
	}

	public void display(ImageView view, String uri) {
		display(view, uri, null);
	}

	public void displayImage(ImageView view, String uri) {
		display(view, uri);
	}

	public void loadImage(ImageView view, String uri) {
		display(view, uri);
	}

	// 先去掉该地址的内存和磁盘缓存，再向服务器取图（如图片验证码）
	public void reloadImage(ImageView view, String url) {
		// The raw url is used here without toUrl, so a file key passed to this method is not
		// turned into a server address.
		MemoryCacheUtils.removeFromCache(url, loader.getMemoryCache());
		DiskCacheUtils.removeFromCache(url, loader.getDiskCache());
		show(view, url, null);
	}

	// 按文件编号显示头像
	public void displayImageByResId(ImageView view, String resId) {
		display(view, resId);
	}

	public void displayHeadImage(ImageView view, String resId) {
		displayImageByResId(view, resId);
	}

	public void loadHeadImage(ImageView view, String resId) {
		displayImageByResId(view, resId);
	}

	public void displayAvatar(ImageView view, String resId) {
		displayImageByResId(view, resId);
	}

	public void displayClassHead(ImageView view, String resId) {
		displayImageByResId(view, resId);
	}

	public void displayHead(ImageView view, String resId) {
		displayImageByResId(view, resId);
	}

	public void loadLocalHead(ImageView view, String resId) {
		displayImageByResId(view, resId);
	}

	public void loadSystemUserHead(ImageView view, String resId) {
		displayImageByResId(view, resId);
	}

	public void loadUserHead(ImageView view, String resId) {
		displayImageByResId(view, resId);
	}

	public void loadChannelHeadImage(ImageView view, String resId) {
		displayImageByResId(view, resId);
	}

	// 按用户 id 显示头像
	public void loadRemoteHead(ImageView view, String userId) {
		// An empty id goes to the loader unchanged instead of becoming an avatar URL.
		show(view, StringChecker.isEmpty(userId) ? userId : ApiUrls.userFaceUrl(userId, HEAD_DIM), null);
	}

	public void loadHead(ImageView view, String userId) {
		loadRemoteHead(view, userId);
	}

	public void displayCollegeHeadImage(ImageView view, String userId) {
		loadRemoteHead(view, userId);
	}

	public void displayUserHeadImage(ImageView view, String userId) {
		loadRemoteHead(view, userId);
	}

	// 解除图片与 View 的绑定：取消还未完成的加载
	public void unbindImages() {
		// Iterates over a snapshot array rather than the weak set itself, then empties the set.
		for (ImageView view : boundViews.toArray(new ImageView[0])) {
			loader.cancelDisplayTask(view);
		}
		boundViews.clear();
	}

	public static void clearCache() {
		// Clears the singleton's caches, so every ImageLoader2 instance and any other user of the
		// loader lose their cached images.
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiskCache();
	}

	private void show(ImageView view, String url, ImageLoadingListener listener) {
		// Example: an instance built with width 100 and height 100 decodes every image for 100 by
		// 100, whatever the view's size. If either value is 0, the view's own size is used.
		ImageViewAware aware = width > 0 && height > 0 ? new FixedSizeAware(view, width, height) : new ImageViewAware(view);
		boundViews.add(view);
		loader.displayImage(url, aware, options, listener);
	}

	/**
	 * A full address ("scheme://…") is loaded as it is; anything else is a file key.
	 */
	private static String toUrl(String value) {
		// A value containing :// passes through unchanged. A key such as abc123 becomes
		// ApiUrls.loadImageUrl("abc123", 150).
		if (StringChecker.isEmpty(value) || value.contains("://")) {
			return value;
		}
		return ApiUrls.loadImageUrl(value, HEAD_DIM);
	}

	private static class FixedSizeAware extends ImageViewAware {
		private final int width;
		private final int height;

		FixedSizeAware(ImageView view, int width, int height) {
			super(view);
			this.width = width;
			this.height = height;
		}

		@Override
		public int getWidth() {
			return width;
		}

		@Override
		public int getHeight() {
			return height;
		}
	}
}
