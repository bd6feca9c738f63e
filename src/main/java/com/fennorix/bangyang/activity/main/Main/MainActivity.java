package com.fennorix.bangyang.activity.main.Main;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import com.fennorix.android.util.DeviceUtil;
import com.fennorix.api.ApiUrls;
import com.fennorix.bangyang.GlobalParams;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.activity.main.AccompanyStudy.CourseTabActivity;
import com.fennorix.bangyang.activity.main.Dynamic.MyDynamicInfoActivity;
import com.fennorix.bangyang.activity.main.Mine.UnderGraduateMineActivity;
import com.fennorix.bangyang.activity.main.message.MessageActivity;
import com.fennorix.bangyang.db.AppSession;
import com.fennorix.bangyang.utils.ImageLoader2;
import com.fennorix.bangyang.utils.PrefsUtils;
import com.fennorix.bangyang.utils.UserHeadImage;
import com.fennorix.sessionhtc.FeatMessageServiceDemo;
import com.fennorix.bangyang.service.MessageService;

/**
 * APP主页面FrameLayout框架
 */
@SuppressWarnings("deprecation")
public class MainActivity extends TabActivity implements OnClickListener
{
    /**
     * Indexed by tab position 0–3, in step with pressedIcons, tabTitles, tabIcons, tabTexts and
     * the order tabs are added to tabHost. Reordering one array without the others mismatches
     * icons and titles.
     */
    private final int[]    normalIcons                = {R.drawable.btn_example_normal, R.drawable.btn_accompany_normal, R.drawable.btn_dynamic_normal,
            R.drawable.btn_mine_normal };
    private final int[]    pressedIcons               = {R.drawable.btn_example_pressed, R.drawable.btn_accommpany_pressed, R.drawable.btn_dynamic_pressed,
            R.drawable.btn_mine_pressed };
    /**
     * tabTitles[i] becomes the top bar title when tab i is selected. onClick then overrides the
     * title for tab 1.
     */
    private final String[] tabTitles                  = {"榜样的力量", "陪读", "我的动态", "我的" };

    TabHost                tabHost;
    ImageLoader2           imageLoader                = null;

    private Button         avatarButton;
    private ImageView[]    tabIcons;
    private TextView[]     tabTexts;
    private RelativeLayout topBar;
    UserHeadImage          avatarView;

    private Button         rightButton;
    ImageView              redDot;
    private RelativeLayout hometownGuide, accompanyGuide;

    private TextView       titleText;
    /**
     * Comma-terminated list of the friend ids that turned on the red dot, e.g. ids 12 then 7 give
     * "12,7,". It is sent to MessageActivity as "redString".
     */
    String                 redFriendIds               = "";
    private MyBroadcastReceiver changeReceiver;

    private BroadcastReceiver  messageReceiver            = new BroadcastReceiver() {
                                                              @Override
                                                              public void onReceive(Context context, Intent intent) {
                                                                  if (intent.getAction().equals("android.intent.action.MY_Message_CHANGE")) {
                                                                      boolean isShowRedCircle = intent
                                                                                      .getBooleanExtra("isShowRedCircle", false);
                                                                      if (isShowRedCircle) {// 显示小红点
                                                                          redDot.setVisibility(View.VISIBLE);
                                                                          // Each broadcast appends, so a repeated id appears
                                                                          // twice, and a broadcast without the extra appends
                                                                          // "null,".
                                                                          String friendId = intent.getStringExtra("friendId");
                                                                          redFriendIds = redFriendIds + friendId + ",";
                                                                      } else {
                                                                          // Hiding the dot also forgets every collected id.
                                                                          redDot.setVisibility(View.GONE);
                                                                          redFriendIds = "";
                                                                      }
                                                                  }
                                                              }
                                                          };

