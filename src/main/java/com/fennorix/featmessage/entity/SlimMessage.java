/*
 * Holds one chat-style message (a code, an id, a type, a format and an optional map of extra
 * string properties) and renders it as single-quoted JSON-like text. addProperty creates the map
 * lazily, getProperty reads it and setProperty replaces it wholesale. toJson writes the fixed
 * fields first, then walks the map.
 */
package com.fennorix.featmessage.entity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Set;

public class SlimMessage implements Serializable {
    private String msgCode = null;
    private long msgId = 0;
    private MessageType msgType = MessageType.CHAT;
    private MessageFormat msgFormat = MessageFormat.TEXT;
    /**
     * Stays null until the first addProperty or setProperty call, so anything reading it must
     * handle null.
     */
    private HashMap<String, String> property = null;

    public SlimMessage() {
    }

    public void addProperty(String key, String value) {
        if (property == null) {
            property = new HashMap<>();
        }
        property.put(key, value);
    }

    public String getMsgCode() {
        return msgCode;
    }

    public MessageFormat getMsgFormat() {
        return msgFormat;
    }

    public long getMsgId() {
        return msgId;
    }

    public MessageType getMsgType() {
        return msgType;
    }

    /**
     * Returns an empty string both when no map exists and when the key is absent, but a key stored
     * with a null value still yields null.
     */
    public String getProperty(String key) {
        if (property == null) return "";
        if (!property.containsKey(key)) return "";
        return property.get(key);
    }

    public HashMap<String, String> getProperty() {
        return property;
    }

    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }

    public void setMsgFormat(MessageFormat msgFormat) {
        this.msgFormat = msgFormat;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public void setMsgType(MessageType msgType) {
        this.msgType = msgType;
    }

    public void setProperty(HashMap<String, String> property) {
        this.property = property;
    }

    /**
     * Builds the text by hand. msgId is not emitted, time is read from the clock on each call, a
     * null msgCode prints as null, and property order follows HashMap iteration, which is
     * unspecified.
     */
    public String toJson() {
        StringBuffer json = new StringBuffer();
        json.append("{");
        json.append("'msgType':'" + msgType.getType() + "'");
        json.append(",'msgCode':'" + msgCode + "'");
        json.append(",'msgFormat':'" + msgFormat.getFormat() + "'");
        json.append(",'time':'" + System.currentTimeMillis() + "'");
        if (property != null) {
            Set<String> keySet = property.keySet();
            for (String key : keySet) {
                // Keys named msgType, msgCode or time are skipped so they cannot repeat the fixed
                // fields written above.
                if (!"msgType".equals(key) && !"msgCode".equals(key) && !"time".equals(key)) {
                    json.append(",'" + key + "':'" + escapeValue(property.get(key)) + "'");
                }
            }
        }
        json.append("}");
        return json.toString();
    }

    /**
     * Backslashes are doubled before quotes are escaped, so the backslashes added for quotes are
     * not doubled again; for example it's becomes it\'s.
     */
    private static String escapeValue(String value) {
        if (value == null) return null;
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    public static enum MessageFormat {
        TEXT(0),
        IMG(1),
        EMOJI(2),
        SOUND(3),
        VIDEO(4),
        QUOTE(5);

        private int format = 0;

        private MessageFormat(int format) {
            this.format = format;
        }

        public int getFormat() {
            return format;
        }
    }

    public static enum MessageType {
        NOTICE(1),
        CHAT(2),
        SPREAD(3),
        COMMAND(4);

        private int type = 0;

        private MessageType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

    }
}
