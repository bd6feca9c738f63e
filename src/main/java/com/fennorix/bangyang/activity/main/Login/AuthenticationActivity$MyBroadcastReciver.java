package com.fennorix.bangyang.activity.main.Login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fennorix.bangyang.activity.main.Mine.AuthenticationFragment;
import com.fennorix.bangyang.bean.AuthenticationBean;

class AuthenticationActivity$MyBroadcastReciver extends BroadcastReceiver {
	final AuthenticationActivity loginActivity;
	AuthenticationActivity$MyBroadcastReciver(AuthenticationActivity loginActivity) {
		this.loginActivity = loginActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("getbean")) {
			AuthenticationFragment.finishAll();
			AuthenticationBean codeBean = (AuthenticationBean) intent.getSerializableExtra("bean");
			String home = codeBean.getFirstareaName() + "," + codeBean.getSecondareaName() + "," + codeBean.getThirdareaName();
			this.loginActivity.hometownView.setText(home);
			this.loginActivity.authBean.setFirstareaNum(codeBean.getFirstareaNum());
			this.loginActivity.authBean.setFirstareaName(codeBean.getFirstareaName());
			this.loginActivity.authBean.setSecondareaNum(codeBean.getSecondareaNum());
			this.loginActivity.authBean.setSecondareaName(codeBean.getSecondareaName());
			this.loginActivity.authBean.setThirdareaNum(codeBean.getThirdareaNum());
			this.loginActivity.authBean.setThirdareaName(codeBean.getThirdareaName());
		}

	}
}
