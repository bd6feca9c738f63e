package com.fennorix.bangyang.utils;

/**
 * 语音消息的辅助对象；调用方只创建它，没有调用任何成员
 */
public class AudioHelper {
}
