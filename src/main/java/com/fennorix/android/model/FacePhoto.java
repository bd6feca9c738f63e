package com.fennorix.android.model;

/**
 * Plain data holder; enabled defaults to true and the numbers default to 0. title, extra, ids and
 * time can be set but have no getters.
 */
public class FacePhoto {

	private long id = 0;
	private String title = null;//头像title
	private int type = 0;//图片类型
	private int count = 0;//图片个数
	private String extra = null;
	private String url = null;//图片url
	private String ids = null;//上传后的图片id
	private long time = 0;//时间
	private int resId = 0;//图片资源id
	private boolean deletable = false;

	private boolean enabled = true;

	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setId(long id) {
		this.id = id;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	public int getCount() {
		return count;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setCount(int count) {
		this.count = count;
	}
	
	public long getId() {
		return id;
	}
	public String getUrl() {
		return url;
	}
	public boolean isEnabled() {
		return enabled;
	}
	public void setIds(String ids) {
		this.ids = ids;
	}
	/** path is the url under the name the upload handlers use. */
	public void setPath(String path) {
		setUrl(path);
	}
	public String getPath() {
		return getUrl();
	}
	public void setTime(long time) {
		this.time = time;
	}
	public void setCreateTime(long createTime) {
		setTime(createTime);
	}
	public int getResId() {
		return resId;
	}
	public void setResId(int resId) {
		this.resId = resId;
	}
	public boolean isDeletable() {
		return deletable;
	}
	public void setDeletable(boolean deletable) {
		this.deletable = deletable;
	}
	
}
