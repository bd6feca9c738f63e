// Stand-in for the app's feat push server (stubs/server; see README), a MINA server in the same
// process as the HTTP stand-in, at the featHost/featPort the start-up sync hands out (bound to the
// bindAddress setting). It speaks the app's frame format, written here on the server's side: a
// 4-byte length (type + body), a 2-byte type, the body; big-endian. REGISTER (0) with the
// deviceId, token and userId of a logged-in account is answered by REGISTER_RES (1), any other
// closes the connection; HEARTBEAT (2) is answered by a RESPONSE (3); each PUSH (4) stays pending
// until the client's RESPONSE acks its msgId, and what is still pending when the user registers
// again goes to them as a BATCH (7) of ids; a kick is an UNREGISTER (6). The HTTP stand-in's parts
// push through push(userId, message) and kick(userId); a test plays the other side through
// /stub/feat/push/{userId} (the request's fields are the message), /stub/feat/drop/{userId} (the
// server drops the user's connections) and /stub/feat/{userId} (the user's live sessions and the
// msgIds its client acked). The app fetches a batch's messages from /m/chatMessage/getBatchData.e.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;
import org.apache.mina.filter.codec.ProtocolEncoderAdapter;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;

public class FeatServer extends IoHandlerAdapter {

    static final short REGISTER = 0;
    static final short REGISTER_RES = 1;
    static final short HEARTBEAT = 2;
    static final short RESPONSE = 3;
    static final short PUSH = 4;
    static final short UNREGISTER = 6;
    static final short BATCH = 7;
    /** The longest length field the app's decoder takes. */
    static final int MAX_LENGTH = 1024;

    /** One frame: its type and body. */
    static class Frame {
        final short type;
        final byte[] body;

