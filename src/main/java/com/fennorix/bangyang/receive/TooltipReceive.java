/*
 * Each broadcast it receives shows a new TooltipDialog as a system-alert window built on the
 * receiver's context. Its package-visible window manager, tooltip view and handler are the state
 * shared with TooltipHideTask and TooltipRemoveHandler: the task posts 0x01 to the handler, and
 * the handler removes tooltipView.
 */
package com.fennorix.bangyang.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.fennorix.bangyang.ui.TooltipDialog;

import java.util.Timer;
import java.util.TimerTask;

public class TooltipReceive extends BroadcastReceiver {
	private Context context;
	WindowManager windowManager = null;
	private WindowManager.LayoutParams layoutParams = null;
	RelativeLayout tooltipView = null;
	private boolean showing = false;
	// 用于计算小气球自动隐藏的定时器
	Timer hideTimer = new Timer();
	// 关闭气球
	Handler handler = new TooltipRemoveHandler(this);
	// 隐藏小气球的任务
	TimerTask hideTask = new TooltipHideTask(this);


	@Override
	public void onReceive(Context receiverContext, Intent intent) {
		this.context = receiverContext;
		// 初始化自定义的对话框
		final TooltipDialog dialog = new TooltipDialog(context);

		// 强制窗体对象不断优先的出现
		dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		dialog.show();
	}


}
