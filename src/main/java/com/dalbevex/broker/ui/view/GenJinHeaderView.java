/*
 * Builds and fills the header row of a follow-up record screen. The constructor inflates one
 * layout, caches its child views and wires their clicks; bindGenJin then copies a SyCustomerFollow
 * into those views. Binding goes one of three ways: null clears the views, a deleted record shows
 * a fixed message and hides the media and review areas, and any other record has each section
 * filled by its own update method reading mGenJin. The held record is shared state: click handlers
 * read it, and decide() changes its Fd counter and Dl list in place before redrawing. The parent
 * ListView is captured on attach so it can be handed to the review input.
 */
package com.dalbevex.broker.ui.view;

import android.app.Activity;
import android.text.TextUtils;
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
import com.dalbevex.api.bean.SyCustomerFollow;
import com.dalbevex.api.bean.SyCustomerFollowDecide;
import com.dalbevex.api.bean.SyCustomerFollowReview;
import com.dalbevex.api.bean.SySingleDemand;
import com.dalbevex.broker.BrokerApplication;
import com.dalbevex.broker.config.BrokerConfig;
import com.dalbevex.broker.share.GenJinShare;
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

public class GenJinHeaderView implements View.OnClickListener, BrokerSpan.OnBrokerClickListener {
	
	/**
	 * Used for resources, inflation and every screen launched from this header.
	 */
	protected Activity mActivity ;
	/**
	 * Last non-null record given to bindGenJin; it is null until the first such call, and binding
	 * null leaves it unchanged.
	 */
	private SyCustomerFollow mGenJin ;
	private View mView ;
	private ImageView mIcon ;
	private TextView mPublisherName ;
	private TextView mPublishTime ;
	private TextView mBrowseStatus ;
	private TextView mFollowType ;
	private TextView mAddr ;
	private ReviewTextView mContent ;
	private GridView mPhotoGrid ;
	private GuangBoPhotoGridAdapter mAdapter ;
	
	private LinearLayout mReviewActions ;
	private LinearLayout mReviewHolder ;
	private LinearLayout mDemandHolder ;
	private ImageView mDemandPic ;
	private TextView mDemandTitle ;
	private LinearLayout mDemandTitleHolder ;
	private TextView mTvZan,mTvPingLun,mTvFenXiang ;
	/**
	 * Set only when the root view is attached directly under a ListView; otherwise it stays null
	 * or keeps an earlier value, and is passed to ReviewInputView as it is.
	 */
	private ListView mParentListView ;
	