    /**
     * @Description 初始化各个视图的组件
     */
    private void initComponents()
    {
        // initTopBar dereferences imageLoader, so onCreate must create it before this call.
        initTopBar();
        initTabViews();
        initGuides();
        startService(new Intent(MainActivity.this, FeatMessageServiceDemo.class));
        startService(new Intent(MainActivity.this, MessageService.class));
        // 注册头像更换接收器
        IntentFilter filter = new IntentFilter();
        filter.addAction("change");
        filter.addAction("com.fennorix.bangyang.action_USERHEAD_IMAGE_CHANGE");
        changeReceiver = new MyBroadcastReceiver();
        // Receivers registered here deliver on the main thread, so they cannot run before onCreate
        // returns and tabHost is assigned below.
        DeviceUtil.registerNotExported(this, changeReceiver, filter);
        // 注册消息小红点接收器
        IntentFilter messageFilter = new IntentFilter("android.intent.action.MY_Message_CHANGE");
        DeviceUtil.registerNotExported(this, messageReceiver, messageFilter);
        // 设置mainActivity底部的tabHost各个界面中间的界面
        try {
            // Tags tab_1 to tab_4 are added as indices 0 to 3. selectTab and the "tab" extra in
            // MyBroadcastReceiver rely on this order.
            tabHost = getTabHost();
            /* 例子 */
            TabSpec homeTab = tabHost.newTabSpec("tab_1").setContent(new Intent(this, HomeActivity.class)).setIndicator("TAB1");
            this.tabHost.addTab(homeTab);
            TabSpec courseTab = tabHost.newTabSpec("tab_2").setContent(new Intent(this, CourseTabActivity.class)).setIndicator("TAB2");
            this.tabHost.addTab(courseTab);
            TabSpec dynamicTab = tabHost.newTabSpec("tab_3").setContent(new Intent(this, MyDynamicInfoActivity.class)).setIndicator("TAB3");
            this.tabHost.addTab(dynamicTab);
            /* 个人主页 */
            TabSpec mineTab = tabHost.newTabSpec("tab_4").setContent(new Intent(this, UnderGraduateMineActivity.class)).setIndicator("TAB4");
            this.tabHost.addTab(mineTab);
            this.tabHost.setCurrentTab(0);
        } catch (Exception e) {
            // Errors are only logged, and the activity keeps whatever tabs were added before the
            // failure.
            e.printStackTrace();
            Log.e("EXCEPTION", e.getMessage());
        }
    }

    /**
     * @Description 初始化导航视图
     */
    private void initGuides()
    {
        hometownGuide = (RelativeLayout) findViewById(R.id.hometown_guide);
        accompanyGuide = (RelativeLayout) findViewById(R.id.accompany_guide);
        // Both dismiss buttons are handled in onClick, which moves from the hometown guide to the
        // accompany guide.
        findViewById(R.id.btn_cancel_accompany_guide).setOnClickListener(this);
        findViewById(R.id.btn_cancel_hometown_guide).setOnClickListener(this);
    }

    /**
     * @Description 选择指定的标签
     * @param tabIndex
     */
    final void selectTab(int tabIndex)
    {
        // An index outside 0–3 leaves every tab in the normal state, with the title and current
        // tab unchanged.
        for (int i = 0; i < tabIcons.length; i++) {
            if (i == tabIndex) {
                tabIcons[i].setBackgroundResource(pressedIcons[i]);
                tabTexts[i].setTextColor(Color.parseColor("#8fd16a"));
                titleText.setText(tabTitles[i]);
                // The tabHost is switched here too, so callers need not call setCurrentTab
                // themselves.
                tabHost.setCurrentTab(i);
            } else {
                tabIcons[i].setBackgroundResource(normalIcons[i]);
                tabTexts[i].setTextColor(Color.parseColor("#777777"));
            }
        }
    }

