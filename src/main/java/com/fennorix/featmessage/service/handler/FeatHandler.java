/*
 * Base of a chain of responsibility: start runs this handler's execute, then passes the same
 * session to the next handler, and only the last handler in the chain gets onSuccess.
 */
package com.fennorix.featmessage.service.handler;

import org.apache.mina.core.session.IoSession;

/**
 * 处理响应事件执行的基类，实现责任链的跳转
 * 
 */
public abstract class FeatHandler {
	private static final String TAG = "FeatHandler";
	private FeatHandler nextHandler = null;

	public FeatHandler getNextHandler() {
		return nextHandler;
	}

	public abstract void execute(IoSession session);

	public void onError(IoSession session, Exception e) {
	}

	public void onSuccess(IoSession session) {
	}

	public void setNextHandler(FeatHandler nextHandler) {
		this.nextHandler = nextHandler;
	}

	public void start(IoSession session) {
		// An exception from execute propagates out of start, so the next handlers and onSuccess do
		// not run, and onError is not called from here.
		execute(session);
		if (getNextHandler() != null) {
			nextHandler.start(session);
		} else {
			onSuccess(session);
		}
	}
}
