/*
 * Splits the cumulative inbound byte stream into frames and turns each one into a FeatPackage
 * through FeatPackageFactory. A frame is a four-byte length, a two-byte package type and a body,
 * and the length counts the type plus the body, as FeatEncoder writes it. Returning false tells
 * MINA to keep unread bytes and wait for more; returning true asks it to call doDecode again on
 * what is left.
 */
package com.fennorix.featmessage.protocol.code;

import android.util.Log;

import com.fennorix.featmessage.protocol.pack.FeatPackage;
import com.fennorix.featmessage.protocol.pack.FeatPackageFactory;
import com.fennorix.featmessage.utils.NumberBytes;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;

/**
 * 负责协议包的分割
 */
public class FeatDecoder extends CumulativeProtocolDecoder
{
    private static final String TAG = "FeatDecoder";

    @Override
    protected boolean doDecode(IoSession session, IoBuffer in, ProtocolDecoderOutput out)
    {
        // Fewer than four bytes cannot hold the length header, so nothing is consumed and MINA
        // waits for more data.
        if (in.remaining() < 4)
            return false;
        try
        {
            byte[] lenArr = new byte[4];
            in.mark();
            in.get(lenArr, 0, lenArr.length);
            //         在指定位置设置数据"流"的处理位置。
            in.mark();
            in.reset();
            int datalength = NumberBytes.bytesToInt(lenArr);
            Log.e(TAG,"收到的数据:"+in.remaining()+":"+datalength);
            // A length below 1 passes "" on and consumes only the header; a frame behind it is
            // decoded at once.
            if (datalength < 1)
            {
                out.write("");
                return true;
            } else
            {
                // A frame claiming more than 1024 bytes makes the decoder drop all buffered data
                // and close the session instead of waiting.
                if (datalength > 1024)
                {
                    in.clear();
                    session.close(true);
                    return false;
                }
                /** 缓存里的数据足够填装一个包了就进行下一步的处理 <br/>
                 * 否则contuine(下一次的缓存里的数据加上这一次的数据才组成一个完整的数据包) **/
                if (in.remaining() >= datalength)
                {
                    byte[] plength = new byte[2];
                    in.get(plength, 0, plength.length);
                    in.mark();
                    in.reset();
                    /** 取得包类型 **/
                    short pkgType = NumberBytes.byteToShort(plength);
                    // The body is the declared length minus the two type bytes, so a declared
                    // length of 12 gives a 10-byte body. A length of exactly 1 gives a negative
                    // size, which throws and reaches the catch block below.
                    byte[] packData = new byte[datalength - 2];

                    in.get(packData, 0, packData.length);
                    in.mark();
                    in.reset();
                   /** 包装成一个FeatPackage对象,写入"out"对象回传给接收器 **/
                    FeatPackage fp = FeatPackageFactory.createPackage(pkgType, packData);
                    out.write(fp);
                    Log.e(TAG,"收到数据包("+pkgType+"):"+fp);
                    // Loops only when bytes follow this frame; otherwise it falls through to
                    // return false with the buffer fully consumed.
                    if (in.remaining() > 0)
                    {
                        return true;
                    }
                } else
                {
                    /** 数据不足时退回到长度头之前，等待后续数据 **/
                    in.position(in.position() - lenArr.length);
                }
            }
        } catch (Exception e)
        {
            /** 出现异常时清空缓存并断开session **/
            Log.e(TAG, "错误：剩余的数据长度:" + in.remaining()+" ： "+e.getMessage(),e);
            in.clear();
            session.close(true);
        } catch (OutOfMemoryError e)
        {
            Log.e(TAG, e.getMessage(),e);
            in.clear();
            session.close(true);
        }
        return false;
    }
}
