/*
 * Base for packets that encode themselves to bytes; the public charset field defaults to utf-8.
 */
package com.fennorix.message.service.packet;

import java.io.UnsupportedEncodingException;

public abstract class Packet {

	public String charset = "utf-8";

	public abstract byte[] encode() throws UnsupportedEncodingException;

	public String getCharset() {
		return charset;
	}
}
