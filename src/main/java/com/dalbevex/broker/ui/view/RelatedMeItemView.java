/*
 * Inflates one item_relatedme row, binds a SyRelatedMe record to it and turns taps into
 * navigation. bindRelatedMe fills in author, content, time, either a picture or quoted text, and a
 * status tag, and it keeps the record in mRelatedMe. onClick reads that record to choose a target
 * screen by getMty and, for type 11, by getFinancialType. The avatar and the main content follow
 * different routes, while broker names inside either ReviewTextView go to the broker card through
 * onBrokerClick. The click handlers expect bindRelatedMe to have run with a non-null record.
 */
package com.dalbevex.broker.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbevex.api.bean.SyCustomerFollow;
import com.dalbevex.api.bean.SyRelatedMe;
import com.dalbevex.broker.bean.FinanceOrderList;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.ui.activity.BrokerCardActivity;
import com.dalbevex.broker.ui.activity.FinanceOrderDetailActivity;
import com.dalbevex.broker.ui.activity.GenJinDetailActivity;
import com.dalbevex.broker.ui.activity.GuangBoDetailActivity;
import com.dalbevex.broker.ui.activity.RelatedMeActivity;
import com.dalbevex.broker.ui.activity.TurnoverDetailActivity;
import com.dalbevex.broker.ui.activity.XinFangBaoBeiDetailActivity;
import com.dalbevex.broker.ui.text.BrokerSpan;
import com.dalbevex.broker.util.StringUtils;
import com.qualenia.broker.R;

public class RelatedMeItemView implements View.OnClickListener, BrokerSpan.OnBrokerClickListener {

    protected Activity mActivity;
    private View mView;
    /**
     * Last bound record; the click handlers route from its fields.
     */
    private SyRelatedMe mRelatedMe;
    private ImageView mIcon;
    private TextView mTvAuthor;
    private ReviewTextView mTvContent;
    private TextView mTvTag;
    private TextView mTvTime;
    private ImageView mPic;
    private ReviewTextView mTvGbContent;

    public RelatedMeItemView(Activity context) {
        mActivity = context;
        mView = LayoutInflater.from(mActivity).inflate(R.layout.item_relatedme, null);
        mIcon = (ImageView) mView.findViewById(R.id.iv_user_icon);
        // The avatar and the main content share one click handler, which tells them apart by view
        // identity.
        mIcon.setOnClickListener(this);
        mTvAuthor = (TextView) mView.findViewById(R.id.tv_author);
        mTvContent = (ReviewTextView) mView.findViewById(R.id.tv_content);
        mTvContent.setOnClickListener(this);
        // Broker spans in the content report to onBrokerClick instead of the row click.
        mTvContent.setOnBrokerClickListener(this);
        mTvTag = (TextView) mView.findViewById(R.id.tv_tag);
        mTvTime = (TextView) mView.findViewById(R.id.tv_time);
        mPic = (ImageView) mView.findViewById(R.id.iv_pic);
        mTvGbContent = (ReviewTextView) mView.findViewById(R.id.tv_gb_content);
        // The quoted text only listens for broker spans; tapping it elsewhere does nothing here.
        mTvGbContent.setOnBrokerClickListener(this);
    }

    public View getView() {
        return mView;
    }

