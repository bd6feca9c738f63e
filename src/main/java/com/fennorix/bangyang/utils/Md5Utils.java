/*
 * Hashes the UTF-8 bytes of the text with MD5 and returns 32 lowercase hex characters. getMd5 and
 * md5 are aliases.
 */
package com.fennorix.bangyang.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 32位 MD5，十六进制小写
 */
public class Md5Utils {

	public static String encrypt(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff makes each byte non-negative, so byte -1 prints as ff and byte
				// 10 as 0a, always as two digits.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String getMd5(String text) {
		return encrypt(text);
	}

	public static String md5(String text) {
		return encrypt(text);
	}
}
