/*
 * Shows a single SyGuangBo record as a header view with photos, a demand card, a list of decides
 * and an action row. The constructor inflates item_guangbo_header, wires the click listeners and,
 * once the view is attached, remembers the ListView that holds it. bindGuangBo either clears
 * everything for a null record or fills in the publisher, time or sending status, group marker,
 * address and content, then runs the photo, demand, decide-list and action-row updates. The record
 * is kept in mGuangBo and read by the click and photo handlers. decide() changes that record
 * locally and redraws from it, and the comment action opens a ReviewInputView against the record,
 * an optional parent review and the remembered list view.
 */
package com.dalbevex.broker.ui.view;

import android.app.Activity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbevex.api.bean.SyBroker;
import com.dalbevex.api.bean.SyCustomerFollowDecide;
import com.dalbevex.api.bean.SyCustomerFollowReview;
import com.dalbevex.api.bean.SyGuangBo;
import com.dalbevex.api.bean.SySingleDemand;
import com.dalbevex.broker.BrokerApplication;
import com.dalbevex.broker.config.BrokerConfig;
import com.dalbevex.broker.task.AddFollowDecideTask;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.ui.activity.BrokerCardActivity;
import com.dalbevex.broker.ui.activity.ImageBrowserActivity;
import com.dalbevex.broker.ui.adapter.GuangBoPhotoGridAdapter;
import com.dalbevex.broker.ui.text.BrokerSpan;
import com.dalbevex.broker.util.StringUtils;
import com.qualenia.broker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GuangBoHeaderView implements View.OnClickListener,
		BrokerSpan.OnBrokerClickListener {

	protected Activity mActivity;

	private View mView;

	private ImageView mIcon;
	private TextView mPublisherName;
	private TextView mPublishTime;
	private TextView mQunGuangBo;
	private TextView mAddr;
	private ReviewTextView mContent;
	private GridView mPhotoGrid;
	private LinearLayout mReviewActions;
	private LinearLayout mReviewHolder;
	private LinearLayout mDemandHolder;
	private ImageView mDemandPic;
	private TextView mDemandTitle;
	private LinearLayout mDemandTitleHolder;
	private TextView mTvZan;
	private TextView mTvPingLun;

	private GuangBoPhotoGridAdapter mAdapter;

	/**
	 * Record from the last non-null bind; a null bind blanks the widgets but keeps this reference.
	 */
	private SyGuangBo mGuangBo;

	public GuangBoHeaderView(Activity activity) {
		mActivity = activity;
		mView = LayoutInflater.from(activity).inflate(
				R.layout.item_guangbo_header, null);

		mIcon = (ImageView) mView.findViewById(R.id.iv_publisher_icon);
		mIcon.setOnClickListener(this);
		mPublisherName = (TextView) mView.findViewById(R.id.tv_publisher_name);
		mPublishTime = (TextView) mView.findViewById(R.id.tv_publish_time);
		mQunGuangBo = (TextView) mView.findViewById(R.id.tv_qun_guangbo);
		mAddr = (TextView) mView.findViewById(R.id.tv_addr);
		mContent = (ReviewTextView) mView.findViewById(R.id.tv_guangbo_content);
		mContent.setOnBrokerClickListener(this);

		mPhotoGrid = (GridView) mView.findViewById(R.id.gv_gb_photo);

		mReviewActions = (LinearLayout) mView
				.findViewById(R.id.ll_review_actions);
		mReviewHolder = (LinearLayout) mView.findViewById(R.id.ll_review_holder);

		mDemandHolder = (LinearLayout) mView
				.findViewById(R.id.ll_demand_holder);
		mDemandHolder.setClickable(true);
		mDemandHolder.setOnClickListener(this);
		mDemandPic = (ImageView) mView.findViewById(R.id.iv_demand_pic);
		mDemandTitle = (TextView) mView.findViewById(R.id.tv_demand_title);
		mDemandTitleHolder = (LinearLayout) mView
				.findViewById(R.id.ll_demand_title_holder);

		mTvZan = (TextView) mView.findViewById(R.id.tv_zan);
		mTvZan.setOnClickListener(this);
		mTvPingLun = (TextView) mView.findViewById(R.id.tv_pinglun);
		mTvPingLun.setOnClickListener(this);

		// remember the hosting list view once attached
		mView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {

			@Override
			public void onViewAttachedToWindow(View view) {
				// The parent is read on attach because before then getParent() is null; a detach
				// leaves the stored list view in place.
				ViewParent parent = mView.getParent();
				if (parent != null && parent instanceof ListView) {
					mParentListView = (ListView) parent;
				}
			}

			@Override
			public void onViewDetachedFromWindow(View view) {

			}

		});
	}

	/**
	 * Stays null until the view is attached directly under a ListView, and showReviewInput passes
	 * it on either way.
	 */
	private ListView mParentListView;

	public View getView() {
		return mView;
	}

	/**
	 * There is no same-object check, so every call rebinds fully and a record changed in place can
	 * be redrawn by binding it again.
	 */
	public void bindGuangBo(SyGuangBo guangbo,boolean displayGroup) {
		if (guangbo == null) {
			initView();
		} else {
			mGuangBo = guangbo;
			
			UiHelper.setImage(guangbo.getBi(), mIcon, null);
			mPublisherName.setText(guangbo.getBn());
			
			
			// A record that is still sending shows a sending status in the link color instead of
			// its time.
			if (guangbo.isSending()){
				mPublishTime.setText(R.string.status_sendding);
				mPublishTime.setTextColor(mActivity.getResources().getColor( R.color.link_text_color));				
			}else{
				mPublishTime.setText(StringUtils.friendlyTime(guangbo.getTm(), false));
				mPublishTime.setTextColor(mActivity.getResources().getColor( R.color.comment_text_color));
			}		 
			// getTy() is read only when displayGroup is true, and must then be non-null; the
			// marker shows only for type "1".
			mQunGuangBo
					.setVisibility(displayGroup && guangbo.getTy().equals("1") ? View.VISIBLE
							: View.GONE);
			
			String addr = guangbo.getAd();
			
			if (!StringUtils.isEmpty(addr)){
				mAddr.setText(addr);
				mAddr.setVisibility( View.VISIBLE);
			}else{
				mAddr.setVisibility( View.GONE);
			}

			if (guangbo.getDel() == 1) {
				updateDeleted();
			} else {

				// Each update method sets its own section's visibility, so all four run on every
				// non-deleted bind to undo an earlier initView or updateDeleted.
				mContent.setContent(guangbo.getCn());

				updatePhoto();
				updateDemand();
				updateDecides();
				updateReviewActions();
			}
		}
	}

	/**
	 * Leaves the view as an empty placeholder: text blanked, icon cleared and every optional
	 * section hidden.
	 */
	private void initView() {
		mIcon.setImageBitmap(null);
		mPublisherName.setText("");
		mPublishTime.setText("");
		mQunGuangBo.setVisibility(View.GONE);
		mAddr.setVisibility( View.GONE);

		mPhotoGrid.setVisibility(View.GONE);
		mContent.setContent("");
		mDemandHolder.setVisibility(View.GONE);
		mReviewHolder.setVisibility(View.GONE);
		mReviewActions.setVisibility(View.GONE);

	}

	private void updateDeleted() {
		mContent.setText(R.string.deleted_guangbo_content);
		mPhotoGrid.setVisibility(View.GONE);
		mReviewActions.setVisibility(View.GONE);
		mReviewHolder.setVisibility(View.GONE);
		mDemandHolder.setVisibility(View.GONE);
	}

	@SuppressWarnings("unchecked")
	private void updatePhoto() {
		// prepare image list
		ArrayList<String> photos = (ArrayList<String>) mGuangBo.getCp();
		if (photos == null || photos.size() == 0) {
			mPhotoGrid.setVisibility(View.GONE);
			return;
		}
		mPhotoGrid.setVisibility(View.VISIBLE);

		// calculate the proper photo grid size
		int maxCountPerRow = 3;
		int maxCount = 9;
		int photoSpacing = 5;

		// width to height ratio of a photo cell
		double photoItemWidth = 1.31;

		int totalCount = photos.size() > maxCount ? maxCount : photos.size();

		// Rows are counted with three columns, before the column count is chosen, and photos past
		// nine are not counted: 4 or 5 photos give 2 rows, and 10 give 3.
		int rowCount = (totalCount + maxCountPerRow - 1) / maxCountPerRow;

		// One photo gets one column, 2 or 4 photos get two columns, and every other count gets
		// three.
		if (photos.size() == 1) {
			maxCountPerRow = 1;
		} else if (photos.size() == 2 || photos.size() == 4) {
			maxCountPerRow = 2;
		} else {
			maxCountPerRow = 3;
		}

		final int col = maxCountPerRow;
		final int row = rowCount;
		final int photoItemSpacing = photoSpacing;

		mPhotoGrid.setNumColumns(maxCountPerRow);
		mPhotoGrid.setHorizontalSpacing(photoItemSpacing);
		mPhotoGrid.setVerticalSpacing(photoItemSpacing);


		final int photoCols = col;
		final int photoRows = row;
		final double photoItemW = photoItemWidth;
		final int photoSP = photoSpacing;

		// size the grid from the screen width once it has been laid out
		mPhotoGrid.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@SuppressWarnings("deprecation")
					@Override
					public void onGlobalLayout() {

						final DisplayMetrics outMetrics = mView
								.getResources().getDisplayMetrics();
						// The height comes from the screen width, not the grid's own width; grids
						// with one or two columns are sized against 80% of it.
						int screenWidth = outMetrics.widthPixels;
						if (photoCols < 3) {
							screenWidth = (int) (screenWidth * 0.8);
						}

						// Integer division comes first, then the 1.31 ratio: on a 1080-pixel
						// screen with 4 photos the width is 864, (864 - 5) / 2 = 429, 429 / 1.31
						// gives 327 per row, and 2 rows plus one gap of 5 gives 659.
						int gridHeight = (int) ((screenWidth - (photoCols - 1)
								* photoItemSpacing)
								/ photoCols
								/ photoItemW)
								* photoRows
								+ (photoRows - 1) * photoSP;
						LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mPhotoGrid
								.getLayoutParams();
						params.height = gridHeight;

						mPhotoGrid.setLayoutParams(params);

						// The listener removes itself after one run, so later layouts do not
						// resize the grid again; each bind with photos adds a fresh one.
						ViewTreeObserver li = mPhotoGrid.getViewTreeObserver();
						ViewTreeObserver.OnGlobalLayoutListener actualLi = this;
						li.removeGlobalOnLayoutListener(actualLi);

					}

				});

		// bind photo
		if (mAdapter == null) {
			// One adapter is created the first time and reused across binds with the new list.
			mAdapter = new GuangBoPhotoGridAdapter();
		}
		mPhotoGrid.setAdapter(mAdapter);
		mAdapter.setPhotoList(photos, mGuangBo.isSending());
		mAdapter.notifyDataSetChanged();

	
		mPhotoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				// The sending flag is read at click time: local paths are opened as files while
				// sending, and URLs otherwise, starting at the tapped position.
				if (mGuangBo.isSending()) {
					ArrayList<File> files = new ArrayList<File>();
					List<String> list = mGuangBo.getCp();
					for (String path : list) {
						files.add(new File(path));
					}
					ImageBrowserActivity.browseImageFileList(mActivity, files,
							pos);
				} else {
					ImageBrowserActivity.browseImageUrlList(mActivity,
							mGuangBo.getCp(), pos, true);
				}

			}

		});

	}

	private void updateReviewActions() {
		mReviewActions.setVisibility(View.VISIBLE);

		// Both action buttons are disabled while the record is sending and enabled otherwise, so a
		// reused view does not keep an earlier state.
		if (mGuangBo.isSending()) {
			mTvZan.setEnabled(false);
			mTvPingLun.setEnabled(false);
		} else {
			mTvZan.setEnabled(true);
			mTvPingLun.setEnabled(true);
		}

		// The like_hl icon shows that the current broker already appears in the decide list.
		if (isDecided()) {
			mTvZan.setCompoundDrawablesWithIntrinsicBounds(mActivity
					.getResources().getDrawable(R.drawable.like_hl), null, null,
					null);
		} else {
			mTvZan.setCompoundDrawablesWithIntrinsicBounds(mActivity
					.getResources().getDrawable(R.drawable.like), null, null,
					null);
		}

	}

	private void updateDecides() {
		List<SyCustomerFollowDecide> decides = mGuangBo.getDl();

		// A null or empty list hides the holder; otherwise the holder is rebuilt from scratch with
		// one ReviewTextView that shows the whole list.
		if (decides == null || decides.size() == 0) {
			mReviewHolder.setVisibility(View.GONE);
			return;
		}

		mReviewHolder.setVisibility(View.VISIBLE);
		mReviewHolder.removeAllViews();

		if (decides != null && decides.size() > 0) {
			ReviewTextView reviewTv = new ReviewTextView(mActivity);
			reviewTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			reviewTv.setTextColor(mActivity.getResources().getColor(
					R.color.content_text_color));
			// These padding values are raw pixels.
			reviewTv.setPadding(0, 8, 0, 4);
			// Broker names inside the list route back to onBrokerClick.
			reviewTv.setOnBrokerClickListener(this);

			reviewTv.setDecides(decides);
			mReviewHolder.addView(reviewTv);
		}

	}

 
	private void updateDemand() {

		SySingleDemand demand = mGuangBo.getSd();

		if (demand == null) {
			mDemandHolder.setVisibility(View.GONE);
			return;
		}
		mDemandHolder.setVisibility(View.VISIBLE);

		// picture
		if (!StringUtils.isEmpty(demand.getPic())) {
			mDemandPic.setVisibility(View.VISIBLE);
			UiHelper.setImage(demand.getPic(), mDemandPic, null);
		} else {
			mDemandPic.setVisibility(View.GONE);
		}

		// mDemandTitle comes from the layout, so it is removed here with the rest and added back
		// first; this keeps repeated binds from stacking title rows.
		mDemandTitleHolder.removeAllViews();

		List<String> titleList = demand.getTi();
		if (titleList != null && !titleList.isEmpty()) {
			// The first row is the demand type text followed by the first title, and each later
			// title gets its own single-line, ellipsized 12sp row.
			mDemandTitle.setText(demand.getTy() + titleList.get(0));
			mDemandTitleHolder.addView(mDemandTitle);

			for (int i = 1; i < titleList.size(); ++i) {
				TextView tMore = new TextView(mActivity);
				tMore.setText(titleList.get(i));
				tMore.setTextColor(mActivity.getResources().getColor(
						R.color.content_text_color));
				tMore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				tMore.setMaxLines(1);
				tMore.setEllipsize(TextUtils.TruncateAt.END);
				tMore.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

				mDemandTitleHolder.addView(tMore);
			}
		}

	}

	private boolean isDecided() {
		boolean isDecided = false;
		// The stored last broker is the reference; with none stored, or no decides, the result is
		// false.
		SyBroker myself = BrokerConfig.getInstance().getLastBroker();
		List<SyCustomerFollowDecide> decides = mGuangBo.getDl();
		if (decides != null && decides.size() > 0) {
			for (SyCustomerFollowDecide decide : decides) {
				if (myself != null && decide.getId().equals(myself.getBrokerId())) {
					isDecided = true;
					break;
				}
			}
		}

		return isDecided;
	}

	private void decide() {

		// One decide per broker: the method returns early when isDecided() already finds the
		// current broker, or when checkLoginAndNetwork(true) fails.
		if (isDecided()) {
			return;
		}

		if (!BrokerApplication.checkLoginAndNetwork(true)) {
			return;
		}

		// submit the decide in the background
		AddFollowDecideTask task = new AddFollowDecideTask();
		task.setId(mGuangBo.getId());
		// The background task's result is not awaited, and the local record is changed right after
		// it starts.
		AddFollowDecideTask.doBackground(task);

		// Local update: getPc() goes up by one, and a decide for BrokerApplication.currBroker is
		// put at the front of getDl(), which is created if it was null and stored back with setDl.
		mGuangBo.setPc(mGuangBo.getPc() + 1);
		List<SyCustomerFollowDecide> decides = mGuangBo.getDl();
		if (decides == null) {
			decides = new ArrayList<SyCustomerFollowDecide>();
		}
		SyCustomerFollowDecide decide = new SyCustomerFollowDecide();
		decide.setId(BrokerApplication.currBroker.getBrokerId());
		decide.setNa(BrokerApplication.currBroker.getName());
		decides.add(0, decide);
		mGuangBo.setDl(decides);

		// Redraws from the changed record: the like icon turns highlighted and the new name
		// appears first in the decide list.
		updateReviewActions();
		updateDecides();

	}

	@Override
	public void onClick(View v) {
		if (v == mIcon) {
			BrokerCardActivity.show(mActivity, mGuangBo.getBid(),
					mGuangBo.getBn());
		} else if (v == mTvZan) {
			decide();
		} else if (v == mTvPingLun) {
			// A null parent review makes the reply go to the record itself.
			showReviewInput(v, null);
		} else if (v == mDemandHolder) {
			showDemandDetail();
		} else if (v instanceof ReviewTextView) {
			ReviewTextView tv = (ReviewTextView) v;
			showReviewInput(v, tv.getReview());
		}

	}

	@Override
	public void onBrokerClick(String brokerId, String brokerName) {
		BrokerCardActivity.show(mActivity, brokerId, brokerName);
	}

	private void showDemandDetail() {
		SySingleDemand demand = mGuangBo.getSd();
		if (demand != null) {
			int demandType = demand.getTyi();
			// Always uses UiHelper.jumpLink, because this view has no same-city variant.
			UiHelper.jumpLink(mActivity, demandType, demand.getId());
		}
	}

	private void showReviewInput(View view, SyCustomerFollowReview parent) {
		// Nothing opens without a passing login and network check.
		if (!BrokerApplication.checkLoginAndNetwork(true)) {
			return;
		}

		ReviewInputView reviewInput = new ReviewInputView(this.mActivity);
		// Passes the tapped view and the remembered list view, which is null when the header was
		// never attached directly under a ListView.
		reviewInput
				.replyGuangBo(mGuangBo, parent, view, mParentListView);

	}
}
