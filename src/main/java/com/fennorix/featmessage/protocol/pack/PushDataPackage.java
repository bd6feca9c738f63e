/*
 * Carries a pushed message whose body is an 8-byte message ID followed by UTF-8 JSON. pack writes
 * msgId and the held SlimMessage as JSON. parse splits an incoming body back into msgId and
 * contentString, then copies the JSON fields into the SlimMessage. contentString is shared by
 * pack, parse and getByteLength, so the reported length reflects whichever of pack or parse ran
 * last.
 */
package com.fennorix.featmessage.protocol.pack;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.fennorix.featmessage.FeatConstants;
import com.fennorix.featmessage.entity.SlimMessage;
import com.fennorix.featmessage.entity.SlimMessage.MessageFormat;
import com.fennorix.featmessage.entity.SlimMessage.MessageType;
import com.fennorix.featmessage.protocol.pack.exception.PackException;
import com.fennorix.featmessage.utils.NumberBytes;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.mina.core.buffer.IoBuffer;

/**
 *  消息包
 * 
 */
public class PushDataPackage extends FeatPackage {

	private static final String TAG = "PushDataPackage";
	
	/**
	 * JSON text from the last pack or parse; null until either has run.
	 */
	private String contentString = null;
	
	/**
	 * 返回的SlimMessage
	 */
	private SlimMessage slimMessage = null;
	
	@Override
	public int getByteLength() {
		// Unlike the base class, this is only the UTF-8 byte count of the JSON, without the ID or
		// code bytes; before any pack or parse it is 2, and "{}" also gives 2.
		int byteLength = 2;
		if (this.contentString != null) {
			try {
				byteLength = this.contentString.getBytes("UTF-8").length;
			} catch (UnsupportedEncodingException e) {
				Log.e(TAG, e.getMessage(), e);
			}
		}
		return byteLength;
	}
	
	public SlimMessage getSlimMessage() {
		return slimMessage;
	}

	@Override
	public short getTransactCode() {
		return FeatConstants.PACK_PUSH_DATA;
	}

	@Override
	public byte[] pack() {
		// A missing message still produces a body: the ID followed by "{}".
		if(slimMessage == null){
			contentString = "{}";
		}else{
			contentString = this.slimMessage.toJson();
		}
		IoBuffer buffer = null;
		try {
			// Sized exactly as 8 ID bytes plus the encoded JSON, e.g. "{}" gives 10, so the
			// returned backing array holds no unused bytes.
			buffer = IoBuffer.allocate(8+contentString.getBytes("UTF-8").length, false);
			buffer.put(NumberBytes.longToBytes(getMsgId()));
			buffer.put(contentString.getBytes("UTF-8"));
			return buffer.array();
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure reaches the caller as a PackException.
			throw new PackException("组包异常：" + e.getMessage(), e);
		}
	}

	@Override
	public void parse() {
		try {
			byte[] msgIdByte = new byte[8];
			// A null payload or one shorter than 8 bytes throws here and is caught, leaving msgId
			// and contentString as they were.
			System.arraycopy(getData(), 0, msgIdByte, 0, 8);
			this.msgId = NumberBytes.bytesToLong(msgIdByte);
			
			this.contentString = new String(getData(), 8, getData().length-8, "UTF-8");
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		}
	
		Map<String, String> propertiesMap = null;
		try {
			
			// If the split failed, parsing continues on "{}", which still yields a message
			// carrying msgId.
			if(null == this.contentString){
				this.contentString = "{}";
			}
			// A message set earlier through setSlimMessage is filled in, not replaced.
			if(null == this.slimMessage){
				this.slimMessage = new SlimMessage();
			}
			this.slimMessage.setMsgId(this.msgId);
			
			Gson gson = new Gson();
			
			try {
				Log.e(TAG, "解析收到的json:"+this.contentString);
				// Nested objects or arrays make this throw. Their values are then kept as JSON text.
				propertiesMap = gson.fromJson(this.contentString, new TypeToken<Map<String, String>>(){}.getType());
			} catch (Exception e) {
				try {
					// If this second attempt also fails, e.g. the text is not a JSON object, the
					// method returns and the message keeps only its ID.
					propertiesMap = toStringMap(this.contentString);
				} catch (Exception e2) {
					Log.e(TAG, "解析json出错:"+this.contentString+"  -  "+e.getMessage(), e);
					return;
				}
			}
			
			// Gson gives a null map for an empty body, in which case only a log line is written.
			if(propertiesMap == null){
				Log.e(TAG, "消息"+msgId+"没有任何属性。");
			}else{
				
				// Only "1", "2" and "3" set a type; any other value leaves the type unchanged.
				if(propertiesMap.containsKey("msgType")){
					if ("1".equals(propertiesMap.get("msgType"))) {
						this.slimMessage.setMsgType(MessageType.NOTICE);
					} else if("2".equals(propertiesMap.get("msgType"))){
						this.slimMessage.setMsgType(MessageType.CHAT);
					} else if ("3".equals(propertiesMap.get("msgType"))) {
						this.slimMessage.setMsgType(MessageType.SPREAD);
					}
				}
				
				if(propertiesMap.containsKey("msgCode")){
					this.slimMessage.setMsgCode(propertiesMap.get("msgCode"));
				}
				
				if(propertiesMap.containsKey("msgFormat")){
					// Only "0" to "5" set a format; any other value leaves the format unchanged.
					if ("0".equals(propertiesMap.get("msgFormat"))) {
						this.slimMessage.setMsgFormat(MessageFormat.TEXT);
					}else if ("1".equals(propertiesMap.get("msgFormat"))) {
						this.slimMessage.setMsgFormat(MessageFormat.IMG);
					}else if ("2".equals(propertiesMap.get("msgFormat"))) {
						this.slimMessage.setMsgFormat(MessageFormat.EMOJI);
					}else if ("3".equals(propertiesMap.get("msgFormat"))) {
						this.slimMessage.setMsgFormat(MessageFormat.SOUND);
					}else if ("4".equals(propertiesMap.get("msgFormat"))) {
						this.slimMessage.setMsgFormat(MessageFormat.VIDEO);
					}else if ("5".equals(propertiesMap.get("msgFormat"))) {
						this.slimMessage.setMsgFormat(MessageFormat.QUOTE); 
					}
				}
				
				// Every key, including msgType, msgCode and msgFormat, is also copied as a raw
				// property; JSON nulls arrive as null values.
				Set<String> keys = propertiesMap.keySet();
				for(String key: keys){
					this.slimMessage.addProperty(key, propertiesMap.get(key));
				}
			}
			
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		}
		
	}
	
	private static Map<String, String> toStringMap(String json) {
		Map<String, String> map = new HashMap<String, String>();
		// Throws unless the text is a JSON object. A JSON null becomes null, a primitive becomes
		// its string form (5 gives "5", true gives "true"), and an object or array becomes its
		// compact JSON text.
		JsonObject obj = new JsonParser().parse(json).getAsJsonObject();
		for (Map.Entry<String, JsonElement> entry : obj.entrySet()) {
			JsonElement value = entry.getValue();
			map.put(entry.getKey(), value.isJsonNull() ? null
					: (value.isJsonPrimitive() ? value.getAsString() : value.toString()));
		}
		return map;
	}

	public void setSlimMessage(SlimMessage slimMessage) {
		// Keeps msgId in step with the message so that pack writes the message's own ID; passing
		// null keeps the previous msgId.
		if (null != slimMessage) {
			this.msgId = slimMessage.getMsgId();
		}
		this.slimMessage = slimMessage;
	}

}
