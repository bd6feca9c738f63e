/*
 * Holds the settings for one connection: the server host and port, the user id, device id and
 * token, and listeners for status changes and incoming messages. It is a plain bean with no
 * checks. Each field stays null or zero until its setter is called, so whatever reads it must cope
 * with unset values.
 */
package com.fennorix.featmessage.service;

/**
 * 连接参数：服务器地址、注册信息和监听器
 */
public class ConnectProperty {

	private String host = null;

	/**
	 * Stays zero until setPort is called; setPort stores any int without a range check.
	 */
	private int port = 0;

	private String userId = null;

	private String deviceId = null;

	private String token = null;

	private FeatStatusListener featStatusListener = null;

	private FeatMessageListener featMessageListener = null;

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public FeatStatusListener getFeatStatusListener() {
		return featStatusListener;
	}

	public void setFeatStatusListener(FeatStatusListener featStatusListener) {
		this.featStatusListener = featStatusListener;
	}

	public FeatMessageListener getFeatMessageListener() {
		return featMessageListener;
	}

	public void setFeatMessageListener(FeatMessageListener featMessageListener) {
		this.featMessageListener = featMessageListener;
	}
}
