/*
 * Shows one follow-up record (SyCustomerFollow) as a list item. The constructor inflates
 * item_genjin_summary and wires the click listeners. bindGenJin fills in the publisher, time,
 * status, type and address, then the content, photo grid and an optional demand card; a record
 * whose getDel() is 1 gets a fixed text instead, with photos and demand hidden. The bound record
 * is kept in mGenJin, which onClick and the photo click listener read, so bindGenJin must run
 * before any click is handled. Clicks open the record detail, the publisher's or a mentioned
 * broker's card, the image browser or the demand page, and the IsSameCity flag chooses which
 * demand link is used.
 */
package com.dalbevex.broker.ui.view;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbevex.api.bean.SyCustomerFollow;
import com.dalbevex.api.bean.SySingleDemand;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.ui.activity.BrokerCardActivity;
import com.dalbevex.broker.ui.activity.GenJinDetailActivity;
import com.dalbevex.broker.ui.activity.ImageBrowserActivity;
import com.dalbevex.broker.ui.adapter.GuangBoPhotoGridAdapter;
import com.dalbevex.broker.ui.text.BrokerSpan;
import com.dalbevex.broker.util.StringUtils;
import com.qualenia.broker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GenJinSummaryView implements View.OnClickListener, BrokerSpan.OnBrokerClickListener {

	protected Activity mActivity;

	private View mView;

	private ImageView mIcon;
	private TextView mPublisherName;
	private TextView mPublishTime;

	private TextView mBrowseStatus;
	private TextView mFollowType;
	private ReviewTextView mContent;
	private GridView mPhotoGrid;
	private LinearLayout mDemandHolder;
	private ImageView mDemandPic;
	private TextView mDemandTitle;
	private LinearLayout mDemandTitleHolder;
	private TextView mAddr;
	
	/**
	 * Chooses between UiHelper.jumpLinkSameCity and UiHelper.jumpLink when the demand card is
	 * clicked; it is false until setIsSameCity is called.
	 */
	private boolean IsSameCity;

	private GuangBoPhotoGridAdapter mAdapter;

	/**
	 * Record from the last bindGenJin call; used for the same-object check there and read by
	 * onClick and the photo click listener.
	 */
	private SyCustomerFollow mGenJin;
	
	public boolean isIsSameCity() {
		return IsSameCity;
	}

	public void setIsSameCity(boolean isSameCity) {
		IsSameCity = isSameCity;
	}

	public GenJinSummaryView(Activity activity) {
		mActivity = activity;
		// Inflated with a null parent, so the layout is not attached to anything and the caller
		// must place getView() in its own container.
		mView = LayoutInflater.from(activity).inflate(
				R.layout.item_genjin_summary, null);

		// A click on the item that no listening child takes (icon, content, demand card) opens the
		// record detail through onClick.
		mView.setOnClickListener(this);

		mIcon = (ImageView) mView.findViewById(R.id.iv_publisher_icon);
		mIcon.setOnClickListener(this);
		mPublisherName = (TextView) mView.findViewById(R.id.tv_publisher_name);
		mPublishTime = (TextView) mView.findViewById(R.id.tv_publish_time);
		mBrowseStatus = (TextView) mView.findViewById(R.id.tv_kejian);
		mFollowType = (TextView) mView.findViewById(R.id.tv_gj_type);
		mContent = (ReviewTextView) mView.findViewById(R.id.tv_gj_content);
		mContent.setOnClickListener(this);
		mContent.setOnBrokerClickListener(this);

		mPhotoGrid = (GridView) mView.findViewById(R.id.gv_gj_photo);

		mDemandHolder = (LinearLayout) mView
				.findViewById(R.id.ll_demand_holder);
		mDemandHolder.setClickable(true);
		mDemandHolder.setOnClickListener(this);
		mDemandPic = (ImageView) mView.findViewById(R.id.iv_demand_pic);
		mDemandTitle = (TextView) mView.findViewById(R.id.tv_demand_title);
		mDemandTitleHolder = (LinearLayout) mView
				.findViewById(R.id.ll_demand_title_holder);
		
		mAddr = (TextView) mView.findViewById(R.id.tv_addr);

	}

	public View getView() {
		return mView;
	}

	public void bindGenJin(SyCustomerFollow genjin, boolean showDemand) {
		// Same-reference check: binding the object already shown does nothing, so changes made in
		// place to that record are not redrawn by binding it again.
		if (genjin == mGenJin) {
			return;
		}
		mGenJin = genjin;

		UiHelper.setImage(genjin.getBi(), mIcon, null);
		mPublisherName.setText(genjin.getBn());

		mPublishTime.setText(StringUtils.friendlyTime(genjin.getTm(), false));
		mPublishTime.setTextColor(mActivity.getResources().getColor(
				R.color.comment_text_color));

		// status
		mBrowseStatus.setText(genjin.getBsy());
		mBrowseStatus.setVisibility(StringUtils.isEmpty(genjin.getBsy()) ? View.GONE : View.VISIBLE);

		// type
		mFollowType.setText(genjin.getTy());
		// The type label needs both a positive getTyi() and a non-empty getTy(); for example tyi 0
		// hides it even when type text is present.
		mFollowType.setVisibility(genjin.getTyi() <= 0 || StringUtils.isEmpty(genjin.getTy()) ? View.GONE : View.VISIBLE);
		
		
		String addr = genjin.getAd();
		mAddr.setText(addr);
		mAddr.setVisibility(StringUtils.isEmpty(addr) ? View.GONE : View.VISIBLE);
		
		
		// A getDel() of exactly 1 marks a deleted record, and every other value shows the normal
		// content.
		if (genjin.getDel() == 1) {
			updateDeleted();
		} else {

			mContent.setContent(genjin.getCn());
			updatePhoto();
			// Lets the caller hide the demand card even when the record carries a demand.
			if (showDemand) {
				updateDemand();
			} else {
				mDemandHolder.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * Only the content and the two sections change, and the header fields stay as bound;
	 * updatePhoto and updateDemand show the sections again when a later non-deleted record has
	 * photos or a demand.
	 */
	private void updateDeleted() {
		mContent.setText(R.string.deleted_guangbo_content);
		mPhotoGrid.setVisibility(View.GONE);
		mDemandHolder.setVisibility(View.GONE);
	}

	@SuppressWarnings("unchecked")
	private void updatePhoto() {
		// prepare image list
		ArrayList<String> photos = (ArrayList<String>) mGenJin.getCp();
		if (photos == null || photos.size() == 0) {
			mPhotoGrid.setVisibility(View.GONE);
			return;
		}
		mPhotoGrid.setVisibility(View.VISIBLE);

		// calculate the proper photo grid size
		int maxCountPerRow = 3;
		int maxCount = 9;
		int photoSpacing = 5;
		// A width factor of 1 makes each cell's height equal to its width, so the photos are
		// square.
		int photoWidth = 1;

		int totalCount = photos.size() > maxCount ? maxCount : photos.size();		 
		// Rows are counted with three columns, before the column count below is chosen, and at
		// most nine photos: 4 photos give (4+2)/3 = 2 rows, 2 give 1 row and 12 give 3 rows.
		int rowCount = (totalCount + maxCountPerRow - 1) / maxCountPerRow;
		
		// One photo gets one column, 2 or 4 photos get a 2x1 or 2x2 layout, and every other count
		// uses three columns.
		if (photos.size()==1){
			maxCountPerRow=1;
		} else if (photos.size() == 2 || photos.size() == 4) {
			maxCountPerRow = 2;
		} else {
			maxCountPerRow = 3;
		}

		final int col = maxCountPerRow;
		final int row = rowCount;
		final int photoItemSpacing = photoSpacing;
		final float photoItemWidth = photoWidth;

		mPhotoGrid.setNumColumns(maxCountPerRow);
		mPhotoGrid.setHorizontalSpacing(photoItemSpacing);
		mPhotoGrid.setVerticalSpacing(photoItemSpacing);

		// The height is the cell width times the rows plus the gaps between rows: with width 300
		// and three columns, (300 - 2*5) / 3 = 96, times 3 rows is 288, plus 2*5 gives 298. Before
		// the first layout getWidth() can be 0, so this first value only holds until the listener
		// below runs.
		int gridHeight = (mPhotoGrid.getWidth() - (maxCountPerRow - 1)
				* photoItemSpacing)
				/ maxCountPerRow
				/ (int) photoItemWidth
				* rowCount
				+ (rowCount - 1) * photoItemSpacing;
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mPhotoGrid
				.getLayoutParams();
		params.height = gridHeight;
		mPhotoGrid.setLayoutParams(params);

		// recompute the height once the grid has been laid out
		mPhotoGrid.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

				    @SuppressWarnings("deprecation")
					@Override
					public void onGlobalLayout() {

						int gridHeight = (mPhotoGrid.getWidth() - (col - 1)
								* photoItemSpacing)
								/ col
								/ (int) photoItemWidth
								* row
								+ (row - 1)
								* photoItemSpacing;
						LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mPhotoGrid
								.getLayoutParams();
						params.height = gridHeight;

						mPhotoGrid.setLayoutParams(params);

						// The listener removes itself after its first run, so later layouts do not
						// keep resetting the height; each bind with photos registers a new one.
						ViewTreeObserver.OnGlobalLayoutListener li = this;
						mPhotoGrid.getViewTreeObserver()
								.removeGlobalOnLayoutListener(li);
					}

				});

		// bind photo
		if (mAdapter == null) {
			// One adapter is created the first time and reused across binds, getting the new photo
			// list each time.
			mAdapter = new GuangBoPhotoGridAdapter();
		}
		mPhotoGrid.setAdapter(mAdapter);
		// The record's sending flag is passed, so entries of a record still being sent are
		// treated as local files.
		mAdapter.setPhotoList(photos, mGenJin.isSending());
		mAdapter.notifyDataSetChanged();

		mPhotoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				// The sending flag is read at click time: while sending, the paths in getCp() are
				// wrapped as File objects for the file browser; otherwise they open as URLs,
				// starting at the tapped position.
				if (mGenJin.isSending()) {
					ArrayList<File> files = new ArrayList<File>();
					List<String> list = mGenJin.getCp();
					for (String path : list) {
						files.add(new File(path));
					}
					ImageBrowserActivity.browseImageFileList(mActivity, files,
							pos);
				} else {
					ImageBrowserActivity.browseImageUrlList(mActivity,
							mGenJin.getCp(), pos, true);
				}

			}

		});

	}
 
	private void updateDemand() {

		SySingleDemand demand = mGenJin.getSd();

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

		mDemandTitleHolder.removeAllViews();

		List<String> titleList = demand.getTi();
		if (titleList != null && !titleList.isEmpty()) {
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

	@Override
	public void onClick(View v) {
		// The content text and the item root both open the detail screen for the bound record.
		if (v == mContent || v == mView) {
			GenJinDetailActivity.showGenJin(mActivity, mGenJin);
		} else if (v == mDemandHolder) {
			showDemandDetail();
		} else if (v == mIcon) {
			// Opens the publisher's card from the record's getBid() and getBn().
			BrokerCardActivity.show(mActivity, mGenJin.getBid(),
					mGenJin.getBn());
		}

	}

	@Override
	public void onBrokerClick(String brokerId, String brokerName) {
		// Called by broker spans inside the content text, and opens the card of the broker that
		// was tapped.
		BrokerCardActivity.show(mActivity, brokerId, brokerName);
	}

	private void showDemandDetail() {
		SySingleDemand demand = mGenJin.getSd();
		// With no demand on the record, a click on the card does nothing.
		if (demand != null) {
			int demandType = demand.getTyi();
			if (IsSameCity) {
				UiHelper.jumpLinkSameCity(mActivity, demandType, demand.getId());
			} else {
				UiHelper.jumpLink(mActivity, demandType, demand.getId());
			}
			
		}
	}

}
