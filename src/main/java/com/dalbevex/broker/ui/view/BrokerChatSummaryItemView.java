/*
 * Builds one chat-list row from a BrokerChatSummary. The constructor inflates the layout and finds
 * the child views once, and bindSummary fills them on every call. Each part of the row is reset
 * when its data is missing, so binding a view again leaves nothing from an earlier summary.
 */
package com.dalbevex.broker.ui.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbevex.api.bean.SyBrokerInfoVm;
import com.dalbevex.api.bean.SyChatMessageVm;
import com.dalbevex.broker.bean.BrokerChatSummary;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.util.EmotionUtil;
import com.dalbevex.broker.util.StringUtils;
import com.qualenia.broker.R;

/**
 * Chat list row: the other broker's avatar and name, the last message (pictures and demands as
 * placeholders), its time and the unread count.
 */
public class BrokerChatSummaryItemView {

	protected Activity mActivity;
	private View mView;
	private ImageView mIvIcon;
	private TextView mTvName;
	private TextView mTvContent;
	private TextView mTvTime;
	private TextView mTvUnread;

	public BrokerChatSummaryItemView(Activity activity) {
		mActivity = activity;
		mView = LayoutInflater.from(activity).inflate(R.layout.item_chat_summary, null);
		mIvIcon = (ImageView) mView.findViewById(R.id.iv_icon);
		mTvName = (TextView) mView.findViewById(R.id.tv_name);
		mTvContent = (TextView) mView.findViewById(R.id.tv_content);
		mTvTime = (TextView) mView.findViewById(R.id.tv_time);
		mTvUnread = (TextView) mView.findViewById(R.id.tv_unread);
	}

	public View getView() {
		return mView;
	}

	public void bindSummary(BrokerChatSummary summary) {
		SyBrokerInfoVm broker = summary.getChatBroker();
		SyChatMessageVm msg = summary.getLastChatMessage();
		// With no broker, the icon and name are cleared instead of keeping the previous row's
		// values.
		if (broker != null) {
			UiHelper.setImage(broker.getIcon(), mIvIcon, null);
			mTvName.setText(broker.getNa());
		} else {
			mIvIcon.setImageDrawable(null);
			mTvName.setText(null);
		}
		if (msg != null) {
			// A null content becomes "" before the chain runs. Pictures, then demands, are
			// replaced by their placeholders, and only then are expressions turned into images.
			mTvContent.setText(EmotionUtil.getExpressionString(mActivity,
					EmotionUtil.replaceDemand(EmotionUtil.replacePic(msg.getCon() == null ? "" : msg.getCon()))));
			// A null send time leaves the time empty, because friendlyTime is never called with
			// null.
			mTvTime.setText(msg.getSt() == null ? null : StringUtils.friendlyTime(msg.getSt(), false));
		} else {
			mTvContent.setText(null);
			mTvTime.setText(null);
		}
		int count = summary.getUnreadedCount();
		// The count is capped for display, so 150 shows "99+" and 7 shows "7". A count of 0 or
		// below hides the badge entirely.
		mTvUnread.setText(count > 99 ? "99+" : String.valueOf(count));
		mTvUnread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
	}
}
