/*
 * Callback interface for connection events: FeatConnectorIoHandlerAdapter forwards MINA session
 * creation, opening, closing, received messages and exceptions to one implementation of it.
 */
package com.fennorix.featmessage.service.connector;

import org.apache.mina.core.session.IoSession;

/**
 * 监听底层connetor的信息反馈
 * 
 */
public interface FeatConnectionListenter {

	public abstract void exceptionCaught(IoSession session, Throwable cause);

	public abstract void sessionClosed(IoSession session);

	public abstract void sessionCreated(IoSession session);

	public abstract void sessionOpened(IoSession session);

	public abstract void messageReceived(IoSession session, Object message);
}
