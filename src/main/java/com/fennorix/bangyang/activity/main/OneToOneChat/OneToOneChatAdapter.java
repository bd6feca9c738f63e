/*
 * Supplies the rows of a one-to-one chat list from a list of MessageChatBean. Each bean's position
 * string is parsed as the row's view type, which indexes itemLayouts to pick the layout. bindView
 * then fills rows of the text, image and voice types and attaches the click listeners of this
 * package. Voice rows get their width and duration later, from posted runnables that call
 * adjustVoiceWidth. Playback state (playingView, playingViewType) lives on this adapter so the
 * voice listeners can share it.
 */
package com.fennorix.bangyang.activity.main.OneToOneChat;

import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.util.DateUtil;
import com.fennorix.android.util.ScreenUtil;
import com.fennorix.api.ApiUrls;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.bean.MessageChatBean;
import com.fennorix.bangyang.utils.AudioHelper;
import com.fennorix.bangyang.utils.ImageLoader2;
import com.fennorix.bangyang.utils.UserHeadImage;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class OneToOneChatAdapter extends BaseAdapter {
	protected LayoutInflater inflater = null;
	protected Context context = null;
	protected List<MessageChatBean> messages = null;
	private boolean hasMore = false;
	private ImageLoader2 imageLoader = null;
	private ImageLoader2 thumbnailLoader = null;
	private ImageLoader2 avatarLoader = null;
	/** 当前正在播放语音的ImageView **/
	ImageView playingView = null;
	/** 当前播放语音的viewType **/
	int playingViewType;
	/** 语音时长（秒） **/
	int voiceSeconds = 0;
	/**
	 * Indexed by view type: the value from getItemViewType picks the layout. The array's length of
	 * 13 is reported as the view type count, so every position value must lie in 0 to 12.
	 */
	protected final int[] itemLayouts;
	private AudioHelper audioHelper;

	public OneToOneChatAdapter(Context context) {
		super();
		this.context = context;
		audioHelper = new AudioHelper();
		inflater = LayoutInflater.from(this.context);
		this.avatarLoader = new ImageLoader2(context, 180, 180,
				ImageLoader2.TYPE_HEAD);
		this.imageLoader = new ImageLoader2(context, 256, 256,
				ImageLoader2.TYPE_IMAGE);

		this.thumbnailLoader = new ImageLoader2(context, 210, 210,
				ImageLoader2.TYPE_IMAGE);
		// Order matters here; for example, index 5 is the sent voice layout, which
		// SendVoiceCallback selects with position "5".
		itemLayouts = new int[] { R.layout.item_chat_text_from, R.layout.item_chat_text_to, R.layout.item_chat_image_from,
				R.layout.item_chat_image_to, R.layout.item_chat_voice_from,
				R.layout.item_chat_voice_to, R.layout.item_chatimage_from, R.layout.item_chatimage_to,
				R.layout.item_chat_divers,
				R.layout.item_new_task_from,R.layout.item_finish_task,R.layout.item_chat_question_from,
				 R.layout.item_chat_answer_question_from};
	}

	private ViewHolder createViewHolder(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		try {
			// An unusable view type, such as a non-numeric position or one outside the array,
			// throws here, and the row falls back to the first layout.
			holder = ViewHolder.get(context, convertView, parent, this.itemLayouts[getItemViewType(position)], position);
		} catch (Exception e) {
			e.printStackTrace();
			holder = ViewHolder.get(context, convertView, parent, this.itemLayouts[0], position);
		}

		return holder;
	}

	/**
	 * 动态设置语音背景大小
	 *
	 * @param chatLayout
	 * @param msg
	 */
	void adjustVoiceWidth(View chatLayout, MessageChatBean msg, int timeWidth) {
		try {
			// The part between the first and second colon, with one trailing "s" removed, is taken
			// as the duration; SendVoiceCallback writes it as a label, a colon, then the seconds.
			// Content with no colon changes nothing and leaves voiceSeconds at its previous value.
			String[] datas = msg.getContent().split(":");
			if (datas.length >= 2) {
				if (datas[1].endsWith("s")) {
					datas[1] = datas[1].substring(0, datas[1].length() - 1);
				}
				voiceSeconds = Integer.parseInt(datas[1]);
				Point pointSize = ScreenUtil.getScreenSize(context);
				ViewGroup.LayoutParams params = chatLayout.getLayoutParams();
				// The bubble grows linearly from 20% of the screen width at 0 s to 60% at 60 s.
				// Example on a 1080-pixel screen: 30 s gives 0.5 × 432 + 216 = 432.
				int width = (int) (voiceSeconds / 60f * (pointSize.x * 0.4f) + pointSize.x * 0.2f);
				int margins = (int) context.getResources().getDimension(R.dimen.DIMEN_50PX);

				// The width is capped so that bubble, margins, duration label and a 100-pixel
				// allowance fit on screen. Example: 120 s on 1080 pixels gives 1080, which
				// triggers the cap of 1080 minus margins minus timeWidth minus 100.
				if (width + margins + timeWidth + 100 >= pointSize.x) {
					params.width = pointSize.x - margins - timeWidth - 100;
				} else {
					params.width = width;
				}

				chatLayout.setLayoutParams(params);
			}
		} catch (Exception e) {
			// Parse or layout failures are only printed.
			e.printStackTrace();
		}



	}



	public MessageChatBean getMessage(int position) {
		// Returns null while no list has been set; an out-of-range position still throws from the
		// list.
		return this.messages == null ? null : this.messages.get(position);
	}

	public void bindView(int position, ViewHolder viewHolder,
						 MessageChatBean message) {
		// Left types pass 0 and right types pass 1 to bindCommonFields, and the avatar listener
		// uses that value to choose whose profile to open.
		int itemViewType = getItemViewType(position);
		switch (itemViewType) {
			case MessageChatBean.LEFT_TEXT:     //收到的文字消息
				bindCommonFields(position, viewHolder, message, 0);
				viewHolder.setText(R.id.tv_content, message.getContent());
				viewHolder.setText(R.id.tv_userName, message.getSenduName());
				break;
			case MessageChatBean.RIGHT_TEXT://发送的文字消息
				bindCommonFields(position, viewHolder, message, 1);
				viewHolder.setText(R.id.tv_content, message.getContent());
				viewHolder.setText(R.id.tv_userName, message.getSenduName());
				break;
			case MessageChatBean.LEFT_IMG:     //收到的图片消息
				bindCommonFields(position, viewHolder, message, 0);
				ImageView iv_imageContent = (ImageView) viewHolder.findView(R.id.iv_imageContent);
				viewHolder.setText(R.id.tv_userName, message.getSenduName());
				imageLoader.loadImage(iv_imageContent,
						ApiUrls.loadImageUrl(message.getfId(), 0));
				String fromImageUrl = message.getfId();
				// The listener is set or cleared on every bind, so a recycled row never keeps the
				// listener of an earlier message.
				if (StringUtils.isNotBlank(fromImageUrl)) {
					viewHolder.findView(R.id.iv_imageContent).setOnClickListener(new ChatFromImageClickListener(this, fromImageUrl));
				} else {
					viewHolder.findView(R.id.iv_imageContent).setOnClickListener(null);
				}
				break;
			case MessageChatBean.RIGHT_IMG://发送的图片消息
				bindCommonFields(position, viewHolder, message, 1);
				ImageView iv_imageContent2 = (ImageView) viewHolder.findView(R.id.iv_imageContent);
				viewHolder.setText(R.id.tv_userName, message.getSenduName());
				imageLoader.loadImage(iv_imageContent2,
						ApiUrls.loadImageUrl(message.getfId(), 0));
				String toImageUrl = message.getfId();
				if (StringUtils.isNotBlank(toImageUrl)) {
					viewHolder.findView(R.id.iv_imageContent).setOnClickListener(new ChatToImageClickListener(this, toImageUrl));
				} else {
					viewHolder.findView(R.id.iv_imageContent).setOnClickListener(null);
				}
				break;
			case MessageChatBean.LEFT_VOICE://收到的语音消息
				bindCommonFields(position, viewHolder, message, 0);
				ImageView iv_from_voice = (ImageView) viewHolder.findView(R.id.tv_content);
				LinearLayout ll_voice_content = (LinearLayout) viewHolder.findView(R.id.ll_voice_content);
				iv_from_voice.setOnClickListener(new VoiceItemClickListener(this, message));
				iv_from_voice.setImageResource(R.drawable.voice_a_left);
				TextView tv_voice_time = (TextView) viewHolder.findView(R.id.play_time_left);
				// Posting defers the width reading and the sizing until after this bind, when the
				// duration view has been laid out.
				tv_voice_time.post(new LeftVoiceDurationRunnable(this, tv_voice_time, ll_voice_content, message));
				break;
			case MessageChatBean.RIGHT_VOICE://发送的语音消息
				bindCommonFields(position, viewHolder, message, 1);
				ImageView iv_to_voice = (ImageView) viewHolder.findView(R.id.tv_content);
				LinearLayout ll_voice_sentcontent = (LinearLayout) viewHolder.findView(R.id.ll_voice_content);
				iv_to_voice.setOnClickListener(new VoiceItemClickListener(this, message));
				iv_to_voice.setImageResource(R.drawable.voice_a_right);
				TextView tv_sent_voice_time = (TextView) viewHolder.findView(R.id.play_time_right);
				// The right-side runnable prints the quote before the seconds.
				tv_sent_voice_time.post(new RightVoiceDurationRunnable(this, tv_sent_voice_time, ll_voice_sentcontent, message));
				break;
			// Any other view type keeps its inflated layout with nothing bound.
			default:
				break;
		}

	}

	public void bindCommonFields(int position, ViewHolder viewHolder, final MessageChatBean message, final int viewType) {
		// The time label is always filled but is shown only when the code that built the bean set
		// its isshowTime flag.
		viewHolder.setText(R.id.tv_time, DateUtil.formatTime(message.getCreateTime()));
		if (message.isshowTime()) {
			viewHolder.setVisibility(R.id.tv_time, View.VISIBLE);
		} else {
			viewHolder.setVisibility(R.id.tv_time, View.GONE);
		}
		UserHeadImage ivUserface = (UserHeadImage) viewHolder.findView(R.id.iv_userface);

		imageLoader.loadImage(ivUserface, ApiUrls.userFaceUrl(message.getSenduid(),
				150));
		ivUserface.refresh();
		// A new listener is made on every bind, so the avatar click follows the message now in
		// this row.
		ivUserface.setOnClickListener(new VoiceChatHeadClickListener(this, viewType, message));



	}



	public void addMessage(MessageChatBean message) {
		if (this.messages == null) {
			this.messages = new ArrayList<>();
		}
		this.messages.add(message);
		notifyDataSetChanged();
	}

	public void prependMessages(List<MessageChatBean> messages) {
		if (this.messages == null) {
			this.messages = new ArrayList<>();
		}
		// Inserting at index 0 from the last item to the first keeps the incoming order. Example:
		// current [C] and incoming [A, B] give [B, C], then [A, B, C].
		for (int i = messages.size() - 1; i >= 0; i--) {
			MessageChatBean message = messages.get(i);
			this.messages.add(0, message);
		}
		notifyDataSetChanged();
	}

	public void setMessages(List<MessageChatBean> messages) {
		// Keeps the caller's list itself, so later changes to that list show after the next
		// notify; null empties the view.
		this.messages = messages;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.messages == null ? 0 : this.messages.size();
	}

	@Override
	public Object getItem(int position) {
		return getMessage(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// The bean's position string is the view type; a null or non-numeric value throws
		// NumberFormatException.
		return Integer.parseInt(this.messages.get(position).getPosition());
	}

	/**
	 * Any exception from binding the row is printed, and the row's view is still returned.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = createViewHolder(position, convertView, parent);
		try {
			bindView(position, viewHolder, getMessage(position));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return viewHolder.getConvertView();
	}

	@Override
	public int getViewTypeCount() {
		return this.itemLayouts.length;
	}

}
