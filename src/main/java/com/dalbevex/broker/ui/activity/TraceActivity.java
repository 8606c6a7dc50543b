/*
 * Lists log entries fetched page by page from OpenApi.getMyScheduleDynamic, twenty per page, in a
 * pull-to-refresh list whose rows show a date header only where the date changes. getContentView
 * creates the list container and routes its page requests to getPageData, onCreate then asks for
 * the first page, and initView wires the adapter, item clicks and a scroll listener. mLogList is
 * shared by the response callback, the adapter and the scroll listener, and row positions index it
 * directly. Tapping an entry goes through showTrace, which opens its link through UiHelper.
 */
package com.dalbevex.broker.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.SyMyLogInfoVm;
import com.dalbevex.api.bean.SyMyLogList;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.ui.view.PtrlListContent;
import com.dalbevex.broker.ui.view.TraceItemView;
import com.dalbevex.broker.util.StringUtils;
import com.qualenia.broker.R;

import java.util.ArrayList;
import java.util.List;

public class TraceActivity extends BaseBackActivity {

    private PtrlListContent mPtrlContent;

    private ListView mListView;

    private HelpListAdapter mAdapter;

    /**
     * Callback of the request in flight; a new page request cancels it, and it is cleared once a
     * completed response arrives.
     */
    private ApiResponseBase mLastCb;

    /**
     * Backing list for the adapter; page 1 replaces its contents and later pages append.
     */
    private List<SyMyLogInfoVm> mLogList = new ArrayList<>();

    public static void show(Context context) {
        Intent intent = new Intent(context, TraceActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mPtrlContent is assigned in getContentView, so this call relies on super.onCreate having
        // built the content view first.
        mPtrlContent.loadInitialPage(true);
    }

    @Override
    protected void initView() {
        mBtnRight.setVisibility(View.GONE);
        mAdapter = new HelpListAdapter();
        mListView = mPtrlContent.getListView();
        mListView.setDividerHeight(0);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows whose item is not a SyMyLogInfoVm are ignored by the check below.
                Object item = mListView.getItemAtPosition(position);
                if (item != null && item instanceof SyMyLogInfoVm) {
                    SyMyLogInfoVm model = (SyMyLogInfoVm) item;
                    showTrace(TraceActivity.this, model);
                }
            }
        });
        mPtrlContent.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The adapter decides headers when a row is bound; this re-decides them for
                // visible rows on each scroll so the top visible row always shows its date. Child
                // i is taken as list position firstVisibleItem + i. Example: dates A, A, B from
                // the top show headers on rows 0 and 2, and row 1 gets one only once row 0's date
                // area has left the top.
                boolean isShowDate;
                for (int i = 0; i < visibleItemCount; i++) {
                    View child = mListView.getChildAt(i);
                    if (child != null && child.getTag() != null && child.getTag() instanceof TraceItemView) {
                        isShowDate = false;
                        if (i == 0) {
                            isShowDate = true;
                        }
                        if (i > 0) {
                            isShowDate = !StringUtils.isSameDate(mLogList.get(firstVisibleItem + i).getTi(), mLogList.get(firstVisibleItem + i - 1).getTi());
                            //特殊处理：第二项不显示日期，且第一项的日期栏已滚出顶部时，第二项显示日期
                            if (!isShowDate && i == 1) {
                                View useChild = mListView.getChildAt(i - 1);
                                if (useChild != null && useChild.getTag() != null && useChild.getTag() instanceof TraceItemView) {
                                    TraceItemView currentView = (TraceItemView) useChild.getTag();
                                    // A negative sum means the bottom of the first row's date area
                                    // lies above the list's top edge.
                                    int top = useChild.getTop() + currentView.getDateHolderBottom();
                                    if (top < 0) {
                                        isShowDate = true;
                                    }
                                }
                            }
                        }
                        TraceItemView item = (TraceItemView) child.getTag();
                        item.setDateVisible(isShowDate);
                    }
                }
            }
        });
    }

    @Override
    protected View getContentView() {
        mPtrlContent = new PtrlListContent(this) {

            @Override
            protected void getPage(int pageIndex, boolean show) {
                getPageData(pageIndex, show);
            }
        };
        mPtrlContent.setHint("没有轨迹内容！");
        return mPtrlContent.getView();
    }

    private void getPageData(final int pageIndex, boolean show) {
        // Cp carries the page index and Ps the page size of 20.
        ApiInputParams params = new ApiInputParams("Cp", pageIndex);
        params.put("Ps", 20);
        // Only one request is tracked at a time; the older one is cancelled before the new
        // callback replaces it.
        if (mLastCb != null) {
            mLastCb.cancel();
        }
        mLastCb = new ApiResponseBase() {


            @Override
            public void onResponse(boolean completed, ApiBaseReturn abr) {

                SyMyLogList data = null;
                // Status code 1 counts as success; any other code or a null reply leaves data null
                // and falls to the failure branch. Page 1 is cleared on every successful response,
                // so an early response followed by the final one replaces the rows rather than
                // doubling them.
                if (abr != null && abr.getStatusCode() == 1) {
                    data = abr.fromExtend(SyMyLogList.class);
                    if (pageIndex == 1) {
                        mLogList.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                }

                if (data != null) {
                    // Later pages append only on the completed response, so each is added once;
                    // page 1 may also fill from an earlier response. An empty or null list leaves
                    // the current content as it is.
                    if (pageIndex == 1 || completed) {
                        if (data.getList() != null && data.getList().size() > 0) {
                            mLogList.addAll(data.getList());
                            mAdapter.notifyDataSetChanged();
                            mPtrlContent.showContent();
                        }
                    }
                    if (completed) {
                        // The reply's current page and page count are passed along with the
                        // completion.
                        mPtrlContent.loadComplete(data.getCp(), data.getPc());
                        mLastCb = null;
                    }
                } else {
                    if (completed) {
                        // A failure still ends the load, without page info; the list keeps what it
                        // held, and page 1 is not cleared because clearing needs a successful
                        // reply.
                        mPtrlContent.loadComplete();
                        mLastCb = null;
                    }
                }
            }
        };
        OpenApi.getMyScheduleDynamic(params, show, mLastCb);
    }

    private class HelpListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mLogList.size();
        }

        @Override
        public Object getItem(int i) {
            return mLogList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every id is 0; clicks use the position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            // A recycled row is reused only if its tag holds a TraceItemView; otherwise a new one
            // is created.
            TraceItemView holder = null;
            if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof TraceItemView) {
                holder = (TraceItemView) convertView.getTag();
            }
            if (holder == null) {
                holder = new TraceItemView(TraceActivity.this);
            }

            View view = holder.getView();
            // The tag is set on each bind because the scroll listener finds every row's
            // TraceItemView through it.
            view.setTag(holder);
            //是否显示日期头
            boolean isShowDate = position == 0;
            if (position > 0) {
                isShowDate = !StringUtils.isSameDate(mLogList.get(position).getTi(), mLogList.get(position - 1).getTi());
            }

            holder.bindTrace(mLogList.get(position), isShowDate);
            return view;
        }
    }

    public static void showTrace(Activity context, SyMyLogInfoVm trace) {
        // A null entry, type -1 or an empty getMa value opens nothing; otherwise the type and
        // value go to UiHelper.jumpLink.
        if (trace == null || trace.getType() == -1) {
            return;
        }
        if (!StringUtils.isEmpty(trace.getMa())) {
            UiHelper.jumpLink(context, trace.getType(), trace.getMa());
        }
    }

    @Override
    protected int getTitleResId() {
        return R.string.mine_backlog;
    }

}
