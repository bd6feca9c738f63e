/*
 * Adapts MINA's IoHandler events to a FeatConnectionListenter. Exception, message-received,
 * created, opened and closed events are passed through when a listener was given, and dropped
 * otherwise. New sessions get their read buffer and idle timeout before the listener sees them,
 * and an idle session is closed instead of being reported.
 */
package com.fennorix.featmessage.service.connector;

import android.util.Log;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.core.session.IoSessionConfig;

/**
 * 底层Connector的事件消息处理
 * 
 */
public class FeatConnectorIoHandlerAdapter extends IoHandlerAdapter {
	private static String TAG = "FeatConnectorIoHandlerAdapter";
	/**
	 * May be null; every forwarding method checks it, so a null listener silently drops events.
	 */
	private FeatConnectionListenter featConnectionListenter = null;

	public FeatConnectorIoHandlerAdapter(
			FeatConnectionListenter featConnectionListenter) {
		this.featConnectionListenter = featConnectionListenter;
	}

	@Override
	public void exceptionCaught(IoSession session, Throwable cause) {
		if (featConnectionListenter != null) {
			featConnectionListenter.exceptionCaught(session, cause);
		}
	}

	@Override
	public void messageReceived(IoSession session, Object message) {
		if (featConnectionListenter != null) {
			featConnectionListenter.messageReceived(session, message);
		}
	}

	@Override
	public void messageSent(IoSession session, Object message) {
	}

	@Override
	public void sessionClosed(IoSession session) {
		if (featConnectionListenter != null) {
			featConnectionListenter.sessionClosed(session);
		}
	}

	@Override
	public void sessionCreated(IoSession session) {
		IoSessionConfig cfg = session.getConfig();
		// set buffer size
		cfg.setReadBufferSize(3 * 1024);
		// The read buffer is 3 * 1024 = 3072 bytes. With BOTH_IDLE at 20 seconds, a session with
		// neither reads nor writes for 20 seconds triggers sessionIdle, which closes it.
		cfg.setIdleTime(IdleStatus.BOTH_IDLE, 20);
		if (featConnectionListenter != null) {
			featConnectionListenter.sessionCreated(session);
		}
	}

	@Override
	public void sessionIdle(IoSession session, IdleStatus status) {
		Log.e(TAG, "关闭连接。");
		// close(true) closes at once without waiting for queued writes to flush.
		session.close(true);
	}

	@Override
	public void sessionOpened(IoSession session) {
		if (featConnectionListenter != null) {
			featConnectionListenter.sessionOpened(session);
		}
	}
}
