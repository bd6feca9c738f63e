/*
 * Routes an incoming ChatMessage by checking the class name of the activity on top of the
 * foreground task. When one of the two chat screens is in front, handle rebroadcasts the message
 * under the "getpath" action. Otherwise it calls showNotification, which builds a notification
 * whose tap target depends on the session's user identity. Both paths end with the same vibration.
 * The Vibrator, Notification, manager and PendingIntent fields are reassigned on every call, so
 * they only hold the objects of the latest message.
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
import com.fennorix.bangyang.activity.main.AccompanyStudy.AccompanyChatActivity;
import com.fennorix.bangyang.bean.ChatMessage;
import com.fennorix.bangyang.db.AppSession;
import com.fennorix.sessionhtc.ContextMessageHandler;

import java.util.List;
import java.util.Random;

/**
 * Handles one incoming chat message: an open chat screen receives it by broadcast (and posts the
 * notification itself when the message is for another order), otherwise a system notification is
 * posted. The phone vibrates in both cases.
 */
public class AccompanyChatNotifier implements ContextMessageHandler {
    private Vibrator vibrator;
    /**
     * Seeded with the clock and used only for PendingIntent request codes, so different messages
     * usually get different request codes and keep their own extras.
     */
    private static final Random random = new Random(System.currentTimeMillis());
    private Notification notification;
    private NotificationManager notificationManager;
    private PendingIntent pendingIntent;

    /**
     * Asks for at most one running task and returns its top activity's class name. An empty list
     * yields "", which matches neither chat screen, so the message falls through to the
     * notification path.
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
        final ChatMessage message = (ChatMessage) object;
        // The chat screens are already open: hand the message over to them instead of notifying
        if (getTopActivityName(context).equals("com.fennorix.bangyang.activity.main.AccompanyStudy.AccompanyChatActivity") || getTopActivityName(context).equals("com.fennorix.bangyang.activity.student.readchatall.ReadChatActivity")) {
            Intent intent = new Intent();
            intent.setAction("getpath");
            // Setting the package limits delivery to receivers inside this application.
            intent.setPackage(context.getPackageName());
            intent.putExtra("message", message);
            intent.putExtra("Tag", "1");
            context.sendBroadcast(intent);
        } else {
            showNotification(context, message);
        }
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Pattern values are: wait 100 ms, vibrate 10 ms, pause 100 ms, vibrate 1000 ms. Repeat
        // index -1 plays the pattern once.
        vibrator.vibrate(new long[]{100, 10, 100, 1000}, -1);
    }

    /**
     * Posts the system notification of a message; tapping it opens the message's chat.
     */
    public void showNotification(Context context, ChatMessage message) {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String msgTitle="课海";
        // Only an exact empty string falls back to the default title; a null title is not equal to
        // "" and is passed on as null.
        if(!"".equals(message.getMsgTitle())) {
            msgTitle = message.getMsgTitle();
        }
        String msgContent = "你有一条新的消息";
        if(!"".equals(message.getMsgContent())) {
            msgContent = message.getMsgContent();
        }
        Intent taskIntent = new Intent();
        // Only identity "1" gets an intent aimed at the accompany chat screen with order, course
        // and sender extras. Any other identity keeps the bare Intent with no target.
        if (AppSession.getUserIdentity().equals("1")) {
            taskIntent = new Intent(context, AccompanyChatActivity.class);
            taskIntent.putExtra("orderID",message.getOrderID());
            taskIntent.putExtra("coursesId", message.getCourseID());
            taskIntent.putExtra("studentID", message.getSendUserID());
            taskIntent.putExtra("studentName",message.getSendUserName());
        }
        // FLAG_UPDATE_CURRENT replaces extras only on a pending intent with the same request code,
        // which the random code makes unlikely between messages.
        pendingIntent = PendingIntent.getActivity(context, random.nextInt(), taskIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification = new Notification();
        notification.icon = R.drawable.ic_login_phone_press;
        notification.defaults = Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_LIGHTS;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.when = System.currentTimeMillis();
        notification.setLatestEventInfo(context, msgTitle, msgContent, pendingIntent);
        // The fixed id 0 makes each new notification replace the previous one rather than stack.
        // FLAG_AUTO_CANCEL removes it once tapped.
        notificationManager.notify(0, notification);
    }
}
