/*
 * Shows a college student tutor's profile page. initViews sets the layout and reads the student id
 * from the "id" extra. loadData then binds the top and body views and asks a FamousPresenter to
 * load that id, and the presenter answers through onFamousLoaded, which fills each section from
 * the FamousBean and hides sections with no data. The loaded bean is kept in famous and gates the
 * click handlers that open list and detail screens. finalCount carries a purchase count to those
 * screens and is updated from their results.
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

import com.fennorix.android.mvp.EduActivity;
import com.fennorix.api.ApiUrls;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.bean.FamousBean;
import com.fennorix.bangyang.utils.DateFormatUtils;
import com.fennorix.bangyang.utils.ImageLoader2;
import com.fennorix.bangyang.utils.UserHeadImage;

import java.util.Arrays;

import org.apache.commons.lang3.StringUtils;

/**
 * 类功能描述: 大学生导师详情
 */
public class CollageStudentActivity extends EduActivity implements FamousView {
    private TextView studentNameView;
    private TextView praiseTimeView;
    private TextView praiseContentView;
    private TextView praiseBottomView;
    private TextView consultationView;
    private TextView buyCourseView;
    private TextView minusView;
    private TextView buyCountView;
    private TextView plusView;
    private TextView buyConfirmView;
    private LinearLayout layAnswer;       //答疑
    private LinearLayout layDynamic;     //动态
    private LinearLayout layEvaluate;    //评价
    private LinearLayout layAttention;  //导师关注
    private LinearLayout layIntroduce;   //自我介绍
    private LinearLayout layResults;       //陪读成果
    private LinearLayout layStudentEvaluation; //学生评价
    private LinearLayout layBottom;  //学生点评底部
    private RatingBar ratingBar;
    private ImageView buyMenuCancelView;
    private RelativeLayout relBuyMenu;
    /**
     * Filled in bindTopViews with the four result text views in order; its length caps how many
     * results are shown.
     */
    private TextView[] resultViews = null;   //存放部分晒成绩的数组
    /**
     * Filled in bindBodyViews with three containers, one fewer than resultViews, which matches the
     * count passed to showResultViews.
     */
    private View[] resultContainers = null;   //容器
    private View firstView;
    private View secondView;
    private View thirdView;
    private FamousPresenter presenter;
    private ImageLoader2 imageLoader;
    /**
     * Null until onFamousLoaded receives a bean; each case in onClickEvent that opens another
     * screen checks it first, so taps before loading do nothing.
     */
    private FamousBean famous;
    /**
     * Read from the "id" extra in initViews and passed to loadFamous; null if the extra is absent.
     */
    private String studentId;
    private RelativeLayout topBar;
    private TextView titleView;
    private TextView topBuyCountView;
    private Button backButton;
    private Button newBackButton;
    private Button companyStudyButton;
    private ImageView buyBadge;
    private UserHeadImage headImage;
    private UserHeadImage studentHeadImage;
    private TextView nameView;
    private TextView signatureView;
    private TextView balanceView;
    private TextView answerCountView;
    private TextView dynamicCountView;
    private TextView evaluateCountView;
    private TextView introduceView;
    private TextView styleView;
    private TextView uniView;
    private TextView experienceView;
    private TextView firstResultView;
    private TextView secondResultView;
    private TextView thirdResultView;
    private TextView forthResultView;

    /**
     * Count sent to child screens as the "finalCount" extra; it changes only on a non-zero result
     * in onActivityResult.
     */
    private int finalCount = 0;

