/*
 * Shows one broadcast (SyGuangBo) as a list row with its photos, attached demand, likes, reviews
 * and the like and comment buttons. The constructor inflates the layout once and makes this object
 * the click listener of the row and its tappable parts. bindGuangBo then fills the row from a
 * broadcast through the private update methods, and a reused row can be bound to a different
 * broadcast. The bound broadcast is kept in mGuangBo and read by every click handler, so
 * bindGuangBo must run before any tap is handled. A like goes through decide(), which starts a
 * background task and then edits the same broadcast object in place and redraws. IsSameCity is set
 * by the caller and picks the same-city variants of the broker card, demand link, like task and
 * reply input.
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
import com.dalbevex.api.bean.SyCustomerFollowDecide;
import com.dalbevex.api.bean.SyCustomerFollowReview;
import com.dalbevex.api.bean.SyGuangBo;
import com.dalbevex.api.bean.SySingleDemand;
import com.dalbevex.broker.BrokerApplication;
import com.dalbevex.broker.config.BrokerConfig;
import com.dalbevex.broker.task.AddFollowDecideTask;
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

/**
 * List row of one broadcast in item mode: what GuangBoSummaryView shows, plus the like and comment
 * actions, the likers and the comments, as GenJinItemView shows them for a follow-up.
 */
public class GuangBoItemView implements View.OnClickListener, BrokerSpan.OnBrokerClickListener {

    /**
     * Used to inflate views, read colours and drawables, and start the card, detail, image and
     * reply screens.
     */
    protected Activity mActivity;
    private View mView;
    private ImageView mIcon;
    private TextView mPublisherName;
    private TextView mPublishTime;
    private TextView mQunGuangBo;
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

    /**
     * The broadcast now shown. bindGuangBo compares it by reference, and the click listeners read
     * it when a tap happens, not when they were set.
     */
    private SyGuangBo mGuangBo;
    /**
     * Set only when the row is attached directly to a ListView. It stays null otherwise, and it
     * keeps the last list after a detach because the detach callback does nothing.
     */
    private ListView mParentListView;
    /**
     * False until setIsSameCity is called. It is passed to the broker card, the like task, the
     * demand link and the reply input.
     */
    private boolean IsSameCity;

    public void setIsSameCity(boolean IsSameCity) {
        this.IsSameCity = IsSameCity;
    }

