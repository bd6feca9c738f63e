/*
 * A checked exception that carries only a message and is visible within its package.
 */
package com.fennorix.message.service;

/**
 * 消息服务连接失败
 */
class MessageException extends Exception {

	MessageException(String message) {
		super(message);
	}
}
