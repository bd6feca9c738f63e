/*
 * Reads and strips an expiry header at the front of cached text. The header is a 13-character
 * creation time in milliseconds, a '-' at index 13, then a lifetime in seconds up to the first
 * space, after which the value begins. Text without that shape counts as never expiring and is
 * returned unchanged.
 */
package com.fennorix.bangyang.utils;

/**
 * 
 * 缓存过期的实现
 * 
 */

class CacheExpiry {

	private static int indexOf(byte[] bytes, char c) {
		for (int i = 0; i < bytes.length; i++) {
			if (bytes[i] == c) {
				return i;
			}
		}
		return -1;
	}

	static boolean isExpiredText(String text) {
		return isExpired(text.getBytes());
	}

	private static boolean isExpired(byte[] bytes) {
		long created, ttl;
		String[] headers = splitHeader(bytes);
		if (headers == null || headers.length != 2) {
			return false;
		}
		String createdText = headers[0];
		// Leading zeros are trimmed but at least one character is kept, so "0000000012345" parses
		// as 12345.
		while (createdText.length() > 1 && createdText.startsWith("0")) {
			createdText = createdText.substring(1, createdText.length());
		}
		try {
			created = Long.valueOf(createdText);
			ttl = Long.valueOf(headers[1]);
		} catch (NumberFormatException e) {
			return false;
		}
		// The lifetime is in seconds: a value created at 10000 with lifetime 5 expires once the
		// clock passes 15000 ms.
		if (System.currentTimeMillis() > created + ttl * 1000) {
			return true;
		} else {
			return false;
		}

	}

	private static byte[] copyRange(byte[] original, int from, int to) {
		int newLength = to - from;
		if (newLength < 0) {
			throw new IllegalArgumentException(from + " > " + to);
		}
		byte[] copy = new byte[newLength];
		System.arraycopy(original, from, copy, 0, Math.min(original.length - from, newLength));
		return copy;
	}

	private static boolean hasValidHeader(byte[] blob) {
		// Needs more than 15 bytes, a '-' at index 13 and a first space after index 14, so the
		// lifetime has at least one character.
		return blob != null && blob.length > 15 && blob[13] == '-' && indexOf(blob, ' ') > 14;
	}

	private static String[] splitHeader(byte[] blob) {
		if (!hasValidHeader(blob)) {
			return null;
		}
		int firstSpace = indexOf(blob, ' ');
		byte[] creationBytes = copyRange(blob, 0, 13);
		byte[] expirationBytes = copyRange(blob, 14, firstSpace);
		return new String[] { new String(creationBytes), new String(expirationBytes) };
	}

	static String stripHeader(String value) {
		if (value != null) {
			if (hasValidHeader(value.getBytes())) {
				return value.substring(value.indexOf(' ') + 1, value.length());
			} else {
				return value;
			}
		}
		return value;
	}

}
