/*
 * Fills a panel with two links for a demand detail: all related listings and same-price listings,
 * each showing its count. bindDemand picks sale-house, rent-house, shop or office wording from the
 * category and keeps the detail and category. A tap passes both to DemandSearchResultActivity, but
 * only when the matching count is above zero.
 */
package com.dalbevex.broker.ui.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbevex.api.bean.SyDemandDetail;
import com.dalbevex.broker.ui.activity.DemandSearchResultActivity;
import com.qualenia.broker.R;
import com.dalbevex.broker.util.ConstDefine;

public class DemandRelatedRowView {
    protected Activity mActivity;
    private LinearLayout mView;
    private TextView mTvAll;//全部房源
    private TextView mTvSamePrice;//同价房源
    private SyDemandDetail mDemand;
    /**
     * Kept from the last bind so the search screen opened by a tap gets the same category that
     * chose the labels.
     */
    private int mDemandCategory;

    public DemandRelatedRowView(Activity activity) {
        this.mActivity = activity;

        mView = (LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout.panel_demand_related, null);

        mTvAll = (TextView)mView.findViewById(R.id.tv_all);
        mTvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAll();
            }
        });

        mTvSamePrice = (TextView)mView.findViewById(R.id.tv_same_price);
        mTvSamePrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSamePrice();
            }
        });
    }

    public View getView() {
        return mView;
    }

    public void bindDemand(final SyDemandDetail demand,int demandCategory) {

        this.mDemand = demand;
        this.mDemandCategory = demandCategory;

        String pn = mDemand.getPn() != null ? mDemand.getPn() : "";

        if(demandCategory==ConstDefine.DEMAND_CATEGORY_SALE_HOUSE) {
            // Each label is the getPn prefix, the category wording and the count in brackets. For
            // example, pn "A" and a getHc of 12 give "A" + wording + " (12)".
            mTvAll.setText(String.format("%s%s (%d)", pn, mActivity.getString(R.string.all_sale_house), mDemand.getHc()));
            mTvSamePrice.setText(String.format("%s%s (%d)", pn, mActivity.getString(R.string.same_price_sale_house), mDemand.getHspc()));
        }else if(demandCategory==ConstDefine.DEMAND_CATEGORY_RENT_HOUSE){
            mTvAll.setText(String.format("%s%s (%d)", pn, mActivity.getString(R.string.all_rent_house), mDemand.getHc()));//全部租房房源
            mTvSamePrice.setText(String.format("%s%s (%d)", pn, mActivity.getString(R.string.same_price_rent_house), mDemand.getHspc()));//同价租房房源
        }else if(demandCategory==ConstDefine.DEMAND_CATEGORY_SALE_SHOP|| demandCategory==ConstDefine.DEMAND_CATEGORY_RENT_SHOP){
            mTvAll.setText(String.format("%s%s (%d)", pn, mActivity.getString(R.string.all_shop), mDemand.getHc()));
            mTvSamePrice.setText(String.format("%s%s (%d)", pn, mActivity.getString(R.string.same_price_shop), mDemand.getHspc()));
        }else if(demandCategory==ConstDefine.DEMAND_CATEGORY_SALE_OFFICE|| demandCategory==ConstDefine.DEMAND_CATEGORY_RENT_OFFICE){
            mTvAll.setText(String.format("%s%s (%d)", pn, mActivity.getString(R.string.all_office), mDemand.getHc()));
            mTvSamePrice.setText(String.format("%s%s (%d)", pn, mActivity.getString(R.string.same_price_office), mDemand.getHspc()));
        }

    }

    private void showAll() {
        if (mDemand == null)
            return;
        // A zero count makes the tap do nothing, as does a tap before any bind; showSamePrice
        // follows the same rule using getHspc.
        if (mDemand.getHc() > 0)
            DemandSearchResultActivity.showSameXiaoQuDemand(mActivity, mDemand,mDemandCategory);
    }

    private void showSamePrice() {
        if (mDemand == null)
            return;
        if (mDemand.getHspc() > 0)
            DemandSearchResultActivity.showSamePriceDemand(mActivity, mDemand,mDemandCategory);
    }

}
