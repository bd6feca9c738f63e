/*
 * Feat-backed service that routes pushed messages by msgCode to parsers held in a static table,
 * which the constructor fills, running each parser with a new MessageDispatcher. onStart stores
 * the application context in AppSession, logs the connection settings and brings the user online
 * through FeatController with host, port, user id, device id and token. Parsers are reached from
 * onMessage and also from onSlimMessage, the SlimCallback entry through which the offline handler
 * feeds back the items it fetched over HTTP.
 */
package com.fennorix.sessionhtc;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.fennorix.android.util.StringChecker;
import com.fennorix.api.ApiUrls;
import com.fennorix.bangyang.AppConfig;
import com.fennorix.bangyang.db.AppSession;
import com.fennorix.bangyang.utils.AppLog;
import com.fennorix.featmessage.entity.SlimMessage;
import com.fennorix.featmessage.service.FeatController;
import com.fennorix.featmessage.service.FeatService;
import com.fennorix.sessionhtc.convert.BasicMessageBuilder;
import com.fennorix.sessionhtc.convert.BeanPictureBuilder;
import com.fennorix.sessionhtc.convert.ChatMessageForwarder;
import com.fennorix.sessionhtc.convert.EmptyMessageBuilder;
import com.fennorix.sessionhtc.convert.ImageBeanBuilder;
import com.fennorix.sessionhtc.convert.ImageMessageBuilder;
import com.fennorix.sessionhtc.convert.ImageTextBuilder;
import com.fennorix.sessionhtc.convert.QuestionCardBuilder;
import com.fennorix.sessionhtc.convert.RichContentBuilder;
import com.fennorix.sessionhtc.convert.TextBeanBuilder;
import com.fennorix.sessionhtc.convert.TextMessageBuilder;
import com.fennorix.sessionhtc.convert.TitledContentBuilder;
import com.fennorix.sessionhtc.convert.TitledImageBuilder;

import java.util.Hashtable;
import java.util.Map;

/**
 * Feat消息服务入口，
 * 继承Feat中的Service，
 * 按msgCode把推送消息交给对应的处理器
 */
public class FeatMessageServiceDemo  extends FeatService implements SlimCallback
{
	
		/**
		 * Static, so all instances share it; each construction puts the same codes again and
		 * replaces the earlier parsers.
		 */
		private static Map<String, MessageParser> handlers = new Hashtable<String,MessageParser>();
	
	
	public FeatMessageServiceDemo(){
		// Field initializers, including context = null below, run before this body, so context
		// stays this; OfflineMessageHandler casts it to SlimCallback, which this class implements.
		context = this;
		// Code 120002 requests offline data; its parser fetches the listed ids and replays each
		// item through onSlimMessage.
		handlers.put("120002", new OfflineMessageHandler(context));//请求离线数据
		handlers.put("100000", new TextMessageBuilder());//单聊文本消息
		handlers.put("100001", new ImageMessageBuilder());//单聊图片消息
		handlers.put("100002", new ImageTextBuilder());//单聊图文消息
		handlers.put("601005", new QuestionCardBuilder());
		handlers.put("601006", new RichContentBuilder());
		handlers.put("601003", new TitledContentBuilder());//带标题的文本
		handlers.put("601004", new TitledImageBuilder());//带标题的图片
		handlers.put("601001", new BasicMessageBuilder());
		handlers.put("601002", new EmptyMessageBuilder());
		handlers.put("120001", new ChatMessageForwarder());//异地登录
		handlers.put("110000", new TextBeanBuilder());
		handlers.put("110001", new ImageBeanBuilder());
		handlers.put("110002", new BeanPictureBuilder());
	}
	
	/**
	 * Holds this service until onMessage replaces it with the application context; parsers receive
	 * it through MessageDispatcher.
	 */
	private Context context = null;
	@Override
	public void onSlimMessage(SlimMessage message) {
		// msgCode must be non-null here, since Hashtable.containsKey throws on a null key; offline
		// items set it from getString before they arrive.
		String msgCode = message.getMsgCode();
		
		//查找能处理msgCode消息的处理器
		if (handlers.containsKey(msgCode)) {
			MessageParser parser = handlers.get(msgCode);
			parser.parse(message,new MessageDispatcher(context));
		}
		
		
		Log.d("Message", "收到消息,来自：" + message.getMsgType() + " 内容："
				+ message.toJson());
	}
	
	/*
	 * 不支持绑定
	 */
	@Override
	public IBinder onBind(Intent arg0) {
		// Returning null lets clients start this service but not bind to it.
		return null;
	}
	
	@Override
	public void onMessage(SlimMessage message) {
		super.onMessage(message);
		Log.i("onMessage:", message.toJson());
		context=getApplicationContext();
			String msgCode = message.getMsgCode();
			// The emptiness check runs first because Hashtable rejects a null key; a code with no
			// parser is only logged.
			if (!StringChecker.isEmpty(msgCode) && handlers.containsKey(msgCode)) {
				//查找能处理msgCode消息的处理器
				MessageParser parser = handlers.get(msgCode);
				parser.parse(message,new MessageDispatcher(context));
			}
		
		Log.d("Message", "收到消息,来自：" + message.getMsgType() + " 内容："
				+ message.toJson());
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		AppSession.setContext(getApplicationContext());
		System.out.println("-----------------------------启动服务--------------------------------------");


		
		AppLog.log("呵呵，我连上了session==========host:" +
ApiUrls.getXmppHost(getApplicationContext())+"++++post:"
		+ApiUrls.getXmppPort(getApplicationContext())
				+"++++userid:"+
				AppSession.getUserIdFromContext(getApplicationContext())
				+"++++deviceid:"+
				AppSession.getDeviceIdFromContext(getApplicationContext()), AppConfig.threadCount);


		// Integer.parseInt throws NumberFormatException for a non-numeric stored port, which ends
		// onStart before the user goes online.
		FeatController.getInstance(ApiUrls
				.getFeatHost(getApplicationContext()), Integer
				.parseInt(ApiUrls
						.getFeatPort(getApplicationContext())))
				.onLine(
						AppSession
								.getUserIdFromContext(getApplicationContext()),
						AppSession
								.getDeviceIdFromContext(getApplicationContext()),
						AppSession
								.getTokenFromContext(getApplicationContext()));

	}

}
