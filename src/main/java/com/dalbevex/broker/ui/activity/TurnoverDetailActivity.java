/*
 * Shows one agreement's details as a single list. show passes the agreement id, which onCreate
 * stores before the base setup; loadInitialPage then makes PtrListContent call getPage, which
 * forwards to getData. getData requests OpenApi.getAgreementDetail for that id and, on status 1,
 * keeps the parsed SyAgreementDetail in mAgreementDetail. The adapter reads only that field,
 * listing the agreement info entries first and the broker assignment entries after them.
 */
package com.dalbevex.broker.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.androidcube.util.LocalDisplay;
import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.SyAgreementDetail;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.ui.view.PtrListContent;
import com.dalbevex.broker.ui.view.TurnoverDetailView;
import com.qualenia.broker.R;

public class TurnoverDetailActivity extends BaseBackActivity
{
    public static void show(Context context, String id)
    {
        Intent intent = new Intent(context, TurnoverDetailActivity.class);
        intent.putExtra("Id", id);
        context.startActivity(intent);
    }

    private PtrListContent mPtrContent;
    private ListView mListView;
    private TurnoverDetailAdapter mAdapter;
    private String mId;

    /**
     * Holds the latest successful detail; it is null until the first status-1 response and is left
     * unchanged when a later response fails.
     */
    private SyAgreementDetail mAgreementDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Read before super.onCreate so the id is set before the base setup and the first load
        // that follows it.
        mId = getIntent().getStringExtra("Id");

        super.onCreate(savedInstanceState);

        mPtrContent.loadInitialPage(true);
    }

    @Override
    protected View getContentView()
    {
        mPtrContent = new PtrListContent(this)
        {
            @Override
            protected void getPage(int pageIndex, boolean isRefresh)
            {
                // Every page request reloads the whole detail; the page index is not used because
                // the detail has no pages.
                getData(isRefresh);
            }
        };

        return mPtrContent.getView();
    }

    @Override
    protected void initView()
    {
        mBtnRight.setVisibility(View.GONE);
        mPtrContent.setHint("没有成交详情！");

        mAdapter = new TurnoverDetailAdapter();
        mListView = mPtrContent.getListView();
        mListView.setAdapter(mAdapter);
        // Sets the 16 dp gap between rows, converted to pixels for the screen's density.
        mListView.setDividerHeight(LocalDisplay.dp2px(16));
    }

    private void getData(final boolean isRefresh)
    {
        OpenApi.getAgreementDetail(new ApiInputParams("id", mId), isRefresh, new ApiResponseBase()
        {
            @Override
            public void onResponse(boolean completed, ApiBaseReturn result)
            {
                // Status 1 means success; a null result or any other status keeps the previous
                // detail.
                if (result != null && result.getStatusCode() == 1)
                {
                    mAgreementDetail = result.fromExtend(SyAgreementDetail.class);
                }

                // The adapter refresh and showContent run on every response, failed ones included,
                // so the list shows whatever detail is held; loading ends only on a response
                // marked completed.
                mAdapter.notifyDataSetChanged();
                mPtrContent.showContent();

                if (completed)
                {
                    mPtrContent.loadComplete();
                }
            }
        });
    }

    @Override
    protected int getTitleResId()
    {
        return R.string.turnover_detail;
    }

    private class TurnoverDetailAdapter extends BaseAdapter
    {
        @Override
        public int getCount()
        {
            // Row count is agreement infos plus broker assignments, with a null list counting as
            // zero; for example, 3 infos and 2 assignments give 5 rows, and no detail gives 0.
            int count = 0;

            if (mAgreementDetail != null)
            {
                if (mAgreementDetail.getAgrInfos() != null)
                {
                    count += mAgreementDetail.getAgrInfos().size();
                }

                if (mAgreementDetail.getBroAss() != null)
                {
                    count += mAgreementDetail.getBroAss().size();
                }
            }

            return count;
        }

        @Override
        public Object getItem(int position)
        {
            // Rows carry no item object, so item lookups return null.
            return null;
        }

        @Override
        public long getItemId(int position)
        {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // Reuses the TurnoverDetailView stored in a recycled row's tag and creates one only
            // when there is none.
            TurnoverDetailView viewHolder = null;

            if (convertView != null)
            {
                viewHolder = (TurnoverDetailView)convertView.getTag();
            }

            if (viewHolder == null)
            {
                viewHolder = new TurnoverDetailView(TurnoverDetailActivity.this);
                convertView = viewHolder.getView();
                convertView.setTag(viewHolder);
            }

            // mAgreementDetail is non-null here, because getCount returns 0 without it and the
            // list then never asks for a row.
            int infoSize = 0;

            if (mAgreementDetail.getAgrInfos() != null)
            {
                infoSize = mAgreementDetail.getAgrInfos().size();
            }

            // agreement infos first, then broker assignments
            if (position < infoSize)
            {
                viewHolder.bindAgreementInfo(mAgreementDetail.getAgrInfos().get(position));
            }
            else
            {
                // With 3 infos, position 4 maps to assignment index 1; getBroAss is non-null here
                // because getCount only counts rows past the infos when that list exists.
                viewHolder.bindAgreementCommon(mAgreementDetail.getBroAss().get(position - infoSize));
            }

            return convertView;
        }
    }
}
