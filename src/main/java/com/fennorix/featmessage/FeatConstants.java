/*
 * Collects shared string keys, packet type codes, the text charset and broadcast names used across
 * the messaging client. The short PACK_ values are the two-byte type codes that the encoder writes
 * after the length header and that the decoder reads back to choose a package; they run from -1 to
 * 7 and must stay distinct.
 */
package com.fennorix.featmessage;

/**
 * 常量类
 */
public class FeatConstants
{
    /**
     * 是否已经登录
     */
    public static final String IS_LOGIN = "IS_LOGIN";

    /**
     * 用户Id
     */
    public static final String KEY_USER_ID = "KEY_USER_ID";

    /**
     * 设备id
     */
    public static final String KEY_DEVICE_ID = "KEY_DEVICE_ID";

    /**
     * token
     */
    public static final String KEY_TOKEN = "KEY_TOKEN";

    /**
     * The only type code below zero, and the only one here without a description.
     */
    public static final short PACK_STATUS = -1;
    /**
     * 注册包类型
     */
    public static final short PACK_REGISTER = 0;

    /**
     * 注册返回包类型
     */
    public static final short PACK_REGISTER_RES = 1;

    /**
     * 心跳包类型
     */
    public static final short PACK_HEARTBEAT = 2;

    /**
     * 心跳和推送回执包类型
     */
    public static final short PACK_RESPONSE = 3;

    /**
     * 推送 数据包类型
     */
    public static final short PACK_PUSH_DATA = 4;

    /**
     * 未知类型包
     */
    public static final short PACK_UNKNOWN = 5;

    /**
     * 注销包类型
     */
    public static final short PACK_UNREGISTER = 6;

    /**
     * 批次信息
     */
    public static final short PACK_BATCH = 7;

    /**
     * 消息推送编码
     */
    public static final String CHARSET = "UTF-8";

    /**
     * 推送信息的广播
     */
    public static final String BROADCAST_PUSH_IN_MESSAGE = "BROADCAST_PUSH_IN_MESSAGE";

    /**
     * 推送信息的参数Key
     */
    public static final String KEY_EXTRA_PUSH_IN_MESSAGE = "KEY_EXTRA_PUSH_IN_MESSAGE";
}
