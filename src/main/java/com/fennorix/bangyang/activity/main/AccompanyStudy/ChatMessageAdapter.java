/*
 * Feeds an adapter view with chat messages, picking one of fourteen row layouts per message from
 * the numeric type stored as a string in its position field. getView gets a holder for that layout
 * through createViewHolder, and bindView then fills it for that type and attaches the click
 * listeners and posted width updaters defined alongside this adapter. Those helpers reach back
 * into the adapter's context and its shared fields. playingView and voiceType track the voice row
 * last started, and voiceSeconds carries the length that setVoiceBubbleWidth parses to the updater
 * that writes the time label. Messages are appended, prepended in bulk or replaced as a whole, and
 * each change is followed by notifyDataSetChanged.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennorix.api.ApiUrls;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.util.DateUtil;
import com.fennorix.android.util.ScreenUtil;
import com.fennorix.android.util.StringChecker;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.adapter.ImageListAdapter;
import com.fennorix.bangyang.bean.ChatMessage;
import com.fennorix.bangyang.db.AppSession;
import com.fennorix.bangyang.ui.NoScrollGridView;
import com.fennorix.bangyang.utils.AudioHelper;
import com.fennorix.bangyang.utils.ImageLoader2;
import com.fennorix.bangyang.utils.UserHeadImage;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ChatMessageAdapter extends BaseAdapter {

    protected LayoutInflater inflater = null;

    /**
     * The listener and updater classes in this package also read this to start activities. It must
     * be an AccompanyChatActivity for the ones that call getChatExtras.
     */
    protected Context context = null;

    /**
     * Null until the first addMessage, prependMessages or setMessages call; getCount and
     * getMessage treat null as an empty list.
     */
    protected List<ChatMessage> messages = null;

    private boolean enabled = false;

    private ImageLoader2 imageLoader = null;

    private ImageLoader2 thumbnailLoader = null;

    private ImageLoader2 iconLoader = null;
    /**
     * Icon of the voice row last started. It stays set after a tap stops playback and is cleared
     * to null only when a clip completes.
     */
    ImageView playingView = null;
    /**
     * Row type of playingView, used to put back the matching left or right idle icon.
     */
    int voiceType;
    /**
     * Seconds parsed by the latest setVoiceBubbleWidth call. The time updaters read it straight
     * after that call on the UI thread, so the call and the read must stay back to back.
     */
    int voiceSeconds = 0;

    private long lastItemId = 0;

	private AudioHelper chatHelper;

    /**
     * Indexed by getItemViewType, so the order of this array fixes which layout each numeric row
     * type gets, and its length is the view type count.
     */
    protected final int[] layoutIds = {
            R.layout.item_chat_text_from,
            R.layout.item_chat_text_to,
            R.layout.item_chat_image_from,
            R.layout.item_chat_image_to,
            R.layout.item_chat_voice_from,
            R.layout.item_chat_voice_to,
            R.layout.item_chatimage_from,
            R.layout.item_chatimage_to,
            R.layout.item_chat_divers,
            R.layout.item_new_task_from,
            R.layout.item_finish_task,
            R.layout.item_chat_question_from,
            R.layout.item_chat_answer_question_from,
            R.layout.item_new_task_from};

    public ChatMessageAdapter(Context context) {
        this.context = context;
        chatHelper = new AudioHelper();
        inflater = LayoutInflater.from(this.context);
        iconLoader = new ImageLoader2(context, 180, 180, ImageLoader2.MODE_ICON);
        // bindView and bindHeader load every picture and avatar through this loader.
        imageLoader = new ImageLoader2(context, 256, 256, ImageLoader2.MODE_DEFAULT);
        thumbnailLoader = new ImageLoader2(context, 210, 210, ImageLoader2.MODE_DEFAULT);
    }

    /**
     * Any exception while choosing the layout, such as a non-numeric position string or a type
     * outside 0 to 13, makes the row fall back to the first layout.
     */
    private ViewHolder createViewHolder(int position, View convertView, ViewGroup parent){
        ViewHolder holder = null;
        try {
            holder = ViewHolder.get(context, convertView, parent,
                    layoutIds[getItemViewType(position)], position);
        } catch (Exception e) {
            e.printStackTrace();
            holder = ViewHolder.get(context, convertView, parent,
                    layoutIds[0], position);
        }
        return holder;
    }

    /**
     * Reads the seconds from the second colon-separated part of the content, dropping a trailing
     * s. The bubble width starts at 20% of the screen width and grows by 40% of it per 60 seconds.
     * On a 1080 px screen, content x:30s gives 216 + 0.5 × 432 = 432 px. If the logo dimension,
     * the text width, the bubble and a 100-pixel margin together reach the screen width, the
     * bubble shrinks to the space left over. At 120 s the raw width is 1080, so the bubble becomes
     * 1080 minus the logo, the text and 100. Content without a colon leaves both the bubble and
     * voiceSeconds unchanged, and parse errors or null content are printed and swallowed.
     */
    void setVoiceBubbleWidth(View bubbleView, ChatMessage msg, int textWidth){
        try{
            String content = msg.getMsgContent();
            String[] arr = content.split(":");
            if(arr.length >= 2){
                String tempString = arr[1];
                if(tempString.endsWith("s")) {
                    tempString = tempString.substring(0, tempString.length() - 1);
                }
                voiceSeconds = Integer.parseInt(tempString);
                Point screenSize = ScreenUtil.getScreenSize(context);
                ViewGroup.LayoutParams params = bubbleView.getLayoutParams();
                int width = (int)(screenSize.x * 0.2f + voiceSeconds / 60f * (screenSize.x * 0.4f));
                int appLogoWidth = (int)context.getResources().getDimension(R.dimen.DIMEN_50PX);
                int needWidth = appLogoWidth + width + textWidth + 100;
                if( needWidth >= screenSize.x){
                    width = screenSize.x - appLogoWidth - textWidth - 100;
                }
                params.width = width;
                bubbleView.setLayoutParams(params);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns null when no list has been set; otherwise an out-of-range position throws from
     * List.get.
     */
    public ChatMessage getMessage(int position) {
        if (messages == null) {
            return null;
        }

        return messages.get(position);
    }

    /**
     * Switches on the same type getItemViewType computes, so the holder passed in must come from
     * that type's layout, and a type with no case leaves the row as inflated. Left types pass flag
     * 0 and right types pass flag 1 to bindHeader, which decides what an avatar tap opens.
     */
    public void bindView(int position, ViewHolder holder, ChatMessage message) {
        switch (getItemViewType(position)) {
            case ChatMessage.LEFT_TEXT:
                bindHeader(position, holder,message,0);
                holder.setText(R.id.tv_content,message.getMsgContent());
                holder.setText(R.id.tv_userName,message.getSendUserName());

                break;
            case ChatMessage.RIGHT_TEXT:
                bindHeader(position, holder,message,1);
                holder.setText(R.id.tv_content,message.getMsgContent());
                holder.setText(R.id.tv_userName,message.getSendUserName());
                break;
            case ChatMessage.LEFT_IMG:
                bindHeader(position, holder, message,0);
                ImageView ivImage_to = (ImageView)holder.getView(R.id.iv_imageContent);
                holder.setText(R.id.tv_userName,message.getSendUserName());
                imageLoader.displayImage(ivImage_to, ApiUrls.loadImageUrl(message.getContentImgID(),0));
                // The listener is set to null on a blank id so that a recycled view does not keep
                // the listener of an earlier image.
                final String imageUrl = message.getContentImgID();
                if(StringUtils.isNotBlank(imageUrl))
                {
                    holder.getView(R.id.iv_imageContent).setOnClickListener(new ImageClickListener(this, imageUrl));
                }
                else
                {
                    holder.getView(R.id.iv_imageContent).setOnClickListener(null);
                }
                break;
            case ChatMessage.RIGHT_IMG:
                bindHeader(position, holder, message,1);
                ImageView ivImage_from = (ImageView)holder.getView(R.id.iv_imageContent);
                holder.setText(R.id.tv_userName,message.getSendUserName());
                imageLoader.displayImage(ivImage_from, ApiUrls.loadImageUrl(message.getContentImgID(),0));
                final String imageUrl_from = message.getContentImgID();
                if(StringUtils.isNotBlank(imageUrl_from))
                {
                    holder.getView(R.id.iv_imageContent).setOnClickListener(new ImageClickListenerAlt(this, imageUrl_from));
                }
                else
                {
                    holder.getView(R.id.iv_imageContent).setOnClickListener(null);
                }
                break;
            case ChatMessage.LEFT_VOICE:
                bindHeader(position, holder,message,0);
                ImageView ivVoice = (ImageView)holder.getView(R.id.tv_content);
                LinearLayout linearLayout = (LinearLayout)holder.getView(R.id.ll_voice_content);
                ivVoice.setOnClickListener(new VoiceClickListener(this, message));
                ivVoice.setImageResource(R.drawable.voice_a_left);

                TextView timeLeft = (TextView)holder.getView(R.id.play_time_left);

                // Posted so that the label's width is read after layout; the updater then sizes
                // the bubble and writes the seconds.
                timeLeft.post(new LeftVoiceTimeUpdater(this, timeLeft,linearLayout,message));
                break;
            case ChatMessage.RIGHT_VOICE:
                bindHeader(position, holder, message,1);
                ImageView ivVoice2 = (ImageView)holder.getView(R.id.tv_content);
                LinearLayout linearLayout2 = (LinearLayout)holder.getView(R.id.ll_voice_content);
                ivVoice2.setOnClickListener(new VoiceClickListener(this, message));
                ivVoice2.setImageResource(R.drawable.voice_a_right);
                TextView timeRight = (TextView)holder.getView(R.id.play_time_right);

                // Same deferral as in the left case, using the right-side label.
                timeRight.post(new RightVoiceTimeUpdater(this, timeRight,linearLayout2,message));
                break;
            case ChatMessage.TASK :
                // The title is a fixed prefix followed by the task title in quotes, and the time
                // is set only when the send time is not blank.
                holder.setText(R.id.tv_title,"你布置了新任务\""+ message.getMsgTitle() +"\"");
                String sendTime = message.getSendTime();
                if(StringUtils.isNotBlank(sendTime))
                {
                    holder.setText(R.id.tv_time, DateUtil.formatTime(sendTime));
                }
                break;
            case ChatMessage.FINISHTASK :
                // The wording depends on whether the session user sent the message; otherwise the
                // receiver's name leads the title.
                if(StringUtils.equals(message.getSendUserID(), AppSession.getUserId())){
                    holder.setText(R.id.tv_title,"我评价了任务\""+ message.getMsgTitle() +"\"");
                }else{
                    holder.setText(R.id.tv_title,message.getReceivedUserName() +"完成了新任务\""+ message.getMsgTitle() +"\"");
                }
                String finishSendTime = message.getSendTime();
                if(StringUtils.isNotBlank(finishSendTime))
                {
                    holder.setText(R.id.tv_time, DateUtil.formatTime(finishSendTime));
                }
                break;
            case ChatMessage.QUERY:
                holder.setVisibility(R.id.ll_allchat_putquestion, View.VISIBLE);
                holder.setText(R.id.tv_title,message.getMsgTitle());
                UserHeadImage userImage = (UserHeadImage)holder.getView(R.id.iv_user_headimage);
                String sendUserID = message.getSendUserID();
                if(StringUtils.isNotBlank(sendUserID))
                {
                    imageLoader.displayImage(userImage, ApiUrls.userFaceUrl(sendUserID, 300));
                }
                userImage.refresh();
                String sendTimeQuestion = message.getSendTime();
                if(StringUtils.isNotBlank(sendTimeQuestion))
                {
                    holder.setText(R.id.tv_time, DateUtil.formatTime(sendTimeQuestion));
                }
                NoScrollGridView ivQuestionImg = (NoScrollGridView)holder.getView(R.id.iv_post_content);

                String contentImgID = message.getContentImgID();
                // Image ids are comma-separated, so "a,b" gives a grid of two cells; a blank value
                // hides the grid.
                if(StringUtils.isNotBlank(contentImgID))
                {
                    String[] arr = contentImgID.split(",");
                    ivQuestionImg.setIsIntercept(false);
                    ivQuestionImg.setVisibility(View.VISIBLE);
                    ivQuestionImg.setAdapter(new ImageListAdapter(context, arr,
                            R.layout.item_chat_image, imageLoader));

                } else {
                    ivQuestionImg.setVisibility(View.GONE);
                }
                // Tapping the avatar opens the sender's accompany zone, and the answer button
                // opens the question details.
                userImage.setOnClickListener(new SenderZoneClickListener(this, message));
                holder.getView(R.id.bt_allchatanswer).setOnClickListener(new QuestionClickListener(this, message));


                break;
            case ChatMessage.ANSWER :
                // Filled like a question row, but with no avatar or answer-button listeners.
                holder.setText(R.id.tv_content,message.getMsgContent());
                UserHeadImage userHeadImage = (UserHeadImage)holder.getView(R.id.iv_user_headimage);
                String sendUserId = message.getSendUserID();
                if(StringUtils.isNotBlank(sendUserId))
                {
                    imageLoader.displayImage(userHeadImage, ApiUrls.userFaceUrl(sendUserId, 300));
                }
                userHeadImage.refresh();
                String sendTimeAnswerQuestion = message.getSendTime();
                if(StringUtils.isNotBlank(sendTimeAnswerQuestion))
                {
                    holder.setText(R.id.tv_time, DateUtil.formatTime(sendTimeAnswerQuestion));
                }
                NoScrollGridView ivAnswerQuestionImg = (NoScrollGridView)holder.getView(R.id.iv_post_content);

                String postImage = message.getContentImgID();
                if(StringUtils.isNotBlank(postImage))
                {
                    String[] arr = postImage.split(",");
                    ivAnswerQuestionImg.setIsIntercept(false);
                    ivAnswerQuestionImg.setVisibility(View.VISIBLE);
                    ivAnswerQuestionImg.setAdapter(new ImageListAdapter(context, arr,
                            R.layout.item_chat_image, imageLoader));

                } else {
                    ivAnswerQuestionImg.setVisibility(View.GONE);
                }

                break;
            case ChatMessage.SUMMARY:
                // Fixed title; only the time comes from the message.
                holder.setText(R.id.tv_title,"你发送了一条新的总结" );
                String summarySendTime = message.getSendTime();
                if(StringUtils.isNotBlank(summarySendTime))
                {
                    holder.setText(R.id.tv_time, DateUtil.formatTime(summarySendTime));
                }
                break;
             default:
                break;
        }
    }

    /**
     * Always sets the time text but shows it only when the message asks for it. It then loads the
     * sender's avatar and gives it an AvatarClickListener whose mode is flag.
     */
    public void bindHeader(int position, ViewHolder holder, ChatMessage msg,int flag) {
        //时间属性
        holder.setText(R.id.tv_time,DateUtil.formatTime(msg.getSendTime()));
        if(msg.isshowTime())
        {
            holder.setVisibility(R.id.tv_time,View.VISIBLE);
        }
        else {
            holder.setVisibility(R.id.tv_time,View.GONE);
        }
        //头像属性
        UserHeadImage ivLogo = (UserHeadImage)holder.getView(R.id.iv_userface);
        imageLoader.displayImage(ivLogo, ApiUrls.userFaceUrl(msg.getSendUserID(), 150));
        ivLogo.refresh();
        ivLogo.setOnClickListener(new AvatarClickListener(this, flag,msg));

    }

    /**
     * Creates the list on first use and appends to its end, so new messages show last.
     */
    public void addMessage(ChatMessage message) {
        if (messages == null) {
            messages = new ArrayList<>();
        }

        messages.add(message);
        this.notifyDataSetChanged();
    }

    /**
     * Inserts from last to first at index 0 so that newMsgList keeps its own order ahead of the
     * existing messages. With existing [C] and new [A, B], B goes in first to give [B, C], then A
     * gives [A, B, C]. newMsgList must not be null.
     */
    public void prependMessages(List<ChatMessage> newMsgList) {
        if (messages == null) {
            messages = new ArrayList<>();
        }

        int count = newMsgList.size();
        for (int i = count - 1; i >= 0; i--) {
            ChatMessage message = newMsgList.get(i);
            messages.add(0, message);
        }

        this.notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list itself, so later addMessage and prependMessages calls change that
     * same list; passing null empties the view.
     */
    public void setMessages(List<ChatMessage> messages) {
        this.messages = messages;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Object getItem(int position) {
        return getMessage(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when messages are prepended.
        return position;
    }

    /**
     * A null or empty position string means type 0. Any other value must parse to 0 through 13,
     * because it indexes layoutIds and must stay below getViewTypeCount. A non-numeric string
     * throws NumberFormatException here.
     */
    @Override
    public int getItemViewType(int position) {
        ChatMessage msg = messages.get(position);
        if (StringChecker.isEmpty(msg.getPosition()) || msg.getPosition() == null) {
            return 0;
        } else {
            return Integer.parseInt(msg.getPosition());
        }
    }

    @Override
    public int getViewTypeCount() {
        return layoutIds.length;
    }

    /**
     * Any exception from binding the row is printed, and the row's view is still returned.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = createViewHolder(position, convertView, parent);
        try {
            bindView(position, holder, getMessage(position));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return holder.getConvertView();

    }

}
