/*
 * Builds one review row for a list, bound from a SyCustomerFollowReview: avatar, name, time, rich
 * review text and a reply link. A click on the row or its text opens a detail screen chosen by the
 * review's getFg() value. A click on the avatar or on a broker span in the text opens
 * BrokerCardActivity, and the reply link opens a new ReviewInputView. The parent ListView is
 * captured when the row is attached, so the input dialog can scroll it. The dialog receives
 * IsSameCity, which only its setter changes and which is separate from bindReview's flag.
 */
package com.dalbevex.broker.ui.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbevex.api.bean.SyCustomerFollowReview;
import com.dalbevex.broker.BrokerApplication;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.ui.activity.BrokerCardActivity;
import com.dalbevex.broker.ui.activity.GenJinDetailActivity;
import com.dalbevex.broker.ui.activity.GuangBoDetailActivity;
import com.dalbevex.broker.ui.text.BrokerSpan;
import com.dalbevex.broker.util.StringUtils;
import com.qualenia.broker.R;

/**
 * 评论的ItemView
 */
public class ReviewItemView implements View.OnClickListener ,BrokerSpan.OnBrokerClickListener{

	protected Activity mActivity;

	/**
	 * Null until the row is attached directly under a ListView; replies started before then pass
	 * null, and ReviewInputView then skips scrolling.
	 */
	private ListView mParentListView;
	
	
	
	
	public boolean isIsSameCity() {
		return IsSameCity;
	}

	public void setIsSameCity(boolean isSameCity) {
		IsSameCity = isSameCity;
	}

	private boolean IsSameCity;

	private View mView;
	private ImageView mIcon;// 发布者头像
	private TextView mPublisherName;// 发布者姓名
	private TextView mPublishTime;// 发布时间
	private ReviewTextView mContent;// 评论内容
	private TextView mTvReply;// 回复

	private SyCustomerFollowReview mReview;

	public ReviewItemView(Activity activity) {
		mActivity = activity;

		mView = LayoutInflater.from(mActivity).inflate(R.layout.item_review,
				null);

		// 设置item点击事件
		mView.setOnClickListener(this);

		// 发布者头像点击事件
		mIcon = (ImageView) mView.findViewById(R.id.iv_publisher_icon);
		mIcon.setOnClickListener(this);

		// 发布者姓名
		mPublisherName = (TextView) mView.findViewById(R.id.tv_publisher_name);

		// 发布时间
		mPublishTime = (TextView) mView.findViewById(R.id.tv_publish_time);

		// 评论内容
		mContent = (ReviewTextView) mView
				.findViewById(R.id.tv_review_content);
		mContent.setOnClickListener(this);
		mContent.setOnBrokerClickListener(this);

		// 回复
		mTvReply = (TextView) mView.findViewById(R.id.tv_review);
		mTvReply.setOnClickListener(this);

		mView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
				// Only a direct ListView parent is recorded; under any other parent,
				// mParentListView keeps its previous value.
				ViewParent parent = mView.getParent();
				if (parent != null && parent instanceof ListView) {
					mParentListView = (ListView) parent;
				}
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
			}
		});

	}

	public View getView() {
		return mView;
	}

	public void bindReview(SyCustomerFollowReview review, boolean isSameCity) {

		// Binding the same object again redraws the row, so changes made to that object after the
		// first bind are shown.
		if (review == null) {
			return;
		}

		mReview = review;

		// 头像
		UiHelper.setImage(review.getCi(), mIcon, null);
		mPublisherName.setText(review.getCna());

		// While the review is sending, the time slot shows a sending status in the link color and
		// reply is disabled; otherwise it shows a friendly time in the comment color.
		if (review.isSending()) {
			mPublishTime.setText(R.string.status_sendding);
			mPublishTime.setTextColor(mActivity.getResources().getColor(
					R.color.link_text_color));
			mTvReply.setEnabled(false);
		} else {
			mPublishTime.setText(StringUtils
					.friendlyTime(review.getCt(), false));
			mPublishTime.setTextColor(mActivity.getResources().getColor(
					R.color.comment_text_color));
			mTvReply.setEnabled(true);
		}

		// false leaves the publisher out of the text, since mPublisherName already shows it.
		mContent.setReview(mReview, false);

		// isSameCity here only toggles the reply link and does not change IsSameCity.
		mTvReply.setVisibility(isSameCity ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {

		// 打开详情
		if (v == mContent || v == mView) {
			// A getFg() of 2 opens GuangBoDetailActivity; every other value opens
			// GenJinDetailActivity. Both are keyed by getFid().
			if(mReview.getFg()==2)
			{
				GuangBoDetailActivity.showGuangBo(mActivity, mReview.getFid());
			}else
			{
				GenJinDetailActivity.showGenJin(mActivity, mReview.getFid());
			}
		} else if (v == mIcon) {// 打开经纪人名片
			BrokerCardActivity.show(mActivity, mReview.getCid(), mReview.getCna());
		} else if (v == mTvReply) {// 回复按钮
			showReviewInput();
		}
	}

	@Override
	public void onBrokerClick(String broker, String brokerName) {
		BrokerCardActivity.show(mActivity, broker,brokerName);
	}

	// 回复评论
	private void showReviewInput() {

		// Checked here before any dialog is created; ReviewInputView.reply() checks again on send.
		if (!BrokerApplication.checkLoginAndNetwork(true)) {
			return;
		}

		// A new input view and dialog are created for each reply.
		ReviewInputView inputView = new ReviewInputView(
				mActivity);
		inputView.replyReview(this.mReview,this.mView, mParentListView,this.IsSameCity);
	}
}