    public void bindRelatedMe(SyRelatedMe message) {
        // A null record, or the same instance bound again, leaves the row untouched, so changes
        // made to an already bound record are not shown until a different one is bound.
        if (message != null && message != mRelatedMe) {
            mRelatedMe = message;
            UiHelper.setImage(message.getUimg(), mIcon, null);
            if (StringUtils.isEmpty(message.getUna())) {
                mTvAuthor.setVisibility(View.GONE);
            } else {
                mTvAuthor.setVisibility(View.VISIBLE);
                mTvAuthor.setText(message.getUna());
            }
            // A value of 1 replaces the content with the deleted-broadcast text.
            if (message.getDel() == 1) {
                mTvContent.setText(R.string.deleted_guangbo_content);
            } else {
                mTvContent.setContent(message.getCon());
            }
            // The second argument is passed as false to StringUtils.friendlyTime.
            mTvTime.setText(StringUtils.friendlyTime(message.getTi(), false));
            // A picture takes precedence over quoted text; if both are empty, both views are
            // hidden.
            if (!StringUtils.isEmpty(message.getMpic())) {
                mPic.setVisibility(View.VISIBLE);
                mTvGbContent.setVisibility(View.GONE);
                UiHelper.setImage(message.getMpic(), mPic, null);
            } else if (!StringUtils.isEmpty(message.getMcon())) {
                mPic.setVisibility(View.GONE);
                mTvGbContent.setVisibility(View.VISIBLE);
                // Type 7 shows its quoted text even when it is marked deleted; other types show
                // the deleted text.
                if (message.getMdel() == 1 && message.getMty() != 7) {
                    mTvGbContent.setText(R.string.deleted_guangbo_content);
                } else {
                    mTvGbContent.setContent(message.getMcon());
                }
            } else {
                mPic.setVisibility(View.GONE);
                mTvGbContent.setVisibility(View.GONE);
            }
            // 抢单状态标签
            int status = message.getdSta();
            // Made visible first so that statuses 1 to 5 show a label and colour, and any other
            // value hides the tag again.
            mTvTag.setVisibility(View.VISIBLE);
            if (1 == status) {
                mTvTag.setText("已抢单已导入");
                mTvTag.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.shape_blue_tag_bg));
            } else if (2 == status) {
                mTvTag.setText("已抢单未导入");
                mTvTag.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.shape_orange_tag_bg));
            } else if (3 == status) {
                mTvTag.setText("已拒绝");
                mTvTag.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.shape_gray_tag_bg));
            } else if (4 == status) {
                mTvTag.setText("已超时");
                mTvTag.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.shape_gray_tag_bg));
            } else if (5 == status) {
                mTvTag.setText("可抢单");
                mTvTag.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.shape_red_tag_bg));
            } else {
                mTvTag.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Avatar taps do nothing for types 0 and 10; type 11 opens finance screens and every other
        // type opens the author's broker card.
        if (v == mIcon && mRelatedMe.getMty() != 10
                && mRelatedMe.getMty() != 0) {
            if (mRelatedMe.getMty() == 11) {

                // Financial type 2 opens a follow-up built from the record's id, while types 0 and
                // 1 open the order detail keyed by getMid; any other value does nothing.
                if (mRelatedMe.getFinancialType() == 2) {
                    SyCustomerFollow follow = new SyCustomerFollow();
                    follow.setIsf(true);
                    follow.setId(mRelatedMe.getId());
                    GenJinDetailActivity.showGenJin(mActivity, follow);
                } else if (mRelatedMe.getFinancialType() == 1 || mRelatedMe.getFinancialType() == 0) {
                    FinanceOrderList.FinanceOrderEntity entity = new FinanceOrderList.FinanceOrderEntity();
                    entity.setId(mRelatedMe.getMid());
                    Intent intent = new Intent(mActivity, FinanceOrderDetailActivity.class);
                    intent.putExtra("OrderDetail", entity);
                    // The follow-up section is requested only for financial type 1, so type 0
                    // opens the same detail without it.
                    intent.putExtra("IsShowGenJin", mRelatedMe.getFinancialType() == 1 ? true : false);
                    mActivity.startActivity(intent);

                }
            } else {
                BrokerCardActivity.show(mActivity, mRelatedMe.getUid(), mRelatedMe.getUna());
            }
        } else if (v == mTvContent) {
            // Types 1 and 3 both open the follow-up detail for getMid.
            if (mRelatedMe.getMty() == 1 || mRelatedMe.getMty() == 3) {
                GenJinDetailActivity.showGenJin(mActivity, mRelatedMe.getMid());
            } else if (mRelatedMe.getMty() == 2) {
                GuangBoDetailActivity.showGuangBo(mActivity, mRelatedMe.getMid());
            } else if (mRelatedMe.getMty() == 7) {
                // The dialog is shown only when the row is hosted by RelatedMeActivity; elsewhere
                // the tap is ignored.
                if (mActivity instanceof RelatedMeActivity) {
                    ((RelatedMeActivity) mActivity).showProcessQunDlg(mRelatedMe);
                }
            } else if (mRelatedMe.getMty() == 8) {
                TurnoverDetailActivity.show(mActivity, mRelatedMe.getMid());
            } else if (mRelatedMe.getMty() == 9) {
                // Passes getId rather than getMid, unlike the other detail screens.
                XinFangBaoBeiDetailActivity.showDemandDetail(mActivity, mRelatedMe.getId());
            } else if (mRelatedMe.getMty() == 10) {
                ((RelatedMeActivity) mActivity).GetDelegateDemand(mRelatedMe.getId(), mRelatedMe);
            } else if (mRelatedMe.getMty() == 11) {
                // Same finance routing as the avatar branch above.
                if (mRelatedMe.getFinancialType() == 2) {
                    SyCustomerFollow follow = new SyCustomerFollow();
                    follow.setIsf(true);
                    follow.setId(mRelatedMe.getId());
                    GenJinDetailActivity.showGenJin(mActivity, follow);
                } else if (mRelatedMe.getFinancialType() == 1 || mRelatedMe.getFinancialType() == 0) {
                    FinanceOrderList.FinanceOrderEntity entity = new FinanceOrderList.FinanceOrderEntity();
                    entity.setId(mRelatedMe.getMid());
                    Intent intent = new Intent(mActivity, FinanceOrderDetailActivity.class);
                    intent.putExtra("OrderDetail", entity);
                    intent.putExtra("IsShowGenJin", mRelatedMe.getFinancialType() == 1 ? true : false);
                    mActivity.startActivity(intent);

                }
            }
        }
    }

    @Override
    public void onBrokerClick(String brokerId, String brokerName) {
        // Called for broker name spans in either ReviewTextView and opens that broker's card
        // directly.
        BrokerCardActivity.show(mActivity, brokerId, brokerName);
    }
}
