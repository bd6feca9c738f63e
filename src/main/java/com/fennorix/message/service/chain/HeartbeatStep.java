/*
 * Base node of a step chain: dispatch runs this node's process on the sender, then hands the same
 * sender to the next node's dispatch.
 */
package com.fennorix.message.service.chain;

import android.content.Context;

import com.fennorix.message.service.PacketSender;

import java.io.IOException;

/**
 * ping服务链条节点抽象类
 */
public abstract class HeartbeatStep {
	private HeartbeatStep next = null;
	protected Context context = null;

	/**
	 * 嵌套下一个流程
	 * 
	 * @param chain 下一个节点
	 */
	public final void process(HeartbeatStep chain) {
		this.next = chain;
	}

	abstract public void process(PacketSender sender) throws IOException;

	public void dispatch(PacketSender sender) throws IOException {
		// An IOException here stops dispatch before any later node runs.
		process(sender);
		if (next != null) {
			next.dispatch(sender);
		}

	}
}
