/*
 * Builds one broadcast row from an inflated layout and fills it from a SyGuangBo: publisher icon,
 * name, relative time, an optional group tag and address, then either a deleted placeholder or the
 * content text, a photo grid and an optional demand card. The constructor looks up each child view
 * once. It registers this object as the click listener for the row, icon, content and demand card,
 * and as the broker listener for names inside the content. bindGuangBo stores the item in
 * mGuangBo, which every click handler reads, so clicks act on the item bound last. IsSameCity is
 * set by the caller and only chooses which link jump the demand card uses.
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

import com.dalbevex.api.bean.SyGuangBo;
import com.dalbevex.api.bean.SySingleDemand;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.ui.activity.BrokerCardActivity;
import com.dalbevex.broker.ui.activity.GuangBoDetailActivity;
import com.dalbevex.broker.ui.activity.ImageBrowserActivity;
import com.dalbevex.broker.ui.adapter.GuangBoPhotoGridAdapter;
import com.dalbevex.broker.ui.text.BrokerSpan;
import com.dalbevex.broker.util.StringUtils;
import com.qualenia.broker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GuangBoSummaryView implements View.OnClickListener, BrokerSpan.OnBrokerClickListener {
	protected Activity mActivity;
	private View mView;
	private ImageView mIcon;
	private TextView mPublisherName;
	private TextView mPublishTime;
	private TextView mQunGuangBo;
	private ReviewTextView mContent;
	private GridView mPhotoGrid;
	private GuangBoPhotoGridAdapter mAdapter;
	private LinearLayout mDemandHolder;
	private ImageView mDemandPic;
	private TextView mDemandTitle;
	private LinearLayout mDemandTitleHolder;
	private SyGuangBo mGuangBo;
	private TextView mAddr;
	/**
	 * Read only in showDemandDetail to pick the same-city jump; it defaults to false until the
	 * caller sets it.
	 */
	private boolean IsSameCity;
	
	public boolean isIsSameCity() {
		return IsSameCity;
	}

	public void setIsSameCity(boolean isSameCity) {
		IsSameCity = isSameCity;
	}

	public GuangBoSummaryView(Activity activity) {
		mActivity = activity;
		// Inflated with no parent, so the root of the layout is returned and the caller attaches
		// it after fetching it through getView.
		mView = LayoutInflater.from(mActivity).inflate(R.layout.item_guangbo_summary, null);
		mView.setOnClickListener(this);
		mIcon = (ImageView) mView.findViewById(R.id.iv_publisher_icon);
		mIcon.setOnClickListener(this);
		mPublisherName = (TextView) mView.findViewById(R.id.tv_publisher_name);
		mPublishTime = (TextView) mView.findViewById(R.id.tv_publish_time);
		mQunGuangBo = (TextView) mView.findViewById(R.id.tv_qun_guangbo);
		mContent = (ReviewTextView) mView.findViewById(R.id.tv_gb_content);
		mContent.setOnClickListener(this);
		mContent.setOnBrokerClickListener(this);
		mPhotoGrid = (GridView) mView.findViewById(R.id.gv_gb_photo);
		mDemandHolder = (LinearLayout) mView.findViewById(R.id.ll_demand_holder);
		mDemandHolder.setClickable(true);
		// Taps on the demand card reach onClick, which sends them to showDemandDetail.
		mDemandHolder.setOnClickListener(this);
		mDemandPic = (ImageView) mView.findViewById(R.id.iv_demand_pic);
		mDemandTitle = (TextView) mView.findViewById(R.id.tv_demand_title);
		mDemandTitleHolder = (LinearLayout) mView.findViewById(R.id.ll_demand_title_holder);
		mAddr = (TextView) mView.findViewById(R.id.tv_addr);
	}
	
	public View getView() {
		return mView;
	}
	
	public void bindGuangBo(SyGuangBo guangBo, boolean showQunTag) {		
		// Rebinding is skipped by reference, so a list that reuses this view does no work for the
		// same object, while a different object with equal data still rebinds.
		if (guangBo == mGuangBo) {
			return;
		}
		mGuangBo = guangBo;
		UiHelper.setImage(guangBo.getBi(), mIcon, null);
		mPublisherName.setText(guangBo.getBn());
		mPublishTime.setText(StringUtils.friendlyTime(guangBo.getTm(), false));
		mPublishTime.setTextColor(mActivity.getResources().getColor(R.color.comment_text_color));
		// The group tag shows only when the caller asks for it and the item type is "1"; otherwise
		// it takes no space.
		mQunGuangBo.setVisibility(showQunTag && guangBo.getTy().equals("1") ? View.VISIBLE : View.GONE);		
		String addr = guangBo.getAd();
		if (!StringUtils.isEmpty(addr)) {
			mAddr.setText(addr);
			mAddr.setVisibility(View.VISIBLE);
		} else {
			mAddr.setVisibility(View.GONE);
		}
		// A del value of 1 shows a fixed string instead of the content and hides photos and the
		// demand card; setContent is not called in that case.
		if (guangBo.getDel() == 1) {
			updateDeleted();
		} else {
			mContent.setContent(guangBo.getCn());
			updatePhoto();
			updateDemand();
		}
		
	}
	
	private void updateDeleted() {
		mContent.setText(R.string.deleted_guangbo_content);
		mPhotoGrid.setVisibility(View.GONE);
		mDemandHolder.setVisibility(View.GONE);
	}
	
	private void updatePhoto() {
		// The cast requires getCp to return an ArrayList; the same list goes to the adapter and to
		// the image browser.
		ArrayList<String> pics = (ArrayList<String>) mGuangBo.getCp();
		if (pics == null || pics.size() == 0) {
			mPhotoGrid.setVisibility(View.GONE);
		} else {
			mPhotoGrid.setVisibility(View.VISIBLE);
			final int rowCount;
			final int col;
			// At most nine photos shape the grid, and rows are the ceiling of count/3: 4 photos
			// give (4+2)/3 = 2 rows, and 9 or more give 3.
			int count = pics.size() > 9 ? 9 : pics.size(); 
			rowCount = (count + 2) / 3;
			// Columns follow the full photo count: 1 photo uses one column, 2 or 4 form a
			// two-column layout, and any other count uses three.
			if(pics.size() == 1)
				col = 1;
			else if(pics.size() == 2 || pics.size() == 4)
				col = 2;
			else
				col = 3;
			mPhotoGrid.setNumColumns(col);
			// Spacing is in pixels and must match the 5 used in the width and height formulas
			// below.
			mPhotoGrid.setHorizontalSpacing(5);
			mPhotoGrid.setVerticalSpacing(5);
			// Cells are square: a 310 px grid with 3 columns gives cells of (310-10)/3 = 100, and
			// 2 rows need 100*2 + 5 = 205 px. Before the first layout the width is 0, so this
			// height is only provisional.
			int itemWidth = (mPhotoGrid.getWidth() - 5 * (col - 1)) / col;
			int ratioWidth = 1;
			int mGridHeight = (itemWidth / ratioWidth) * rowCount + 5 * (rowCount - 1);
			LinearLayout.LayoutParams layoutParams = (android.widget.LinearLayout.LayoutParams) mPhotoGrid.getLayoutParams();
			layoutParams.height = mGridHeight;
			mPhotoGrid.setLayoutParams(layoutParams);
			// Recompute the grid height once the real width is known after layout
			mPhotoGrid.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				
				@Override
				public void onGlobalLayout() {
					int itemWidth = (mPhotoGrid.getWidth() - 5 * (col - 1)) / col;
					int ratioWidth = 1;
					int mGridHeight = (itemWidth / ratioWidth) * rowCount + 5 * (rowCount - 1);
					LinearLayout.LayoutParams layoutParams = (android.widget.LinearLayout.LayoutParams) mPhotoGrid.getLayoutParams();
					layoutParams.height = mGridHeight;
					mPhotoGrid.setLayoutParams(layoutParams);
					// Removing the listener limits it to one run per bind; otherwise every later
					// layout pass would reset the params and request yet another layout.
					mPhotoGrid.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				}
			});
			// One adapter is created lazily and reused across binds; setPhotoList followed by
			// notifyDataSetChanged refreshes it for the new item.
			if (mAdapter == null) {
				mAdapter = new GuangBoPhotoGridAdapter();
			}
			mPhotoGrid.setAdapter(mAdapter);
			mAdapter.setPhotoList(pics, mGuangBo.isSending());
			mAdapter.notifyDataSetChanged();
			mPhotoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
					// While the item is still sending, its photo entries are wrapped as Files;
					// otherwise they are passed to the browser as URLs.
					if (mGuangBo.isSending()) {
						ArrayList<File> photoList = new ArrayList<File>();
						for (String picUrl : mGuangBo.getCp()) {
							photoList.add(new File(picUrl));
						}
						ImageBrowserActivity.browseImageFileList(mActivity, photoList, position);
					} else {
						ImageBrowserActivity.browseImageUrlList(mActivity, mGuangBo.getCp(), position, true);
					}
				}
			});
		}
	}
	
	private void updateDemand() {
		SySingleDemand demand = mGuangBo.getSd();
		if (demand == null) {			
			mDemandHolder.setVisibility(View.GONE);
		} else {
			mDemandHolder.setVisibility(View.VISIBLE);
			if (!StringUtils.isEmpty(demand.getPic())) {
				mDemandPic.setVisibility(View.VISIBLE);
				UiHelper.setImage(demand.getPic(), mDemandPic, null);
			} else {
				mDemandPic.setVisibility(View.GONE);
			}
			// Clearing first detaches mDemandTitle from the previous bind so it can be added
			// again, because addView throws IllegalStateException for a view that still has a
			// parent.
			mDemandTitleHolder.removeAllViews();
			List<String> titles = demand.getTi();
			if (titles != null && !titles.isEmpty()) {
				// The type prefix goes only on the first title; an empty title list adds no rows.
				mDemandTitle.setText(demand.getTy() + titles.get(0));
				mDemandTitleHolder.addView(mDemandTitle);
				for (int i = 1; i < titles.size(); i++) {
					// Each extra title becomes a new single-line, 12sp, end-ellipsized row built
					// in code, so the holder's children are rebuilt on every bind.
					TextView view = new TextView(mActivity);
					view.setText(titles.get(i));
					view.setTextColor(mActivity.getResources().getColor(R.color.content_text_color));
					view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
					view.setMaxLines(1);
					view.setEllipsize(TextUtils.TruncateAt.END);
					view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
					mDemandTitleHolder.addView(view);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The whole row and the content text both open the broadcast detail; the icon opens the
		// publisher's card using the bound item's id and name.
		if (v == mContent || v == mView) {
			GuangBoDetailActivity.showGuangBo(mActivity, mGuangBo);
		} else if (v == mDemandHolder) {
			showDemandDetail();
		} else if (v == mIcon) {
			BrokerCardActivity.show(mActivity, mGuangBo.getBid(), mGuangBo.getBn());
		}
	}
	
	@Override
	public void onBrokerClick(String brokerId, String brokerName) {
		BrokerCardActivity.show(mActivity, brokerId, brokerName);
	}
	
	private void showDemandDetail() {
		SySingleDemand demand = mGuangBo.getSd();
		// Nothing happens without a demand; otherwise tyi and the id go to the jump helper chosen
		// by IsSameCity.
		if (demand != null) {
			int type = demand.getTyi();
			if (IsSameCity) 
				UiHelper.jumpLinkSameCity(mActivity, type, demand.getId());
			else
				UiHelper.jumpLink(mActivity, type, demand.getId());
		} 
	}
	
}
