/*
 * Binds each PostDetailBean of the user's own accompany list into a row showing avatar, student
 * name and title, amount paid, a day-based progress bar, an end date and a start link. Start and
 * end times arrive as millisecond strings and are compared with the current clock to get whole-day
 * counts. ProgressUpdateRunnable or DefaultProgressRunnable then applies those counts to the bar
 * synchronously. Tapping a row opens AccompanyChatActivity through OrderDetailClickListener.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.bean.PostDetailBean;
import com.fennorix.bangyang.utils.DateFormatUtils;
import com.fennorix.bangyang.utils.UserHeadImage;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 我的陪读列表适配器
 */
class MyAccompanyAdapter extends CommonAdapter<PostDetailBean> {
    /**
     * Owning activity: convert uses its imageLoader for avatars, and OrderDetailClickListener
     * starts the chat screen from it.
     */
    final MyAccompanyListActivity activity;

    public MyAccompanyAdapter(MyAccompanyListActivity activity, Context context, List<PostDetailBean> dataList, int layoutId) {
        super(context, dataList, layoutId);
        this.activity = activity;
    }

    @Override
    public void convert(int position, ViewHolder holder, PostDetailBean item) {

        String headImage = item.getClassName();
        UserHeadImage myImageView = holder.getView(R.id.iv_user);
        activity.imageLoader.displayAvatar(myImageView, headImage);//头像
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
            // Fen become yuan by integer division, so "250" shows 2元.
            holder.setText(R.id.tv_cost, "已付款:" + Integer.parseInt(temp) / 100 + "元");
        } else {
            holder.setText(R.id.tv_cost, "暂无价格信息");
        }
        long current = System.currentTimeMillis();//当前时间:毫秒数
        String overTimeStr = item.getLikeCount();//结束时间：Long数据
        // likeCount and userName must be numeric millisecond strings, or NumberFormatException is
        // thrown; a blank likeCount (no end time) counts as now, so the row shows no end date.
        long overTime = StringUtils.isNotBlank(overTimeStr) ? Long.parseLong(overTimeStr) : current;
        // The dash after the day lets the split below keep only the yyyy年MM月dd part, to which 日结束
        // is appended.
        String endtdate = DateFormatUtils.formatDatePattern(new Date(overTime), "yyyy年MM月dd-HH:mm");
        // Negative while the end time is still ahead; zero with a blank end time, because overTime
        // was set to current.
        long remain = current - overTime;
        long startTime = Long.parseLong(item.getUserName());
        // Whole days, truncated: an end 30.9 days after the start gives "30".
        String period = (overTime - startTime) / (24 * 60 * 60 * 1000) + "";
        // Days since start, truncated; it passes period once the end is behind.
        String progress = (current - startTime) / (24 * 60 * 60 * 1000) + "";
        ProgressBar progressBar1 = holder.getView(R.id.progressBar);
        progressBar1.setIndeterminate(false);
        if (StringUtils.isNotBlank(progress) && StringUtils.isNotBlank(period)) {
            //计算超额的情况
            if (Integer.parseInt(period) - Integer.parseInt(progress) > 0) {
                holder.setText(R.id.tv_cur, progress);
            } else {
                holder.setText(R.id.tv_cur, period);
            }
            holder.setText(R.id.tv_total, "/" + period);
            //设置进度条
            // Runs on the calling thread, so max and progress are set before the row is returned.
            new ProgressUpdateRunnable(this, progressBar1, period, progress).run();
        } else {
            holder.setText(R.id.tv_total, "/30");
            holder.setText(R.id.tv_cur, "0");
            new DefaultProgressRunnable(this, progressBar1).run();
        }
        // Only a course whose end is still ahead shows its end date and the start link; ended
        // courses and those with a blank end hide both.
        if (remain < 0) {
            holder.getView(R.id.lay_more).setVisibility(View.VISIBLE);
            holder.setVisibility(R.id.tv_over_time, View.VISIBLE);
            if (StringUtils.isNotBlank(overTimeStr)) {
                holder.setText(R.id.tv_over_time, endtdate.split("-")[0] + "日结束");
                holder.getView(R.id.lay_more).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_more, "开始陪读");

            }
        } else {

            holder.setVisibility(R.id.tv_over_time, View.GONE);
            holder.getView(R.id.lay_more).setVisibility(View.GONE);
        }
        // The whole row is clickable, whatever the visibility of lay_more.
        holder.getConvertView().setOnClickListener(new OrderDetailClickListener(this, item));
    }

}
