/*
 * Turns incoming chat messages into either an in-app broadcast or a status-bar notification.
 * chatCreated attaches a MessageForwarder to each new chat, and the forwarder calls handleMessage
 * for every message. handleMessage parses the JSON body into a ChatMessage with parseMessage. If
 * the chat screen is the top activity, it broadcasts the message; otherwise it posts a
 * notification. Both paths then vibrate. The notification manager, notification, pending intent
 * and vibrator fields are overwritten on each message and are not kept between messages.
 */
package com.fennorix.xmpp;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.util.Log;

import com.fennorix.android.util.DateUtil;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.activity.main.AccompanyStudy.AccompanyChatActivity;
import com.fennorix.bangyang.bean.ChatMessage;
import com.fennorix.bangyang.db.AppSession;

import java.util.List;
import java.util.Random;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManagerListener;
import org.jivesoftware.smack.packet.Message;
import org.json.JSONObject;

/**
 * 消息提示
 */
@SuppressWarnings("deprecation")
public class ChatNotificationListener implements ChatManagerListener {

	/**
	 * Used for system services, broadcasts and intents; set once by the constructor.
	 */
	private Context context=null;
	public ChatNotificationListener(Context context) {
		this.context=context;
	}
	private NotificationManager notificationManager;
	private Notification notification;
	private PendingIntent pendingIntent;
	private Vibrator vibrator;
	/**
	 * Supplies the request code for each PendingIntent, so each notification gets its own
	 * PendingIntent rather than reusing and updating one.
	 */
	private static final Random random = new Random(System
			.currentTimeMillis());
	/**解析返回的JSON消息
	 */
	private ChatMessage parseMessage(String json){
		// Never returns null. A null or empty body gives a blank ChatMessage, and a body that
		// fails to parse is logged and still yields an object.
		ChatMessage msg=null;
		try{
			if(json==null||"".equals(json)){
				msg=new ChatMessage();
			}else{
			// getString throws when a key is absent, so a body missing any of these fields jumps
			// to the catch block before msg is created, giving a blank ChatMessage.
			JSONObject jobj=new JSONObject(json);
			String cUrl=jobj.getString("cUrl");
			if(cUrl!=null){
			// Strips a trailing ".r" from the image path, e.g. "img/a.jpg.r" becomes "img/a.jpg".
			if(cUrl.endsWith(".r")){
				cUrl=cUrl.substring(0, cUrl.length() - 2);		
			}
			}		
			String channel=jobj.getString("channel");		
			String content=jobj.getString("content");
			String id=jobj.getString("id");
			String objectId=jobj.getString("objectId");
			String receiverId=jobj.getString("receiverId");
			String receiverName=jobj.getString("receiverName");
			String senderId=jobj.getString("senderId");
			String senderName=jobj.getString("senderName");
			String sessionId=jobj.getString("sessionId");
			String sessionName=jobj.getString("sessionName");
			String sessionType=jobj.getString("sessionType");
			String status=jobj.getString("status");
			String time=jobj.getString("time");
			String title=jobj.getString("title");		
			String type=jobj.getString("type");
			msg =new ChatMessage();		
			msg.setReceivedUserID(receiverId);
			msg.setOrderID(sessionId);
			msg.setMsgContent(content);		
			msg.setSendUserID(senderId);
			msg.setMsgType(type);
			msg.setSendUserName(senderName);
			msg.setSendTime(time);	
			// Position stays 0 for messages the current user sent. Otherwise it comes from the
			// numeric type: "601003" gives 9 and an unknown code gives 0. A non-numeric type
			// throws here and the catch returns msg with only the fields set above.
			int position=0;
			if(!senderId.equals(AppSession.getUserId())){
				switch (Integer.parseInt(type)) { 
				case 100000:
					position=0;
					break;
				case 100002:
					position=4;
					break;
				case 100001:
					position=2;
					break;
				case 601001:
					position=6;
					break;
				case 601002:
					position=8;
					break;
				case 601003:
					position=9;
					break;
				case 601004:
					position=10;
					break;
				case 601005:
					position=11;
					break;
				case 601006:
					position=12;
					break;
				default:
					position=0;
					break;
				}
			}						
			msg.setPosition("" + position);
			msg.setReceivedUserName(receiverName);
			msg.setContentImgID(cUrl);
			msg.setCourseID(id);
			msg.setMsgTitle(title);		
			msg.setIsRead(status);	
			msg.setContentID(objectId);
			}
			
		}catch(Exception ex){
			Log.e("Message", "返回的数据无法解析:" + json);
			if(msg==null){
				msg=new ChatMessage();
			}
		}
		return msg;
	}

