/*
 * Builds the detail panel for one new-house listing inside a vertical LinearLayout that is
 * inflated once by the constructor and reused. Each bindDemand call stores the listing in
 * mNewHouse, clears the holder and appends sections in a fixed top-to-bottom order: photo pager,
 * counts, content, three HTML text blocks, map and follow-ups. Every add method and the pager
 * adapter read the same mNewHouse, so bindDemand must run before any of them. Sections whose data
 * is empty or null are skipped. The map row is kept in fields across binds so that unchanged
 * coordinates reuse it.
 */
package com.dalbevex.broker.ui.view;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidcube.util.LocalDisplay;
import com.dalbevex.api.bean.SyNewHouseFollowVm;
import com.dalbevex.api.bean.SyStatVm;
import com.dalbevex.api.bean.SyViewDemandPhoto;
import com.dalbevex.api.bean.SyViewNewHouseInfo;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.ui.activity.ImageBrowserActivity;
import com.dalbevex.broker.ui.activity.XinFangFollowDetailActivity;
import com.dalbevex.broker.ui.activity.XinFangFollowListActivity;
import com.dalbevex.broker.ui.widget.ViewPagerExtend;
import com.dalbevex.broker.util.StringUtils;
import com.qualenia.broker.R;

import java.util.ArrayList;
import java.util.List;

public class NewHouseDetailView {
	protected Activity mActivity;
	private View mView;
	private LinearLayout mRootHolder;
	private SyViewNewHouseInfo mNewHouse;
	
	public NewHouseDetailView(Activity activity) {
		mActivity = activity;
		mView = LayoutInflater.from(activity).inflate(R.layout.panel_demand_detail, null);
		mRootHolder = (LinearLayout)mView.findViewById(R.id.ll_demand_root);
	}

	public View getView() {
		return mView;
	}
	
	public void bindDemand(SyViewNewHouseInfo newHouse) {
		mNewHouse = newHouse;
		// Clearing first makes repeated binds replace the sections instead of stacking them, and
		// detaches the cached map row view so addMap can add it again.
		mRootHolder.removeAllViews();
		
		// Call order here is the on-screen order, since each section is appended to the end of
		// mRootHolder.
		addImagePager();
		addCount();
		addContent();
		addDescription();
		addSupplyColumn();
		addCommission();
		addMap();
		addFollow();
	}
	
