/*
 * Shows one follow-up record (SyCustomerFollow) as a list row: publisher avatar and name, time,
 * status badges, text, a photo grid, a linked demand card, likes, replies and a share button. A
 * caller builds it with an Activity, puts getView() into a list, and calls bindGenJin for each
 * record. bindGenJin fills the fixed fields and then runs the private update methods on the record
 * held in mGenJin. Every tap goes through onClick or onBrokerClick, which open other screens,
 * share, post a like or open the reply input. IsSameCity is read at tap time to choose the
 * same-city variant of each navigation or task.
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
import com.dalbevex.broker.ui.activity.GenJinDetailActivity;
import com.dalbevex.broker.ui.activity.ImageBrowserActivity;
import com.dalbevex.broker.ui.adapter.GuangBoPhotoGridAdapter;
import com.dalbevex.broker.ui.text.BrokerSpan;
import com.dalbevex.broker.util.StringUtils;
import com.qualenia.broker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GenJinItemView implements View.OnClickListener, BrokerSpan.OnBrokerClickListener {

    /**
     * Host activity; it inflates views, supplies resources and colors, and is the context for
     * every screen this row opens.
     */
    protected Activity mActivity;
    private View mView;
    private ImageView mIcon;
    private TextView mPublisherName;
    private TextView mPublishTime;
    private TextView mBrowseStatus;
    private TextView mFollowType;
    private TextView mAddr;
    private ReviewTextView mContent;
    private GridView mPhotoGrid;
    private GuangBoPhotoGridAdapter mAdapter;
    private LinearLayout mReviewActions;
    private LinearLayout mReviewHolder;
    private LinearLayout mDemandHolder;
    private ImageView mDemandPic;
    private TextView mDemandTitle;
    private LinearLayout mDemandTitleHolder;
    private TextView mTvZan;
    private TextView mTvPingLun;
    private TextView mTvFenXiang;

    /**
     * Record currently bound to this row. Every update method and click handler reads it, and
     * decide() changes its like list and count in place.
     */
    private SyCustomerFollow mGenJin;
    /**
     * ListView the row sits in, caught when the row is attached to a window and passed to the
     * reply input. It stays null until the row is attached directly under a ListView.
     */
    private ListView mParentListView;
    /**
     * Chooses the same-city variant of the card, link, like task and reply calls, and stops
     * content taps from opening the detail screen.
     */
    private boolean IsSameCity;

    public boolean isIsSameCity() {
        return IsSameCity;
    }

    public void setIsSameCity(boolean IsSameCity) {
        this.IsSameCity = IsSameCity;
    }

    public GenJinItemView(Activity activity) {
        super();
        mActivity = activity;
        // The layout is inflated without a parent, so the list that adopts getView() supplies the
        // layout params.
        mView = LayoutInflater.from(mActivity).inflate(R.layout.item_gengjin, null);
        mView.setOnClickListener(this);

        mIcon = (ImageView) mView.findViewById(R.id.iv_publisher_icon);
        mIcon.setOnClickListener(this);
        mPublisherName = (TextView) mView.findViewById(R.id.tv_publisher_name);
        mPublishTime = (TextView) mView.findViewById(R.id.tv_publish_time);
        mBrowseStatus = (TextView) mView.findViewById(R.id.tv_kejian);
        mFollowType = (TextView) mView.findViewById(R.id.tv_gj_type);
        mAddr = (TextView) mView.findViewById(R.id.tv_addr);
        mContent = (ReviewTextView) mView.findViewById(R.id.tv_gengjin_content);
        mContent.setOnClickListener(this);
        mContent.setOnBrokerClickListener(this);
        mPhotoGrid = (GridView) mView.findViewById(R.id.gv_gb_photo);

        mReviewActions = (LinearLayout) mView.findViewById(R.id.ll_review_actions);
        mReviewHolder = (LinearLayout) mView.findViewById(R.id.ll_review_holder);

        mDemandHolder = (LinearLayout) mView.findViewById(R.id.ll_demand_holder);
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

        // The parent is only known once the row is attached, so it is caught here rather than in
        // the constructor.
        mView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {

            @Override
            public void onViewDetachedFromWindow(View v) {
            }

            @Override
            public void onViewAttachedToWindow(View v) {
                ViewParent p = mView.getParent();
                if (p != null && p instanceof ListView)
                    mParentListView = (ListView) p;
            }
        });
    }

    public View getView() {
        return mView;
    }

    /**
     * Binding the same object again returns at once. For that reason decide() refreshes the row by
     * calling the update methods directly, because rebinding the changed record would do nothing.
     */
    public void bindGenJin(final SyCustomerFollow broadcast) {
        if (broadcast == mGenJin)
            return;

        mGenJin = broadcast;

        UiHelper.setImage(broadcast.getBi(), mIcon, null);
        mPublisherName.setText(broadcast.getBn());

        // A record still being sent shows a sending label in link color instead of a relative
        // time.
        if (mGenJin.isSending()) {
            mPublishTime.setText(R.string.status_sendding);
            mPublishTime.setTextColor(mActivity.getResources().getColor(R.color.link_text_color));
        }
        else {
            mPublishTime.setText(StringUtils.friendlyTime(broadcast.getTm(), false));
            mPublishTime.setTextColor(mActivity.getResources().getColor(R.color.comment_text_color));
        }

        mBrowseStatus.setText(broadcast.getBsy());
        mBrowseStatus.setVisibility(!StringUtils.isEmpty(broadcast.getBsy()) ? View.VISIBLE
                : View.GONE);
        mFollowType.setText(broadcast.getTy());
        // The follow-type badge needs both a positive type index and a non-empty label. For
        // example, a tyi of 0 hides it even when the label has text.
        mFollowType.setVisibility(broadcast.getTyi() > 0 && !StringUtils.isEmpty(broadcast.getTy()) ? View.VISIBLE
                : View.GONE);
        // Browse status 11 gets the round_bg5 badge background, and every other status gets
        // round_bg1.
        if (broadcast.getBs() == 11)
            mBrowseStatus.setBackgroundResource(R.drawable.round_bg5);
        else
            mBrowseStatus.setBackgroundResource(R.drawable.round_bg1);

        String addr = broadcast.getAd();
        mAddr.setText(addr);
        mAddr.setVisibility(!StringUtils.isEmpty(addr) ? View.VISIBLE : View.GONE);
        // The share button appears only for type index 1 or 2.
        mTvFenXiang.setVisibility((broadcast.getTyi() == 1 || broadcast.getTyi() == 2) ? View.VISIBLE : View.GONE);
        // A deleted record (del == 1) shows placeholder text and hides the photos, demand, like
        // bar and replies. The address and share button keep the state set above.
        if (broadcast.getDel() == 1)
            updateDeleted();
        else {
            mContent.setContent(broadcast.getCn());

            updatePhoto();
            updateDemand();
            updateReview();
            updateReviewActions();
        }
    }

    private void updateDeleted() {
        mContent.setText(R.string.deleted_guangbo_content);
        mPhotoGrid.setVisibility(View.GONE);
        mDemandHolder.setVisibility(View.GONE);
        mReviewActions.setVisibility(View.GONE);
        mReviewHolder.setVisibility(View.GONE);
    }

    private void updatePhoto() {
        ArrayList<String> photos = (ArrayList<String>) mGenJin.getCp();
        if (photos == null || photos.size() == 0) {
            mPhotoGrid.setVisibility(View.GONE);
            return;
        }

        mPhotoGrid.setVisibility(View.VISIBLE);
        final int max = 9;
        int size = photos.size();
        if (size > max)
            size = max;
        // The row count comes from the photo count capped at nine, so 5 photos give (5+2)/3 = 2
        // rows and 12 photos give 3 rows.
        final int row = (size + 2) / 3;
        // The column count comes from the uncapped count: 1 photo gets one column, 2 or 4 get two
        // (4 becomes a 2x2 square), and any other count gets three.
        int col = 3;
        if (photos.size() == 1)
            col = 1;
        else if (photos.size() == 2 || photos.size() == 4)
            col = 2;
        mPhotoGrid.setNumColumns(col);
        final int spacing = 5;
        mPhotoGrid.setHorizontalSpacing(spacing);
        mPhotoGrid.setVerticalSpacing(spacing);

        int width = mPhotoGrid.getWidth();

        int itemWidth = (width - spacing * (col - 1)) / col;
        final int imageWidth = 1;
        // Since imageWidth is 1, each cell is as tall as it is wide. With a 300 px grid and 3
        // columns, itemWidth = (300 - 10) / 3 = 96, and 2 rows give 96*2 + 5 = 197 px.
        int imageHeight = itemWidth / imageWidth * row + spacing * (row - 1);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mPhotoGrid.getLayoutParams();
        lp.height = imageHeight;
        mPhotoGrid.setLayoutParams(lp);

        final int col0 = col;
        // Recompute the grid height once the real width is known
        mPhotoGrid.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Same formula as above, run with the width measured after layout. The listener
                // removes itself so it resizes only once for each bind.
                int width = mPhotoGrid.getWidth();
                int itemWidth = (width - spacing * (col0 - 1)) / col0;
                int imageHeight = itemWidth / imageWidth * row + spacing * (row - 1);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mPhotoGrid
                        .getLayoutParams();
                lp.height = imageHeight;
                mPhotoGrid.setLayoutParams(lp);

                mPhotoGrid.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        // One adapter is created for each row and reused for every later record bound to it.
        if (mAdapter == null)
            mAdapter = new GuangBoPhotoGridAdapter();
        mPhotoGrid.setAdapter(mAdapter);

        mAdapter.setPhotoList(photos, mGenJin.isSending());
        mAdapter.notifyDataSetChanged();

        mPhotoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View itemView, int index, long itemId) {
                // While sending, the photo list holds local file paths, so they are wrapped as
                // File objects. Once sent, the list is browsed as URLs, starting at the tapped
                // index.
                if (mGenJin.isSending()) {
                    ArrayList<File> photoList = new ArrayList<File>();
                    for (String path : mGenJin.getCp())
                        photoList.add(new File(path));
                    ImageBrowserActivity.browseImageFileList(mActivity, photoList, index);
                }
                else
                    ImageBrowserActivity.browseImageUrlList(mActivity, mGenJin.getCp(), index, true);
            }
        });
    }

    private void updateDemand() {
        SySingleDemand demand = mGenJin.getSd();
        // The demand card is hidden when there is no demand, or when browse status is 8 to 11.
        if (demand == null || mGenJin.getBs() > 7 && mGenJin.getBs() < 12){
            mDemandHolder.setVisibility(View.GONE);
            return;
        }

        mDemandHolder.setVisibility(View.VISIBLE);
        if (!StringUtils.isEmpty(demand.getPic())) {
            mDemandPic.setVisibility(View.VISIBLE);
            UiHelper.setImage(demand.getPic(), mDemandPic, null);
        }
        else
            mDemandPic.setVisibility(View.GONE);

        // Title views from an earlier bind are cleared before this record's titles are added.
        mDemandTitleHolder.removeAllViews();
        if (mGenJin.getBs() > 7 && mGenJin.getBs() < 12)
            return;
        
        List<String> titles = demand.getTi();
        if (titles != null && !titles.isEmpty()) {
            // An empty title list shows no titles.
            mDemandTitle.setText(demand.getTy() + titles.get(0));
            mDemandTitleHolder.addView(mDemandTitle);
            for (int i = 1; i < titles.size(); i++) {
                TextView tv = new TextView(mActivity);
                tv.setText(titles.get(i));
                tv.setTextColor(mActivity.getResources().getColor(R.color.black9b9b9b));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv.setMaxLines(1);
                tv.setEllipsize(TextUtils.TruncateAt.END);
                tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                mDemandTitleHolder.addView(tv);
            }
        }
    }

    private void updateReviewActions() {
        mReviewActions.setVisibility(View.VISIBLE);

        // Like and reply are disabled while the record is still sending. The share button is left
        // as it is.
        if (mGenJin.isSending()) {
            mTvZan.setEnabled(false);
            mTvPingLun.setEnabled(false);
        }
        else {
            mTvZan.setEnabled(true);
            mTvPingLun.setEnabled(true);
        }

        // The like icon is highlighted when the current broker already appears in the like list.
        if (isDecided()) {
            mTvZan.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(
                    R.drawable.like_hl), null, null, null);
        }
        else {
            mTvZan.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(
                    R.drawable.like), null, null, null);
        }
    }

    private void updateReview() {
        List<SyCustomerFollowDecide> dl = mGenJin.getDl();
        List<SyCustomerFollowReview> rl = mGenJin.getRl();

        // The reply area is hidden only when both the like list and the review list are empty or
        // null.
        if (dl == null || dl.size() == 0) {
            if (rl == null || rl.size() == 0) {
                mReviewHolder.setVisibility(View.GONE);
                return;
            }
        }

        mReviewHolder.setVisibility(View.VISIBLE);
        // The holder is rebuilt from scratch, so calling this again, as decide() does, leaves no
        // duplicate rows.
        mReviewHolder.removeAllViews();
        // The like row goes first, with names from the like list. A 1 px divider follows it only
        // when reviews come after.
        View item_zan = mActivity.getLayoutInflater().inflate(R.layout.item_zan, null);
        if (dl != null && dl.size() > 0) {
            ReviewTextView reviewZan = (ReviewTextView) item_zan.findViewById(R.id.Rtv_zan);
            reviewZan.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            reviewZan.setTextColor(mActivity.getResources().getColor(R.color.content_text_color));
            reviewZan.setOnBrokerClickListener(this);
            reviewZan.setDecides(dl);
            mReviewHolder.addView(item_zan);
            if (rl != null && rl.size() > 0) {
                View vLine = new View(mActivity);
                vLine.setBackgroundColor(mActivity.getResources().getColor(R.color.divider_line_color));
                mReviewHolder.addView(vLine, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            }
        }

        // Each review becomes its own ReviewTextView. Its click listener sends taps to the
        // ReviewTextView branch of onClick, which opens a reply to that review.
        for (int i = 0, size = rl == null ? 0 : rl.size(); i < size; i++) {
            ReviewTextView review = new ReviewTextView(mActivity);
            review.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            review.setTextColor(mActivity.getResources().getColor(R.color.content_text_color));
            review.setPadding(8, 8, 0, 4);
            // Browse status 8 to 11 leaves broker names in reviews without a click listener.
            if (mGenJin.getBs() > 7 && mGenJin.getBs() < 12)
                ;
            else
                review.setOnBrokerClickListener(this);
            review.setReview(rl.get(i));
            review.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            review.setBackgroundResource(R.drawable.review_row_bg_selector);
            review.setOnClickListener(this);
            mReviewHolder.addView(review);
        }
    }

    private boolean isDecided() {
        // 我是否点过赞
        BrokerConfig config = BrokerConfig.getInstance();
        // The like list is matched against the broker from BrokerConfig. If there is no such
        // broker, the record counts as not liked.
        SyBroker broker = config.getLastBroker();
        List<SyCustomerFollowDecide> decides = mGenJin.getDl();
        if (decides != null && decides.size() > 0) {
            for (SyCustomerFollowDecide bd : decides) {
                if (broker != null && bd.getId().equals(broker.getBrokerId()))
                    return true;
            }
        }
        return false;
    }

    private void decide() {
        // A broker who already liked the record gets no second like. The login and network check
        // comes next, so someone who has liked makes no further checks.
        if (isDecided())
            return;

        if (!BrokerApplication.checkLoginAndNetwork(true))
            return;

        AddFollowDecideTask task = new AddFollowDecideTask();
        task.setId(mGenJin.getId());
        task.setIsf(mGenJin.isIsf());
        task.setIsCity(IsSameCity);
        // The request runs in the background, and the row then updates at once without waiting for
        // its result. The count goes up by one, and the current broker is put at the head of the
        // like list, which is created if null.
        AddFollowDecideTask.doBackground(task);
        mGenJin.setFd(mGenJin.getFd()+1);

        List<SyCustomerFollowDecide> dl = mGenJin.getDl();
        if (dl == null)
            dl = new ArrayList<SyCustomerFollowDecide>();
        SyCustomerFollowDecide decide = new SyCustomerFollowDecide();
        decide.setId(BrokerApplication.currBroker.getBrokerId());
        decide.setNa(BrokerApplication.currBroker.getName());
        dl.add(0, decide);
        mGenJin.setDl(dl);

        // Redraws the like icon and rebuilds the reply area from the changed record.
        updateReviewActions();
        updateReview();
    }

    @Override
    public void onClick(View v) {
        // Avatar taps open the publisher's card, except when browse status is 8 to 11.
        if (v == mIcon) {
            if (mGenJin.getBs() > 7 && mGenJin.getBs() < 12)
                return;
            String brokerId = mGenJin.getBid();
            String name = mGenJin.getBn();
            BrokerCardActivity.showIsCity(mActivity, brokerId, name,IsSameCity);
        }
        else if (v == mContent || v == mView) {
            if (mGenJin.getBs() > 7 && mGenJin.getBs() < 12 || IsSameCity)
                return;
            GenJinDetailActivity.showGenJin(mActivity, mGenJin);
        }
        else if (v == mTvZan) {
            decide();
        }
        else if (v == mTvPingLun) {
            showReviewInput(v, null);
        }
        else if (v instanceof ReviewTextView) {
            showReviewInput(v, ((ReviewTextView) v).getReview());
        }
        else if (v == mDemandHolder) {
            showDemandDetail();
        }
        else if(v == mTvFenXiang && mActivity != null && mGenJin != null){
            GenJinShare.share(mActivity,mGenJin.getId(),mGenJin.getTyi(),mGenJin.getSharelink());
        }
    }

    @Override
    public void onBrokerClick(String brokerId, String brokerName) {
        // Broker-name taps from the content, likes or replies open the broker card. They pass
        // whether browse status is 8 to 11, along with the same-city flag.
        BrokerCardActivity.show(mActivity, brokerId, brokerName, mGenJin.getBs() > 7
                && mGenJin.getBs() < 12,IsSameCity);
    }

    // 显示跟进回复输入框
    private void showReviewInput(View parent, SyCustomerFollowReview review) {
        // A missing login or network stops the input from opening. The parent ListView is passed
        // along and may still be null.
        if (!BrokerApplication.checkLoginAndNetwork(true))
            return;

        new ReviewInputView(mActivity).replyGenJin(mGenJin, review, parent, mParentListView,IsSameCity);
    }

    /**
     * Without a demand, the tap does nothing. Otherwise the demand's type index and id choose the
     * link, through the same-city variant when IsSameCity is set.
     */
    private void showDemandDetail() {
        SySingleDemand demand = mGenJin.getSd();
        if(demand == null)
            return;
        int tyi = demand.getTyi();
        if (IsSameCity)
            UiHelper.jumpLinkSameCity(mActivity,tyi,demand.getId());
        else
            UiHelper.jumpLink(mActivity,tyi,demand.getId());
    }
}
