/*
 * Handles a one-to-one MessageChatBean. When the one-to-one chat screen is on top, it receives the
 * message by a "getOneToOnepath" broadcast. Otherwise a notification with a fixed title and the
 * message text is posted. Every call then vibrates and sends a MY_Message_CHANGE broadcast that
 * carries isShowRedCircle true and the sender id, whichever path ran.
 */
package com.fennorix.sessionhtc.notify;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import com.fennorix.bangyang.R;
import com.fennorix.bangyang.activity.main.OneToOneChat.OneToOneChatActivity;
import com.fennorix.bangyang.bean.MessageChatBean;
import com.fennorix.bangyang.db.AppSession;
import com.fennorix.sessionhtc.ContextMessageHandler;

import java.util.List;
import java.util.Random;

public class OneToOneChatNotifier implements ContextMessageHandler {
    private Vibrator vibrator;
    /**
     * Gives each PendingIntent a likely distinct request code, so FLAG_UPDATE_CURRENT does not
     * overwrite another message's extras.
     */
    private static final Random random = new Random(System.currentTimeMillis());
    private Notification notification;
    private NotificationManager notificationManager;
    private PendingIntent pendingIntent;

    /**
     * Returns "" when no running task is reported, which routes the message to the notification
     * branch.
     */
    private String getTopActivityName(Context context){
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> rt = am.getRunningTasks(1);
        if (rt.isEmpty()) {
            return "";
        }
        ActivityManager.RunningTaskInfo at = rt.get(0);
        ComponentName cn = at.topActivity;
        return cn.getClassName();
    }
    @Override
    public void handle(Context context, Object object) {
        final MessageChatBean message = (MessageChatBean) object;
        // Fetched before the branch, so it is also looked up when the broadcast path runs and no
        // notification is posted.
        notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The chat screen is already open: hand the message over to it instead of notifying
        if (getTopActivityName(context).equals("com.fennorix.bangyang.activity.main.OneToOneChat.OneToOneChatActivity")) {
            Intent intent = new Intent();
            intent.setAction("getOneToOnepath");
            intent.setPackage(context.getPackageName());
            intent.putExtra("message", message);
            intent.putExtra("Tag", "1");
            context.sendBroadcast(intent);
        } else {
            String msgContent = "你有一条新的消息";
            // Only an exact empty string falls back to the default text; a null content is passed
            // on as null.
            if(!"".equals(message.getContent()))
            {
                msgContent = message.getContent();
            }
            Intent taskIntent = new Intent();
            // Only identity "1" gets a tap target. UserId takes the recipient id, while FriendId
            // and FriendName take the sender's id and name.
            if (AppSession.getUserIdentity().equals("1")) {
                taskIntent = new Intent(context, OneToOneChatActivity.class);
                taskIntent.putExtra("UserId", message.getTouid());
                taskIntent.putExtra("FriendName", message.getSenduName());
                taskIntent.putExtra("FriendId", message.getSenduid());
            }
            pendingIntent = PendingIntent.getActivity(context, random.nextInt(), taskIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            notification = new Notification();
            notification.icon = R.drawable.ic_login_phone_press;
            notification.defaults = Notification.DEFAULT_SOUND;
            notification.defaults |= Notification.DEFAULT_LIGHTS;
            notification.defaults |= Notification.DEFAULT_VIBRATE;
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notification.when = System.currentTimeMillis();
            notification.setLatestEventInfo(context, "课海", msgContent, pendingIntent);
            // Fixed id 0 replaces any earlier notification from this handler instead of adding
            // another.
            notificationManager.notify(0, notification);
        }
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Waits 100 ms, buzzes 10 ms, pauses 100 ms, buzzes 1000 ms, once (repeat -1).
        vibrator.vibrate(new long[]{100, 10, 100, 1000}, -1);
        // Sent after both branches, so the sender's red marker is requested even when the chat
        // screen already shows the message.
        Intent redCircleIntent = new Intent();
        redCircleIntent.setAction("android.intent.action.MY_Message_CHANGE");
        redCircleIntent.setPackage(context.getPackageName());
        redCircleIntent.putExtra("isShowRedCircle", true);
        redCircleIntent.putExtra("friendId", message.getSenduid());
        context.sendBroadcast(redCircleIntent);
    }
}
