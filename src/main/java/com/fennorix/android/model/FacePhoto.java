package com.fennorix.android.model;

/**
 * Plain data holder; enabled defaults to true and the numbers default to 0. title and extra can be
 * set but have no getters.
 */
public class FacePhoto {

	private long id = 0;
	private String title = null;//头像title
	private int type = 0;//图片类型
	private int count = 0;//图片个数
	private String extra = null;
	private String url = null;//图片url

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
	
}