	public GenJinHeaderView(Activity cx){
		mActivity = cx ;
		// With a null root, the layout's own root layout attributes are not applied here; the
		// adapter or container that adds the view supplies its params.
		mView = LayoutInflater.from(mActivity).inflate(R.layout.item_gengjin_header, null);
		mIcon = (ImageView) mView.findViewById(R.id.iv_publisher_icon);
		mIcon.setOnClickListener(this);
		mPublisherName = (TextView) mView.findViewById(R.id.tv_publisher_name);
		mPublishTime = (TextView) mView.findViewById(R.id.tv_publish_time);
		mBrowseStatus = (TextView) mView.findViewById(R.id.tv_kejian);
		mFollowType = (TextView) mView.findViewById(R.id.tv_gj_type);
		mAddr = (TextView) mView.findViewById(R.id.tv_addr);
		mContent = (ReviewTextView) mView.findViewById(R.id.tv_gengjin_content);
		mContent.setOnBrokerClickListener(this);
		mPhotoGrid = (GridView) mView.findViewById(R.id.gv_gb_photo);
		mReviewActions = (LinearLayout) mView.findViewById(R.id.ll_review_actions) ;
		mReviewHolder = (LinearLayout) mView.findViewById(R.id.ll_review_holder) ;
		mDemandHolder = (LinearLayout) mView.findViewById(R.id.ll_demand_holder) ;
		mDemandHolder.setClickable(true);
		mDemandHolder.setOnClickListener(this);
		
		mDemandPic = (ImageView) mView.findViewById(R.id.iv_demand_pic);
		mDemandTitle = (TextView) mView.findViewById(R.id.tv_demand_title);
		mDemandTitleHolder = (LinearLayout) mView.findViewById(R.id.ll_demand_title_holder);
		mTvZan = (TextView) mView.findViewById(R.id.tv_zan);
		mTvZan.setOnClickListener(this);
		mTvPingLun = (TextView) mView.findViewById(R.id.tv_pinglun);
		mTvPingLun.setOnClickListener(this);
		mTvFenXiang = (TextView) mView.findViewById(R.id.tv_fenxiang);
		mTvFenXiang.setOnClickListener(this);
		mView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			
			@Override
			public void onViewDetachedFromWindow(View v) {
			}
			
			@Override
			public void onViewAttachedToWindow(View v) {
				// Runs on every attach, so a recycled header picks up whichever ListView it was
				// last attached to; detaching does not clear the field.
				ViewParent parent = mView.getParent() ;
				if(parent != null && parent instanceof ListView){
					mParentListView = (ListView) parent ;
				}
			}
		});
	}
	
	public View getView(){
		return mView ;
	}
	
	/**
	 * Null resets the visible fields, a record with Del == 1 keeps its header line but replaces
	 * the body, and any other record fills every section.
	 */
	public void bindGenJin(SyCustomerFollow gengjin){
		if (gengjin == null) {
			initView();

		} else {
			mGenJin = gengjin ;

			// icon
			UiHelper.setImage(gengjin.getBi(), mIcon, null);

			// user name
			mPublisherName.setText(gengjin.getBn());

			// 发布时间
			if (gengjin.isSending()) {
				mPublishTime.setText(R.string.status_sendding);
				mPublishTime.setTextColor(mActivity.getResources().getColor(
						R.color.link_text_color));
			} else {
				mPublishTime.setText(StringUtils.friendlyTime(
						gengjin.getTm(), false));
				mPublishTime.setTextColor(mActivity.getResources().getColor(R.color.comment_text_color));
			}

			// 客户是否可见
			mBrowseStatus.setText(gengjin.getBsy());
			// The browse status label is shown only when its text is non-empty.
			mBrowseStatus.setVisibility(StringUtils.isEmpty(gengjin.getBsy()) ? View.GONE
					: View.VISIBLE);

			// 跟进类型
			mFollowType.setText(gengjin.getTy());
			// The type label needs both a positive Tyi and non-empty type text, so Tyi 0 hides it
			// even when text is present.
			mFollowType.setVisibility((gengjin.getTyi() > 0 && !StringUtils
					.isEmpty(gengjin.getTy())) ? View.VISIBLE
					: View.GONE);

			// 跟进地址
			String addr = gengjin.getAd();
			mAddr.setText(addr);
			mAddr.setVisibility(StringUtils.isEmpty(addr) ? View.GONE
					: View.VISIBLE);
			
			// Sharing is offered only for Tyi 1 or 2, the same Tyi value later passed to
			// GenJinShare.
			mTvFenXiang.setVisibility((gengjin.getTyi()==1||gengjin.getTyi()==2)?View.VISIBLE:View.GONE);

			if (gengjin.getDel() == 1) {
				updateDeleted();
			} else {
				// 广播内容
				mContent.setContent(gengjin.getCn());
				updatePhoto();
				updateDemand();
				updateDecides();
				updateReviewActions();
			}

		}
	}
	
	/**
	 * Browse status, follow type and share button visibility are not reset here and keep their
	 * last bound state.
	 */
	private void initView(){
		mIcon.setImageBitmap(null);
		mPublisherName.setText("");
		mPublishTime.setText("");
		mAddr.setVisibility(View.GONE);
		mPhotoGrid.setVisibility(View.GONE);
		mContent.setContent("");
		mDemandHolder.setVisibility(View.GONE);
		mReviewHolder.setVisibility(View.GONE);
		mReviewActions.setVisibility(View.GONE);
		
	}
	
	private void updateDeleted() {
		mContent.setText(R.string.deleted_guangbo_content);
		mPhotoGrid.setVisibility(View.GONE) ;
		mDemandHolder.setVisibility(View.GONE);
		mReviewActions.setVisibility(View.GONE) ;
		mReviewHolder.setVisibility(View.GONE);
	}
	private void updatePhoto(){
		// The cast requires getCp to return an ArrayList (or null); any other List type throws
		// ClassCastException.
		ArrayList<String> photos = (ArrayList<String>) mGenJin.getCp() ;
		if(photos != null && photos.size() != 0){
			mPhotoGrid.setVisibility(View.VISIBLE) ;
			// At most 9 photos shape the grid: 1 photo uses 1 column, 2 or 4 photos use 2,
			// anything else uses 3; row is a ceiling division, e.g. 5 photos gives col 3, row
			// (5+2)/3 = 2, and 12 photos are capped to a 3x3 grid.
			final int photo_count = photos.size() > 9 ? 9 : photos.size() ;
			final int col = photo_count == 1 ? 1 : (photo_count == 2 || photo_count == 4) ? 2 : 3 ;
			final int row = (photo_count + col - 1) / col ;
			mPhotoGrid.setNumColumns(col);
			mPhotoGrid.setHorizontalSpacing(5);
			mPhotoGrid.setVerticalSpacing(5);
			
			// Height is set after layout and the listener removes itself, so it runs once per
			// bind.
			mPhotoGrid.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					final int screen_width = mView.getResources().getDisplayMetrics().widthPixels ;
					final int width = col < 3 ? (int) (screen_width * 0.8) : screen_width ;
					// Uses integer division before the 1.31 factor: a 1080px screen with 3 columns
					// gives (1080-10)/3 = 356, /1.31 = 271px per picture, and 2 rows give 271*2+5
					// = 547px total height.
					int pic_width = (int) ((width - (col - 1) * 5) / col / 1.31) ;
					int pic_height = pic_width * row + 5 * (row - 1) ;
					// Requires the grid's parent to be a LinearLayout, or this cast fails.
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mPhotoGrid.getLayoutParams() ;
					params.height = pic_height ;
					mPhotoGrid.setLayoutParams(params);
					mPhotoGrid.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				}
			});
			
			// One adapter is created lazily and reused across binds; only its photo list is
			// replaced.
			if(mAdapter == null){
				mAdapter = new GuangBoPhotoGridAdapter() ;
			}
			mPhotoGrid.setAdapter(mAdapter);
			
			mAdapter.setPhotoList(photos,mGenJin.isSending());
			mAdapter.notifyDataSetChanged();
			mPhotoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// While the record is sending, Cp entries are treated as local file paths;
					// otherwise they are treated as URLs.
					if(mGenJin.isSending()){
						ArrayList<File> files = new ArrayList<File>();
						for (String string : mGenJin.getCp()) {
							files.add(new File(string));
						}
						ImageBrowserActivity.browseImageFileList(mActivity, files, position);
					}else{
						ImageBrowserActivity.browseImageUrlList(mActivity, mGenJin.getCp(), position,true);
					}
				}
			});
		}else{
			mPhotoGrid.setVisibility(View.GONE) ;
		}
	}
	
	private void updateDemand(){
		SySingleDemand demand = mGenJin.getSd() ;
		// Bs values 8 to 11 count as ghost; a ghost record hides the demand block and also blocks
		// the publisher card in onClick.
		boolean isghost = mGenJin.getBs()>7 && mGenJin.getBs()<12;
		if(demand == null || isghost){
			mDemandHolder.setVisibility(View.GONE);
		}else{
			mDemandHolder.setVisibility(View.VISIBLE);
			if(!StringUtils.isEmpty(demand.getPic())){
				mDemandPic.setVisibility(View.VISIBLE);
				UiHelper.setImage(demand.getPic(), mDemandPic, null) ;
			}else{
				mDemandPic.setVisibility(View.GONE);
			}
			mDemandTitleHolder.removeAllViews();
			if(!isghost){
				List<String> texts = demand.getTi() ;
				if(texts != null && !texts.isEmpty()){
					// A null or empty list adds no title rows. The first line reuses the inflated
					// mDemandTitle after removeAllViews detached it, and later lines are new
					// TextViews.
					mDemandTitle.setText(demand.getTy() + texts.get(0));
					mDemandTitleHolder.addView(mDemandTitle);
					for (int i = 1; i < texts.size(); i++) {
						// Lines after the first are created in code at 12sp, single-line with an
						// end ellipsis, and full width.
						TextView t = new TextView(mActivity);
						t.setText(texts.get(i));
						t.setTextColor(mActivity.getResources().getColor(R.color.content_text_color));
						t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
						t.setMaxLines(1);
						t.setEllipsize(TextUtils.TruncateAt.END);
						t.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
						mDemandTitleHolder.addView(t);
					}
				}
			}
		}
		
	}
	
	private void updateReviewActions(){
		// Shown for every non-deleted record; only the enabled state and the like icon vary.
		mReviewActions.setVisibility(View.VISIBLE) ;
		// Like and comment are disabled while the record is still sending, while share is left as
		// bound.
		if(mGenJin.isSending()){
			mTvZan.setEnabled(false);
			mTvPingLun.setEnabled(false);
		}else{
			mTvZan.setEnabled(true);
			mTvPingLun.setEnabled(true);
		}
		// Highlighted icon when the current broker already appears in the Dl list; see isDecided.
		if(isDecided()){
			mTvZan.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.like_hl), null, null, null);
		}else{
			mTvZan.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.like), null, null, null);
		}
	}
	
	/**
	 * Rebuilds the holder on each call: old children are removed and a fresh item_zan view is
	 * inflated, which renders all decides in one ReviewTextView.
	 */
	private void updateDecides(){
		List<SyCustomerFollowDecide> decides = mGenJin.getDl() ;
		if(decides == null || decides.size() == 0){
			mReviewHolder.setVisibility(View.GONE) ;
		}else{
			mReviewHolder.setVisibility(View.VISIBLE) ;
			mReviewHolder.removeAllViews() ;
			View decide_view = mActivity.getLayoutInflater().inflate(R.layout.item_zan, null) ;
			if(decides != null && decides.size() > 0){
				ReviewTextView decide_content = (ReviewTextView) decide_view.findViewById(R.id.Rtv_zan) ;
				decide_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12) ;
				decide_content.setTextColor(mActivity.getResources().getColor(R.color.content_text_color)) ;
				decide_content.setOnBrokerClickListener(this);
				decide_content.setDecides(decides);
				mReviewHolder.addView(decide_view) ;
			}
		}
	}

	@Override
	public void onBrokerClick(String brokerId, String brokerName) {
		BrokerCardActivity.show(mActivity, brokerId, brokerName);
	}

	@Override
	public void onClick(View v) {
		// The icon reads mGenJin directly, so it relies on a record having been bound.
		if(v == mIcon){
			boolean isghost = mGenJin.getBs()>7 && mGenJin.getBs()<12;
			if(!isghost)
				BrokerCardActivity.show(mActivity, mGenJin.getBid(), mGenJin.getBn());
		}else if(v == mTvZan){
			decide();
		}else if(v == mTvPingLun){
			showReviewInput(v,null);
		}else if(v instanceof ReviewTextView){
			// Any ReviewTextView that reports to this listener opens a reply to the review it
			// holds.
			showReviewInput(v,((ReviewTextView)v).getReview());
		}else if(v == mDemandHolder){
			showDemandDetail() ;
		}else if(v == mTvFenXiang){
			if(mActivity!=null&&mGenJin!=null){
				GenJinShare.share(mActivity, mGenJin.getId(), mGenJin.getTyi(), mGenJin.getSharelink());
			}
		}
	}
	
	private void showReviewInput(View item,SyCustomerFollowReview review){
		// Returns early when the login or network check fails; the argument true is passed through
		// to that check.
		if(!BrokerApplication.checkLoginAndNetwork(true)) return;
		ReviewInputView inputview = new ReviewInputView(mActivity) ;
		inputview.replyGenJin(mGenJin,review,mView,mParentListView);
	}
	
	private void showDemandDetail(){
		SySingleDemand demand = mGenJin.getSd() ;
		if(demand != null){
			// The demand's own Tyi and id choose the target, not those of the follow record.
			int tyi = demand.getTyi() ;
			UiHelper.jumpLink(mActivity, tyi, demand.getId());
		}
	}
	
	/**
	 * Compares each decide id with the broker from BrokerConfig; with no broker, or no decides,
	 * the result is false.
	 */
	private boolean isDecided(){
		SyBroker broker = BrokerConfig.getInstance().getLastBroker() ;
		List<SyCustomerFollowDecide> decides = mGenJin.getDl() ;
		if(decides != null && decides.size() > 0){
			for (SyCustomerFollowDecide decide : decides) {
				if(broker != null && decide.getId().equals(broker.getBrokerId())){
					return true ;
				}
			}
		}
		return false ;
	}
	
	/**
	 * Liking is one-way here: an already-liked record does nothing, and the login and network
	 * check comes next.
	 */
	private void decide(){
		if(isDecided()) return ;
		if(!BrokerApplication.checkLoginAndNetwork(true)) return ;

		AddFollowDecideTask task = new AddFollowDecideTask();
		task.setId(mGenJin.getId());
		// The local record is updated right after handing the task off, without reading any result
		// from it.
		AddFollowDecideTask.doBackground(task);
		
		// Fd is raised by one for every successful pass through this method.
		mGenJin.setFd(mGenJin.getFd()+1);
		List<SyCustomerFollowDecide> decides = mGenJin.getDl() ;
		if(decides == null){
			decides = new ArrayList<SyCustomerFollowDecide>() ;
		}
		SyCustomerFollowDecide decide = new SyCustomerFollowDecide() ;
		// The new entry uses BrokerApplication.currBroker, whereas isDecided reads BrokerConfig's
		// last broker; both must refer to the same broker for the duplicate check to hold.
		decide.setId(BrokerApplication.currBroker.getBrokerId());
		decide.setNa(BrokerApplication.currBroker.getName());
		// Inserted at index 0 so the newest liker is listed first.
		decides.add(0,decide);
		// Needed when Dl was null, so the new list is stored on the record.
		mGenJin.setDl(decides);
		// Redraws the like icon and then the decides list from the updated record.
		updateReviewActions();
		updateDecides();
	}
}