    private void initTabViews()
    {
        /* set OnClickListener for bottom tab */
        findViewById(R.id.lay_main_pager).setOnClickListener(this);
        findViewById(R.id.lay_mother_school).setOnClickListener(this);
        findViewById(R.id.lay_answer_quesition).setOnClickListener(this);
        findViewById(R.id.lay_study_accompany).setOnClickListener(this);
        /* retrieve views of bottom tab */
        tabIcons = new ImageView[4];
        // Positions must match onClick: lay_main_pager is 0, lay_mother_school 1,
        // lay_answer_quesition 2, lay_study_accompany 3.
        tabIcons[0] = (ImageView) findViewById(R.id.iv_main_pager);
        tabIcons[1] = (ImageView) findViewById(R.id.iv_mother_school);
        tabIcons[2] = (ImageView) findViewById(R.id.iv_answer_quesition);
        tabIcons[3] = (ImageView) findViewById(R.id.iv_study_accompany);

        tabTexts = new TextView[4];
        tabTexts[0] = (TextView) findViewById(R.id.tv_main_pager);
        tabTexts[1] = (TextView) findViewById(R.id.tv_mother_school);
        tabTexts[2] = (TextView) findViewById(R.id.tv_answer_quesition);
        tabTexts[3] = (TextView) findViewById(R.id.tv_study_accompany);
    }

    private void initTopBar()
    {
        /* retrieve views of top bar */
        topBar = (RelativeLayout) findViewById(R.id.topbar);
        avatarView = (UserHeadImage) findViewById(R.id.ui_avatar_title);
        avatarView.refresh();
        /* show user avatar view */
        imageLoader.displayImageByResId(avatarView, AppSession.getPpResId());
        titleText = (TextView) findViewById(R.id.tv_avatar_title);
        titleText.setText(tabTitles[0]);
        avatarButton = (Button) findViewById(R.id.btn_avatar_title);
        avatarButton.setBackgroundResource(R.drawable.super_smallbell);
        avatarButton.setVisibility(View.GONE);
        // The right button opens MessageActivity. redDot is the unread marker that messageReceiver
        // toggles.
        rightButton = (Button) findViewById(R.id.btn_right);
        rightButton.setOnClickListener(this);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setBackgroundResource(R.drawable.super_smallbell);
        redDot = (ImageView) findViewById(R.id.iv_isbuy);
    }

    /**
     * @Description 隐藏顶部导航
     */
    public void hideTopBar()
    {
        topBar.setVisibility(View.GONE);
    }

    /**
     * @Description 显示导航视图
     * @param index
     */
    public void showGuide(int index)
    {
        // 0 shows the hometown guide, 1 shows the accompany guide, and any other value hides both.
        if (index == 0) {
            hometownGuide.setVisibility(View.VISIBLE);
            accompanyGuide.setVisibility(View.GONE);
        } else if (index == 1) {
            hometownGuide.setVisibility(View.GONE);
            accompanyGuide.setVisibility(View.VISIBLE);
        } else {
            hometownGuide.setVisibility(View.GONE);
            accompanyGuide.setVisibility(View.GONE);
        }
    }

