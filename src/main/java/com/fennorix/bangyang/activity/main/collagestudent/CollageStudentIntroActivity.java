/*
 * Shows a college student's profile: avatar, name, university and major, star rating, three school
 * slots, teaching style, introduction and a count line. initViews takes a FamousBean and a
 * purchase count from the launching intent, and loadData binds the views and asks
 * CollageStudentIntroPresenter for the profile by that bean's user id, with the result arriving in
 * showIntro. showIntro combines two sources: most text comes from the loaded intro, while the
 * rating and the answer count come from the FamousBean passed in. The purchase panel allows counts
 * of 1 or more, and the back button returns finalCount with RESULT_OK.
 */
package com.fennorix.bangyang.activity.main.collagestudent;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennorix.android.mvp.EduActivity;
import com.fennorix.api.ApiUrls;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.bean.CollageStudentIntro;
import com.fennorix.bangyang.bean.FamousBean;
import com.fennorix.bangyang.utils.ImageLoader2;
import com.fennorix.bangyang.utils.UserHeadImage;

import org.apache.commons.lang3.StringUtils;

/**
 * 大学生介绍
 */
public class CollageStudentIntroActivity extends EduActivity implements IntroView<CollageStudentIntro> {

    /**
     * Created in loadData; the profile it loads is delivered to showIntro.
     */
    private CollageStudentIntroPresenter presenter;

    private TextView consultationView;

    private TextView buyCourseView;

    private TextView minusView;

    private TextView buyCountView;

    private TextView plusView;

    private TextView buyConfirmView;

    private ImageView buyMenuCancelView;

    private RelativeLayout buyMenuLayout;

    private TextView teacherNameView;

    private TextView teacherView;

    private TextView teachDurationView;

    private TextView courseCountView;

    private TextView evaluateCountView;

    private TextView peopleCountView;

    private TextView uniView;

    private TextView teacherCharacterView;

    private TextView teachAchievementView;

    private RatingBar ratingBar;

    private UserHeadImage avatarView;

    private LinearLayout followLayout;

    private ImageLoader2 imageLoader;//加载用户头部头像

    /**
     * The three slots are filled top to bottom with the high, middle and primary school.
     */
    private TextView firstSchoolView;

    private TextView secondSchoolView;

    private TextView thirdSchoolView;

    private TextView firstSchoolNameView;

    private TextView secondSchoolNameView;

    private TextView thirdSchoolNameView;

    private TextView topBuyCountView;

    private ImageView isBuyIcon;

    /**
     * Purchase count from the intent, 0 when absent; a nonzero value shows in the top bar and is
     * returned on back.
     */
    private int finalCount=0;

    private TextView titleView;

    private Button backButton;

    private Button newBackButton;

    private RelativeLayout topBar;

    /**
     * The same title and name views as the individual school fields, grouped in display order.
     */
    private TextView[] schoolTitleViews=null;

    private TextView[] schoolNameViews=null;

    /**
     * Supplies the user id for loading plus the mean score and question count used in showIntro;
     * loadData dereferences it, so the "bean" extra must be present.
     */
    private FamousBean famousBean;

    /**
     * School values last written by showIntro.
     */
    private String primarySchool="";
    private String middleSchool="";
    private String highSchool="";

    private String[] extraItems=null;

    @Override
    public void initViews() {
        setContentView(R.layout.activity_collagestudent_introduction);
        famousBean=(FamousBean)getIntent().getSerializableExtra("bean");
        finalCount=getIntent().getIntExtra("finalCount", 0);
    }

    private void initTopBar(){
        topBar=(RelativeLayout)findViewById(R.id.topbar);
        titleView=(TextView)findViewById(R.id.tv_title);
        titleView.setText("大学生介绍");
        topBuyCountView=(TextView)findViewById(R.id.tv_top_buy_count);
        backButton=(Button)findViewById(R.id.btn_back);
        backButton.setBackgroundResource(R.drawable.btn_new_back_normal);
        backButton.setVisibility(View.GONE);
        newBackButton=(Button)findViewById(R.id.btn_new_back);
        newBackButton.setBackgroundResource(R.drawable.btn_new_back_normal);
        newBackButton.setVisibility(View.VISIBLE);
        newBackButton.setOnClickListener(this);
        isBuyIcon=(ImageView)findViewById(R.id.iv_isbuy);
    }

