/*
 * Chain step that builds a LoginPacket from the pull user and password stored in AppSession and
 * passes it to the sender; emptiness is checked only when the packet is encoded.
 */
package com.fennorix.message.service.chain;

import com.fennorix.bangyang.db.AppSession;
import com.fennorix.message.service.PacketSender;
import com.fennorix.message.service.packet.LoginPacket;
import com.fennorix.message.service.packet.Packet;

import java.io.IOException;

/**
 * 发送登陆数据包
 */
public class LoginStep extends HeartbeatStep {

	@Override
	public void process(PacketSender sender) throws IOException {
		Packet packet = new LoginPacket(AppSession.getPullUser(),
				AppSession.getPullPwd());
		sender.send(packet);
	}

}
