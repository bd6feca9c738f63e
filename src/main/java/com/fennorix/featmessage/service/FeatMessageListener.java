package com.fennorix.featmessage.service;

import com.fennorix.featmessage.entity.SlimMessage;

/**
 * 消息监听；
 */
public interface FeatMessageListener {

	/**
	 * 处理收到消息
	 * @param slimMessage 消息内容
	 */
	public void onMessage(SlimMessage slimMessage);
}