    @Override
    public void loadData() {
        initTopBar();
        avatarView=(UserHeadImage)findViewById(R.id.headimage);
        teacherNameView=(TextView)findViewById(R.id.tv_teacher_name);
        teacherView=(TextView)findViewById(R.id.tv_teacher);
        consultationView=(TextView)findViewById(R.id.tv_consultation);
        consultationView.setOnClickListener(this);
        buyCourseView=(TextView)findViewById(R.id.tv_buy_course);
        buyCourseView.setOnClickListener(this);
        minusView=(TextView)findViewById(R.id.tv_minus);
        minusView.setOnClickListener(this);
        buyCountView=(TextView)findViewById(R.id.tv_buy_count);
        plusView=(TextView)findViewById(R.id.tv_plus);
        plusView.setOnClickListener(this);
        buyConfirmView=(TextView)findViewById(R.id.tv_buy_confirm);
        buyConfirmView.setOnClickListener(this);
        buyMenuCancelView=(ImageView)findViewById(R.id.iv_buymenu_cancel);
        buyMenuCancelView.setOnClickListener(this);
        buyMenuLayout=(RelativeLayout)findViewById(R.id.rel_buy_menu);
        teachDurationView=(TextView)findViewById(R.id.tv_teach_duration);
        courseCountView=(TextView)findViewById(R.id.tv_course_count);
        evaluateCountView=(TextView)findViewById(R.id.tv_evaluate_count);
        peopleCountView=(TextView)findViewById(R.id.tv_people_count);
        uniView=(TextView)findViewById(R.id.tv_uni);
        teacherCharacterView=(TextView)findViewById(R.id.tv_teacher_character);
        teachAchievementView=(TextView)findViewById(R.id.tv_teach_achievement);
        followLayout=(LinearLayout)findViewById(R.id.ll_follow);
        followLayout.setOnClickListener(this);
        ratingBar=(RatingBar)findViewById(R.id.rb_courseScore);
        imageLoader=new ImageLoader2(this);

        firstSchoolView=(TextView)findViewById(R.id.tv_first_school);
        secondSchoolView=(TextView)findViewById(R.id.tv_second_school);
        thirdSchoolView=(TextView)findViewById(R.id.tv_third_school);
        schoolTitleViews=new TextView[]{firstSchoolView,secondSchoolView,thirdSchoolView};

        firstSchoolNameView=(TextView)findViewById(R.id.tv_first_schoolname);
        secondSchoolNameView=(TextView)findViewById(R.id.tv_second_schoolname);
        thirdSchoolNameView=(TextView)findViewById(R.id.tv_third_schoolname);
        schoolNameViews=new TextView[]{firstSchoolNameView,secondSchoolNameView,thirdSchoolNameView};

        presenter=new CollageStudentIntroPresenter(this,this);
        // Requested after every view is bound, because showIntro writes to them.
        presenter.loadIntro(famousBean.getUserId());
        if(finalCount!=0) {
            topBuyCountView.setText(finalCount + "");
            isBuyIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()){
            case R.id.tv_consultation:
                Toast.makeText(this, "暂未开通，敬请期待", Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_buy_course:
                buyMenuLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_minus:
                // Stops at 1: 4 becomes 3, and 1 stays 1.
                int currentCount=Integer.parseInt(buyCountView.getText().toString().trim());
                if(currentCount!=1){
                    currentCount--;
                    buyCountView.setText(currentCount + "");
                }
                break;
            case R.id.tv_plus:
                // No upper bound: 1 becomes 2.
                int current=Integer.parseInt(buyCountView.getText().toString().trim())+1;
                buyCountView.setText(current + "");
                break;
            case R.id.iv_buymenu_cancel:
                buyMenuLayout.setVisibility(View.GONE);
                // Resetting here makes the panel reopen at 1.
                buyCountView.setText("1");
                break;
            case R.id.btn_company_study:
                Intent mIntent = new Intent();
                mIntent.setAction("change");
                mIntent.putExtra("id", "3");
                mIntent.putExtra("tab", "tab_4");
                sendBroadcast(mIntent);
                break;
            case R.id.btn_new_back:
                // Returns finalCount with RESULT_OK before closing.
                Intent intent=new Intent();
                intent.putExtra("finalCount", finalCount);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void showIntro(CollageStudentIntro intro) {
        String uni = intro.getUni();
        String major = intro.getMajor();
        // Joins university and major with "|": "A" and "B" give "A|B", major alone gives "B", and
        // with neither the text is set empty.
        String uniStr="";
        if(StringUtils.isNotBlank(uni)) {
            uniStr+=uni;
        }
        if(StringUtils.isNotBlank(major)) {
            if(StringUtils.isNotBlank(uni)) {
                uniStr+="|"+major;
            } else {
                uniStr+=major;
            }
        }
        uniView.setText(uniStr);

        String teacherName=intro.getName();
        // A blank name leaves both name views as the layout set them.
        if(StringUtils.isNotBlank(teacherName)){
            teacherNameView.setText(teacherName);
            teacherView.setText(teacherName);
        }
        String headUrl=intro.getHeadUrl();
        // A blank URL falls back to the default avatar. refresh runs after either image is set.
        if(StringUtils.isNotBlank(headUrl)){
            imageLoader.displayImage(avatarView, ApiUrls.loadImageUrl(headUrl, 0));
        } else {
            avatarView.setImageResource(R.drawable.authentication_default_avater);
        }
        avatarView.refresh();
        // The mean score comes from the FamousBean, not the loaded intro. The rating is reset to 0
        // first, so a blank or unparsable value shows 0 stars, while "4.5" shows 4.5.
        String meanScore=famousBean.getMeanScore();
        ratingBar.setRating(0f);
        if(StringUtils.isNotBlank(meanScore)){
            try {
                float score=Float.parseFloat(meanScore);
                ratingBar.setRating(score);
            } catch(NumberFormatException e){
                e.printStackTrace();
            }
        }

        // The first slot always shows, with "暂未编辑" until a high school replaces it; the second and
        // third slots change only when their school is present.
        firstSchoolNameView.setVisibility(View.VISIBLE);
        firstSchoolNameView.setText("暂未编辑");
        highSchool = intro.getHighSchool();
        if (StringUtils.isNotBlank(highSchool)) {
            firstSchoolView.setVisibility(View.VISIBLE);
            firstSchoolNameView.setVisibility(View.VISIBLE);
            firstSchoolNameView.setText(highSchool);
        }

        middleSchool = intro.getMiddleSchool();
        if (StringUtils.isNotBlank(middleSchool)) {
            secondSchoolView.setVisibility(View.VISIBLE);
            secondSchoolNameView.setVisibility(View.VISIBLE);
            secondSchoolNameView.setText(middleSchool);
        }

        primarySchool = intro.getPrimarySchool();
        if (StringUtils.isNotBlank(primarySchool)) {
            thirdSchoolView.setVisibility(View.VISIBLE);
            thirdSchoolNameView.setVisibility(View.VISIBLE);
            thirdSchoolNameView.setText(primarySchool);
        }

        String teachStyle=intro.getTeachStyle();
        if(StringUtils.isNotBlank(teachStyle)){
            // Commas become three spaces: "a,b" shows as "a   b". A blank style leaves the layout
            // text.
            teacherCharacterView.setText(teachStyle.replace(",", "   "));
        }

        String introduce=intro.getIntroduce();
        if(StringUtils.isNotBlank(introduce)){
            teachAchievementView.setText(introduce);
        }
        String accompanyNum=intro.getAccompanyNum();
        // The answer count comes from the FamousBean, not the loaded intro.
        String answerCount=famousBean.getQuestionCount();

        // Builds the count line: an accompany count of "5" and a question count of "12" give "陪读5人
        // 答疑12". A blank accompany count drops that part, and a blank question count shows "答疑0".
        String stTxt="";
        if(StringUtils.isNotBlank(accompanyNum)) {
            stTxt+="陪读"+accompanyNum+"人    ";
        }
        if(StringUtils.isNotBlank(answerCount)) {
            stTxt+="答疑"+answerCount;
        } else {
            stTxt+="答疑0";
        }
        peopleCountView.setText(stTxt);
    }
}
