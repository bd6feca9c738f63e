/*
 * Binds each PostDetailBean of the all-accompany list into a row showing avatar, student name and
 * title, amount paid, a day-based progress bar and a review link. Start and end times arrive as
 * millisecond strings and are compared with the current clock to get whole-day counts.
 * ProgressUpdater or ProgressResetTask then pushes those counts into the bar synchronously. The
 * review link hands the row's bean to CourseEvaluationClickListener.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.bean.PostDetailBean;
import com.fennorix.bangyang.utils.UserHeadImage;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 所有陪读适配器
 */
class AccompanyAllAdapter extends CommonAdapter<PostDetailBean> {
    /**
     * Owning activity; convert uses its dataLoader to fetch avatars.
     */
    final AccompanyAllActivity activity;

    public AccompanyAllAdapter(AccompanyAllActivity activity, Context context, List<PostDetailBean> dataList, int layoutId) {
        super(context, dataList, layoutId);
        this.activity = activity;
    }

    @Override
    public void convert(int position, ViewHolder holder, PostDetailBean item) {
        String headImage = item.getClassName();
        UserHeadImage myImageView = holder.getView(R.id.iv_user);
        activity.dataLoader.displayAvatar(myImageView, headImage);//头像
        String temp = item.getContent();//学生姓名
        if (StringUtils.isNotBlank(temp)) {
            holder.setText(R.id.tv_name, temp);
            holder.setText(R.id.tv_title, "【陪读】 陪" + temp + "读书");
        } else {
            holder.setText(R.id.tv_name, "佚名");
            holder.setText(R.id.tv_title, "【陪读】 陪佚名读书");
        }
        temp = item.getSubject();//已付金额（分）
        if (StringUtils.isNotBlank(temp)) {
            // The amount is in fen, and integer division drops the remainder, so "1999" shows 19元;
            // a non-numeric value throws NumberFormatException.
            holder.setText(R.id.tv_cost, "已付款:" + Integer.parseInt(temp) / 100 + "元");
        } else {
            holder.setText(R.id.tv_cost, "暂无价格信息");
        }
        long current = System.currentTimeMillis();//当前时间:毫秒数
        String overTimeStr = item.getLikeCount();//结束时间：Long数据
        // A blank end time counts as now. userName must hold a numeric string: a null or
        // non-numeric value throws NumberFormatException while binding the row.
        long overTime = StringUtils.isNotBlank(overTimeStr) ? Long.parseLong(overTimeStr) : current;
        // Positive once the end time lies in the past; with a blank end time it is exactly zero,
        // because overTime was set to current.
        long remain = current - overTime;
        long startTime = Long.parseLong(item.getUserName());
        // Whole days from start to end, truncated: an end 2.5 days after the start gives "2".
        String period = (overTime - startTime) / (24 * 60 * 60 * 1000) + "";
        // Days since start, truncated the same way; it can exceed period once the end has passed.
        String progress = (current - startTime) / (24 * 60 * 60 * 1000) + "";
        ProgressBar progressBar1 = holder.getView(R.id.progressBar);
        progressBar1.setIndeterminate(false);
        if (StringUtils.isNotBlank(progress) && StringUtils.isNotBlank(period)) {
            // Shows the smaller day count: with period 30 and progress 34, tv_cur shows 30; with
            // progress 12 it shows 12.
            if (Integer.parseInt(period) - Integer.parseInt(progress) > 0) {
                holder.setText(R.id.tv_cur, progress);
            } else {
                holder.setText(R.id.tv_cur, period);
            }
            holder.setText(R.id.tv_total, "/" + period);
            //设置进度条
            // run() executes directly on the current thread, so the bar is set before convert
            // returns.
            new ProgressUpdater(this, progressBar1, period, progress).run();
        } else {
            holder.setText(R.id.tv_total, "/30");
            holder.setText(R.id.tv_cur, "0");
            new ProgressResetTask(this, progressBar1).run();

        }
        // remain is zero or more once the end time has passed: the finished course offers its review.
        if (remain >= 0) {
            holder.getView(R.id.lay_more).setVisibility(View.VISIBLE);
            // Only a real end time sets the finished label and the review text.
            if (StringUtils.isNotBlank(overTimeStr)) {
                holder.setText(R.id.tv_over_time, "已完结");
                holder.getView(R.id.lay_more).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_more, "查看评论");
            }
        } else {
            holder.setText(R.id.tv_over_time, "已完结");
            holder.getView(R.id.lay_more).setVisibility(View.GONE);
        }
        // Attached on every bind, even while lay_more is hidden, and carries this position's bean,
        // so a recycled row opens the course it now shows.
        holder.getView(R.id.lay_more).setOnClickListener(new CourseEvaluationClickListener(this, item));
    }


}
