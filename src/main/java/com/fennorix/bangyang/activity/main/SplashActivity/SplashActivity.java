/*
 * Splash screen that sends the app signature to the server through SplashPresenter. As the
 * presenter's view, it shows sync progress and the update dialog, then routes to the login tabs or
 * the main screen. loadData creates the presenter and posts SplashStartRunnable after a 20 ms
 * delay. After the sync response, checkLogin either opens login or logs in again with the saved
 * account and password. The views looked up in loadData must exist before any show method runs,
 * since those methods use them directly.
 */
package com.fennorix.bangyang.activity.main.SplashActivity;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fennorix.android.mvp.EduActivity;
import com.fennorix.android.util.StringChecker;
import com.fennorix.bangyang.AppConfig;
import com.fennorix.bangyang.GlobalParams;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.activity.main.Login.LoginTabActivity;
import com.fennorix.bangyang.activity.main.Main.MainActivity;
import com.fennorix.bangyang.db.AppSession;
import com.fennorix.bangyang.ui.numberprogressbar.NumberProgressBar;
import com.fennorix.bangyang.utils.AppLog;
import com.fennorix.bangyang.utils.PrefsUtils;

/**
 * 软件启动后首先进入的页面
 */
public class SplashActivity extends EduActivity implements SplashView {
    /**
     * Created in loadData; uploadAppSignature and checkLogin both use it, so they must not run
     * before loadData.
     */
    SplashPresenter presenter = null;
    private ProgressBar syncProgress;
    private TextView syncText;
    private NumberProgressBar progressBar;

    @Override
    public void onClickEvent(View view) {

    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_splash);
    }
    /**
     * 获取app签名
     */
    private String getAppSignature() {
        PackageManager pm = getPackageManager();
        StringBuilder builder = new StringBuilder();
        String apkSign = "";
        try {
            PackageInfo packageInfo = pm.getPackageInfo("com.fennorix.bangyang", PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            for (Signature signature : signatures) {
                builder.append(signature.toCharsString());
            }
            apkSign = builder.toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return apkSign;
    }

    /**
     * Reads the signature and starts the startup sync; the response is handled later in
     * InitResponseHandler.
     */
    final void uploadAppSignature(){
   	 presenter.loadInitData(getAppSignature());
    }

    @Override
    public void loadData() {
        progressBar = (NumberProgressBar) findViewById(R.id.numberProgressBar);
        syncProgress = (ProgressBar) findViewById(R.id.progress_horizontal_color);
        syncText = (TextView) findViewById(R.id.tv_showsynchronousdata);

        presenter = new SplashPresenter(this, this);

        Handler handler = new Handler();
        // The Handler is bound to the current thread's looper, so the start step runs 20 ms later
        // from that queue, not inside loadData.
        handler.postDelayed(new SplashStartRunnable(this), 20);
    }

    @Override
    public void onLoginSuccess( String userIdentity) {
        // Only identity "1", UNDERGRADUATE_STUDENT, opens MainActivity. For any other non-empty
        // identity, finishAllActivities is still called, the welcome toast is still shown and this
        // screen still closes, but nothing new is started.
        if (!StringChecker.isEmpty(userIdentity)) {
            if (userIdentity != null) {
                GlobalParams.getInstance().finishAllActivities();
                 if (UserIdEntity.UNDERGRADUATE_STUDENT.getValue().equals(userIdentity)) {//学生
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                }
                String name = AppSession.getNickname();
                Toast.makeText(getApplicationContext(), name + "欢迎您登录成功！",
                        Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }
    //检查是否启动推送服务
    private boolean isPushServiceRunning(){
        // Asks for up to Integer.MAX_VALUE running services and returns true at the first one
        // whose class name matches; if none match it returns false.
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if ("com.fennorix.sessionhtc.FeatMessageServiceDemo".equals(service.service.getClassName())) {
                AppLog.log("MQTTService已开启===true", AppConfig.DEBUG);
                return true;
            }
        }
        AppLog.log("MQTTService已关闭===false", AppConfig.DEBUG);
        return false;
    }
    private void sendLogoutBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.edu.action.broadcast.logout");
        getApplicationContext().sendBroadcast(intent);
    }

    @Override
    public void checkLogin() {

        // A missing "islogin" value reads as "0", so a fresh install always goes to
        // LoginTabActivity.
        String islogin =  PrefsUtils.getString(this, "islogin", "0");
        if (islogin.equals("0")) {
            startActivity(new Intent(SplashActivity.this, LoginTabActivity.class));
            finish();
        } else {
            // If the push service is running, a logout broadcast is sent to it before the saved
            // credentials are used to log in again.
            if (isPushServiceRunning()) {
                sendLogoutBroadcast();
            }
            String account = PrefsUtils.getString(this, "account", "");
            String pwd = PrefsUtils.getString(this, "password", "");
            // The identity sent here is always "1"; no stored identity is read.
            presenter.login(account, pwd, UserIdEntity.UNDERGRADUATE_STUDENT.getValue());
        }
    }

    @Override
    public void onLoginFailed() {
        startActivity(new Intent(SplashActivity.this, LoginTabActivity.class));
        finish();
    }

    @Override
    public void goToMain() {
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        finish();
    }

    @Override
    public void showSyncing() {
        //同步中
        syncProgress.setVisibility(View.VISIBLE);
        syncProgress.setIndeterminate(true);
        syncText.setVisibility(View.VISIBLE);
        syncText.setText("正在同步数据....");
    }

    @Override
    public void showSyncDone() {
        //同步完成
        syncProgress.setVisibility(View.VISIBLE);
        syncProgress.setIndeterminate(true);
        syncText.setVisibility(View.VISIBLE);
        syncText.setText("同步完毕");
        syncText.setTextColor(Color.parseColor("#ffffff"));
    }

    @Override
    public void showSyncFailed() {
        //同步失败
        syncProgress.setVisibility(View.VISIBLE);
        syncProgress.setIndeterminate(true);
        syncText.setVisibility(View.VISIBLE);
        syncText.setText("同步数据失败，请检测网络");
        syncText.setTextColor(Color.RED);
    }

    //下载 更新进度条显示
    @Override
    public void onProgress(long soFarBytes, long totalBytes) {
        // Hidden once all bytes have arrived. Otherwise, for example, 512 of 1024 bytes gives 0.5
        // times 100, so progress is set to 50.
        if (soFarBytes >= totalBytes) {
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }
        progressBar.setProgress((int) (((float) soFarBytes / (float) totalBytes) * 100));
    }

    @Override
    public void showUpdate(final VersionInfo versionBean) {
        String message = "新版本名称: " + versionBean.getVersionName() + "\n";
        message += "新版本特性: " + versionBean.getNewVersionDes();
        AlertDialog.Builder builder =
                new AlertDialog.Builder(this, android.R.style.Theme_Holo_Light_Dialog);
        builder.setTitle("有新的版本,是否更新?");
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("更新", new UpdateConfirmListener(this,versionBean));
        // A force flag of "1" adds no negative button; together with setCancelable(false), the
        // user cannot leave the dialog without choosing to update.
        if ("1".equals(versionBean.getForceFlag())) {
            builder.setTitle("更新后才可以使用");
        } else {
            builder.setNegativeButton("以后", new CancelClickListener(this));
        }
        AlertDialog dialog = builder.create();
        Window mwindow = dialog.getWindow();
        mwindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }

}
