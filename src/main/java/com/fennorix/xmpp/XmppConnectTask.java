/*
 * Connects and logs in to XMPP on a background thread, then reports the outcome as an ordered
 * broadcast. doInBackground runs connect, which returns a result code, and onPostExecute passes
 * that code to handleResult. handleResult maps each code to a log line and a network-status
 * message. connect returns 0 after a fresh login, 6 when already connected, -1 when credentials
 * are missing, 3 when the server rejects the login, and 4 on other failures.
 */
package com.fennorix.xmpp;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.fennorix.android.service.UserSession;
import com.fennorix.android.util.DateUtil;
import com.fennorix.bangyang.db.AppSession;
import com.fennorix.bangyang.utils.PrefsUtils;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.XMPPError;

/**
 * 开启XMPP连接
 * 
 */
public class XmppConnectTask extends AsyncTask<String, Integer, Integer> {
	private Context context = null;

	public XmppConnectTask(Context context) {
		this.context = context;
	}

	/**
	 * 显示网络状态提示(可用,不可用)
	 * 
	 * @param message
	 * @param networkStatus
	 */
	private void showNetworkStatus(String message, boolean networkStatus) {
		// Falls back to the UserSession context when none was supplied.
		if (context == null) {
			context = UserSession.getContext();
		}
		Intent intent = new Intent();
		intent.setAction("com.edu.action.broadcast.networkFault");
		intent.putExtra("EXTRA_ALERT_MESSAGE", message);
		intent.putExtra("EXTRA_NETWORK_STATUS", networkStatus);
		context.sendOrderedBroadcast(intent, null);
	}

	protected Integer connect(String... args) {
		// Stays 0 only when a fresh connect and login finish without an exception.
		int rc = 0;
		try {
			XMPPConnection connection = XmppConnectionManager.getInstance()
					.getConnection();
			// Reuses a live connection: it re-announces available presence and reports 6 without
			// logging in again or adding another chat listener.
			if (connection.isConnected()) {
				 connection.sendPacket(new Presence(Presence.Type.available));
				rc = 6;
			} else {
				Log.e("XmppConnectTask", "开始XMPP连接.......");
				// The socket is opened before credentials are checked, so missing credentials lead
				// to an immediate disconnect and -1.
				connection.connect();
				if (DateUtil.isEmpty(AppSession.getPullUser())
						|| DateUtil.isEmpty(AppSession.getPullPwd())) {
					Log.e("XmppConnectTask", "没有XMPP的账号和密码...");
					XmppConnectionManager.getInstance().disconnect();
					rc = -1;
				} else {
					PrefsUtils.putString(context,"PullUser", "PullUser");
					PrefsUtils.putString(context,"PullPwd", "PullPwd");
					// Order matters: log in, announce presence, then register the chat listener so
					// that chats created from now on reach ChatNotificationListener.
					connection.login(AppSession.getPullUser(),
							AppSession.getPullPwd());
					connection.sendPacket(new Presence(Presence.Type.available));
					connection.getChatManager().addChatListener(new ChatNotificationListener(context));
				}
			}
		} catch (Exception e) {
			// 关闭连接
			XmppConnectionManager.getInstance().disconnect();
			e.printStackTrace();
			if (e instanceof XMPPException) {
				XMPPError err = ((XMPPException) e).getXMPPError();
				int code = err != null ? err.getCode() : 0;
				// A server that sends only the not-authorized condition with code -1 is treated as
				// 401, giving rc 3. 401 and 403 both give 3, any other XMPP code gives 4, and
				// non-XMPP exceptions also give 4.
				if (code == -1 && XMPPError.Condition.not_authorized.toString().equals(err.getCondition())) code = 401; // 服务器只给出condition时
				if (code == 401) {
					rc = 3; // 账户或密码错误
				} else if (code == 403) {
					rc = 3;
				} else {
					rc = 4; // 服务器连接失败
				}
			} else {
				rc = 4;
			}
		}
		return rc;
	}

	protected void handleResult(Integer result) {
		switch (result) {
		case 0:
			Log.d("XmppConnectTask", "XMPP登录成功");
			showNetworkStatus("连接正常", true);
			break;

		case 3:
			Log.e("XmppConnectTask", "XMPP账户或者密码错误"+AppSession.getPullUser());
			showNetworkStatus("通讯故障，请尝试注销后重新登录!", false);
			break;

		case 4:
			Log.e("XmppConnectTask", "XMPP服务器连接失败");
			showNetworkStatus("您的手机网络不稳定，接收消息可能会延时!", false);
			break;

		case 5:
			Log.e("XmppConnectTask", "XMPP未知异常"+AppSession.getUserId());
			showNetworkStatus("糟糕,您的账号在另外一台设备登录了!", false);
			break;
		case 6:
			showNetworkStatus("连接正常", true);
			break;
		case -1:
			Log.e("XmppConnectTask", "账号信息不完整，不能接受消息");
			showNetworkStatus("账号信息不完整，请尝试重新登录!", false);
			break;
		}
		super.onPostExecute(result);
	}

	@Override
	protected Integer doInBackground(String... params) {
		return connect(params);
	}

	@Override
	protected void onPostExecute(Integer result) {
		handleResult(result);
	}

}
