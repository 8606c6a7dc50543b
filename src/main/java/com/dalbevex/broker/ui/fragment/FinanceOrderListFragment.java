/*
 * Shows one tab of the user's financial orders as a pull-to-refresh list that pages 20 orders at a
 * time from OpenApi.getMyFinancialOrders. The PtrlListContent is built once and kept across view
 * recreation; its getPage callback calls getData, whose response callback fills the
 * FinanceOrderAdapter and reports the page state back to it. The tab's position argument fixes the
 * Type filter, while OrderType and the date range arrive through an ACTION_UpdateFinanceList
 * broadcast, which also reloads the matching tab. The receiver is registered on each onCreateView
 * and released in onDestroyView.
 */
package com.dalbevex.broker.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.bean.FinanceOrderList;
import com.dalbevex.broker.broadcast.BrokerBroadcast;
import com.dalbevex.broker.ui.activity.FinanceOrderDetailActivity;
import com.dalbevex.broker.ui.activity.SelectDepartmentAtivity;
import com.dalbevex.broker.ui.adapter.FinanceOrderAdapter;
import com.dalbevex.broker.ui.view.PtrlListContent;
import com.qualenia.broker.R;

public class FinanceOrderListFragment extends Fragment{
	private FragmentActivity activity;
	private FinanceOrderAdapter adapter;
	/**
	 * Sent as the OrderType filter on every request; it stays 0 until a broadcast sets it.
	 */
	private int OrderType;
	/**
	 * StartTime and EndTime are sent only when both are non-null, and both are set from broadcast
	 * extras.
	 */
	private String StartTime;
	private String EndTime;
	private boolean IsSub;
	/**
	 * Tab index from the "position" argument, mapped to the Type filter and matched against the
	 * broadcast's current position.
	 */
	private int position;
	private ListView mlistview;
/**
 * Request code used by showdepartment; onActivityResult reloads without checking it.
 */
public static	final int FaShenPI = 1;
	private ApiResponseBase mLastApiResponseBase;
	private PtrlListContent mPtrlContent;
	private BroadcastReceiver mReceiver;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
	activity = getActivity();
		Bundle bundle = getArguments();
	    position = bundle.getInt("position");
	    IsSub = bundle.getBoolean("IsSub", false);
		// Built only once, so later onCreateView calls reuse the same list and adapter, which is
		// why onDestroyView detaches its view from the old parent.
		if(mPtrlContent==null){
			mPtrlContent = new PtrlListContent(activity) {
				@Override
				protected void getPage(int pageIndex, boolean isLoadMore) {
					FinanceOrderListFragment.this.getData(pageIndex, isLoadMore);
				}
			};

			initView();
		}
	// Each onCreateView registers again and reloads from the first page, so returning to the tab
	// always refreshes it.
	registBroadcast();
	mPtrlContent.loadInitialPage(true);
	mPtrlContent.setHint("暂无订单");
	mPtrlContent.setHintdrawtop(R.drawable.empty_order);
		return mPtrlContent.getView();
	}
	public void showdepartment(){
		Intent schedulenotes = new Intent(activity,  SelectDepartmentAtivity.class);
		startActivityForResult(schedulenotes, FaShenPI);
	}
	protected void getData(final int pageIndex, final boolean isLoadMore) {
		mPtrlContent.loadComplete();
		mLastApiResponseBase=new ApiResponseBase() {
			@Override
			public void onResponse(boolean completed, ApiBaseReturn abr) {
				FinanceOrderList result = null;
				if(abr!=null&&abr.getStatusCode()==1){

					result = abr.fromExtend(FinanceOrderList.class);
					// A successful first page clears the old rows before the new ones are added,
					// so a refresh replaces the list instead of growing it.
					if(pageIndex==1){
						adapter.clearFinanceList();
						adapter.notifyDataSetChanged();
					}
				}
				if (result!=null) {

					// Later pages are appended only once the response is completed; an uncompleted
					// response for page 1 is shown as well.
					if(pageIndex==1||completed){
						adapter.addFinanceList(result.getList());
						adapter.notifyDataSetChanged();
					mPtrlContent.showContent();
				}

					if(completed){
						// The response's current page and page count go back to PtrlListContent so
						// it can tell whether more pages remain.
						mPtrlContent.loadComplete(result.getCp(),result.getPc());
						mLastApiResponseBase=null;
				}
					}else{
					if(completed){
						mPtrlContent.loadComplete();
						mLastApiResponseBase=null;
					}
				}
				// The hint is set again whenever the adapter is empty, including after a failed
				// first page.
				if(adapter.getCount()==0){
					mPtrlContent.setHint("暂无订单");
				}
			}
		};
		ApiInputParams params = new ApiInputParams();
		params.put("Cp", pageIndex);
		params.put("Ps", 20);
		params.put("OrderType",OrderType);
		if(StartTime!=null&&EndTime!=null){
			params.put("StartTime",StartTime);
			params.put("EndTime",EndTime);
		}
		// the tab position selects the order type filter
		if(position==0){
			// For example, position 1 sends Type 6; a position above 2 sends no Type at all.
			params.put("Type",0);
		}else if(position==1){
			params.put("Type",6);
		}else if(position==2){
			params.put("Type",5);
		}
		OpenApi.getMyFinancialOrders(params, isLoadMore, mLastApiResponseBase);
	}

	protected void initView() {
		adapter = new FinanceOrderAdapter(activity);
		adapter.setFragment(this);
           mlistview = mPtrlContent.getListView();
  		   mlistview .setAdapter(adapter);
  		   mlistview.setDivider(null);
  		   mlistview .setOnItemClickListener(new AdapterView.OnItemClickListener() {
  			@Override
  			public void onItemClick(AdapterView<?> arg0, View arg1,
  					int cp, long arg3) {
  				Intent intent = new Intent(activity,FinanceOrderDetailActivity.class);
  				// ListView positions count header views, so with one header a tap at position 1
  				// opens item 0.
  				intent.putExtra("OrderDetail",adapter.getItem(cp-mlistview.getHeaderViewsCount()));

  				startActivity(intent);
  			}
  		});
	}
	private void registBroadcast() {
	        mReceiver = new BroadcastReceiver()
	        {

	            @Override
	            public void onReceive(Context context, Intent intent)
	            {

	                String action = intent.getAction();
	                // Every registered tab overwrites its filters from each such broadcast, even
	                // when the position differs; only the matching tab reloads now, the others use
	                // the new filters on their next load.
	                IsSub = intent.getExtras().getBoolean(BrokerBroadcast.BUNDLE_IsSub, false);
	    	        OrderType = intent.getExtras().getInt(BrokerBroadcast.BUNDLE_OrderType, 0);
	    	        int currentPosition = intent.getExtras().getInt(BrokerBroadcast.BUNDLE_CurrentPosition, 0);
	    	        StartTime = intent.getExtras().getString(BrokerBroadcast.BUNDLE_START_TIME);
	    	        EndTime = intent.getExtras().getString(BrokerBroadcast.BUNDLE_END_TIME);
	            	if (BrokerBroadcast.ACTION_UpdateFinanceList.equals(action) && currentPosition==position) {
	            		mPtrlContent.loadInitialPage(false);
	            	}
	            }
	        };
	        BrokerBroadcast.registBroadcastReceiver(BrokerBroadcast.ACTION_UpdateFinanceList,mReceiver);
	    }
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	System.out.println("onActivityResult fragment");
      // Reloads from page 1 for any request and result code.
      mPtrlContent.loadInitialPage(true);
      super.onActivityResult(requestCode, resultCode, data);
    }
	@Override
	public void onDestroyView() {
		((ViewGroup) mPtrlContent.getView().getParent()).removeView(mPtrlContent.getView());
		// Registered in onCreateView, so it is released with the view; the next onCreateView
		// registers it again.
		unregistBroadcast();
		super.onDestroyView();
	}

	private void unregistBroadcast() {
		if (mReceiver != null) {
			BrokerBroadcast.unregistBroadcastReceiver(mReceiver);
			mReceiver = null;
		}
	}


}
