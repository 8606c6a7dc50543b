/*
 * Shows a paged list of help categories and opens a category's detail when a row is tapped.
 * getContentView builds a pull-to-refresh list whose page requests go to getPageData. getPageData
 * asks OpenApi for 20 entries per page and feeds the rows into mHelpList, which the inner adapter
 * reads from. onCreate starts the first load after super.onCreate, and initView attaches the
 * adapter and click handler to the list owned by the pull-to-refresh content.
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
import com.dalbevex.api.bean.SyHelpCategoryVm;
import com.dalbevex.api.bean.SyHelpList;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.ui.view.HelpItemView;
import com.dalbevex.broker.ui.view.PtrlListContent;
import com.qualenia.broker.R;

import java.util.ArrayList;
import java.util.List;

public class HelpActivity extends BaseBackActivity {
    
    private PtrlListContent mPtrlContent;
    
    private ListView mListView;
    private HelpListAdapter mAdapter;
    
    /**
     * Backing rows for HelpListAdapter; page 1 results replace them and later pages append to
     * them.
     */
    private List<SyHelpCategoryVm> mHelpList = new ArrayList<>();
    private ApiResponseBase mLastCb;

    public static void show(Context ctx) {
        Intent i = new Intent(ctx, HelpActivity.class);
        ctx.startActivity(i);
    }

    @Override
    protected int getTitleResId() {
        return R.string.school;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mPtrContent is only assigned in getContentView, so this first load depends on that
        // having run inside super.onCreate.
        mPtrlContent.loadInitialPage(true);
    }

    @Override
    protected void initView() {
        mBtnRight.setVisibility(View.GONE);
        
        mAdapter = new HelpListAdapter();
        mListView = mPtrlContent.getListView();
        mListView.setAdapter(mAdapter);
        
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition also counts any header or footer rows of the pull-to-refresh
                // list, so the type check skips positions that are not help categories; getItemId
                // always returns 0, so the id argument carries nothing.
                Object o = mListView.getItemAtPosition(position);
                if (o != null && o instanceof SyHelpCategoryVm) {
                    SyHelpCategoryVm item = (SyHelpCategoryVm) o;
                    HelpDetailActivity.show(HelpActivity.this, item.getId());
                }
            }
        });
    }
    
    @Override
    protected View getContentView() {
        mPtrlContent = new PtrlListContent(this) {
            
            @Override
            protected void getPage(int pageIndex, boolean readCache) {
                getPageData(pageIndex, readCache);
            }
        };
        mPtrlContent.setHint("没有帮助内容！");
        return mPtrlContent.getView();
    }
    
    private void getPageData(final int pageIndex, final boolean readCache) {
        // Cp carries the page index, where 1 is the first page, and Ps the page size; with 20 per
        // page, page 3 covers rows 41 to 60.
        final ApiInputParams p = new ApiInputParams("Cp", pageIndex);
        p.put("Ps", 20);
        
        // The earlier callback is cancelled before being replaced, so a refresh started during a
        // load-more does not leave two callbacks filling mHelpList.
        if(mLastCb != null) mLastCb.cancel();

        mLastCb = new ApiResponseBase() {
            
            @Override
            public void onResponse(boolean completed, ApiBaseReturn abr) {
                SyHelpList l = null;
                // Only status 1 counts as success; another status or a null response leaves l null
                // and the list untouched.
                if(abr != null && abr.getStatusCode() == 1) {
                    l = abr.fromExtend(SyHelpList.class);
                    // Clearing on every successful page-1 callback, cached or completed, lets the
                    // completed response replace the cached rows: a cached callback with 5 rows
                    // followed by a completed one with 6 leaves 6 rows, not 11.
                    if(pageIndex == 1) {
                        mHelpList.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                }
                
                if(l != null) {
                    // A response for a later page is only appended when completed is set, so an
                    // earlier callback for that page does not add its rows a second time.
                    if(pageIndex == 1 || completed) {
                        // 更新数据
                        if(l.getList() != null && l.getList().size() > 0) {
                            // A null or empty page adds nothing and does not call showContent.
                            mHelpList.addAll(l.getList());
                            mAdapter.notifyDataSetChanged();
                            
                            mPtrlContent.showContent();
                        }
                    }
                    
                    // The callback with completed set ends the load; Cp and Pc let the list
                    // decide whether more pages remain.
                    if(completed) {
                        // 加载完成
                        mPtrlContent.loadComplete(l.getCp(), l.getPc());
                        mLastCb = null; // mLastCb只用来判断是否有正在加载
                    }
                    
                } else {
                    // After a failure, only the completed callback ends the load, and no page
                    // counts are passed to loadComplete.
                    if(completed) {
                        // 加载完成
                        mPtrlContent.loadComplete();
                        mLastCb = null; // mLastCb只用来判断是否有正在加载
                    }
                }
            }
        };
        
        OpenApi.getHelpList(p, readCache, mLastCb);
    }
    
    private class HelpListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mHelpList.size();
        }

        @Override
        public Object getItem(int position) {
            return mHelpList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HelpItemView holder = null;
            // A recycled row is reused only when its tag holds a HelpItemView; otherwise a new
            // holder is built.
            if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof HelpItemView) {
                holder = (HelpItemView) convertView.getTag();
            }
            if (holder == null) {
                holder = new HelpItemView(HelpActivity.this);
            }

            View v = holder.getView();
            v.setTag(holder);
            
            holder.bindHelp(mHelpList.get(position));
            
            return v;
        }
        
    }
}