    /**
     * 绑定顶部和评价部分的控件
     */
    private void bindTopViews() {
        //top
        topBar = (RelativeLayout) findViewById(R.id.topbar);
        // onFamousLoaded uses the views bound here, and loadData runs this method first, so they
        // exist before bindBodyViews starts the load.
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("大学生首页");
        backButton = (Button) findViewById(R.id.btn_back);
        // The old back button is hidden and the new one shown in its place; clicks on it are
        // handled as btn_new_back in onClickEvent.
        backButton.setVisibility(View.GONE);
        newBackButton = (Button) findViewById(R.id.btn_new_back);
        newBackButton.setOnClickListener(this);
        newBackButton.setBackgroundResource(R.drawable.btn_new_back_normal);
        newBackButton.setVisibility(View.VISIBLE);
        newBackButton.setOnClickListener(this);
        companyStudyButton = (Button) findViewById(R.id.btn_company_study);
        buyBadge = (ImageView) findViewById(R.id.iv_isbuy);
        topBuyCountView = (TextView) findViewById(R.id.tv_top_buy_count);

        //陪读成果--晒成绩
        firstResultView = (TextView) findViewById(R.id.tv_first_results);
        secondResultView = (TextView) findViewById(R.id.tv_second_results);
        thirdResultView = (TextView) findViewById(R.id.tv_third_results);
        forthResultView = (TextView) findViewById(R.id.tv_forth_results);
        // Order here is the display order: result i from the bean goes to resultViews[i].
        resultViews = new TextView[]{firstResultView, secondResultView, thirdResultView, forthResultView};

        //学生评价
        studentNameView = (TextView) findViewById(R.id.tv_student_name);
        praiseTimeView = (TextView) findViewById(R.id.tv_praise_time);
        praiseContentView = (TextView) findViewById(R.id.tv_praise_content);
        praiseBottomView = (TextView) findViewById(R.id.tv_praise_bottom);


        studentHeadImage = (UserHeadImage) findViewById(R.id.iv_student);
        headImage = (UserHeadImage) findViewById(R.id.iv_head);
    }

    /**
     * 绑定主体部分的控件并加载数据
     */
    private void bindBodyViews() {
        //主体部分
        headImage = (UserHeadImage) findViewById(R.id.iv_head);
        // Views registered here with this activity as listener are dispatched by id in
        // onClickEvent.
        nameView = (TextView) findViewById(R.id.tv_name);
        signatureView = (TextView) findViewById(R.id.tv_signature);
        balanceView = (TextView) findViewById(R.id.tv_balance);
        answerCountView = (TextView) findViewById(R.id.tv_answer_count);
        dynamicCountView = (TextView) findViewById(R.id.tv_dynamic_count);
        evaluateCountView = (TextView) findViewById(R.id.tv_evaluate_count);
        consultationView = (TextView) findViewById(R.id.tv_consultation);
        consultationView.setOnClickListener(this);
        buyCourseView = (TextView) findViewById(R.id.tv_buy_course);
        buyCourseView.setOnClickListener(this);
        minusView = (TextView) findViewById(R.id.tv_minus);
        minusView.setOnClickListener(this);
        buyCountView = (TextView) findViewById(R.id.tv_buy_count);
        plusView = (TextView) findViewById(R.id.tv_plus);
        plusView.setOnClickListener(this);
        buyConfirmView = (TextView) findViewById(R.id.tv_buy_confirm);
        buyConfirmView.setOnClickListener(this);
        buyMenuCancelView = (ImageView) findViewById(R.id.iv_buymenu_cancel);
        buyMenuCancelView.setOnClickListener(this);
        uniView = (TextView) findViewById(R.id.tv_uni);
        experienceView = (TextView) findViewById(R.id.tv_experience);
        styleView = (TextView) findViewById(R.id.tv_style);
        introduceView = (TextView) findViewById(R.id.tv_introduce);

        relBuyMenu = (RelativeLayout) findViewById(R.id.rel_buy_menu);

        firstView = findViewById(R.id.first);
        secondView = findViewById(R.id.second);
        thirdView = findViewById(R.id.third);
        // Three entries: showResultViews receives at most 4 - 1 = 3, so its loop stays within this
        // array.
        resultContainers = new View[]{firstView, secondView, thirdView};

        layAnswer = (LinearLayout) findViewById(R.id.lay_answer);
        layAnswer.setOnClickListener(this);
        layDynamic = (LinearLayout) findViewById(R.id.lay_dynamic);
        layDynamic.setOnClickListener(this);
        layEvaluate = (LinearLayout) findViewById(R.id.lay_evaluate);
        layEvaluate.setOnClickListener(this);
        layAttention = (LinearLayout) findViewById(R.id.lay_attention);
        layAttention.setOnClickListener(this);
        layIntroduce = (LinearLayout) findViewById(R.id.lay_self_introduce);
        layIntroduce.setOnClickListener(this);
        layResults = (LinearLayout) findViewById(R.id.lay_accompany_results);
        layResults.setOnClickListener(this);
        layStudentEvaluation = (LinearLayout) findViewById(R.id.lay_student_evaluation);
        layStudentEvaluation.setOnClickListener(this);
        ratingBar = (RatingBar) findViewById(R.id.rat_stars);

        layBottom = (LinearLayout) findViewById(R.id.lay_bottom);
        imageLoader = new ImageLoader2(this);
        // This activity is passed twice, and it implements FamousView, the interface that
        // onFamousLoaded belongs to.
        presenter = new FamousPresenter(this, this);
        // Started last, after every view used by onFamousLoaded is bound.
        presenter.loadFamous(studentId);
    }

