/*
 * Lists recommended demands for a given demand. showSmartRecommend maps the caller's category to a
 * target constant and starts the screen with that value. onCreate reads the extras, and
 * getPageData then loads paged results from one of two endpoints chosen by that category. The
 * mapped category is the only category this screen uses: it builds the adapter, the property type
 * sent as Pt, the endpoint choice and the detail screen opened on a tap.
 */
package com.dalbevex.broker.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.SyDemandList;
import com.dalbevex.api.bean.SyDemandVm;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.ui.adapter.DemandListAdapter;
import com.dalbevex.broker.ui.view.PtrlListContent;
import com.dalbevex.broker.util.ConstDefine;
import com.qualenia.broker.R;

public class SmartRecommendActivity extends BaseBackActivity {
    private DemandListAdapter mAdapter;
    private PtrlListContent mPtrlContent;
    private ListView mListView;
    private String demandId;
    private int demandCategory;

    public static void showSmartRecommend(Context context, String demandId, int demandCategory) {
        // recommendations for a demand are looked up in the matching opposite category
        switch (demandCategory) {
            case 0:
                demandCategory = ConstDefine.DEMAND_CATEGORY_TOBUY_HOUSE;
                break;
            case 1:
                demandCategory = ConstDefine.DEMAND_CATEGORY_TOBUY_SHOP;
                break;
            case 2:
                demandCategory = ConstDefine.DEMAND_CATEGORY_TOBUY_OFFICE;
                break;
            case 3:
                demandCategory = ConstDefine.DEMAND_CATEGORY_TOBUY_WAREHOUSE;
                break;
            case 4:
                demandCategory = ConstDefine.DEMAND_CATEGORY_TOBUY_LAND;
                break;

            case 8:
                demandCategory = ConstDefine.DEMAND_CATEGORY_TORENT_WAREHOUSE;
                break;
            case 9:
                demandCategory = ConstDefine.DEMAND_CATEGORY_SALE_HOUSE;
                break;
            case 10:
                demandCategory = ConstDefine.DEMAND_CATEGORY_SALE_SHOP;
                break;
            case 11:
                demandCategory = ConstDefine.DEMAND_CATEGORY_SALE_OFFICE;
                break;
            case 12:
                demandCategory = ConstDefine.DEMAND_CATEGORY_SALE_WAREHOUSE;
                break;
            case 13:
                demandCategory = ConstDefine.DEMAND_CATEGORY_SALE_LAND;
                break;
            case 17:
                demandCategory = ConstDefine.DEMAND_CATEGORY_RENT_WAREHOUSE;
                break;

            default:
                // Any other value, such as 5–7, 14–16 or a negative, returns without starting the
                // screen.
                return;
        }
        Intent intent = new Intent(context, SmartRecommendActivity.class);
        intent.putExtra("DemandId", demandId);
        intent.putExtra("DemandCategory", demandCategory);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate, so demandId and demandCategory are already
        // set if the base class builds the view during that call; a missing category defaults to
        // 0.
        Intent intent = getIntent();
        demandId = intent.getStringExtra("DemandId");
        demandCategory = intent.getIntExtra("DemandCategory", 0);
        super.onCreate(savedInstanceState);
        // mPtrlContent is created in getContentView, so this call must come after super.onCreate.
        mPtrlContent.loadInitialPage(true);
    }

    @Override
    protected void initView() {
        mBtnRight.setVisibility(View.GONE);
        setTitle(R.string.recommend);
        mAdapter = new DemandListAdapter(demandCategory);
        mListView = mPtrlContent.getListView();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object obj = mListView.getItemAtPosition(position);
                // Only SyDemandVm rows open a detail; null or other row objects are ignored.
                if (obj != null && obj instanceof SyDemandVm) {
                    showDemandDetail((SyDemandVm) obj);
                }
            }
        });
    }

    @Override
    protected View getContentView() {
        mPtrlContent = new PtrlListContent(this) {
            @Override
            protected void getPage(int page, boolean refresh) {
                getPageData(page, refresh);
            }
        };
        mPtrlContent.setHint("抱歉，没有找到相关推荐需求！");
        return mPtrlContent.getView();
    }

    private void showDemandDetail(SyDemandVm demandVm) {
        // The detail opens with the mapped category, not the value the caller passed to
        // showSmartRecommend.
        DemandDetailActivity.showDemandDetail(this, demandVm.getId(), demandCategory);
    }

    private void getPageData(final int page, final boolean refresh) {
        int category = ConstDefine.propertyCategoryOfDemand(demandCategory);

        ApiInputParams params = new ApiInputParams("Id", demandId);
        params.put("Pt", category);
        params.put("Cp", page);
        // Pages are requested 10 items at a time, and Cp is the 1-based page number that getPage
        // supplies.
        params.put("Ps", 10);
        ApiResponseBase callback = new ApiResponseBase() {

            @Override
            public void onResponse(boolean completed, ApiBaseReturn abr) {
                SyDemandList res = null;
                if (abr != null && abr.getStatusCode() == 1) {
                    res = abr.fromExtend(SyDemandList.class);
                    // Each successful page-1 response clears the list first, so a page-1 response
                    // delivered more than once replaces the rows instead of duplicating them.
                    if (page == 1) {
                        mAdapter.clearDemandList();
                        mAdapter.notifyDataSetChanged();
                    }
                }
                if (res != null) {
                    // Results are only appended for the first page or when completed is true; other
                    // responses leave the list unchanged.
                    if (page == 1 || completed) {
                        mAdapter.addDemandList(res.getList());
                        mAdapter.notifyDataSetChanged();
                        mPtrlContent.showContent();
                    }
                    // Paging state is only updated on completed responses; res.getCp and res.getPc
                    // are passed as the current page and page count.
                    if (completed)
                        mPtrlContent.loadComplete(res.getCp(), res.getPc());
                } else if (completed) {
                    mPtrlContent.loadComplete();
                }
            }
        };

        // Mapped values below 9 go to the sale-demand endpoint and the rest to the buy-demand
        // endpoint; refresh is passed through to the call.
        if (demandCategory < 9) {
            OpenApi.getSmartRecommendSaleDemand(params, refresh, callback);
        } else {
            OpenApi.getSmartRecommendBuyDemand(params, refresh, callback);
        }
    }
}