        Frame(short type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    /** Frames out of the byte stream; a length below 2 (no type) or above the limit closes the connection. */
    static class FrameDecoder extends CumulativeProtocolDecoder {
        @Override
        protected boolean doDecode(IoSession session, IoBuffer in, ProtocolDecoderOutput out) {
            if (in.remaining() < 4) {
                return false;
            }
            int length = in.getInt(in.position());
            if (length < 2 || length > MAX_LENGTH) {
                in.position(in.limit());
                session.closeNow();
                return false;
            }
            if (in.remaining() < 4 + length) {
                return false;
            }
            in.getInt();
            short type = in.getShort();
            byte[] body = new byte[length - 2];
            in.get(body);
            out.write(new Frame(type, body));
            return true;
        }
    }

    static class FrameEncoder extends ProtocolEncoderAdapter {
        @Override
        public void encode(IoSession session, Object message, ProtocolEncoderOutput out) {
            Frame frame = (Frame) message;
            IoBuffer buffer = IoBuffer.allocate(6 + frame.body.length);
            buffer.putInt(2 + frame.body.length);
            buffer.putShort(frame.type);
            buffer.put(frame.body);
            buffer.flip();
            out.write(buffer);
        }
    }

    private final StubServer server;
    private final AtomicLong nextMsgId = new AtomicLong(System.currentTimeMillis());
    /** The registered connections of each user. */
    final Map<String, Set<IoSession>> live = new ConcurrentHashMap<>();
    /** Every message pushed, by msgId: what a batch's ids name. */
    final Map<Long, JsonObject> messages = new ConcurrentHashMap<>();
    /** The user each message was pushed to, by msgId: only they may fetch it. */
    final Map<Long, String> receivers = new ConcurrentHashMap<>();
    /** The msgIds of each user neither acked nor handed over in a batch yet. */
    final Map<String, Set<Long>> pending = new ConcurrentHashMap<>();
    /** The msgIds each user's client acked. */
    final Map<String, Set<Long>> acked = new ConcurrentHashMap<>();

    FeatServer(StubServer server) {
        this.server = server;
    }

    /** Binds the push server and adds its test paths. */
    void register() throws IOException {
        NioSocketAcceptor acceptor = new NioSocketAcceptor();
        acceptor.setReuseAddress(true);
        acceptor.getFilterChain().addLast("codec", new ProtocolCodecFilter(new FrameEncoder(), new FrameDecoder()));
        acceptor.setHandler(this);
        acceptor.bind(new InetSocketAddress(server.setting("bindAddress"), Integer.parseInt(server.setting("featPort"))));

        // The messages a batch names ("ids", comma-joined), each as msgId, msgCode, time and its
        // fields under "property"; ids not pushed to the caller are left out.
        server.route("/m/chatMessage/getBatchData\\.e", (request, path) -> {
            AccountApi.Account caller = server.accounts.caller(request);
            if (caller == null) {
                return StubServer.fail("1", "请先登录");
            }
            JsonArray list = new JsonArray();
            for (String id : request.param("ids").split(",")) {
                Long msgId = id.matches("\\d{1,18}") ? Long.valueOf(id) : null;
                if (msgId != null && caller.userId.equals(receivers.get(msgId))) {
                    JsonObject message = messages.get(msgId);
                    JsonObject item = new JsonObject();
                    item.addProperty("msgId", msgId);
                    item.addProperty("msgCode", text(message.get("msgCode")));
                    item.addProperty("time", message.has("time") ? text(message.get("time")) : String.valueOf(System.currentTimeMillis()));
                    item.add("property", message);
                    list.add(item);
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return StubServer.ok(data);
        });
        server.route("/stub/feat/push/([^/]+)", (request, path) -> {
            JsonObject message = new JsonObject();
            request.params.forEach(message::addProperty);
            long msgId = push(path.group(1), message);
            JsonObject data = new JsonObject();
            data.addProperty("msgId", String.valueOf(msgId));
            return StubServer.ok(data);
        });
        server.route("/stub/feat/drop/([^/]+)", (request, path) -> {
            for (IoSession session : sessions(path.group(1))) {
                session.closeNow();
            }
            return StubServer.ok(new JsonObject());
        });
        server.route("/stub/feat/([^/]+)", (request, path) -> {
            JsonArray list = new JsonArray();
            for (IoSession session : sessions(path.group(1))) {
                JsonObject item = new JsonObject();
                item.addProperty("sessionId", String.valueOf(session.getId()));
                item.addProperty("deviceId", (String) session.getAttribute("deviceId"));
                item.addProperty("token", (String) session.getAttribute("token"));
                item.addProperty("heartbeats", String.valueOf(session.getAttribute("heartbeats")));
                list.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("sessions", list);
            data.addProperty("acked", ids(of(acked, path.group(1))));
            return StubServer.ok(data);
        });
    }

    /**
     * Pushes a message (its fields, such as msgType, msgCode, senduid, content) to the user's live
     * connections; it stays pending until one of them acks it. Returns its msgId.
     */
    public long push(String userId, JsonObject message) {
        long msgId = nextMsgId.incrementAndGet();
        messages.put(msgId, message);
        receivers.put(msgId, userId);
        of(pending, userId).add(msgId);
        byte[] json = message.toString().getBytes(StandardCharsets.UTF_8);
        IoBuffer body = IoBuffer.allocate(8 + json.length, false);
        body.putLong(msgId);
        body.put(json);
        for (IoSession session : sessions(userId)) {
            session.write(new Frame(PUSH, body.array()));
        }
        return msgId;
    }

    /** Tells the user's live connections the ids of messages to fetch. */
    public void batch(String userId, Collection<Long> msgIds) {
        for (IoSession session : sessions(userId)) {
            session.write(new Frame(BATCH, ids(msgIds).getBytes(StandardCharsets.UTF_8)));
        }
    }

    /** The ids joined as "id1,id2". */
    private static String ids(Collection<Long> msgIds) {
        StringBuilder ids = new StringBuilder();
        for (Long msgId : msgIds) {
            ids.append(ids.length() == 0 ? "" : ",").append(msgId);
        }
        return ids.toString();
    }

    /** The account logged in elsewhere: its live connections are told so and closed. */
    public void kick(String userId) {
        Set<IoSession> sessions = live.remove(userId);
        if (sessions != null) {
            for (IoSession session : sessions) {
                session.write(new Frame(UNREGISTER, "您的帐号在其它设备上登录".getBytes(StandardCharsets.UTF_8)));
                session.closeOnFlush();
            }
        }
    }

    private List<IoSession> sessions(String userId) {
        return new ArrayList<>(of(live, userId));
    }

    private static <T> Set<T> of(Map<String, Set<T>> sets, String userId) {
        return sets.computeIfAbsent(userId, user -> ConcurrentHashMap.newKeySet());
    }

    @Override
    public void messageReceived(IoSession session, Object message) {
        Frame frame = (Frame) message;
        if (frame.type == REGISTER) {
            registered(session, new String(frame.body, StandardCharsets.UTF_8));
        } else if (frame.type == HEARTBEAT && session.containsAttribute("userId")) {
            ((AtomicInteger) session.getAttribute("heartbeats")).incrementAndGet();
            session.write(new Frame(RESPONSE, new byte[0]));
        } else if (frame.type == RESPONSE && frame.body.length >= 10) {
            IoBuffer body = IoBuffer.wrap(frame.body);
            long msgId = body.getLong();
            String userId = (String) session.getAttribute("userId");
            if (body.getShort() == 0 && userId != null && of(pending, userId).remove(msgId)) {
                of(acked, userId).add(msgId);
            }
        }
    }

    /** REGISTER's body is {'deviceId':'…','token':'…','userId':'…'}; the token must be the account's current one. */
    private void registered(IoSession session, String body) {
        JsonObject fields;
        try {
            fields = JsonParser.parseString(body).getAsJsonObject();
        } catch (RuntimeException e) {
            session.closeNow();
            return;
        }
        String userId = text(fields.get("userId"));
        String token = text(fields.get("token"));
        AccountApi.Account account = server.accounts.byUserId.get(userId);
        if (account == null || token.isEmpty() || !token.equals(account.token)) {
            session.closeNow();
            return;
        }
        session.setAttribute("userId", userId);
        session.setAttribute("deviceId", text(fields.get("deviceId")));
        session.setAttribute("token", token);
        session.setAttribute("heartbeats", new AtomicInteger());
        of(live, userId).add(session);
        session.write(new Frame(REGISTER_RES, new byte[0]));
        Set<Long> waiting = of(pending, userId);
        List<Long> ids = new ArrayList<>(waiting);
        if (!ids.isEmpty()) {
            waiting.removeAll(ids);
            batch(userId, ids);
        }
    }

    private static String text(JsonElement value) {
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    @Override
    public void sessionClosed(IoSession session) {
        String userId = (String) session.getAttribute("userId");
        if (userId != null) {
            of(live, userId).remove(session);
        }
    }

    @Override
    public void exceptionCaught(IoSession session, Throwable cause) {
        session.closeNow();
    }
}
