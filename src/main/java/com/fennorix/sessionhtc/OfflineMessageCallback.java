/*
 * HTTP callback for the offline-data request. It reads data.list from the response and rebuilds
 * each item as a CHAT SlimMessage carrying its code, time, msgId and the property fields for that
 * code, then hands it to the owner's SlimCallback. A bad item is skipped and the rest still run; a
 * response without data.list drops the whole batch.
 */
package com.fennorix.sessionhtc;

import com.fennorix.android.service.http.HttpCallback;
import com.fennorix.android.service.http.Response;
import com.fennorix.featmessage.entity.SlimMessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 离线消息回调
 *
 */
class OfflineMessageCallback extends HttpCallback {
	final OfflineMessageHandler owner;
	OfflineMessageCallback(OfflineMessageHandler owner) {
		this.owner=owner;
	}
	@Override
	public void onSuccess(Response response) {
		String json=response.getJson();
		try {
			JSONObject jsonObject=new JSONObject(json);
			JSONObject data=jsonObject.getJSONObject("data");
			JSONArray list= data.getJSONArray("list");
			for (int i = 0; i < list.length(); i++) {
				try {
				// Each item needs msgId, msgCode, time and a property object; if any is missing,
				// getString or getJSONObject throws and the inner catch skips only this item.
				JSONObject object= (JSONObject) list.get(i);
				String msgId= object.getString("msgId");
				String msgCode= object.getString("msgCode");
				String time= object.getString("time");
				JSONObject parseObject=object.getJSONObject("property");
				// Each item is delivered in a message of its own.
				owner.message = new SlimMessage();
				owner.message.setMsgCode(msgCode);
				owner.message.setMsgType(SlimMessage.MessageType.CHAT);
				owner.message.addProperty("time", time);
				owner.message.addProperty("msgId", msgId);
				// 601001 to 601004 share the title fields, 100002 and 601006 share the image-text
				// fields, and 110000 to 110002 share the one-to-one fields; an unlisted code is
				// still delivered with only code, time and msgId.
				switch (Integer.parseInt(msgCode)) {
				case 100000:
					// 文本
					owner.message=owner.addChatFields(parseObject,owner.message);

					break;
				case 100001:
					// 图片
					owner.message=owner.addImageFields(parseObject,owner.message);

					break;
				case 100002:
					owner.message=owner.addImageTextFields(parseObject,owner.message);
					break;
				case 601001:
					owner.message=owner.addTitleFields(parseObject,owner.message);
					break;
				case 601002:
					owner.message=owner.addTitleFields(parseObject,owner.message);
					break;
				case 601003:
					owner.message=owner.addTitleFields(parseObject,owner.message);
					break;
				case 601004:
					owner.message=owner.addTitleFields(parseObject,owner.message);
					break;
				case 601005:
					owner.message=owner.addQuestionFields(parseObject,owner.message);
					break;
				case 601006:
					owner.message=owner.addImageTextFields(parseObject,owner.message);
					break;
				case 110000:
				case 110001:
				case 110002:
					owner.message=owner.addOneToOneFields(parseObject,owner.message);
					break;
				
				default:
					break;
				}
				// Each item goes to the owner's SlimCallback, where onSlimMessage routes it
				// through the same msgCode table as live messages.
				owner.callback.onSlimMessage(owner.message);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();

	}

}
