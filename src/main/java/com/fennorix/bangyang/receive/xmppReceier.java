/*
 * Handles the "com.xmppReceier.login" broadcast, and only when its "msgType" extra is "120001"
 * forces a full logout. It stops the message service, opens the login screen with a dialog flag
 * and clears the token and user id in preferences and AppSession. It then takes FeatController
 * offline and wipes the app's databases and cache. Other actions and codes are ignored.
 */
package com.fennorix.bangyang.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fennorix.bangyang.activity.main.Login.LoginTabActivity;
import com.fennorix.bangyang.db.AppSession;
import com.fennorix.bangyang.utils.DataCleaner;
import com.fennorix.bangyang.utils.PrefsUtils;
import com.fennorix.featmessage.service.FeatController;
import com.fennorix.sessionhtc.FeatMessageServiceDemo;

public class xmppReceier extends BroadcastReceiver
{
	private Context		context;

	public xmppReceier()
	{
	}

	private void stopFeatService(Context context)
	{
		Intent intent = new Intent(context, FeatMessageServiceDemo.class);
		context.stopService(intent);
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		this.context = context;
		String action = intent.getAction();
		if (action.equals("com.xmppReceier.login"))
		{
			String xmppExceptionInfo = intent.getStringExtra("message");
			String failureCode=intent.getStringExtra("msgType");
			// The constant sits on the left, so a missing "msgType" extra (null) falls through
			// instead of throwing.
			if("120001".equals(failureCode)){
				stopFeatService(context);

				PrefsUtils.saveValue(context, "islogin", "0");
				Intent intentReLogin = new Intent(context, LoginTabActivity.class);
				intentReLogin.putExtra("isshowdialog", "show");
				// The context here is not an Activity, and starting an activity from it without
				// the new-task flag is rejected.
				intentReLogin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intentReLogin);

				PrefsUtils.saveValue(context, "islogin", "0");
				PrefsUtils.saveValue(context, "token", "");
				PrefsUtils.saveValue(context, "userId", "");

				AppSession.setToken("");
				AppSession.setUserId("");
				AppSession.setUserIdentity("-1");

				AppSession.clear(context);
				FeatController.getInstance().offline();

				// 清除数据库和缓存信息
				DataCleaner.clearDatabases(context);
				DataCleaner.clearCache(context);
			}
		}
	}
}
