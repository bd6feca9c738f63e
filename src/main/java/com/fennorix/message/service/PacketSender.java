package com.fennorix.message.service;

import com.fennorix.message.service.packet.Packet;

import java.io.IOException;
import java.net.Socket;

/**
 * setSocket must be called before the first send, because the stream is taken from that socket.
 */
public interface PacketSender {
	/**
	 * 发送数据
	 * @param packet
	 * @throws IOException
	 */
	public  void send(Packet packet)throws IOException;
	/**
	 * 注入
	 * @param socket
	 */
	public  void setSocket(Socket socket);
	/**
	 * 关闭连接
	 */
	public  void close();
}
