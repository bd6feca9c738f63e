package com.fennorix.featmessage.service;

/**
 * 状态变化监听
 *
 */
public interface FeatStatusListener {
	/**
	 * 状态变化
	 * @param isConnected 是否连接
	 * @param isRegistered 是否注册
	 */
	public void onStatus(boolean isConnected , boolean isRegistered);
}