	/**
	 * 获取正在运行的Activity 
	 */
	private String getTopActivityName() {    
	    // Reads the most recent task and returns its top activity's class name, or "" when no task
	    // is reported; handleMessage compares this against the chat screen's class name.
	    ActivityManager am = (ActivityManager) context  
	            .getSystemService(Context.ACTIVITY_SERVICE);  
	    List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);  
	    if (taskList.isEmpty()) {
	        return "";
	    }
	    return taskList.get(0).topActivity.getClassName();    
	} 
	/**消息过滤之后到这个方法中进行处理
	 */
	final void handleMessage(final Chat chat,final Message message) {
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Log.d("Message", "收到消息,来自：" + message.getFrom() + " 内容：" + message.getBody());
		try{
			ChatMessage chatMessage=parseMessage(message.getBody());
			// Only messages with no sender id, or from someone other than the logged-in user, are
			// processed; the user's own echoed messages are only logged.
			if(DateUtil.isEmpty(chatMessage.getSendUserID())||!AppSession.getUserId().equals(chatMessage.getSendUserID())){				
				// Fills gaps before delivery: a missing receiver name becomes the current user id,
				// and a missing send time becomes the current time in milliseconds.
				if(DateUtil.isEmpty(chatMessage.getReceivedUserName())){
					chatMessage.setReceivedUserName(AppSession.getUserId()); //设置自己为接收方
				} 
				if(DateUtil.isEmpty(chatMessage.getSendTime())){
					chatMessage.setSendTime(System.currentTimeMillis() + "");
				}
				String topActivity=getTopActivityName(); //获取最顶部的过程的类名
				// When the chat screen is in front, the message goes to it as a broadcast with
				// action "getpath", the ChatMessage extra and Tag "1", and no notification is
				// posted.
				if(topActivity.equals("com.fennorix.bangyang.activity.main.AccompanyStudy.AccompanyChatActivity"))
				{
					Intent intent=new Intent();
					intent.setAction("getpath");
					intent.putExtra("message", chatMessage);
					intent.putExtra("Tag", "1");
					context.sendBroadcast(intent);
				}else{
					String title="";
					// An empty title or content is replaced by fixed default text; any other
					// value, including null, is used as is.
					if("".equals(chatMessage.getMsgTitle())){
						title="课海";
					}else{
						title=chatMessage.getMsgTitle();
					}
					String conn="";
					if("".equals(chatMessage.getMsgContent())){
						conn="你有一条新的消息";
					}else{
						conn=chatMessage.getMsgContent();
					}
					Intent actiont=new Intent();
					// For identity "1", tapping the notification opens AccompanyChatActivity with
					// the order, course and sender as student extras; for other identities the
					// intent stays empty.
					if(AppSession.getUserIdentity().equals("1")){
						actiont=new Intent(context, AccompanyChatActivity.class);
						actiont.putExtra("orderID", chatMessage.getOrderID());
						actiont.putExtra("coursesId",chatMessage.getCourseID());
						actiont.putExtra("studentID", chatMessage.getSendUserID());
						actiont.putExtra("studentName", chatMessage.getSendUserName());
					}					
					pendingIntent = PendingIntent.getActivity(context,
							random.nextInt(), actiont,
							PendingIntent.FLAG_UPDATE_CURRENT);
					notification = new Notification();
					notification.icon = R.drawable.ic_login_phone_press;
	
					// Adds the system default vibration, lights and sound, and auto-cancel removes
					// the notification once it is tapped.
					notification.defaults |= Notification.DEFAULT_VIBRATE;
					notification.defaults |= Notification.DEFAULT_LIGHTS;
					notification.defaults |= Notification.DEFAULT_SOUND;
	
					notification.flags |= Notification.FLAG_AUTO_CANCEL;
					notification.when = System.currentTimeMillis();				
					notification.setLatestEventInfo(context, title,conn, pendingIntent);
					// Every notification uses id 0, so a new message replaces the previous
					// notification instead of adding another.
					notificationManager.notify(0, notification);
				}				
				vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
				// Runs on both paths: wait 100 ms, vibrate 10 ms, pause 100 ms, vibrate 1000 ms;
				// -1 plays the pattern once without repeating.
				vibrator.vibrate(new long[] { 100, 10, 100, 1000 }, -1);
			}else{
				Log.w("EduChatManagerListener", "消息发送者和接受者为同一人");
			}
		}catch(Exception ex){
			// Any failure while handling a message is printed and dropped, so the chat listener
			// stays registered.
			ex.printStackTrace();
		}
	
	}
	@Override
	public void chatCreated(Chat chat, boolean createdLocally) {
		// Registers a fresh forwarder on each chat, whether it was opened locally or by the other
		// side.
		chat.addMessageListener(new MessageForwarder(this));

	}
}
