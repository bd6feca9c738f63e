/*
 * Feat-backed service that parses each pushed message into a ChatMessage and reacts by kind. A
 * type 1 message with code 120001 triggers a login-elsewhere broadcast and notification. A type 2
 * message is broadcast to an open chat screen or else shown as a notification, and the device then
 * vibrates. parseMessage reads the message's JSON, onMessage sets the context that topActivityName
 * needs, and onStart brings the user online through FeatController.
 */
package com.fennorix.sessionhtc;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Vibrator;
import android.util.Log;

import com.fennorix.android.util.DateUtil;
import com.fennorix.api.ApiUrls;
import com.fennorix.bangyang.AppConfig;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.activity.main.AccompanyStudy.AccompanyChatActivity;
import com.fennorix.bangyang.bean.ChatMessage;
import com.fennorix.bangyang.db.AppSession;
import com.fennorix.bangyang.utils.AppLog;
import com.fennorix.featmessage.entity.SlimMessage;
import com.fennorix.featmessage.service.FeatController;
import com.fennorix.featmessage.service.FeatService;

import java.util.List;
import java.util.Random;

import org.json.JSONObject;

/**
 * Feat服务
 */
public class FeatMessageServiceTest extends FeatService {

	private NotificationManager notificationManager;
	private Notification notification;
	/**
	 * Seeded from the clock; gives each PendingIntent a random request code, so
	 * FLAG_UPDATE_CURRENT rarely makes one notification's intent overwrite another's extras.
	 */
	private  static final Random random=new Random(System.currentTimeMillis());
	private PendingIntent pendingIntent;
	private Vibrator vibrator;
	
	/**
	 * 兼容parse json 成 对象
	 * 
	 * @param content
	 *            : the content need to be parse
	 * @return the ChatMessage object, or null for an unknown msgType
	 * */
	private ChatMessage parseMessage(String content) {

		// Empty content and parse failures yield a ChatMessage; only a msgType other than "1" or
		// "2" leaves the result null.
		ChatMessage msg = null;

		try {
			if (content == null || "".equals(content)) {
				msg = new ChatMessage();
			}else{
				JSONObject parseObject = new JSONObject(content);
				// getString throws JSONException when msgType is absent; the catch then returns an
				// empty ChatMessage.
				String msgType = parseObject.getString("msgType");
				String msgCode;
				Integer code = null;
				String msgContent, sendUserID, sendUserName, sendTime, orderId;
				String title, fId, qId;
				// Once msg exists, a missing key or a bad code throws into the catch, which
				// returns msg filled only up to that point.
				if ("2".equals(msgType)) {// 单聊消息
					msg = new ChatMessage();

					sendUserID = parseObject.getString("senduid");
					sendUserName = parseObject.getString("senduName");
					sendTime = parseObject.getString("time");
					orderId = parseObject.getString("orderId");

					msg.setSendUserID(sendUserID);
					msg.setSendUserName(sendUserName);
					msg.setSendTime(sendTime);
					msg.setOrderID(orderId);

					// The JSON msgType goes into ChatMessage's msgCode and the JSON msgCode into
					// its msgType; onMessage switches on the first and compares the second with
					// "120001".
					msg.setMsgCode(msgType);
					msgCode = parseObject.getString("msgCode");
					msg.setMsgType(msgCode);
					// Stays 0 for 100000, 120002 and unlisted codes; the other cases set it, so
					// 601003 stores "9" and 100001 stores "2".
					int position = 0;
					code = Integer.parseInt(msgCode);
					switch (code) {
					case 100000://文本
						msgContent = parseObject.getString("content");
						msg.setMsgContent(msgContent);
						break;
					case 100001: //图片
						fId = parseObject.getString("fId");
						msg.setContentImgID(fId);
						msg.setMsgContent("图片");
						position=2;
						break;
					case 100002:

						fId = parseObject.getString("fId");
						msgContent = parseObject.getString("content");
						msg.setContentImgID(fId);
						msg.setMsgContent(msgContent);
						position=4;
						break;
					case 120002:
						parseObject.getString("ids");
						break;
					case 601001:
						position=6;
						break;
					case 601002:
						position=8;
						break;
					case 601003:
						// 带标题的文本
						position=9;
						title = parseObject.getString("title");
						msgContent = parseObject.getString("content");
						fId = parseObject.getString("fId");
						msg.setMsgTitle(title);
						msg.setMsgContent(msgContent);
						msg.setContentImgID(fId);
						break;
					case 601004://带标题的图片
						position=10;
						title = parseObject.getString("title");
						fId = parseObject.getString("fId");
						msg.setMsgTitle(title);
						msg.setContentImgID(fId);
						break;
					case 601005:
						position=11;
						title = parseObject.getString("title");
						msgContent = parseObject.getString("content");
						fId = parseObject.getString("fId");
						qId = parseObject.getString("qId");
						msg.setContentID(qId);
						msg.setMsgTitle(title);
						msg.setMsgContent(msgContent);
						msg.setContentImgID(fId);
						break;
					case 601006:
						position=12;
						msgContent = parseObject.getString("content");
						fId = parseObject.getString("fId");
						msg.setMsgContent(msgContent);
						msg.setContentImgID(fId);
						break;
					default:
						break;
					}
					
					msg.setPosition(position+"");
				} else if ("1".equals(msgType)) {
					msg = new ChatMessage();
					msg.setMsgCode(msgType);

					msgCode = parseObject.getString("msgCode");
					msg.setMsgType(msgCode);

					code = Integer.parseInt(msgCode);

				}
			}
		} catch (Exception e) {
			Log.e("Message", "返回的数据无法解析:" + content, e);
			if (msg == null) {
				msg = new ChatMessage();
			}
		}

		return msg;

	}
	private Context context = null;

