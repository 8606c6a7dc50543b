/*
 * Shows the members tied to one order in a pull-to-refresh list. onCreateView reads the order id
 * from the arguments, builds the list wrapper and adapter once, then loads data. Loading is a
 * chain of two requests: getData fetches one employee record for the order and gives it (or null
 * on failure) to the adapter. It then stops the loading indicator and only after that starts
 * getOperatorData, which appends the operator list. A broadcast receiver is registered for each
 * created view and removed in onDestroyView.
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
import com.dalbevex.broker.bean.FmEmployee;
import com.dalbevex.broker.broadcast.BrokerBroadcast;
import com.dalbevex.broker.ui.adapter.FinanceMembersAdapter;
import com.dalbevex.broker.ui.view.PtrlListContent;

import java.util.Arrays;

public class ProjectMembersFragment extends Fragment {
    private ListView mlistview;
    private PtrlListContent mPtrlContent;
    private FinanceMembersAdapter adapter;
    private int position;
    private FragmentActivity activity;
    private BroadcastReceiver mReceiver;
    private String  OrderId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        // Arguments are required here, and a fragment created without them fails on the next line.
        // OrderId is the id sent with both requests.
        Bundle arguments = getArguments();
        position = arguments.getInt("position");
        OrderId = arguments.getString("OrderId");
        // The list wrapper is kept in a field after its view is destroyed. A later onCreateView,
        // for example when coming back from the back stack, reuses the same view and adapter
        // instead of rebuilding them.
        if (mPtrlContent == null) {
            mPtrlContent = new PtrlListContent(activity) {
                @Override
                protected void getPage(int page, boolean isRefresh) {
                    // Only a pull-to-refresh reloads. Requests for more pages do nothing, since
                    // getData takes no page number.
                    if (isRefresh)
                        getData();
                }
            };
            initView();
        }
        // This runs on every view creation, even when the wrapper was reused, so the members are
        // fetched again each time.
        getData();
        // This runs on every onCreateView; onDestroyView unregisters it, so one receiver is live.
        registBroadcast();
        return mPtrlContent.getView();
    }

    protected void getData() {

        // The order id is sent under the key "id", and the callback runs once the response
        // arrives.
        OpenApi.getViewDockingEmployee(new ApiInputParams("id", OrderId), new ApiResponseBase() {
            @Override
            public void onResponse(boolean completed, ApiBaseReturn apiReturn) {
                // A status code of 1 counts as success. Any other code, or a null return, gives
                // null to the adapter.
                if (apiReturn != null && apiReturn.getStatusCode() == 1) {
                    System.out.println(apiReturn.getExtend());
                    FmEmployee finArr = apiReturn.fromExtend(FmEmployee.class);
                    adapter.AddData(finArr);
                } else {
                    adapter.AddData(null);
                }
                // This runs on both branches, so the refresh indicator stops even on failure. The
                // operator request starts only after the employee response, which keeps the
                // employee ahead of the operators in the list.
                mPtrlContent.loadComplete();
                getOperatorData();
            }
        });

    }

    protected void getOperatorData() {
        OpenApi.getOperator(new ApiInputParams("id", OrderId), new ApiResponseBase() {
            @Override
            public void onResponse(boolean completed, ApiBaseReturn apiReturn) {
                // On failure nothing is added, so the list keeps only what getData added.
                if (apiReturn != null && apiReturn.getStatusCode() == 1) {
                    System.out.println(apiReturn.getExtend());
                    FmEmployee[] finArr = apiReturn.fromExtend(FmEmployee[].class);

                    adapter.AddDatas(Arrays.asList(finArr));
                }
            }
        });
    }

    protected void initView() {
        // This needs mPtrlContent to exist, because the list view comes from it. The adapter
        // created here is shared by both response callbacks.
        mlistview = mPtrlContent.getListView();

        adapter = new FinanceMembersAdapter();
        mlistview.setAdapter(adapter);
        mlistview.setDivider(null);
        mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

    }

    private void registBroadcast() {
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (BrokerBroadcast.ACTION_UpdateFinanceList.equals(action)) {

                } else if (BrokerBroadcast.ACTION_EMPLOYEEFUNCTION_SUCCESS.equals(action)) {

                }
            }
        };
        // mReceiver keeps this instance so that unregistBroadcast removes exactly the receiver
        // registered here.
        BrokerBroadcast.registBroadcastReceiver(new String[]{
                BrokerBroadcast.ACTION_UpdateFinanceList,
                BrokerBroadcast.ACTION_EMPLOYEEFUNCTION_SUCCESS,
        }, mReceiver);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        ((ViewGroup) mPtrlContent.getView().getParent()).removeView(mPtrlContent.getView());
        unregistBroadcast();
        super.onDestroyView();
    }

    private void unregistBroadcast() {
        if (mReceiver != null) {
            BrokerBroadcast.unregistBroadcastReceiver(mReceiver);
            // Cleared so that a second call does nothing.
            mReceiver = null;
        }
    }
}
