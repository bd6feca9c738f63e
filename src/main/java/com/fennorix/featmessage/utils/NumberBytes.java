/*
 * Converts int, short and long values to and from fixed-width big-endian byte arrays through two
 * shared helpers.
 */
package com.fennorix.featmessage.utils;

/**
 * 数字与字节数组的转换，高位在前（big-endian），与数据包的长度头、类型和消息ID的格式一致
 */
public class NumberBytes {

	/**
	 * int转4字节数组
	 */
	public static byte[] intToBytes(int value) {
		return toBytes(value, 4);
	}

	/**
	 * 4字节数组转int
	 */
	public static int bytesToInt(byte[] bytes) {
		return (int) fromBytes(bytes, 4);
	}

	/**
	 * short转2字节数组
	 */
	public static byte[] shortToByte(short value) {
		return toBytes(value, 2);
	}

	/**
	 * 2字节数组转short
	 */
	public static short byteToShort(byte[] bytes) {
		return (short) fromBytes(bytes, 2);
	}

	/**
	 * long转8字节数组
	 */
	public static byte[] longToBytes(long value) {
		return toBytes(value, 8);
	}

	/**
	 * 8字节数组转long
	 */
	public static long bytesToLong(byte[] bytes) {
		return fromBytes(bytes, 8);
	}

	/**
	 * Fills the array from the last byte backwards, taking the low 8 bits each time: 0x0102 at
	 * size 2 gives {0x01, 0x02}. Bits above the given size are dropped.
	 */
	private static byte[] toBytes(long value, int size) {
		byte[] bytes = new byte[size];
		for (int i = size - 1; i >= 0; i--) {
			bytes[i] = (byte) value;
			value >>= 8;
		}
		return bytes;
	}

	/**
	 * Reads the first size bytes and masks each with 0xFF so that negative bytes do not
	 * sign-extend. A shorter array throws an ArrayIndexOutOfBoundsException.
	 */
	private static long fromBytes(byte[] bytes, int size) {
		long value = 0;
		for (int i = 0; i < size; i++) {
			value = (value << 8) | (bytes[i] & 0xFF);
		}
		return value;
	}
}