    public GuangBoItemView(Activity activity) {
        super();
        mActivity = activity;
        // The layout is inflated with no parent, so the root's layout_ attributes are ignored
        // until a list or other parent adds the view.
        mView = LayoutInflater.from(mActivity).inflate(R.layout.item_guangbo, null);
        mView.setOnClickListener(this);

        mIcon = (ImageView) mView.findViewById(R.id.iv_publisher_icon);
        mIcon.setOnClickListener(this);
        mPublisherName = (TextView) mView.findViewById(R.id.tv_publisher_name);
        mPublishTime = (TextView) mView.findViewById(R.id.tv_publish_time);
        mQunGuangBo = (TextView) mView.findViewById(R.id.tv_qun_guangbo);
        mAddr = (TextView) mView.findViewById(R.id.tv_addr);
        mContent = (ReviewTextView) mView.findViewById(R.id.tv_guangbo_content);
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

        // The parent is only known once a list has added the row, so it is read when the row is
        // attached rather than in the constructor.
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
     * guangBo must not be null. getTy() is read only when showQunTag is true, because the && stops
     * the check early.
     */
    public void bindGuangBo(SyGuangBo guangBo, boolean showQunTag) {
        // Binding the same object again returns early; the screens replace a changed broadcast
        // with a new object, and decide() redraws its own change.
        if (guangBo == mGuangBo)
            return;

        mGuangBo = guangBo;

        UiHelper.setImage(guangBo.getBi(), mIcon, null);
        mPublisherName.setText(guangBo.getBn());

        // A broadcast that is still sending has no server time yet.
        if (mGuangBo.isSending()) {
            mPublishTime.setText(R.string.status_sendding);
            mPublishTime.setTextColor(mActivity.getResources().getColor(R.color.link_text_color));
        }
        else {
            mPublishTime.setText(StringUtils.friendlyTime(guangBo.getTm(), false));
            mPublishTime.setTextColor(mActivity.getResources().getColor(R.color.comment_text_color));
        }

        // The group tag shows only when the caller asks for it and the type is "1".
        mQunGuangBo.setVisibility(showQunTag && guangBo.getTy().equals("1") ? View.VISIBLE : View.GONE);

        String addr = guangBo.getAd();
        mAddr.setText(addr);
        // The text is set even when the address is empty, so a reused row never keeps an older
        // address behind a hidden view.
        mAddr.setVisibility(!StringUtils.isEmpty(addr) ? View.VISIBLE : View.GONE);
        // A deleted broadcast shows placeholder text and hides photos, demand, actions and
        // reviews. Everything else is rebuilt from this broadcast, because the row view is reused.
        if (guangBo.getDel() == 1)
            updateDeleted();
        else {
            // setContent is used here, while the deleted case uses plain setText with a fixed
            // string.
            mContent.setContent(guangBo.getCn());

            updatePhoto();
            updateDemand();
            updateReview();
            updateReviewActions();
        }
    }

    /**
     * Only hides views. Each update method that bindGuangBo calls for a live broadcast sets its
     * own views back to VISIBLE, so a row that showed a deleted broadcast recovers on its next
     * bind.
     */
    private void updateDeleted() {
        mContent.setText(R.string.deleted_guangbo_content);
        mPhotoGrid.setVisibility(View.GONE);
        mDemandHolder.setVisibility(View.GONE);
        mReviewActions.setVisibility(View.GONE);
        mReviewHolder.setVisibility(View.GONE);
    }

    private void updatePhoto() {
        // getCp() must return an ArrayList or null, because any other List type fails this cast.
        ArrayList<String> photos = (ArrayList<String>) mGuangBo.getCp();
        if (photos == null || photos.size() == 0) {
            mPhotoGrid.setVisibility(View.GONE);
            return;
        }

        mPhotoGrid.setVisibility(View.VISIBLE);
        // The cap of nine limits only the row count, while the column choice below reads the full
        // list size. For example, 12 photos give size 9, row (9+2)/3 = 3 and col 3; 4 photos give
        // row 2 and col 2; 1 photo gives row 1 and col 1.
        final int max = 9;
        int size = photos.size();
        if (size > max)
            size = max;
        // Three photos a row, rounded up; one photo fills the row, two or four make a square of
        // 2 columns, every other count uses 3 columns.
        final int row = (size + 2) / 3;
        int col = 3;
        if (photos.size() == 1)
            col = 1;
        else if (photos.size() == 2 || photos.size() == 4)
            col = 2;
        mPhotoGrid.setNumColumns(col);
        final int spacing = 5;
        mPhotoGrid.setHorizontalSpacing(spacing);
        mPhotoGrid.setVerticalSpacing(spacing);

        // Square cells: rows times the cell width plus the gaps between rows. The width is 0
        // before the first layout, so the listener below sets the height again.
        int width = mPhotoGrid.getWidth();
        // Worked example: a width of 305 with 3 columns gives itemWidth (305 - 10) / 3 = 98, and 2
        // rows give height 98 * 2 + 5 = 201.
        int itemWidth = (width - spacing * (col - 1)) / col;
        final int imageWidth = 1;
        int imageHeight = itemWidth / imageWidth * row + spacing * (row - 1);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mPhotoGrid.getLayoutParams();
        lp.height = imageHeight;
        mPhotoGrid.setLayoutParams(lp);

        final int col0 = col;
        // Recompute the grid height once the real width is known
        mPhotoGrid.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                int width = mPhotoGrid.getWidth();
                int itemWidth = (width - spacing * (col0 - 1)) / col0;
                int imageHeight = itemWidth / imageWidth * row + spacing * (row - 1);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mPhotoGrid
                        .getLayoutParams();
                lp.height = imageHeight;
                mPhotoGrid.setLayoutParams(lp);

                // The listener removes itself after one pass. Otherwise the layout that this new
                // height triggers would run it again on every later layout.
                mPhotoGrid.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        // One adapter per row, reused across binds, so its list is replaced and refreshed each
        // time rather than the adapter being rebuilt.
        if (mAdapter == null)
            mAdapter = new GuangBoPhotoGridAdapter();
        mPhotoGrid.setAdapter(mAdapter);

        mAdapter.setPhotoList(photos, mGuangBo.isSending());
        mAdapter.notifyDataSetChanged();

        // The listener reads mGuangBo when the tap happens, so after a rebind it opens the photos
        // of the broadcast now shown. index is the tapped grid position in getCp().
        mPhotoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View itemView, int index, long itemId) {
                // While the broadcast is still sending, its photo entries are local file paths.
                if (mGuangBo.isSending()) {
                    ArrayList<File> photoList = new ArrayList<File>();
                    for (String path : mGuangBo.getCp())
                        photoList.add(new File(path));
                    ImageBrowserActivity.browseImageFileList(mActivity, photoList, index);
                }
                else
                    ImageBrowserActivity.browseImageUrlList(mActivity, mGuangBo.getCp(), index, true);
            }
        });
    }

    /**
     * With no demand the whole block is hidden. With a demand, the picture shows only when its URL
     * is not empty.
     */
    private void updateDemand() {
        SySingleDemand demand = mGuangBo.getSd();
        if (demand == null) {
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

        // Titles are cleared first because this row is reused. mDemandTitle is removed here and
        // added back below.
        mDemandTitleHolder.removeAllViews();
        List<String> titles = demand.getTi();
        if (titles != null && !titles.isEmpty()) {
            mDemandTitle.setText(demand.getTy() + titles.get(0));
            mDemandTitleHolder.addView(mDemandTitle);
            for (int i = 1; i < titles.size(); i++) {
                TextView tv = new TextView(mActivity);
                tv.setText(titles.get(i));
                tv.setTextColor(mActivity.getResources().getColor(R.color.content_text_color));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                tv.setMaxLines(1);
                tv.setEllipsize(TextUtils.TruncateAt.END);
                tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                mDemandTitleHolder.addView(tv);
            }
        }
    }

    /**
     * Always makes the action bar visible, since updateDeleted may have hidden it on an earlier
     * bind of this row.
     */
    private void updateReviewActions() {
        mReviewActions.setVisibility(View.VISIBLE);

        // Like and comment stay disabled until the broadcast has been sent and has a server id.
        if (mGuangBo.isSending()) {
            mTvZan.setEnabled(false);
            mTvPingLun.setEnabled(false);
        }
        else {
            mTvZan.setEnabled(true);
            mTvPingLun.setEnabled(true);
        }

        // The like icon is highlighted when the current broker is already in the like list, and
        // this is the same check that makes decide() return early.
        if (isDecided()) {
            mTvZan.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(
                    R.drawable.like_hl), null, null, null);
        }
        else {
            mTvZan.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(
                    R.drawable.like), null, null, null);
        }
    }

    /**
     * Worked example: 2 likes and 3 reviews build a likes row, a divider and three review rows, 5
     * children in all. No likes and 2 reviews build just the two review rows, with no divider.
     */
    private void updateReview() {
        List<SyCustomerFollowDecide> dl = mGuangBo.getDl();
        List<SyCustomerFollowReview> rl = mGuangBo.getRl();

        // The review area is hidden only when there are neither likes nor reviews.
        if (dl == null || dl.size() == 0) {
            if (rl == null || rl.size() == 0) {
                mReviewHolder.setVisibility(View.GONE);
                return;
            }
        }

        mReviewHolder.setVisibility(View.VISIBLE);
        // Old rows are removed before rebuilding, so reusing the view or calling this again after
        // decide() does not add copies.
        mReviewHolder.removeAllViews();
        View item_zan = mActivity.getLayoutInflater().inflate(R.layout.item_zan, null);
        // All likers are drawn in one ReviewTextView from item_zan, and names tapped in it reach
        // onBrokerClick.
        if (dl != null && dl.size() > 0) {
            ReviewTextView reviewZan = (ReviewTextView) item_zan.findViewById(R.id.Rtv_zan);
            reviewZan.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            reviewZan.setTextColor(mActivity.getResources().getColor(R.color.content_text_color));
            reviewZan.setOnBrokerClickListener(this);
            reviewZan.setDecides(dl);
            mReviewHolder.addView(item_zan);
            if (rl != null && rl.size() > 0) {
                // The 1-pixel divider is added only when both likes and reviews exist, so it
                // always sits between them.
                View vLine = new View(mActivity);
                vLine.setBackgroundColor(mActivity.getResources().getColor(R.color.divider_line_color));
                mReviewHolder.addView(vLine, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            }
        }

        // Each review gets its own view. setReview stores the review so that onClick can get it
        // back through getReview() when the reply input is opened.
        for (int i = 0, size = rl == null ? 0 : rl.size(); i < size; i++) {
            ReviewTextView review = new ReviewTextView(mActivity);
            review.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            review.setTextColor(mActivity.getResources().getColor(R.color.content_text_color));
            review.setPadding(8, 8, 0, 4);
            review.setOnBrokerClickListener(this);
            review.setReview(rl.get(i));
            review.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            review.setBackgroundResource(R.drawable.review_row_bg_selector);
            // A tap on a review replies to it.
            review.setOnClickListener(this);
            mReviewHolder.addView(review);
        }
    }

    /**
     * Returns true when any like's id equals the id of the last broker saved in BrokerConfig. It
     * returns false with no saved broker or no likes. Each like's getId() must not be null, since
     * equals is called on it.
     */
    private boolean isDecided() {
        // 我是否点过赞
        BrokerConfig config = BrokerConfig.getInstance();
        SyBroker broker = config.getLastBroker();
        List<SyCustomerFollowDecide> decides = mGuangBo.getDl();
        if (decides != null && decides.size() > 0) {
            for (SyCustomerFollowDecide bd : decides) {
                if (broker != null && bd.getId().equals(broker.getBrokerId()))
                    return true;
            }
        }
        return false;
    }

    private void decide() {
        // One like per broker: if the current broker is already in the like list, nothing happens.
        if (isDecided())
            return;

        if (!BrokerApplication.checkLoginAndNetwork(true))
            return;

        // The task takes the broadcast id and the same-city flag. The local update below does not
        // wait for the task's result.
        AddFollowDecideTask task = new AddFollowDecideTask();
        task.setId(mGuangBo.getId());
        task.setIsCity(IsSameCity);
        AddFollowDecideTask.doBackground(task);
        // The count and list are updated locally right after the task starts, so the like shows
        // at once. The current broker goes first in the list.
        mGuangBo.setPc(mGuangBo.getPc() + 1);

        List<SyCustomerFollowDecide> dl = mGuangBo.getDl();
        // A missing list is created and then stored back with setDl, so isDecided and updateReview
        // see the new like.
        if (dl == null)
            dl = new ArrayList<SyCustomerFollowDecide>();
        SyCustomerFollowDecide decide = new SyCustomerFollowDecide();
        decide.setId(BrokerApplication.currBroker.getBrokerId());
        decide.setNa(BrokerApplication.currBroker.getName());
        // Worked example: a count of 4 with likers [A, B] becomes 5 with [me, A, B]. The new entry
        // uses currBroker's id and name.
        dl.add(0, decide);
        mGuangBo.setDl(dl);

        // The action bar is redrawn first so the icon turns highlighted, then the review area is
        // rebuilt with the new liker first.
        updateReviewActions();
        updateReview();
    }

    /**
     * Order matters here: mContent is itself a ReviewTextView, so it must be matched before the
     * instanceof branch. Otherwise a tap on the content would open the reply input instead of the
     * detail screen.
     */
    @Override
    public void onClick(View v) {
        if (v == mIcon) {
            BrokerCardActivity.show(mActivity, mGuangBo.getBid(), mGuangBo.getBn(), IsSameCity);
        }
        else if (v == mContent || v == mView) {
            GuangBoDetailActivity.showGuangBo(mActivity, mGuangBo);
        }
        else if (v == mTvZan) {
            decide();
        }
        else if (v == mTvPingLun) {
            // A null review means a reply to the broadcast itself; a tap on a review row passes
            // that review instead.
            showReviewInput(v, null);
        }
        else if (v instanceof ReviewTextView) {
            showReviewInput(v, ((ReviewTextView) v).getReview());
        }
        else if (v == mDemandHolder) {
            showDemandDetail();
        }
    }

    /**
     * Called for broker names tapped in the content, the like list or a review, and opens that
     * broker's card.
     */
    @Override
    public void onBrokerClick(String brokerId, String brokerName) {
        BrokerCardActivity.show(mActivity, brokerId, brokerName, IsSameCity);
    }

    // 显示广播回复输入框
    private void showReviewInput(View parent, SyCustomerFollowReview review) {
        if (!BrokerApplication.checkLoginAndNetwork(true))
            return;

        // The parent ListView, if any, was stored when the view was attached, and is passed here
        // so the input view can work with the list.
        new ReviewInputView(mActivity).replyGuangBo(mGuangBo, review, parent, mParentListView, IsSameCity);
    }

    /**
     * Does nothing when the broadcast has no demand. Otherwise it opens the link given by the
     * demand's type index and id.
     */
    private void showDemandDetail() {
        SySingleDemand demand = mGuangBo.getSd();
        if (demand == null)
            return;
        int tyi = demand.getTyi();
        // The same-city flag picks which link helper handles the jump.
        if (IsSameCity)
            UiHelper.jumpLinkSameCity(mActivity, tyi, demand.getId());
        else
            UiHelper.jumpLink(mActivity, tyi, demand.getId());
    }
}
