/*
 * Hands MINA's codec filter one FeatEncoder and one FeatDecoder, created once and ignoring the
 * session argument, so every session shares the same two instances.
 */
package com.fennorix.featmessage.protocol;

import com.fennorix.featmessage.protocol.code.FeatDecoder;
import com.fennorix.featmessage.protocol.code.FeatEncoder;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolEncoder;

/**
 * 自定义编解码工厂
 */
public class FeatCodeFactory implements ProtocolCodecFactory
{
    /**
     * 编码器
     */
    private ProtocolEncoder encoder = new FeatEncoder();

    /**
     * 解码器
     */
    private ProtocolDecoder decoder = new FeatDecoder();

    /**
     * Sharing works because CumulativeProtocolDecoder keeps each session's leftover bytes in
     * session attributes, not in the decoder.
     */
    @Override
    public ProtocolDecoder getDecoder(IoSession session)
    {
        return decoder;
    }

    @Override
    public ProtocolEncoder getEncoder(IoSession session)
    {
        return encoder;
    }
}
