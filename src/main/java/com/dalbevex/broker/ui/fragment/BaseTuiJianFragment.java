/*
 * A fragment that shows a paged list of new-house referral records fetched from the server,
 * filtered by status, date range, phone, project name and customer. onCreateView builds the
 * pull-to-refresh list and calls initView, and only then does onActivityCreated read the customer
 * id from the host activity and start the first load. Page requests come back into getPageData,
 * which builds the query from the filter fields and calls the OpenApi list method picked by type.
 * Broadcasts change those filter fields and reload from page one, and tapping a row opens the
 * detail screen.
 */
package com.dalbevex.broker.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.androidcube.util.LocalDisplay;
import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.SyAutomaticHouseRepository;
import com.dalbevex.api.bean.SyCityVm;
import com.dalbevex.api.bean.SyDictVm;
import com.dalbevex.api.bean.SyListContentVm;
import com.dalbevex.api.bean.SyLouPanList;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.broadcast.BrokerBroadcast;
import com.dalbevex.broker.config.BrokerConfig;
import com.dalbevex.broker.config.CityArea;
import com.dalbevex.broker.db.UnReadRelatedMeDao;
import com.dalbevex.broker.ui.activity.TuiJianFragmentActivity;
import com.dalbevex.broker.ui.activity.XinFangBaoBeiDetailActivity;
import com.dalbevex.broker.ui.adapter.TuiJianListAdapter;
import com.dalbevex.broker.ui.view.PtrlListContent;
import com.dalbevex.broker.util.ConstDefine;
import com.dalbevex.broker.util.StringUtils;
import com.qualenia.broker.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class BaseTuiJianFragment extends BaseTitlebarFragment implements View.OnClickListener {

    /**
     * Shared by every instance; it formats only the date part, so any time of day held in the
     * Calendar filters is not sent.
     */
    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd"); 
	private PtrlListContent mPtrlContent;
    private ListView mListView;
    
    private TuiJianListAdapter mAdapter;

    /**
     * The request still in flight; a new page request cancels it, and it is set back to null once
     * the final server reply arrives.
     */
    private ApiResponseBase mLastCb;
    
    private SyCityVm mBaoBeiCity;
    
    /**
     * BuXian stands for no status filter, so getPageData sends no Ap parameter while the status
     * still equals it.
     */
    protected SyDictVm mStatus = ConstDefine.BuXian;
    private Calendar mStartDate;
    private Calendar mEndDate;
    private String mPhone;
    
    private String mXiaoQu;
    
    /**
     * Set from the host activity in onActivityCreated and replaced by the customer-filter
     * broadcast; it is sent as the Uid parameter.
     */
    private String Uid;//用于区分推荐报备

    /**
     * Subclasses set this, and getPageData uses it to pick the OpenApi call; a value outside 0 to
     * 4 makes no request at all.
     */
    protected int type = 0; //0:我推荐报备 1:下属推荐报备 2:经纪人收到的推荐报备 3:经纪人新收到的推荐报备 4:店长处理下属的推荐报备
    
    private UnReadRelatedMeDao  dao;
    
    /**
     * The broker id whose unread new-house count is reset to zero on each refresh.
     */
    private String id;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be a TuiJianFragmentActivity, and Uid has to be in place before the first
        // page is requested.
        Uid = ((TuiJianFragmentActivity)getActivity()).getUid();
        mPtrlContent.loadInitialPage(true);
        mPtrlContent.showLoading();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBaoBeiCity = CityArea.getInstance().getCurrentCityArea();
        // The anonymous subclass sends every page request from the list widget to getPageData.
        mPtrlContent = new PtrlListContent(getActivity()) {
			@Override
            protected void getPage(int pageIndex, boolean refresh) {
				BaseTuiJianFragment.this.getPageData(pageIndex, refresh);
            }
        };
        mPtrlContent.setHint("抱歉，没有相关的推荐信息！");
        mPtrlContent.setHintdrawtop(R.drawable.empty_order);

        // Must run after mPtrlContent exists, because initView takes its ListView.
        initView();
        // Paired with unregistBroadcast in onDestroy.
        registBroadcast();
        
        return mPtrlContent.getView();
    }
    
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
	public void onDestroy() {
        unregistBroadcast();
        super.onDestroy();
    }

	@Override
    public void onClick(View v) {
    }
	
	@Override
	protected void initView() {
		dao =  new UnReadRelatedMeDao();
        id = BrokerConfig.getInstance().getLastBroker().getBrokerId();
		mAdapter = new TuiJianListAdapter();
		mListView = mPtrlContent.getListView();
		mListView.setAdapter(mAdapter);
		mListView.setDivider(getResources().getDrawable(R.drawable.divider));
		mListView.setDividerHeight(LocalDisplay.dp2px(1));
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		    @Override
		    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		        // Only rows holding a SyListContentVm open the detail screen; a null or other item
		        // is ignored.
		        Object model = mListView.getItemAtPosition(position);
		        if (model != null) {
		            if (model instanceof SyListContentVm) {
		            	XinFangBaoBeiDetailActivity.verifyDemand(getActivity(), ((SyListContentVm)model).getId());
					}
		        }
		    }
		});
	}

    protected void getPageData(final int pageIndex, boolean isRefresh) {
        // Cp carries the page index, and each optional filter is added only when set. For example,
        // with the status left at BuXian and only a phone entered, the request holds just Cp and
        // Tel.
        ApiInputParams para = new ApiInputParams("Cp", pageIndex);
        if (this.mStatus != null && this.mStatus != ConstDefine.BuXian) {
            //否则出现NullPointerException
            para.put("Ap", this.mStatus.getKey());
        }
        if (this.mStartDate != null) {
            para.put("St", sdf.format(this.mStartDate.getTime()));
        }
        if (this.mEndDate != null) {
            para.put("Et", sdf.format(this.mEndDate.getTime()));
        }
        if (!StringUtils.isEmpty(this.mPhone)) {
            para.put("Tel", this.mPhone);
        }
        if (!StringUtils.isEmpty(this.mXiaoQu)) {
            para.put("Q", this.mXiaoQu);
        }
        if (!StringUtils.isEmpty(this.Uid) && this.Uid != null) {
            para.put("Uid", this.Uid);
        }
        // The previous request is cancelled before mLastCb is replaced.
        if (mLastCb != null) {
            mLastCb.cancel();
        }
        
        if(isRefresh){  //如果是刷新
        	// A refresh marks this broker's new-house referrals as read by setting the count to 0.
        	dao.setNewHouseDemand(id, 0);
        }
        
        // The callback may fire twice: first with completed false for a cached copy, then with
        // completed true for the server reply. Only the final reply calls loadComplete and clears
        // mLastCb, so a cancel is still possible until then.
        mLastCb = new ApiResponseBase() {
            @Override
            public void onResponse(boolean completed, ApiBaseReturn returnData) {
                SyLouPanList listData = null;
                // Only status code 1 is parsed; any other status, or no reply, leaves listData
                // null.
                if (returnData != null && returnData.getStatusCode() == 1) {
                    listData = returnData.fromExtend(SyLouPanList.class);
                    // Page one clears the adapter on both the cached reply and the server reply,
                    // so its rows are not doubled.
                    if (pageIndex == 1) {
                    	mAdapter.clearDemandList();
                    	mAdapter.setShowShare(false);
                    	mAdapter.notifyDataSetChanged();
                    }
                }
                if (listData != null) {
                    // A later page appends only on the completed reply. For page 3, a cached copy
                    // followed by the server copy adds its rows once, not twice.
                    if (pageIndex == 1 || completed) {
                        if (listData != null && listData.getList() != null && listData.getList().size() > 0) {
                        	mAdapter.addDemandList(listData.getList());
                        	mAdapter.setShowShare(false);
                        	mAdapter.notifyDataSetChanged();
                            mPtrlContent.showContent();
                        }
                    }
                    if (completed) {
                        // Passes the page values from the reply so the widget knows whether more
                        // pages remain.
                        mPtrlContent.loadComplete(listData.getCp(), listData.getPc());
                        mLastCb = null;
                    }
                }else if (completed) {
                    mPtrlContent.loadComplete();
                    mLastCb = null;
                }
            }
        };
        mLastCb.setToast(false);
        if (type == 0) {
        	 OpenApi.getMyNewHouseDemand(para, isRefresh,mLastCb);//0 我推荐的
        }else if (type == 1) {
        	OpenApi.getSubordinateNewHouseDemand(para, isRefresh,mLastCb);//1 下属推荐的
		}else if (type == 2) {
			OpenApi.getNewHouseDemandManagerList(para, isRefresh,mLastCb);//2 我处理的
		}else if (type == 3) {
			OpenApi.getNewHouseDemandNewlList(para, isRefresh,mLastCb);//3 新收到的推荐
		}else if (type == 4) {
			OpenApi.getHomeSubordinateNewHouseDemandManagerList(para, true, mLastCb);//4 店长处理下属的
		}
    }
	
	private BroadcastReceiver mReceiver;

    /**
     * The receiver is built only once. Each handled action changes the filter fields and then
     * reloads from page one.
     */
    private void registBroadcast() {
        if (mReceiver == null) {
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
					// Clearing the filters leaves the status, Uid and city as they are.
					if (BrokerBroadcast.ACTION_CLEAN_CONDITION.equals(action)) {//清空
                        mXiaoQu = null;
                        mStartDate = null;
                        mEndDate = null;
                        mPhone = null;
			            mPtrlContent.loadInitialPage(true);
					} else if (BrokerBroadcast.ACTION_HUODE_CONDITION_TIME.equals(action)) {//时间、电话
                        // A missing extra sets the filter to null, which removes it from the next
                        // request.
                        mStartDate = (Calendar)intent.getSerializableExtra("StartDate");
                        mEndDate = (Calendar)intent.getSerializableExtra("EndDate");
                        mPhone = intent.getStringExtra("Phone");
			            mPtrlContent.loadInitialPage(true);
					} else if (BrokerBroadcast.ACTION_HUODE_CONDITION_LOUPAN.equals(action)) {//楼盘
						Object obj = intent.getExtras().get("Selected");
						// If Selected is not a project record, the filters stay unchanged, but the
						// list is still reloaded.
						if (obj != null && obj instanceof SyAutomaticHouseRepository) {
                            SyCityVm city = (SyCityVm)intent.getExtras().get("City");
							SyAutomaticHouseRepository lp = (SyAutomaticHouseRepository)obj;
                            mXiaoQu = lp.getPn();
                            mBaoBeiCity = city;
						}
                        mPtrlContent.loadInitialPage(true);
					} else if (BrokerBroadcast.ACTION_CUSTOMER_CONDITION.equals(action)) {//客户
					    Uid = intent.getStringExtra("Cutomer");
					    mPtrlContent.loadInitialPage(true);
                    } else if (BrokerBroadcast.ACTION_BAOBEI_CHANGED.equals(action)) {//报备完成
			            mPtrlContent.loadInitialPage(true);
                    } else if (BrokerBroadcast.ACTION_LOGIN.equals(action)) {//登录、注销
			            mPtrlContent.loadInitialPage(true);
                    }
                }
            };
        }
        // Registers the same receiver for all six actions in one call.
        BrokerBroadcast.registBroadcastReceiver(new String[]{
                BrokerBroadcast.ACTION_CLEAN_CONDITION,
                BrokerBroadcast.ACTION_HUODE_CONDITION_TIME,
                BrokerBroadcast.ACTION_HUODE_CONDITION_LOUPAN,
                BrokerBroadcast.ACTION_CUSTOMER_CONDITION,
                BrokerBroadcast.ACTION_BAOBEI_CHANGED,
                BrokerBroadcast.ACTION_LOGIN
                }, mReceiver);
    }

    private void unregistBroadcast() {
		if (mReceiver != null) {
            BrokerBroadcast.unregistBroadcastReceiver(mReceiver);
            // Cleared so that a later registBroadcast builds a new receiver.
            mReceiver = null;
		}
    }
}
