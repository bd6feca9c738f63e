/*
 * Background task that opens the socket for a MessageConnector. It connects to the configured host
 * and port, installs a SocketPacketSender on the connector, lets the configured listener process
 * the codec, then dispatches through the sender. I/O errors are rewrapped as MessageException so
 * the outer catch handles them alike.
 */
package com.fennorix.message.service;

import android.os.AsyncTask;

import com.fennorix.message.service.chain.HeartbeatStep;

import java.io.IOException;
import java.net.Socket;

/**
 * @类型名：使用AsyncTask当做网络连接线程
 */
class ConnectTask extends AsyncTask {

	final MessageConnector connector;

	ConnectTask(MessageConnector connector) {
		this.connector = connector;
	}

	/**
	 * Any failure is printed and the opened socket is closed; the result is always null.
	 */
	protected String doConnect(String... args) {
		Socket socket = null;
		try {
			try {
				if (socket == null) {
					socket = new Socket(this.connector.conf.getHost(),
							this.connector.conf.getPort());
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw new MessageException(e.getMessage());
			}

			// Assigned before dispatch, so after a later failure the connector still holds this
			// sender, whose socket has been closed.
			connector.sender = new SocketPacketSender(connector);
			connector.sender.setSocket(socket);

			HeartbeatStep listener = connector.conf.getListener();
			listener.process(connector.conf.getCodec());

			try {
				listener.dispatch(connector.sender);
			} catch (IOException e) {
				e.printStackTrace();
				throw new MessageException(e.getMessage());
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (socket != null) {
				try {
					socket.close();
				} catch (IOException ignored) {
				}
			}
		}
		return null;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		// connect passes new String[0], and varargs hands that same array through, so the cast to
		// String[] holds.
		return doConnect((String[])params);
	}

}