	private ViewPagerExtend mPicPager;
	private void addImagePager() {
		RelativeLayout relativeLayout = new RelativeLayout(mView.getContext());
		mRootHolder.addView(relativeLayout);
		DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
		int width = dm.widthPixels;
		// The pager box is full screen width with a 4:3 ratio, e.g. a 1080px wide screen gives
		// 1080x810.
		int height = (int)(width*0.75);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
		relativeLayout.setLayoutParams(lp);
		
		mPicPager = new ViewPagerExtend(mActivity);
		mPicPager.setBackgroundColor(Color.BLACK);
		mPicPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
		// A new adapter per bind, so it captures the pic list of the current listing.
		final SamplePagerAdapter adapter = new SamplePagerAdapter();
		mPicPager.setAdapter(adapter);
		relativeLayout.addView(mPicPager, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		// With no photos the pager still shows, as an empty black box with no indicator.
		if (mNewHouse.getPic()!=null && mNewHouse.getPic().size()>0) {
			final TextView tvIndicator = new TextView(mView.getContext());
			// The indicator starts at the first page, e.g. "1/5" for five photos.
			tvIndicator.setText(String.format("1/%d", mNewHouse.getPic().size()));
			tvIndicator.setBackgroundColor(tvIndicator.getResources().getColor(R.color.translucent));
			tvIndicator.setTextColor(tvIndicator.getResources().getColor(R.color.white));
			relativeLayout.addView(tvIndicator);
			RelativeLayout.LayoutParams indicatorLP = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			indicatorLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			indicatorLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			// Bottom-right corner with a 12dp inset; vertical padding is half the horizontal, 6dp
			// versus 3dp.
			int margin = LocalDisplay.dp2px(12);
			indicatorLP.setMargins(0, 0, margin, margin);
			tvIndicator.setLayoutParams(indicatorLP);
			int padding = LocalDisplay.dp2px(6);
			int paddingVer = padding/2;
			tvIndicator.setPadding(padding, paddingVer, padding, paddingVer);
			
			mPicPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int index) {
					// Reads the pager's current item rather than the callback argument and adds
					// one for display, e.g. the third of five pages shows "3/5".
					tvIndicator.setText(String.format("%d/%d", mPicPager.getCurrentItem()+1, mNewHouse.getPic().size()));
				}
				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {}
				@Override
				public void onPageScrollStateChanged(int arg0) {}
			});
		}
	}
	
	/**
	 * Pages the listing's photo list; each page is a RelativeLayout holding the image with a
	 * loading spinner centered over it.
	 */
	private class SamplePagerAdapter extends PagerAdapter {
		private List<SyViewDemandPhoto> pics;
		public SamplePagerAdapter() {
			// Captured once; later changes to mNewHouse do not reach this adapter.
			pics = mNewHouse.getPic();
		}
		@Override
		public int getCount() {
			// A null list counts as zero pages, so instantiateItem is never asked for a position.
			return (pics==null)?0:pics.size();
		}
		
		@Override
		public View instantiateItem(ViewGroup container, final int position) {
			final RelativeLayout panel = new RelativeLayout(container.getContext());
			final ImageView photoView = new ImageView(container.getContext());
			final ProgressBar progressBar = new ProgressBar(container.getContext());
			photoView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// position is captured per page, so tapping opens the browser at that photo.
					reviewPhoto(position);
				}
			});
			panel.addView(photoView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			panel.addView(progressBar);
			// The spinner size is 48 raw pixels, not dp.
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(48,48);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT);
			progressBar.setLayoutParams(lp);
			container.addView(panel, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);		
			
			String src = pics.get(position).getPic();
			// UiHelper.setImage gets the spinner along with the target view.
			UiHelper.setImage(src, photoView, progressBar);
			// The panel itself is the page key, which is why isViewFromObject compares by identity
			// and destroyItem removes it directly.
			return panel;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object obj) {
			container.removeView((View)obj);
		}

		@Override
		public boolean isViewFromObject(View container, Object obj) {
			return container==obj;
		}
	}
	
	/**
	 * Collects every photo URL in list order and opens the image browser at index; it is only
	 * reached from a page click, so the list is non-empty.
	 */
	private void reviewPhoto(int index) {
		ArrayList<String> imageUrlList = new ArrayList<String>();
		for ( SyViewDemandPhoto image : mNewHouse.getPic() ) {
			imageUrlList.add(image.getPic());
		}
		ImageBrowserActivity.browseImageUrlList(mActivity, imageUrlList, index, true);
	}
	
	private void addCount() {
		SyStatVm stat = mNewHouse.getStat();
		// Inflated without a parent, then appended right after the pager.
		LinearLayout countLayout = (LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout.panel_demand_tongjilan, null);
		final TextView count_youxiao = (TextView) countLayout.findViewById(R.id.count_youxiao);
		final TextView count_daofang = (TextView) countLayout.findViewById(R.id.count_daofang);
		final TextView count_renchou = (TextView) countLayout.findViewById(R.id.count_renchou);
		final TextView count_chengjiao = (TextView) countLayout.findViewById(R.id.count_chengjiao);
		final TextView title_count_daofang = (TextView) countLayout.findViewById(R.id.title_count_daofang);
		mRootHolder.addView(countLayout);
		
		// A missing stat shows all four counters as "0" rather than leaving the layout defaults.
		if (stat==null) {
			count_youxiao.setText("0");
			count_daofang.setText("0");
			count_renchou.setText("0");
			count_chengjiao.setText("0");
		} else {
			count_youxiao.setText(String.valueOf(stat.getYc()));
			count_daofang.setText(String.valueOf(stat.getDc()));
			count_renchou.setText(String.valueOf(stat.getRc()));
			count_chengjiao.setText(String.valueOf(stat.getSc()));
		}
	}
	
	private void addContent() {
		NewHouseContentView1 displayView = new NewHouseContentView1(mActivity);
		mRootHolder.addView(displayView.getView());
		displayView.bindNewHouse(mNewHouse);
	}
	
	/**
	 * Shows getTd() as HTML; empty text skips the section entirely.
	 */
	private void addDescription() {
		String miaoxu = mNewHouse.getTd();
		if (StringUtils.isEmpty(miaoxu))
			return;
		// Collapses each doubled CRLF into one, e.g. "A\r\n\r\nB" becomes "A\r\nB".
		miaoxu = miaoxu.replace("\r\n\r\n", "\r\n");
		
		View view = LayoutInflater.from(mActivity).inflate(R.layout.panel_demand_description, null);
		((TextView)view.findViewById(R.id.tv_title)).setText(R.string.xinfang_miaoxu);
		WebView web = (WebView)view.findViewById(R.id.wv_miaoxu);
		web.getSettings().setSupportZoom(true);			// 设置支持缩放
		web.getSettings().setBuiltInZoomControls(false);	//设置是否出现缩放工具
		// Wraps the text in a style block setting 14px text and full-width images, and loads it
		// with no base URL.
		web.loadDataWithBaseURL(null, "<style>* {font-size:14px; line-height:1.4;}p {color:#666; margin: 0;}img {width: 100%; height: auto;} </style><body>"+miaoxu+"</body>", "text/html", "utf-8", null);
		// The view is added before setMargin because its LinearLayout.LayoutParams only exist once
		// mRootHolder has assigned them.
		mRootHolder.addView(view);
		setMargin(view);		
	}
	
	/**
	 * Same steps as addDescription, reading getRd() and using a different title.
	 */
	private void addSupplyColumn() {
		String gongyingliu = mNewHouse.getRd();
		if (StringUtils.isEmpty(gongyingliu))
			return;
		gongyingliu = gongyingliu.replace("\r\n\r\n", "\r\n");
		View view = LayoutInflater.from(mActivity).inflate(R.layout.panel_demand_description, null);
		((TextView)view.findViewById(R.id.tv_title)).setText(R.string.xinfang_supplycolumn);
		WebView web = (WebView)view.findViewById(R.id.wv_miaoxu);
		web.getSettings().setSupportZoom(true);			// 设置支持缩放
		web.getSettings().setBuiltInZoomControls(false);	//设置是否出现缩放工具
		web.loadDataWithBaseURL(null, "<style>* {font-size:14px; line-height:1.4;}p {color:#666; margin: 0;}img {width: 100%; height: auto;} </style><body>"+gongyingliu+"</body>", "text/html", "utf-8", null);
		mRootHolder.addView(view);
		setMargin(view);
		
	}
	
	/**
	 * Same steps again for getRu(), with the commission-rule title.
	 */
	private void addCommission() {
		String yongjin = mNewHouse.getRu();
		if (StringUtils.isEmpty(yongjin))
			return;
		yongjin = yongjin.replace("\r\n\r\n", "\r\n");
		View view = LayoutInflater.from(mActivity).inflate(R.layout.panel_demand_description, null);
		((TextView)view.findViewById(R.id.tv_title)).setText(R.string.yongjin_guize);
		WebView web = (WebView)view.findViewById(R.id.wv_miaoxu);
		web.getSettings().setSupportZoom(true);			// 设置支持缩放
		web.getSettings().setBuiltInZoomControls(false);	//设置是否出现缩放工具
		web.loadDataWithBaseURL(null, "<style>* {font-size:14px; line-height:1.4;}p {color:#666; margin: 0;}img {width: 100%; height: auto;} </style><body>"+yongjin+"</body>", "text/html","utf-8", null);
		mRootHolder.addView(view);
		setMargin(view);
	}
	
	/**
	 * Map row cache: the row and the coordinates it was last bound with, kept between bindDemand
	 * calls.
	 */
	private DemandMapRowView row;
	private Double prelat;
	private Double prelon;
	private void addMap() {
		double lat = mNewHouse.getLat();
		double lon = mNewHouse.getLon();
		// A coordinate of exactly zero on either axis means no map.
		if (lat==0 || lon==0)
			return;
		// Out-of-range values are skipped too, e.g. lat 91 or lon -181.
		if (lat<-90 || lat>90 || lon<-180 || lon>180)
			return;
		// The null check on row short-circuits before prelat or prelon is unboxed, so the first
		// call never reads them while they are null; later calls build a new row only when a
		// coordinate differs.
		if ( row==null || prelat!=lat || prelon!=lon) {
			row = new DemandMapRowView(mActivity);
			row.bind(mNewHouse.getPn(), lat, lon);
		}
		// Stored even when the row was reused, so the next bind compares against these.
		prelat = lat;
		prelon = lon;
		mRootHolder.addView(row.getView());
		setMargin(row.getView());
	}
	
	/**
	 * Lists the follow-ups carried with the listing; a null or empty list skips the section.
	 */
	private void addFollow() {
		List<SyNewHouseFollowVm> follows = mNewHouse.getFo();
		if (follows==null || follows.size()==0)
			return;
		
		// This local shadows the field and holds the follow-up card; the field is reached below
		// through this.mRootHolder.
		LinearLayout mRootHolder = (LinearLayout)LayoutInflater.from(mActivity).inflate(R.layout.panel_info, null);
		
		TextView titleView = (TextView)mRootHolder.findViewById(R.id.tv_info_title);
		// The count comes from getFoc(), not from the list size, e.g. a title ending "(12)" can
		// sit above three items.
		titleView.setText(String.format("%s (%d)", mActivity.getString(R.string.xinfang_dongtai), mNewHouse.getFoc()));
		titleView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the title opens the full follow-up list for this listing's id.
				XinFangFollowListActivity.show(mActivity, mNewHouse.getId());
			}
		});
		
		for (int i = 0; i < follows.size(); i++) {
			NewHouseFollowView view = new NewHouseFollowView(mActivity);
			view.bindFollow(follows.get(i));
			// Each item is tagged with its follow id so one shared listener style can read it back
			// from the clicked view.
			view.getView().setTag(follows.get(i).getId());
			view.getView().setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					XinFangFollowDetailActivity.show(mActivity, (String)v.getTag());
				}
			});
			mRootHolder.addView(view.getView(), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			
			// A 1dp divider goes between items only, so three follow-ups get two dividers.
			if (i != follows.size() - 1) {
				View divider = new View(mActivity);
				divider.setBackgroundResource(R.color.divider_line_color);
				mRootHolder.addView(divider, LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(1));
			}
		}
		
		this.mRootHolder.addView(mRootHolder);
		setMargin(mRootHolder);
	}
	
	private void setMargin(View view) {
		// Adds a 12dp gap above a section.
		setMargin(view, 0, LocalDisplay.dp2px(12), 0, 0);
	}
	
	private void setMargin(View view, int left, int top, int right, int bottom) {
		// The cast needs the view to already be a child of a LinearLayout; a view not yet added
		// may have no layout params at all.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)view.getLayoutParams();
		lp.setMargins(left, top, right, bottom);
	}	
}
