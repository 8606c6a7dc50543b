/*
 * Shows a paged list of agreements. PtrlListContent calls getPage with a page index, and
 * getPageData requests OpenApi.getAgreementList with it as "Cp". A successful first page clears
 * mAgreementList, and returned rows are appended to it. When a response is complete, its getCp and
 * getPc values are handed back to PtrlListContent. Tapping a row opens TurnoverDetailActivity with
 * that agreement's id.
 */
package com.dalbevex.broker.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.SyAgreementList;
import com.dalbevex.api.bean.SyAgreementVm;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.ui.view.PtrlListContent;
import com.dalbevex.broker.ui.view.TurnoverItemView;
import com.qualenia.broker.R;

import java.util.ArrayList;
import java.util.List;

public class TurnoverListActivity extends BaseBackActivity
{
    public static void show(Context context)
    {
        Intent intent = new Intent(context, TurnoverListActivity.class);
        context.startActivity(intent);
    }

    private PtrlListContent mPtrlContent;
    private ListView mListView;
    private TurnoverAdapter mAdapter;
    /**
     * The adapter's backing list is created once and cleared, never replaced, so the adapter
     * always reads the same instance.
     */
    private List<SyAgreementVm> mAgreementList = new ArrayList<SyAgreementVm>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Starts the first load, which reaches getPageData as page 1.
        mPtrlContent.loadInitialPage(true);
    }

    @Override
    protected View getContentView()
    {
        mPtrlContent = new PtrlListContent(this)
        {
            @Override
            protected void getPage(int pageIndex, boolean isRefresh)
            {
                getPageData(pageIndex, isRefresh);
            }
        };

        return mPtrlContent.getView();
    }

    @Override
    protected void initView()
    {
        mBtnRight.setVisibility(View.GONE);
        mPtrlContent.setHint("没有成交记录!");

        mAdapter = new TurnoverAdapter();
        mListView = mPtrlContent.getListView();
        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // getItemAtPosition goes through the adapter's getItem; the null and type checks
                // skip any position whose item is not a SyAgreementVm.
                Object object = mListView.getItemAtPosition(position);

                if (object != null)
                {
                    if (object instanceof SyAgreementVm)
                    {
                        SyAgreementVm agreementVm = (SyAgreementVm)object;
                        TurnoverDetailActivity.show(TurnoverListActivity.this, agreementVm.getId());
                    }
                }
            }
        });
    }

    private void getPageData(final int pageIndex, final boolean isRefresh)
    {
        OpenApi.getAgreementList(new ApiInputParams("Cp", pageIndex), isRefresh, new ApiResponseBase()
        {
            @Override
            public void onResponse(boolean completed, ApiBaseReturn result)
            {
                SyAgreementList agreementList = null;

                if (result != null && result.getStatusCode() == 1)
                {
                    agreementList = result.fromExtend(SyAgreementList.class);

                    // Only a successful page 1 clears the list, and the immediate notify keeps the
                    // view in step with the emptied list before rows are added back.
                    if (pageIndex == 1)
                    {
                        mAgreementList.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                }

                if (agreementList != null)
                {
                    boolean needRefresh = false;

                    // Page 1 is appended from every response, which adds no duplicates because
                    // each successful page-1 response clears first. Later pages are appended only
                    // from the completed response, so a page delivered more than once is added
                    // once.
                    if (pageIndex == 1 || completed)
                    {
                        if (agreementList.getList() != null && agreementList.getList().size() >0 )
                        {
                            needRefresh = true;
                            mAgreementList.addAll(agreementList.getList());
                        }
                    }

                    // An empty page changes nothing, so the adapter is not notified and
                    // showContent is not called.
                    if (needRefresh)
                    {
                        mAdapter.notifyDataSetChanged();
                        mPtrlContent.showContent();
                    }

                    if (completed)
                    {
                        // Completion passes the response's getCp and getPc values to
                        // PtrlListContent.
                        mPtrlContent.loadComplete(agreementList.getCp(), agreementList.getPc());
                    }
                }
                else if (completed)
                {
                    // A null result or a status other than 1 still ends loading, using the form
                    // without paging values.
                    mPtrlContent.loadComplete();
                }
            }
        });
    }

    @Override
    protected int getTitleResId()
    {
        return R.string.turnover_list;
    }

    private class TurnoverAdapter extends BaseAdapter
    {
        @Override
        public int getCount()
        {
            return mAgreementList == null ? 0 : mAgreementList.size();
        }

        @Override
        public Object getItem(int position)
        {
            // Returns the SyAgreementVm that the item click listener opens.
            return mAgreementList.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // Reuses the TurnoverItemView kept in the recycled row's tag; bindAgreement runs every
            // time because a recycled row still shows its previous agreement.
            TurnoverItemView viewHolder = null;

            if (convertView != null)
            {
                viewHolder = (TurnoverItemView)convertView.getTag();
            }

            if (viewHolder == null)
            {
                viewHolder = new TurnoverItemView(TurnoverListActivity.this);
                convertView = viewHolder.getView();
                convertView.setTag(viewHolder);
            }

            viewHolder.bindAgreement(mAgreementList.get(position));

            return convertView;
        }
    }
}
