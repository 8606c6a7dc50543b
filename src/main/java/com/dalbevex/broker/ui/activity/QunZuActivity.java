package com.dalbevex.broker.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.SyWorkGroupList;
import com.dalbevex.api.bean.SyWorkGroupVm;
import com.dalbevex.broker.BrokerApplication;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.broadcast.BrokerBroadcast;
import com.dalbevex.broker.config.BrokerConfig;
import com.dalbevex.broker.db.UnReadRelatedMeDao;
import com.dalbevex.broker.task.GuangBoTask;
import com.dalbevex.broker.ui.adapter.QunZuListAdapter;
import com.dalbevex.broker.ui.view.PtrlListContent;
import com.umeng.socialize.utils.Log;
import com.qualenia.broker.R;

/**
 * 圈组管理
 * 
 */
public class QunZuActivity extends BaseBackActivity {

    /**
     * Starts the group list screen; no extras are passed, so the list always opens with the tab
     * the layout checks by default.
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, QunZuActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getTitlebarResId() {
        return R.layout.titlebar_qunzu;
    }

    private RadioButton btnAll;
    private RadioButton btnMy;

    private QunZuListAdapter mAdapter;
    private ListView mListView;

    private PtrlListContent mPtrlContent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver registered below reads dao and id, so both must be set before
        // registBroadcast runs.
        dao = new UnReadRelatedMeDao();
        id = BrokerConfig.getInstance().getLastBroker().getBrokerId();
        registBroadcast();
        mPtrlContent.loadInitialPage(true);
    }

    @Override
    public void onDestroy() {
        unregistBroadcast();
        super.onDestroy();
    }

    @Override
    protected void initView() {
        btnAll = (RadioButton) findViewById(R.id.btn_all_qunzu);
        btnMy = (RadioButton) findViewById(R.id.btn_my_qunzu);
        // Both tabs share one listener: switching tabs reloads from page one, and the flag passed
        // decides whether a loading indicator is shown, shown only when the network is up.
        View.OnClickListener oc = new View.OnClickListener() {
            public void onClick(View v) {
                if (BrokerApplication.isNetworkConnected()) {
                    mPtrlContent.loadInitialPage(true);
                } else {
                    mPtrlContent.loadInitialPage(false);
                }
            }
        };
        btnAll.setOnClickListener(oc);
        btnMy.setOnClickListener(oc);

        View headerView = getLayoutInflater().inflate(
                R.layout.panel_search_button, null);
        TextView btnSearch = (TextView) headerView
                .findViewById(R.id.tv_search);
        btnSearch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The search screen is told which tab is active, so it searches the same scope as
                // the visible list.
                QunSearchActivity.show(QunZuActivity.this, btnAll.isChecked());
            }
        });

        mAdapter = new QunZuListAdapter();
        mListView = mPtrlContent.getListView();
        // The search panel is added as a list header, so it occupies position 0 and shifts every
        // group down by one.
        mListView.addHeaderView(headerView);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // getItemAtPosition accounts for the header; the type check skips the header row,
                // which is not a group.
                Object o = mListView.getItemAtPosition(position);
                if (o != null && o instanceof SyWorkGroupVm) {
                    SyWorkGroupVm qz = (SyWorkGroupVm) o;
                    // Only a group with getGv() equal to 0 and a negative getWgRo() opens the
                    // private screen; every other group opens the broadcast screen.
                    if (qz.getGv() == 0 && qz.getWgRo() < 0) {
                        QunPrivateActivity.show(QunZuActivity.this, qz);
                    } else {
                        QunGuangBoActivity.show(QunZuActivity.this, qz);
                    }
                }
            }
        });
    }

    @Override
    protected View getContentView() {
        // getPage is the paging hook; every page request, including pull-to-refresh and load-more,
        // goes through getPageData.
        mPtrlContent = new PtrlListContent(this) {
            @Override
            protected void getPage(int p, boolean showLoading) {
                getPageData(p, showLoading);
            }
        };
        mPtrlContent.setHint("抱歉，没有找到相关群组！");

        return mPtrlContent.getView();
    }

    /**
     * The receiver is created once and reused, so calling this again does not build a second
     * instance.
     */
    private void registBroadcast() {
        if (mReceiver == null) {
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    if (BrokerBroadcast.ACTION_LOGOUT.equals(action)) {
                        clearList();
                    } else if (BrokerBroadcast.ACTION_ENTER_QUN_GUANGBO
                            .equals(action)) {
                        String id = intent
                                .getStringExtra(BrokerBroadcast.BUNDLE_GROUP_ID);
                        calcQunGuangBoRemind(id);
                    } else if (BrokerBroadcast.ACTION_REMOVE_QUN_MEMBER
                            .equals(action)) {
                        // 退群成功，刷新
                        getPageData(1, true);
                    } else if (BrokerBroadcast.ACTION_FA_GUANGBO.equals(action)) {
                        Bundle b = intent.getExtras();
                        // Only a broadcast task that targets at least one group triggers a reload
                        // of page one.
                        Object o = b.get(BrokerBroadcast.BUNDLE_TASK);
                        if (o != null && o instanceof GuangBoTask) {
                            GuangBoTask task = (GuangBoTask) o;
                            if (task.getGroupIds() != null
                                    && task.getGroupIds().size() > 0) {
                                getPageData(1, true);
                            }
                        }
                    } else if (BrokerBroadcast.ACTION_WGGUANGBO_REMIND2
                            .equals(action)) {
                          // Adds the pushed count for the matching group to its unread number;
                          // groups not in the loaded pages are ignored.
                          for( SyWorkGroupVm wg:mAdapter.getQunZuList() ){
    	                	   if(wg.getId().equals(intent.getExtras().getString("gid")))
    	                	   {
    	                		   wg.setNor(wg.getNor()+intent.getExtras().getInt("extra"));
    	                		   mAdapter.notifyDataSetChanged();
    	                	   }
                           }
          
                    } else if (BrokerBroadcast.ACTION_WGGUANGBO_REMIND3
                            .equals(action)) {
                        
                    	 for( SyWorkGroupVm wg:mAdapter.getQunZuList() ){
        	                	   if(wg.getId().equals(intent.getExtras().getString("gid")))
        	                	   {
        	                		   // Removes this group's unread count from the stored total
        	                		   // for this broker, clamped at zero. Example: total 5, group
        	                		   // 7, stored 0; total 9, group 4, stored 5. The group's own
        	                		   // count is then reset to 0.
        	                		   int temp=wg.getNor();
        	                		   int all =dao.getWgGuangBo(id);
        	                		   all = all-temp;
        	                		   if(all<0)all=0;
        	                		   dao.setWgGuangBo(id, all);
        	                		   Log.i("QunZuActivity ACTION_WGGUANGBO_REMIND3群组:",""+all);
        	                		   wg.setNor(0);
        	                		   mAdapter.notifyDataSetChanged();
        	                	   }
                               }
                    
                    } else if (BrokerBroadcast.ACTION_LOGIN.equals(action)) {
                        mPtrlContent.loadInitialPage(true);
                    }
                }
            };
        }

        BrokerBroadcast
                .registBroadcastReceiver(
                        new String[] {
                        		BrokerBroadcast.ACTION_LOGOUT,
                        		BrokerBroadcast.ACTION_FA_GUANGBO,
                                BrokerBroadcast.ACTION_ENTER_QUN_GUANGBO,
                                BrokerBroadcast.ACTION_REMOVE_QUN_MEMBER,
                                BrokerBroadcast.ACTION_WGGUANGBO_REMIND2,
                                BrokerBroadcast.ACTION_WGGUANGBO_REMIND3,
                                BrokerBroadcast.ACTION_LOGIN},
                        mReceiver);
    }

    private void unregistBroadcast() {
        if (mReceiver != null) {
            BrokerBroadcast.unregistBroadcastReceiver(mReceiver);
        }
    }

    private BroadcastReceiver mReceiver;
    private ApiResponseBase mLastCb;

    /**
     * Requests one page of groups, 30 per page; Im is 1 for the "my groups" tab and 0 for all
     * groups.
     */
    private void getPageData(final int pageIndex, boolean showLoading) {
        ApiInputParams mParams = new ApiInputParams("Cp", pageIndex);
        mParams.put("Ps", 30);
        mParams.put("Im", btnMy.isChecked() ? 1 : 0);

        // Cancelling the previous callback keeps a slower earlier request from overwriting the
        // list after a newer one was started, for example after a quick tab switch.
        if (mLastCb != null) {
            mLastCb.cancel();
        }
        mLastCb = new ApiResponseBase() {
            @Override
            public void onResponse(boolean completed, ApiBaseReturn apiReturn) {
                SyWorkGroupList result = null;
                if (apiReturn != null && apiReturn.getStatusCode() == 1) {
                    result = apiReturn.fromExtend(SyWorkGroupList.class);
                    // The list is cleared for page one only after a successful status, so a failed
                    // refresh keeps the rows already shown.
                    if (pageIndex == 1) {
                        mAdapter.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                }

                if (result != null) {
                    // Rows are added for page one or a load-more response; loadComplete receives
                    // the current page and page count so paging can tell whether more pages exist.
                    if (pageIndex == 1 || completed) {
                        mAdapter.addQunZuList(result.getList());
                        mAdapter.notifyDataSetChanged();
                        mPtrlContent.showContent();
                    }

                    if (completed) {
                        mPtrlContent.loadComplete(result.getCp(),
                                result.getPc());
                    }
                } else {
                    // On failure the load-more state is still ended, so the list does not stay in
                    // its loading state.
                    if (completed) {
                        mPtrlContent.loadComplete();
                    }
                }

            }

        };
        OpenApi.getWorkGroupList(mParams, showLoading, mLastCb);
    }

    private void clearList() {
        mAdapter.clear();
        mAdapter.notifyDataSetChanged();
    }
    private String id;
    private UnReadRelatedMeDao dao;
    private int extra=0;
    private void calcQunGuangBoRemind(String groupId) {
       
    }

}