    /**
     * 显示几个?晒成绩
     *
     * @param num
     */
    public void showResultViews(int num) {
        // Only sets the first num containers visible and never hides any; num must not exceed
        // resultContainers.length (3), and zero or a negative value does nothing.
        if (num >= 0) {
            for (int i = 0; i < num; i++) {
                resultContainers[i].setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A null bean changes nothing; otherwise each section is filled in turn and the bean is kept
     * for the click handlers.
     */
    @Override
    public void onFamousLoaded(FamousBean bean) {
        if (bean != null) {
            famous = bean;

            //姓名 *
            String userName = bean.getName();
            // A blank name leaves whatever text the view already had.
            if (StringUtils.isNotBlank(userName)) {
                nameView.setText(userName);
            }

            //头像 *
            String headUrl = bean.getHeadUrl();
            if (StringUtils.isNotBlank(headUrl)) {
                imageLoader.display(headImage, ApiUrls.loadImageUrl(headUrl, 0));
            }

            String senninName = bean.getStudentName();
            if (StringUtils.isNotBlank(senninName)) {
                studentNameView.setText(senninName);
            } else {
                studentNameView.setText("");
            }

            //陪读价
            String balance = bean.getBalance();
            if (StringUtils.isNotBlank(balance)) {
                // Integer division by 100 drops the remainder: "12050" shows 陪读:120元/月; a blank
                // value hides the line instead.
                int price = Integer.parseInt(balance) / 100;
                balanceView.setText("陪读:" + price + "元/月");
            } else {
                balanceView.setVisibility(View.GONE);
            }

            //星星多少?
            String meanScore = bean.getMeanScore();
            // "0" is treated like blank; otherwise the score is shown on a 5-star scale in 0.1
            // steps, e.g. "4.3" fills 4.3 stars.
            if (StringUtils.isNotBlank(meanScore) && !meanScore.equals("0")) {
                float meanScoreNum = Float.parseFloat(meanScore);
                ratingBar.setMax(5);
                ratingBar.setStepSize(0.1f);
                ratingBar.setRating(meanScoreNum);
            } else {
                ratingBar.setRating(0);
            }

            //答疑数
            String answerCount = bean.getQuestionCount();
            // Blank counts display "0" here and in the two counts below.
            if (StringUtils.isNotBlank(answerCount)) {
                answerCountView.setText(answerCount);
            } else {
                answerCountView.setText("0");
            }

            //陪读动态数
            String dynamicCount = bean.getDynamicCount();
            if (StringUtils.isNotBlank(dynamicCount)) {
                dynamicCountView.setText(dynamicCount);
            } else {
                dynamicCountView.setText("0");
            }

            //陪读评价数
            String evaluateCount = bean.getEvaluateCount();
            if (StringUtils.isNotBlank(evaluateCount)) {
                evaluateCountView.setText(evaluateCount);
            } else {
                evaluateCountView.setText("0");
            }

            //校园名
            String uniName = bean.getSchool();
            //专业名
            String zhuangyeName = bean.getMajor();
            //组合 校园名+空三格+专业名
            String college = "";
            // School and major are joined by three spaces; with only a school the text keeps the
            // trailing spaces, and with neither it is empty.
            if (StringUtils.isNotBlank(uniName)) {
                college = uniName + "   ";
            }
            if (StringUtils.isNotBlank(zhuangyeName)) {
                college = college + zhuangyeName;
            }
            uniView.setText(college);

            //学习经历
            String studyExperience = bean.getStudyExperience();
            if (StringUtils.isNotBlank(studyExperience)) {
                experienceView.setText(studyExperience);
            } else {
                experienceView.setText("");
            }

            //教学风格
            String style = bean.getTeachStyle();
            if (StringUtils.isNotBlank(style)) {
                // Comma-separated styles are spaced out, e.g. "patient,strict" becomes "patient
                // strict".
                styleView.setText(style.replace(",", "   "));
            } else {
                styleView.setText("");
            }

            //自我介绍
            String intro = bean.getIntroduce();
            if (StringUtils.isNotBlank(intro)) {
                introduceView.setText(intro);
            } else {
                introduceView.setText("");
            }

            //陪读成果
            String achievement = bean.getCommpanyResults().replace("[", "").replace("]", "");

            // Brackets were stripped above, so ["A","B"] arrives as "A","B"; requiring more than 2
            // characters rejects an empty list and a lone "" entry.
            if (StringUtils.isNotBlank(achievement) && achievement.length() > 2) {
                String[] achievements = achievement.split(",");
                // Entries beyond the four result views are dropped.
                achievements = Arrays.copyOf(achievements, Math.min(achievements.length, resultViews.length));
                //多个成果
                showResultViews(achievements.length - 1);
                showResultCount(achievements.length);
                for (int i = 0; i < achievements.length; i++) {
                    TextView textView = resultViews[i];
                    // Removes the first and last character of each entry, the quotes, so "A"
                    // becomes A; a comma inside an entry would already have split it.
                    String newAchievement = achievements[i].substring(1, achievements[i].length() - 1);
                    textView.setText(newAchievement);
                }
            } else {
                //没有成果,全部隐藏
                layResults.setVisibility(View.GONE);
                for (int i = 0; i < resultViews.length; i++) {
                    TextView textView = resultViews[i];
                    textView.setVisibility(View.GONE);
                }
            }

            //学生评价
            //评价人头像
            String studentHeadUrl = bean.getStudentHeadUrl();
            if (StringUtils.isNotBlank(studentHeadUrl)) {
                imageLoader.display(studentHeadImage, ApiUrls.loadImageUrl(studentHeadUrl, 0));
            }
            //评价人名称
            String stuName = bean.getStuName();
            if (StringUtils.isNotBlank(stuName)) {
                // This overwrites the name set from getStudentName earlier, so the evaluator's
                // name is what the view ends with.
                studentNameView.setText(stuName);
            } else {
                studentNameView.setText("");
            }
            //评价时间
            String studentEvaluationTime = bean.getStudentEvaluationTime();
            if (StringUtils.isNotBlank(studentEvaluationTime)) {
                //时间格式转换
                String time = DateFormatUtils.formatMillis(Long.valueOf(Long.parseLong(studentEvaluationTime)));
                praiseTimeView.setText(time.split(" ")[0]);
            } else {
                praiseTimeView.setText("");
            }

            //评价描述
            String evaluateDes = bean.getEvaluateDes();
            if (StringUtils.isNotBlank(evaluateDes)) {
                praiseContentView.setText(evaluateDes);
            } else {
                //没有评价描述,那么评价全部隐藏掉
                praiseContentView.setText("");
                // Without a description, both the evaluation block and its bottom line are hidden,
                // though the bottom text is still computed below.
                layStudentEvaluation.setVisibility(View.GONE);
                layBottom.setVisibility(View.GONE);
            }

            //榜样态度和陪读过程,显示其中之一或者全部
            String strInfo = "";
            String attitude = bean.getAttitude();
            String process = bean.getProcess();
            // Either part may be absent: with attitude 4 and process 5 the line reads 榜样态度:4分
            // 陪读过程:5分, and with neither it is empty.
            if (StringUtils.isNotBlank(attitude)) {
                strInfo = "榜样态度:" + attitude + "分  ";
            }
            if (StringUtils.isNotBlank(process)) {
                strInfo = strInfo + "陪读过程:" + process + "分";
            }
            praiseBottomView.setText(strInfo);
        }
    }

    /**
     * Top views first, then body views, whose last step starts the load, so all views are bound
     * before loading begins.
     */
    @Override
    public void loadData() {
        bindTopViews();
        bindBodyViews();
    }


    /**
     * 显示几个?晒成绩
     *
     * @param num
     */
    public void showResultCount(int num) {
        // Views with an index below num are shown and the rest hidden; num 0 hides all four, and
        // num above 4 shows all.
        for (int i = 0; i < resultViews.length; i++) {
            TextView textView = resultViews[i];
            if (i <= (num - 1)) {
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Sets the layout and reads the id that loadData later passes to loadFamous; findViewById in
     * the bind methods finds nothing unless this layout is set first.
     */
    @Override
    public void initViews() {
        setContentView(R.layout.activity_collagestudent);
        studentId = getIntent().getStringExtra("id");
    }

    /**
     * Only RESULT_OK with a non-zero "finalCount" extra updates the count, showing the badge and
     * the number in the top bar; the request code is not checked, so results for 100 and 101 are
     * treated alike.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            int buyCount = data.getIntExtra("finalCount", 0);
            if (buyCount != 0) {
                finalCount = buyCount;
                buyBadge.setVisibility(View.VISIBLE);
                topBuyCountView.setText(finalCount + "");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Cases that open another screen break out while famous is null; back finishes the activity
     * regardless.
     */
    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.lay_dynamic:
                if (famous == null) break;
                //动态笔记列表
                Intent intent = new Intent(this, CollageStudentDynamicListActivity.class);
                intent.putExtra("collageStudentId", famous.getUserId());
                intent.putExtra("balance", famous.getBalance());
                intent.putExtra("headUrl", famous.getHeadUrl());
                intent.putExtra("name", famous.getName());
                intent.putExtra("finalCount", finalCount);
                startActivityForResult(intent, 100);
                break;

            case R.id.lay_evaluate:
                if (famous == null) break;
                //评价列表
                Intent intent2 = new Intent(this, CollageStudentEvaluationActivity.class);
                intent2.putExtra("collageStudentId", famous.getUserId());
                // The evaluation list gets the balance under the key "price", not "balance" as the
                // dynamic list does.
                intent2.putExtra("price", famous.getBalance());
                intent2.putExtra("finalCount", finalCount);
                startActivityForResult(intent2, 101);
                break;
            case R.id.lay_self_introduce:
                if (famous == null) break;
                //大学生自我简介
                Intent intent3 = new Intent(this, CollageStudentIntroActivity.class);
                // The whole bean is passed as an extra, so FamousBean must be Serializable or
                // Parcelable.
                intent3.putExtra("bean", famous);
                intent3.putExtra("finalCount", finalCount);
                startActivityForResult(intent3, 100);
                break;
            case R.id.lay_student_evaluation:
                if (famous == null) break;
                //打开完整acitivity
                Intent intent5 = new Intent(this, CollageStudentEvaluationActivity.class);
                intent5.putExtra("collageStudentId", famous.getUserId());
                intent5.putExtra("price", famous.getBalance());
                // Opened without a result and without finalCount, unlike the evaluation list
                // opened from lay_evaluate.
                startActivity(intent5);
                break;
            case R.id.btn_new_back:
                finish();
                break;

            default:
        }
    }
}
