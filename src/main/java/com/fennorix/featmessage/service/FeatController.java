/*
 * Process-wide singleton that keeps one static ConnectProperty and at most one ConnectorTask. Its
 * setters write host, port and listeners into that shared property and return the instance for
 * chaining. onLine needs a non-blank host; it stores the credentials and replaces any running task
 * with a fresh one built on the same property, and offline closes that task. Because the task
 * holds the same property object, listeners set after onLine still reach it.
 */
package com.fennorix.featmessage.service;

/**
 * 用户直接操作相关
 */
public class FeatController{
	private static final String TAG = "FeatConnector";
	// 单例
	private static FeatController instance = null;
	private static ConnectProperty connectProperty = null;
	private ConnectorTask connectorTask = null;

	private FeatController(){
		// The constructor runs only from getInstance when no instance exists, so the static
		// property is created once.
		connectProperty = new ConnectProperty();
	}
	public static FeatController getInstance(){
		if(instance == null){
			instance = new FeatController();
		}
		return instance;
	}
	public static FeatController getInstance(String host , int port){
		if(instance == null){
			instance = new FeatController();
		}
		connectProperty.setHost(host);
		connectProperty.setPort(port);
		return instance;
	}
	
	/*
	 * 链接控制相关
	 */
	/**
	 * 断线
	 */
	public FeatController offline(){
		if(this.connectorTask != null){
			this.connectorTask.close();
			this.connectorTask = null;
		}
		return instance;
	}
	/*
	 * 链接
	 */
	public FeatController onLine(String userId, String deviceId, String token){
		if(connectProperty.getHost() == null || "".equals(connectProperty.getHost().trim())){
			throw new RuntimeException("没有设置host参数");
		}
		// 初始化链接参数
		connectProperty.setUserId(userId);
		connectProperty.setDeviceId(deviceId);
		connectProperty.setToken(token);
		// 初始化
		if(connectorTask != null){
			// The old task is closed first so that its heartbeat loop stops and does not keep
			// reconnecting alongside the new one.
			connectorTask.close();
			connectorTask = null;
		}
		// 启动
		connectorTask = new ConnectorTask(connectProperty);
		connectorTask.start();
		return instance;
	}
	/**
	 * 设置状态监听器
	 * @param statusListener
	 * @return
	 */
	public FeatController setFeatStatusListener(FeatStatusListener statusListener){
		connectProperty.setFeatStatusListener(statusListener);
		return instance;
	}
	/**
	 * 消息监听器
	 * @param messageListener
	 * @return
	 */
	public FeatController setMessageListener(FeatMessageListener messageListener){
		connectProperty.setFeatMessageListener(messageListener);
		return instance;
	}
	/**
	 * 设置服务器地址
	 * @param host
	 * @param port
	 * @return
	 */
	public FeatController setServiceAddress(String host , int port){
		connectProperty.setHost(host);
		connectProperty.setPort(port);
		return instance;
	}

}
