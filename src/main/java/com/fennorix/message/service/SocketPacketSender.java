/*
 * Sends packets over a socket injected with setSocket. The output stream is created lazily on the
 * first send, so setSocket must come before any send.
 */
package com.fennorix.message.service;

import com.fennorix.message.service.packet.Packet;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

/**
 * 协议发送者
 */
class SocketPacketSender implements PacketSender {

	final MessageConnector connector;
	private Socket socket;
	private DataOutputStream output;

	SocketPacketSender(MessageConnector connector) {
		this.connector = connector;
		socket = null;
		output = null;
	}

	@Override
	public void send(Packet packet) throws IOException {

		if (packet == null) {
			throw new IllegalArgumentException("对象 Packet 不能为空!");
		}

		if (output == null) {
			output = new DataOutputStream(socket.getOutputStream());
		}

		// Writes the bytes from encode in one call, with no extra framing added here.
		output.write(packet.encode());
		System.out.println("发送了数据：" + packet.encode().length + " 字节");
	}

	@Override
	public void setSocket(Socket socket) {
		this.socket = socket;
	}

	@Override
	public void close() {
		try {
			// Closing the socket also closes streams obtained from it, including output.
			socket.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
