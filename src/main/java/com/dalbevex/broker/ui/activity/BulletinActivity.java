/*
 * Shows the bulletin list for the last broker, loaded page by page through a PtrlListContent. Each
 * page request goes through getPageData, which cancels the previous pending callback, asks
 * OpenApi.getBulletinList for 20 items and appends them to mBulletinList, the list the adapter
 * reads. An initial load also sets this broker's unread bulletin count to 0 through
 * UnReadRelatedMeDao. A login broadcast reloads from the first page, and tapping a row opens
 * BulletinDetailActivity with that bulletin's id.
 */
package com.dalbevex.broker.ui.activity;

import android.content.BroadcastReceiver;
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
import com.dalbevex.api.bean.SyBulletinList;
import com.dalbevex.api.bean.SyBulletinVm;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.broadcast.BrokerBroadcast;
import com.dalbevex.broker.config.BrokerConfig;
import com.dalbevex.broker.db.UnReadRelatedMeDao;
import com.dalbevex.broker.ui.view.BulletinItemView;
import com.dalbevex.broker.ui.view.PtrlListContent;
import com.qualenia.broker.R;

import java.util.ArrayList;
import java.util.List;

public class BulletinActivity extends BaseBackActivity {

    private BroadcastReceiver mReceiver;

    private PtrlListContent mPtlrContent;

    private ListView mListView;

    private BulletinListAdapter mAdapter;

	/**
	 * Callback of the request in flight. It is cancelled when a new page is requested and cleared
	 * when a response arrives with completed set.
	 */
	private ApiResponseBase mLastCb;

	// 所有的公告列表

	private List<SyBulletinVm> mBulletinList = new ArrayList<SyBulletinVm>();
	
	/**
	 * Set in onCreate after super.onCreate, so it is still null while the base class builds the
	 * views; only getPageData uses it.
	 */
	private UnReadRelatedMeDao dao;
	private String id;

    public static void show(Context c) {
        Intent intent = new Intent(c, BulletinActivity.class);
        c.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		dao=new UnReadRelatedMeDao();
		// A last broker must already be stored, since its id is read without a null check.
		id=BrokerConfig.getInstance().getLastBroker().getBrokerId();
		// The first load starts only after dao and id are set, because getPageData uses both on an
		// initial call.
		mPtlrContent.loadInitialPage(true); // 滑动控件加载公告列表
        registBroadcast();
    }

    @Override
    protected void onDestroy() {
        unregistBroadcast();
        super.onDestroy();
    }
    
    @Override
    protected void initView() {
        mBtnRight.setVisibility(View.GONE);
        mAdapter = new BulletinListAdapter();
        mListView = mPtlrContent.getListView();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition goes through the adapter's getItem, which returns the
                // SyBulletinVm at that position.
                Object itemAtPosition = mListView.getItemAtPosition(position);
                // 跳转到详细列表界面
                if (itemAtPosition != null && itemAtPosition instanceof SyBulletinVm) {
                    BulletinDetailActivity.show(BulletinActivity.this,
							((SyBulletinVm) itemAtPosition).getId());
                }
            }
        });
	}

    @Override
    protected View getContentView() {
        mPtlrContent = new PtrlListContent(this) {
            @Override
            protected void getPage(int currentPage, boolean initCall) {
                getPageData(currentPage, initCall);
            }
        };
        mPtlrContent.setHint("没有公告！");
        return mPtlrContent.getView();
    }

	private void getPageData(final int pageIndex, boolean initCall) {
		// The page index is sent under key Cp, and a page size of 20 under Ps.
		ApiInputParams params = new ApiInputParams("Cp",
				pageIndex);
		params.put("Ps", 20);

		// Only the newest request may deliver results, so an older pending one is cancelled first.
		if (mLastCb != null) {
			mLastCb.cancel();
		}
		if(initCall){
			// Before an initial load, this broker's unread bulletin count is set to 0.
			dao.setBulletin(id, 0);
		}

		mLastCb = new ApiResponseBase(){

			@Override
			public void onResponse(boolean completed, ApiBaseReturn value) {
				SyBulletinList syBulletinList = null;
				if (value != null) {
					if (value.getStatusCode() == 1) {
						// 返回获取列表成功！
						syBulletinList = value.fromExtend(SyBulletinList.class);
						// Page 1 replaces the list, so any successful first-page response clears
						// it before new items are added.
						if (pageIndex == 1) {
							mBulletinList.clear();
							mAdapter.notifyDataSetChanged();
						}

					}
				}
				if (syBulletinList != null) {
					// Page 1 adds items on every call, while later pages add only on the completed
					// call. A second page-1 delivery is cleared first, so it does not duplicate
					// rows.
					if (pageIndex == 1 || completed) {
						if (syBulletinList.getList() != null
								&& syBulletinList.getList().size() > 0) {
							mBulletinList.addAll(syBulletinList.getList());
							mAdapter.notifyDataSetChanged();
							mPtlrContent.showContent();
						}

					}
					if (completed) {
						// Passes the returned paging values to the list so it can end the loading
						// state.
						mPtlrContent
								.loadComplete(syBulletinList.getCp(),syBulletinList.getPc());
						mLastCb = null;
					}
				} else {
					// When no list could be read, because the response was null or its status was
					// not 1, the final call still ends the loading state.
					if (completed) {
						mPtlrContent.loadComplete();
						mLastCb = null;
					}
				}
			}
			
		};
		// initCall is also passed to the API call.
		OpenApi.getBulletinList(params, initCall, mLastCb);

    }

    private void registBroadcast() {
        // The receiver is created once and reused if registBroadcast runs again.
        if (mReceiver == null) {
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    if (BrokerBroadcast.ACTION_LOGIN.equals(action)) {
                    	mPtlrContent.loadInitialPage(true);
                    }
                }
            };
        }
        // Listens only for the login action; onDestroy unregisters it.
        BrokerBroadcast.registBroadcastReceiver(new String[] {
            BrokerBroadcast.ACTION_LOGIN
        }, mReceiver);
    }

    private void unregistBroadcast() {
        if (mReceiver != null) {
            BrokerBroadcast.unregistBroadcastReceiver(mReceiver);
        }
    }

    @Override
    protected int getTitleResId() {
        return R.string.gonggao;
    }

	private class BulletinListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mBulletinList.size();
		}

		@Override
		public Object getItem(int position) {
			return mBulletinList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			BulletinItemView view = null;
			// A tag is reused only if it is a BulletinItemView; anything else gets a new holder.
			if (convertView != null && convertView.getTag() != null
					&& convertView.getTag() instanceof BulletinItemView) {
				// 有可重用view，则不需新创建
				view = (BulletinItemView) convertView.getTag();
			}
			if (view == null) {
				// 新建view
				view = new BulletinItemView(BulletinActivity.this);
			}
			// Always returns the holder's own view and tags it, so a freshly made holder is found
			// again when the row is recycled.
			convertView = view.getView();
			convertView.setTag(view);
			view.bindBulletin(mBulletinList.get(position));
			return convertView;
		}

	}

}
