/*
 * Drives FeatEncoder and FeatDecoder directly on hand-built byte frames. Encoded packages are
 * compared byte for byte; decoded ones are collected and checked for type and content. Input goes
 * through MINA dummy sessions, with cases for a frame split over two reads, two frames in one
 * read, an over-long length and an unknown type.
 */
package com.fennorix.featmessage.protocol.code;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fennorix.featmessage.entity.SlimMessage;
import com.fennorix.featmessage.protocol.pack.PushDataPackage;
import com.fennorix.featmessage.protocol.pack.RegisterResPackage;
import com.fennorix.featmessage.protocol.pack.ResponsePackage;
import com.fennorix.featmessage.protocol.pack.UnRegisterPackage;
import com.fennorix.featmessage.protocol.pack.UnknownPackage;

import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.filterchain.IoFilter.NextFilter;
import org.apache.mina.core.service.DefaultTransportMetadata;
import org.apache.mina.core.session.DummySession;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.core.session.IoSessionConfig;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The frame format through the app's own encoder and decoder: length (4), type (2), body; big-endian. */
@RunWith(RobolectricTestRunner.class)
public class FeatCodecTest {

    /**
     * Everything the decoder writes out, in order; JUnit makes a new test object for each test
     * method, so each test starts with an empty list.
     */
    private final List<Object> decoded = new ArrayList<>();
    /**
     * Sink handed to decode; flush does nothing because each write already lands in decoded.
     */
    private final ProtocolDecoderOutput out = new ProtocolDecoderOutput() {
        @Override
        public void write(Object message) {
            decoded.add(message);
        }

        @Override
        public void flush(NextFilter nextFilter, IoSession session) {
        }
    };

    /** A TCP-like session: data left over from one read waits for the next. */
    private static DummySession session() {
        DummySession session = new DummySession();
        // The false is the transport's connectionless flag and the true its fragmentation flag.
        session.setTransportMetadata(new DefaultTransportMetadata("mina", "dummy", false, true,
                SocketAddress.class, IoSessionConfig.class, Object.class));
        return session;
    }

    private static byte[] frame(int length, int type, byte[] body) {
        // The length field is written as given, not computed, so a test can build a frame whose
        // length disagrees with its body; array() returns the whole backing array of 6 +
        // body.length bytes.
        IoBuffer buffer = IoBuffer.allocate(6 + body.length);
        buffer.putInt(length).putShort((short) type).put(body);
        return buffer.array();
    }

    private static byte[] encode(Object pack) throws Exception {
        List<Object> written = new ArrayList<>();
        // The encoder writes through a lambda into a list; only the first written buffer is read,
        // from its position to its limit.
        new FeatEncoder().encode(session(), pack, written::add);
        IoBuffer buffer = (IoBuffer) written.get(0);
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        return bytes;
    }

    @Test
    public void lengthCountsTypeAndBody() throws Exception {
        // Unregister has no body: length 2 covers only the two type bytes, and the type is 6.
        assertArrayEquals(new byte[]{0, 0, 0, 2, 0, 6}, encode(new UnRegisterPackage()));

        ResponsePackage ack = new ResponsePackage();
        ack.setMsgId(0x0102030405060708L);
        // The ack body is the msgId's eight big-endian bytes followed by two zero bytes, so the
        // length is 2 + 8 + 2 = 12, with type 3.
        assertArrayEquals(new byte[]{0, 0, 0, 12, 0, 3, 1, 2, 3, 4, 5, 6, 7, 8, 0, 0}, encode(ack));

        // An empty frame (length 0) and the frame behind it in the same read both come out.
        DummySession session = session();
        byte[] both = new byte[10];
        // The first four bytes stay zero, an int length of 0, and the six bytes of a type-1 frame
        // with length 2 follow them.
        System.arraycopy(frame(2, 1, new byte[0]), 0, both, 4, 6);
        new FeatDecoder().decode(session, IoBuffer.wrap(both), out);
        assertEquals("", decoded.get(0));
        assertTrue(decoded.get(1) instanceof RegisterResPackage);
    }

    @Test
    public void frameSplitAcrossReadsIsJoined() throws Exception {
        byte[] json = "{\"msgType\":\"2\",\"msgCode\":\"100000\",\"content\":\"你好\"}".getBytes(StandardCharsets.UTF_8);
        // Push body: an eight-byte msgId of 77, then the UTF-8 JSON.
        byte[] body = IoBuffer.allocate(8 + json.length).putLong(77L).put(json).array();
        byte[] bytes = frame(2 + body.length, 4, body);
        FeatDecoder decoder = new FeatDecoder();
        DummySession session = session();

        // 13 bytes are the 6-byte header plus 7 body bytes, too few for the frame, so nothing may
        // come out until the second read brings the rest.
        decoder.decode(session, IoBuffer.wrap(Arrays.copyOfRange(bytes, 0, 13)), out);
        assertTrue(decoded.isEmpty());
        decoder.decode(session, IoBuffer.wrap(Arrays.copyOfRange(bytes, 13, bytes.length)), out);

        PushDataPackage push = (PushDataPackage) decoded.get(0);
        assertEquals(77L, push.getSlimMessage().getMsgId());
        assertEquals("100000", push.getSlimMessage().getMsgCode());
        assertEquals("你好", push.getSlimMessage().getProperty("content"));
        assertFalse(session.isClosing());
    }

    @Test
    public void aNestedValueKeepsTheMessagesCodeAndFields() throws Exception {
        byte[] json = "{\"msgType\":\"1\",\"msgCode\":\"100000\",\"content\":\"hi\",\"ext\":{\"a\":1}}".getBytes(StandardCharsets.UTF_8);
        byte[] body = IoBuffer.allocate(8 + json.length).putLong(78L).put(json).array();
        new FeatDecoder().decode(session(), IoBuffer.wrap(frame(2 + body.length, 4, body)), out);

        SlimMessage message = ((PushDataPackage) decoded.get(0)).getSlimMessage();
        assertEquals(78L, message.getMsgId());
        assertEquals(SlimMessage.MessageType.NOTICE, message.getMsgType());
        assertEquals("100000", message.getMsgCode());
        assertEquals("hi", message.getProperty("content"));
        // The nested ext object comes back as its compact JSON text, and msgType 1 maps to NOTICE.
        assertEquals("{\"a\":1}", message.getProperty("ext"));
    }

    @Test
    public void lengthAboveLimitClosesTheSession() throws Exception {
        DummySession session = session();
        // Length 1024 = 2 type bytes + 1022 body bytes is accepted and decoded once.
        new FeatDecoder().decode(session, IoBuffer.wrap(frame(1024, 7, new byte[1022])), out);
        assertEquals(1, decoded.size());
        assertFalse(session.isClosing());

        // One more byte of length (1025) yields nothing new and closes the session, so 1024 is the
        // largest length accepted.
        new FeatDecoder().decode(session, IoBuffer.wrap(frame(1025, 7, new byte[1023])), out);
        assertEquals(1, decoded.size());
        assertTrue(session.isClosing());
    }

    @Test
    public void unknownTypeGivesUnknownPackage() throws Exception {
        // Length 5 covers the type and the three body bytes; type 9 is not a known package type.
        new FeatDecoder().decode(session(), IoBuffer.wrap(frame(5, 9, new byte[]{1, 2, 3})), out);
        assertTrue(decoded.get(0) instanceof UnknownPackage);
    }
}
