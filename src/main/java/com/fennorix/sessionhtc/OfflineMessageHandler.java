/*
 * Parser for the offline-data message. parse posts the message's ids property with the common
 * parameters to the batch-data URL, and OfflineMessageCallback turns the response into one
 * SlimMessage per item. The add*Fields helpers copy fixed keys from an item's property object into
 * message properties under the same names and return the message they were given. The
 * constructor's context must be a SlimCallback, because results are delivered through it.
 */
package com.fennorix.sessionhtc;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.service.http.HttpClient;
import com.fennorix.api.ApiUrls;
import com.fennorix.featmessage.entity.SlimMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 离线消息接收处理器
 *
 */
public class OfflineMessageHandler implements MessageParser{
	/**
	 * The message of the offline item being delivered; each item gets a new one.
	 */
	SlimMessage message = new SlimMessage();
	/**
	 * Set once in the constructor; every rebuilt offline item is delivered here.
	 */
	SlimCallback callback;
	public OfflineMessageHandler(Context context) {
		// A context that is not a SlimCallback throws ClassCastException; FeatMessageServiceDemo
		// passes itself, and it implements SlimCallback.
		callback= (SlimCallback) context;
		
		
	}
	
	@Override
	public void parse(SlimMessage message,MessageReceiver receiver) {

		
		// parse returns at once; the items arrive later, when OfflineMessageCallback handles the
		// HTTP response.
		RequestParams params = ApiUrls.buildCommonParams();
		params.put("ids",message.getProperty("ids"));
		HttpClient.post(ApiUrls.getBatchDataUrl(), params, new OfflineMessageCallback(this));
	}
	
	/**
	 * In this and the helpers below, each key must be present and a JSON string: get throws
	 * JSONException when a key is absent, and the cast throws ClassCastException for a number, so
	 * the callback skips the item.
	 */
	final SlimMessage addChatFields(JSONObject parseObject,
			SlimMessage message) throws JSONException {
		String orderID= (String) parseObject.get("orderId");
		String sendUid=(String) parseObject.get("senduid");
		String content=(String) parseObject.get("content");
		String sendName= (String) parseObject.get("senduName");
		
		message.addProperty("orderId", orderID);
		message.addProperty("senduid", sendUid);
		message.addProperty("content", content);
		message.addProperty("senduName", sendName);
		return message;
	}
	
	/**
	 * A one-to-one item (110000 to 110002), under the names the one-to-one builders read.
	 */
	final SlimMessage addOneToOneFields(JSONObject parseObject,
			SlimMessage message) throws JSONException {
		String sendUid=(String) parseObject.get("senduid");
		String sendName= (String) parseObject.get("senduName");
		String touid=(String) parseObject.get("touid");
		String touName= (String) parseObject.get("touName");
		String content= (String) parseObject.get("content");
		String fId= (String) parseObject.get("fId");
		
		message.addProperty("senduid", sendUid);
		message.addProperty("senduName", sendName);
		message.addProperty("touid", touid);
		message.addProperty("touName", touName);
		message.addProperty("content", content);
		message.addProperty("fId", fId);
		return message;
	}
	
	/**
	 * Image items carry fId where text items carry content.
	 */
	final SlimMessage addImageFields(JSONObject parseObject,
			SlimMessage message) throws JSONException {
		String orderID= (String) parseObject.get("orderId");
		String sendUid=(String) parseObject.get("senduid");
		String fId= (String) parseObject.get("fId");
		String sendName= (String) parseObject.get("senduName");
		
		message.addProperty("orderId", orderID);
		message.addProperty("senduid", sendUid);
		message.addProperty("fId", fId);
		message.addProperty("senduName", sendName);
		return message;
	}

	/**
	 * Used for 100002 and 601006: the image fields plus content.
	 */
	final SlimMessage addImageTextFields(JSONObject parseObject,
			SlimMessage message) throws JSONException {
		String orderID= (String) parseObject.get("orderId");
		String sendUid=(String) parseObject.get("senduid");
		String fId= (String) parseObject.get("fId");
		String sendName= (String) parseObject.get("senduName");
		String content= (String) parseObject.get("content");
		
		message.addProperty("orderId", orderID);
		message.addProperty("senduid", sendUid);
		message.addProperty("fId", fId);
		message.addProperty("senduName", sendName);
		message.addProperty("content", content);
		return message;
	}
	
	/**
	 * Used for 601005; on top of the title fields it needs qId, which is copied under the same
	 * name.
	 */
	final SlimMessage addQuestionFields(JSONObject parseObject,
			SlimMessage message) throws JSONException {
		String sendUid=(String) parseObject.get("senduid");
		String orderID= (String) parseObject.get("orderId");
		String sendName= (String) parseObject.get("senduName");
		String title= (String) parseObject.get("title");
		String content= (String) parseObject.get("content");
		String fId= (String) parseObject.get("fId");
		String qId= (String) parseObject.get("qId");
		
		message.addProperty("senduid", sendUid);
		message.addProperty("orderId", orderID);
		message.addProperty("senduName", sendName);
		message.addProperty("title", title);
		message.addProperty("content", content);
		message.addProperty("fId", fId);
		message.addProperty("qId", qId);
		return message;
	}
	
	/**
	 * Used for all of 601001 to 601004, so each of those items must carry title, content and fId.
	 */
	final SlimMessage addTitleFields(JSONObject parseObject,
			SlimMessage message) throws JSONException {
		String sendUid=(String) parseObject.get("senduid");
		String orderID= (String) parseObject.get("orderId");
		String sendName= (String) parseObject.get("senduName");
		String title= (String) parseObject.get("title");
		String content= (String) parseObject.get("content");
		String fId= (String) parseObject.get("fId");
		
		message.addProperty("senduid", sendUid);
		message.addProperty("orderId", orderID);
		message.addProperty("senduName", sendName);
		message.addProperty("title", title);
		message.addProperty("content", content);
		message.addProperty("fId", fId);
		return message;
	}
}
