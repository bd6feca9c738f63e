/*
 * Turns an outgoing FeatPackage into a single frame: a four-byte length, the two-byte transact
 * code, then the packed body.
 */
package com.fennorix.featmessage.protocol.code;

import android.util.Log;

import com.fennorix.featmessage.protocol.pack.FeatPackage;
import com.fennorix.featmessage.utils.NumberBytes;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolEncoderAdapter;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;

/**
 * 自定义编码器
 */
public class FeatEncoder extends ProtocolEncoderAdapter
{
    private static final String TAG = "FeatEncoder";

    @Override
    public void encode(IoSession session, Object message, ProtocolEncoderOutput out) throws Exception
    {
        // Any other message type is rejected with an exception instead of being written.
        if (!(message instanceof FeatPackage))
        {
            throw new Exception("不支持的类型:message不是一个FeatPackage类型的对象！");
        }
        FeatPackage fp = (FeatPackage) message;
        byte[] pby = fp.pack();
        int pdataLength = 0;
        if (pby == null)
        {
            pdataLength = 0;
        } else
        {
            pdataLength = pby.length;
        }

        // The length counts the type plus the body, not the header; a 10-byte body gives 12 here
        // and a 16-byte buffer.
        int dataLength = pdataLength + 2;
        IoBuffer buffer = IoBuffer.allocate(dataLength + 4, false);
        buffer.put(NumberBytes.intToBytes(dataLength));
        buffer.put(NumberBytes.shortToByte(fp.getTransactCode()));
        if (pby != null)
        {
            buffer.put(pby);
        }
        // Flipping sets the limit to the bytes written and rewinds to zero, so the whole frame is
        // sent.
        buffer.flip();
        out.write(buffer);
        Log.e(TAG,"发送数据包("+fp.getTransactCode()+"):"+fp);
    }
}
