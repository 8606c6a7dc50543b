/*
 * Shows the docking employees fetched from the API in a pull-to-refresh list and returns the one
 * the user taps to the caller. getContentView builds the PtrlListContent, whose getPage override
 * routes into getData. initView then wires the adapter and click handling and starts the first
 * load. A refresh replaces the adapter's data with the fetched array, and the tapped FmEmployee
 * goes back as the "FmDuijie" extra with result code 7.
 */
package com.dalbevex.broker.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.OpenApi;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.bean.FmEmployee;
import com.dalbevex.broker.ui.adapter.FinanceDuiJieRenAdapter;
import com.dalbevex.broker.ui.view.PtrlListContent;

import java.util.Arrays;
import java.util.List;

public class FinanceDuiJieRenActivity extends BaseBackActivity {
    private ListView listView;
    private FinanceDuiJieRenAdapter adapter;
    private PtrlListContent mPtrlContent;

    @Override
    protected void initView() {
        setTitle("示例业务对接人");
        // mPtrlContent is created in getContentView, so that must have run before this line.
        listView = mPtrlContent.getListView();
        adapter = new FinanceDuiJieRenAdapter();
        listView.setDivider(null);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = getIntent();
                // Reuses the intent that started this screen as the result, so its original extras
                // go back along with the selection.
                intent.putExtra("FmDuijie", adapter.getItem(position));
                setResult(7, intent);
                FinanceDuiJieRenActivity.this.finish();
            }
        });

        mPtrlContent.loadInitialPage(true);
    }

    @Override
    protected View getContentView() {
        mPtrlContent = new PtrlListContent(this) {
            @Override
            protected void getPage(int page, boolean refresh) {
                getData(page, refresh);
            }
        };
        return mPtrlContent.getView();
    }

    protected void getData(int page, boolean refresh) {

        // Only a refresh requests data; the request carries no page number, so calls for later
        // pages do nothing.
        if (refresh) {
            OpenApi.ViewAllDockingEmployee(null, new ApiResponseBase() {
                @Override
                public void onResponse(boolean completed, ApiBaseReturn result) {
                    if (result != null && result.getStatusCode() == 1) {
                        FmEmployee[] demo = result
                                .fromExtend(FmEmployee[].class);
                        List<FmEmployee> datas = Arrays.asList(demo);
                        adapter.setDatas(datas);

                    }
                    // Called on every response, failed ones included, so the list always leaves
                    // its loading state.
                    mPtrlContent.loadComplete();
                }
            });
        }

    }

    /**
     * Request code 0; the caller gets the selection in onActivityResult with result code 7.
     */
    public static void show(Activity context) {
        Intent intent = new Intent(context, FinanceDuiJieRenActivity.class);
        context.startActivityForResult(intent, 0);
    }


}