    /**
     * 设置上边view的上边距
     */
    public void setViewTopMargin(int pxHeight)
    {
        int ww = (int) this.getResources().getDimension(R.dimen.DIMEN_414PX);
        int hh = (int) this.getResources().getDimension(R.dimen.DIMEN_120PX);
        int leftMagin = (int) this.getResources().getDimension(R.dimen.DIMEN_100PX);

        View view_guide = findViewById(R.id.view);
        // These new params replace those from the layout, so XML rules for this view are dropped
        // and only size and left/top margins remain. For example, pxHeight 300 puts the view 300
        // px below the parent top.
        RelativeLayout.LayoutParams parm = new RelativeLayout.LayoutParams(ww, hh);

        parm.setMargins(leftMagin, pxHeight, 0, 0);
        view_guide.setLayoutParams(parm);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code used when the right button opens MessageActivity.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            selectTab(2);
            // Broadcast after switching to tab 2 on returning from the messages screen.
            sendBroadcast(new Intent("com.fennorix.bangyang.action.CHANGE_MY_DYNAMIC"));
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
            // Passes the collected friend ids. This click does not clear the red dot; only a later
            // broadcast does.
            case R.id.btn_right: // 跳到信息界面
                Intent intent = new Intent(this, MessageActivity.class);
                intent.putExtra("redString", redFriendIds);
                startActivityForResult(intent, 100);
                break;
            case R.id.btn_avatar_title:
                startActivity(new Intent(this, MyDynamicInfoActivity.class));
                break;
            case R.id.lay_answer_quesition: // 动态界面切换
                this.selectTab(2);
                topBar.setVisibility(View.VISIBLE);
                avatarButton.setVisibility(View.GONE);
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setBackgroundResource(R.drawable.super_smallbell);
                break;
            case R.id.lay_main_pager: // 例子界面切换
                this.selectTab(0);
                topBar.setVisibility(View.VISIBLE);
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setBackgroundResource(R.drawable.super_smallbell);
                break;
            case R.id.lay_mother_school: // 陪读界面切换
                this.selectTab(1);
                topBar.setVisibility(View.VISIBLE);
                // Replaces the title that selectTab just set from tabTitles[1].
                titleText.setText("我的陪读");
                avatarButton.setVisibility(View.GONE);
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setBackgroundResource(R.drawable.super_smallbell);
                break;
            case R.id.lay_study_accompany: // 个人界面切换
                this.selectTab(3);
                // Only the personal tab hides the top bar; the other tab cases show it again.
                this.hideTopBar();
                avatarButton.setVisibility(View.GONE);
                rightButton.setVisibility(View.GONE);
                break;
            case R.id.btn_cancel_accompany_guide: // 陪读导航
                // Closing the accompany guide hides both guides and stores "1", which onKeyDown
                // checks.
                showGuide(2);
                PrefsUtils.putString(getApplicationContext(), "isShowHomeGuide", "1");
                break;
            case R.id.btn_cancel_hometown_guide: // 同城母校的导航
                // Closing the hometown guide moves on to the accompany guide.
                showGuide(1);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        GlobalParams.getInstance().addActivity(this);
        imageLoader = new ImageLoader2(getApplicationContext());
        imageLoader.setOption(ImageLoader2.DEFAULT_OPTION);
        initComponents();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        try {
            // Each call throws if that receiver is not registered, e.g. when initComponents
            // stopped early. If the first call throws, the second is skipped.
            unregisterReceiver(changeReceiver);
            unregisterReceiver(messageReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back is consumed once "isShowHomeGuide" is "1" and returns false before that. Every
        // other key goes to the default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if("1".equals(PrefsUtils.getString(this, "isShowHomeGuide", "0"))){
                return true;
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    class MyBroadcastReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String messageId = "", tabName = "";
            String action = intent.getAction();
            messageId = intent.getStringExtra("id");
            tabName = intent.getStringExtra("tab");
            String TagString = intent.getStringExtra("Tag");
            // "change" with Tag "0" refreshes the avatar; any other Tag treats "id" as a tab
            // index.
            if (action.equals("change")) {
                if ("0".equals(TagString)) {// 更换头像
                    imageLoader.displayImage(avatarView, ApiUrls.loadImageUrl(AppSession.getPpResId(), 150));
                    avatarView.refresh();
                } else {
                    int tabIndex;
                    try {
                        // parseInt also throws NumberFormatException on a missing id, so missing
                        // and non-numeric ids are both ignored.
                        tabIndex = Integer.parseInt(messageId);
                    } catch (NumberFormatException e) {
                        return;
                    }
                    if (tabIndex < 0 || tabIndex >= tabIcons.length) {
                        return;
                    }
                    // setCurrentTabByTag may pick a different tab from "tab", but selectTab runs
                    // last and switches back, so tabIndex decides. For example, id "2" ends on
                    // tab_3.
                    tabHost.setCurrentTab(tabIndex);
                    tabHost.setCurrentTabByTag(tabName);
                    selectTab(tabIndex);
                }
            } else if (action.equals("com.fennorix.bangyang.action_USERHEAD_IMAGE_CHANGE")) {
                // Same avatar refresh as the Tag "0" case.
                imageLoader.displayImage(avatarView, ApiUrls.loadImageUrl(AppSession.getPpResId(), 150));
                avatarView.refresh();
            }
        }
    }
}
