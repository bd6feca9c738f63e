/*
 * Shows one question with its answers. loadData builds the header and a refreshable list, reads
 * questionId from the Intent and asks QuestionDetailsPresenter for the first page. The presenter's
 * handler calls back into showQuestions or onNoMoreData. The package-visible fields are shared
 * with DetailRefreshListener and AnswerAdapter. Each reply accepted from ReplyQuestionActivity
 * reloads page one and is counted, and the count goes back to the caller with result code 300.
 */
package com.fennorix.bangyang.activity.main.Question;

import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.mvp.EduActivity;
import com.fennorix.android.util.DateUtil;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.activity.main.ReportActivity;
import com.fennorix.bangyang.adapter.ImageListAdapter;
import com.fennorix.bangyang.bean.ResourceBean;
import com.fennorix.bangyang.ui.customlistview.RefreshListView;
import com.fennorix.bangyang.utils.DictionaryUtils;
import com.fennorix.bangyang.utils.ImageLoader2;
import com.fennorix.bangyang.utils.UserHeadImage;
import com.fennorix.bangyang.view.TagsGridView;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class QuestionDetailsActivity extends EduActivity implements QuestionListView<ResourceBean> {

    String questionId;
    RefreshListView listView;
    private View headerView;
    private UserHeadImage headImage;
    private TextView nameText;
    private TextView gradeText;
    private TextView subjectText;
    private TextView timeText;
    private TextView contentText;
    private TagsGridView imageGrid;
    ImageListAdapter imageAdapter = null;
    private CommonAdapter adapter = null;
    QuestionDetailsPresenter presenter;
    ImageLoader2 imageLoader;
    /**
     * Offset of the last requested page. It steps by 10 per load-more and resets to 0 on refresh
     * or after a reply.
     */
    int startIndex = 0;

    /**
     * Number of replies accepted on this screen, returned as the questionNum extra.
     */
    private int replyCount = 0;

    /**
     * Reads QuestionInfo as AnswerListHandler filled it. getSourceChannel gives the creator id for
     * the head image, getCreatorId the time, getTrueName the HTML content, and getGradeId the
     * image list. getClassId and getCreateTime give the grade and subject dictionary keys.
     */
    private void bindDetail(QuestionInfo detail) {
        String headUrl = detail.getSourceChannel();
        imageLoader.loadHead(headImage, headUrl);

        String name = detail.getAqName();
        // A blank name, time or content leaves the previous text in place, so a reload does not
        // empty a header that is already filled.
        if (StringUtils.isNotBlank(name)) nameText.setText(name);

        String time = detail.getCreatorId();
        if (StringUtils.isNotBlank(time)) {
            time = DateUtil.formatDate(time);
            if (StringUtils.isNotBlank(time)) timeText.setText(time);
        }

        String content = detail.getTrueName();
        if (StringUtils.isNotBlank(content)) {
            // Paragraph and break tags are removed before Html.fromHtml, so "<p>a</p><p>b</p>"
            // renders as "ab" on one line.
            content = content.replaceAll("<p>", "").replaceAll("</p>", "").replaceAll("<br/>", "");
            contentText.setText(Html.fromHtml(content));
        }

        String imgUri = detail.getGradeId();
        if (StringUtils.isNotBlank(imgUri)) {
            String[] imgArray = imgUri.split(",");
            // Question images use the school-question item layout and display mode 0, unlike the
            // answer rows.
            imageAdapter = new ImageListAdapter(this, imgArray, R.layout.item_image_schoolquestion, imageLoader);
            imageAdapter.setDisplayMode(0);
            imageGrid.setVisibility(View.VISIBLE);
            imageGrid.setIsIntercept(false);
            imageGrid.setAdapter(imageAdapter);
        } else {
            imageGrid.setVisibility(View.GONE);
        }
        // A grade id with no dictionary entry hides the grade label. The right padding separates
        // the label from the subject label.
        String grade = DictionaryUtils.lookupDicValue(detail.getClassId());
        if (grade != null) {
            gradeText.setText(grade);
            gradeText.setVisibility(View.VISIBLE);
            int leftRightpadding = (int) getResources().getDimension(R.dimen.DIMEN_10PX);
            gradeText.setPadding(0, 0, leftRightpadding, 0);
        } else {
            gradeText.setVisibility(View.GONE);
        }

        String subject = DictionaryUtils.lookupDicValue(detail.getCreateTime());
        if (subject != null) {
            subjectText.setText(subject);
            subjectText.setVisibility(View.VISIBLE);
        } else {
            // An unknown subject id still shows the label, with fixed fallback text.
            subjectText.setText("其他");
            subjectText.setVisibility(View.VISIBLE);
        }
    }

    private void initHeaderView() {
        headerView = LayoutInflater.from(this).inflate(R.layout.headview_questiondetails, null);
        headImage = (UserHeadImage) headerView.findViewById(R.id.ui_questiondetails);
        nameText = (TextView) headerView.findViewById(R.id.tv_questiondetails_name);
        gradeText = (TextView) headerView.findViewById(R.id.tv_questiondetails_grade);
        subjectText = (TextView) headerView.findViewById(R.id.tv_questiondetails_subject);
        timeText = (TextView) headerView.findViewById(R.id.tv_questiondetails_time);
        contentText = (TextView) headerView.findViewById(R.id.tv_questiondetails_content);
        imageGrid = (TagsGridView) headerView.findViewById(R.id.tg_questiondetails);
    }


    @Override
    public void showQuestions(QuestionInfo detail, List answers, int mode) {
        if (mode == 0) {
            if (detail != null) {
                bindDetail(detail);
            }
            if (answers != null) {
                if (adapter == null) {
                    adapter = new AnswerAdapter(this, this, answers, R.layout.item_questiondetails);
                    listView.setAdapter(adapter);
                } else {
                    adapter.clear();
                    adapter.addAll(answers);
                }
            }
        } else {
            adapter.addAll(answers);
        }

    }

    @Override
    public void onNoMoreData(List<ResourceBean> messages) {
        adapter.addAll(messages);
        listView.setNoMoreData();
    }

    @Override
    public void loadData() {
        ((TextView) findViewById(R.id.tv_title)).setText("问题详情");
        TextView rightTitle = (TextView) findViewById(R.id.tv_title_right);
        rightTitle.setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.tv_question_details_reply).setOnClickListener(this);
        initHeaderView();

        listView = (RefreshListView) findViewById(R.id.lv_question_details);

        // Enables both pull-to-refresh and load-more.
        listView.setPullMode(true, true);
        // The header is added here, before showQuestions first sets the adapter.
        listView.addHeaderView(headerView);
        listView.setOnRefreshListener(new DetailRefreshListener(this));

        questionId = getIntent().getStringExtra("questionId");

        presenter = new QuestionDetailsPresenter(this, this);

        presenter.loadDetail(questionId, startIndex, 0);

        // bindDetail and AnswerAdapter both use imageLoader, so it must exist before the first
        // response is displayed.
        imageLoader = new ImageLoader2(getApplicationContext());
    }


    @Override
    public void initViews() {
        setContentView(R.layout.activity_question_details);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is the reply screen started from onClickEvent. RESULT_OK comes from its
        // showConfirmDialog after a reply is accepted.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            startIndex = 0;
            presenter.loadDetail(questionId, startIndex, 0);
            // Scrolls to the top so the reloaded first page is in view.
            listView.setSelection(0);
            replyCount++;
        }
    }

    @Override
    public void onBackPressed() {

        // A back press and the back button return the same result: code 300, replyCount as a
        // string (for example "2" after two replies), and the question id.
        Intent intent = new Intent();
        intent.putExtra("questionNum", replyCount + "");
        intent.putExtra("questionId", questionId);
        setResult(300, intent);
        finish();
    }

    @Override
    public void onClickEvent(View clickView) {
        switch (clickView.getId()) {
            case R.id.btn_back:
                Intent intent = new Intent();
                intent.putExtra("questionNum", replyCount + "");
                intent.putExtra("questionId", questionId);
                setResult(300, intent);
                finish();
                break;
            case R.id.tv_question_details_reply:
                Intent intent1 = new Intent(this, ReplyQuestionActivity.class);
                intent1.putExtra("questionId", questionId);
                // Started for a result so that onActivityResult can reload the list after a reply.
                startActivityForResult(intent1, 100);
                break;
            case R.id.tv_title_right:
                Intent reportIntent = new Intent(this, ReportActivity.class);
                reportIntent.putExtra("contentID", questionId);
                // The report screen gets the question id as contentID together with informType
                // "0".
                reportIntent.putExtra("informType", "0");
                startActivity(reportIntent);
                break;
        }
    }
}