	/*
	 * 不支持绑定
	 */
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onMessage(SlimMessage message) {
		super.onMessage(message);
		// Set on every message before the switch, because topActivityName reads this field.
		context=getApplicationContext();
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Log.d("Message", "收到消息,来自：" + message.getMsgType() + " 内容："
				+ message.toJson());

		Integer code = null;
		try {
			ChatMessage chatMessage = parseMessage(message.toJson());

			// A message whose sender is the logged-in user is dropped; an empty sender id skips
			// this check.
			if (!DateUtil.isEmpty(chatMessage.getSendUserID())
					&& AppSession.getUserId().equals(chatMessage.getSendUserID())){
				Log.w("FeatMessageServiceDemo", "消息发送者和接受者为同一人");
				return;
			}

			// A missing receiver becomes the current user id and a missing send time becomes the
			// current time in milliseconds, as a string.
			if (DateUtil.isEmpty(chatMessage.getReceivedUserName()))
				chatMessage.setReceivedUserName(AppSession.getUserId());
			if (DateUtil.isEmpty(chatMessage.getSendTime()))
				chatMessage.setSendTime(System.currentTimeMillis() + "");
			// Holds the JSON msgType, so only 1 and 2 are handled; an empty or non-numeric value
			// throws into the catch below.
			code = Integer.parseInt(chatMessage.getMsgCode());
			Intent onLineBroadcast = null;// 登录广播
			switch (code) {
			case 1://登陆广播
				// Other type 1 codes fall through with no broadcast and no notification.
				if("120001".equals(chatMessage.getMsgType())){
					onLineBroadcast = new Intent();
					onLineBroadcast.setAction("com.xmppReceier.login");
					onLineBroadcast.putExtra("message","发现您的帐号在其它设备上登录");
					onLineBroadcast.putExtra("msgType",chatMessage.getMsgType());
					context.sendBroadcast(onLineBroadcast);

					Intent intent=new Intent();
					pendingIntent=PendingIntent.getActivity(context, random.nextInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
					notification=new Notification();
					notification.icon=R.drawable.ic_login_phone_press ;
					notification.setLatestEventInfo(context, "异地登录",  "发现您的帐号在其它设备上登录", pendingIntent);
					// Notification id 0 is shared with the chat branch, so each new notification
					// replaces the one shown before it.
					notificationManager.notify(0, notification);
				}

				break;

			case 2:
				

				
				// Only the empty string is swapped for the defaults; a null title or content is
				// passed on as it is.
				String inMessage = ("".equals(chatMessage.getMsgTitle()))?"学堂":chatMessage.getMsgTitle();
				String inMsgContent = ("".equals(chatMessage.getMsgContent()))?"你有一条新的消息":chatMessage.getMsgContent();
				// If either chat screen is on top, the message goes to it by broadcast with Tag
				// "1" and no notification is posted; a null top activity matches neither name.
				if("com.fennorix.bangyang.activity.main.AccompanyStudy.AccompanyChatActivity".equals(topActivityName())
						||"com.fennorix.bangyang.activity.student.readchatall.ReadChatActivity".equals(topActivityName())){
					Intent onlineIntent =new Intent();
					onlineIntent.setAction("getpath");
					onlineIntent.putExtra("message", chatMessage);
					onlineIntent.putExtra("Tag", "1");
					context.sendBroadcast(onlineIntent);
				}else{
					Intent intent = new Intent();
					
					String type = AppSession.getUserIdentity();
					// Only user type "1" gets an intent that opens AccompanyChatActivity. Other
					// types get an empty intent.
					if(type.equals("1")){
						intent = new Intent(context,AccompanyChatActivity.class);
						intent.putExtra("orderID", chatMessage.getOrderID());
						intent.putExtra("coursesId", chatMessage.getCourseID());
						intent.putExtra("studentID", chatMessage.getSendUserID());
						intent.putExtra("studentName", chatMessage.getSendUserName());
					}
					pendingIntent=PendingIntent.getActivity(context, random.nextInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
					notification=new Notification();
					notification.icon=R.drawable.ic_login_phone_press ;
					// Sound, lights and vibration defaults are OR-ed together, and
					// FLAG_AUTO_CANCEL removes the notification when it is tapped.
					notification.defaults=Notification.DEFAULT_SOUND;
					notification.defaults|=Notification.DEFAULT_LIGHTS; 
					notification.defaults|=Notification.DEFAULT_VIBRATE;
					notification.flags |=Notification.FLAG_AUTO_CANCEL;
					notification.when=System.currentTimeMillis();
					notification.setLatestEventInfo(context, inMessage,  inMsgContent, pendingIntent);
					notificationManager.notify(0, notification);
				}
	             // Runs for every handled type 2 message, whichever branch ran: wait 100 ms,
	             // vibrate 10 ms, pause 100 ms, vibrate 1000 ms; -1 means no repeat.
	             vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
	             vibrator.vibrate(new long[]{100, 10, 100, 1000}, -1);//手机震动效果
				break;
			default:
				break;
			}
		} 
		catch (Exception e) {
			// Any failure in parsing, broadcasting or notifying is printed, and the message gets
			// no further handling.
			e.printStackTrace();

		}
	}
	
	/**
	 * Reads the top activity of the most recent task. It needs context, which onMessage sets
	 * first, and returns null if no task is returned.
	 */
	private String topActivityName() {
		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
		if (tasks == null || tasks.isEmpty()) {
			return null;
		}
		ActivityManager.RunningTaskInfo info = tasks.get(0);
		// getClassName gives the fully qualified name, which is the form onMessage compares
		// against.
		String shortClassName = info.topActivity.getClassName(); // 类名
		return shortClassName;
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
		// A non-numeric stored port makes parseInt throw here, so onStart ends without going
		// online.
		FeatController
				.getInstance(
						ApiUrls.getFeatHost(getApplicationContext()),
						Integer.parseInt(ApiUrls.getFeatPort(getApplicationContext())))
				.onLine(AppSession.getUserIdFromContext(getApplicationContext()),
						AppSession.getDeviceIdFromContext(getApplicationContext()),
						AppSession.getTokenFromContext(getApplicationContext()));

	}
}
