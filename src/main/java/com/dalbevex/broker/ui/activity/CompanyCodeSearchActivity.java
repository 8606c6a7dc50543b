/*
 * Lets the user find a company by name and hands the chosen company back to the screen that opened
 * this one. Each change to the search box updates the caption above the list and restarts the
 * search at page 1. doSearch either sends the name to the server or, when the box is empty, clears
 * the list locally. Server results replace the adapter's contents. Tapping a row puts that company
 * in the intent and finishes with result code 5. The pull-to-refresh wrapper calls the same
 * doSearch for its initial load and for refreshes.
 */
package com.dalbevex.broker.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.bean.CompanyVm;
import com.dalbevex.broker.ui.adapter.CompanyCodeSearchAdapter;
import com.dalbevex.broker.ui.view.PtrlListContent;
import com.dalbevex.broker.util.StringUtils;
import com.qualenia.broker.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CompanyCodeSearchActivity extends BaseBackActivity {

    private TextView tvResult;
	private CompanyCodeSearchAdapter adapter;
	private ListView listView;
	private EditText edtSearch;
	/**
	 * Started for a result with request code 0. The caller finds the chosen company in the
	 * "CompanyVm" extra when the result code is 5.
	 */
	static public void show(Activity ctx)
    {
        Intent intent = new Intent(ctx, CompanyCodeSearchActivity.class);
        ctx.startActivityForResult(intent, 0);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		
		super.onCreate(savedInstanceState);
		// The search box is still empty at this point, so the first load takes the local path in
		// doSearch and only shows an empty list.
		mPtrContent.loadInitialPage(true);
	}
	@Override
    protected int getTitlebarResId() {
        return R.layout.titlebar_yezhu_search;
    }

    /**
     * The right button of this title bar closes the screen without setting a result.
     */
    @Override
    protected void onRightButtonClick() {

        this.finish();
    }
    
    private PtrlListContent mPtrContent;
    @Override
    protected View getContentView() {
        View contentView = getLayoutInflater().inflate(R.layout.comtent_companycode_search, null);
        LinearLayout llContent = (LinearLayout) contentView.findViewById(R.id.ll_content);

        //list view
        this.mPtrContent = new PtrlListContent(this) {
            @Override
            protected void getPage(int sn, boolean isRefresh) {
                doSearch(sn, isRefresh);
            }
        };
        // The no-result hint is set once here and set again on every completed server reply.
        mPtrContent.setHintdrawtop(R.drawable.shape);
        mPtrContent.showHint("抱歉，没有找到结果");
        this.mPtrContent.getListView().setBackgroundColor(getResources().getColor(R.color.white));
        llContent.addView(this.mPtrContent.getView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        return contentView;
    }
    
    @Override
    protected void initView() {

    	tvResult=(TextView) findViewById(R.id.tv_sourch);
    	tvResult.setText("");
    	tvResult.setVisibility(View.GONE);
    
    	edtSearch  =  (EditText) findViewById(R.id.edt_search);
    	edtSearch.setHint("输入公司名称");
    	edtSearch.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Null or empty text hides the caption. Any other text is quoted inside the
				// caption, for example typing abc shows the caption with "abc" in it.
				if(s!=null&&!StringUtils.isEmpty(s.toString()))
				{
					String string = "搜索"+"\""+s.toString()+"\""+"结果";
					tvResult.setText(string);
					tvResult.setVisibility(View.VISIBLE);
				}else {
					tvResult.setText("");
					tvResult.setVisibility(View.GONE);
				}
				// Every edit, including clearing the box, restarts the search from page 1 as a
				// refresh.
				doSearch(1, true);
			}
		});
    	 adapter = new CompanyCodeSearchAdapter();
        listView = this.mPtrContent.getListView();
        listView.setDivider(null);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	// A null item is ignored and the screen stays open.
            	CompanyVm manager = (CompanyVm) adapter.getItem(position);
            	if (manager!=null) {
                    // The activity's own launch intent is reused as the result data, with the
                    // chosen company added to it.
                    Intent intent =getIntent();
                    intent.putExtra("CompanyVm",manager);
                    setResult(5, intent);
                    finish();
            	}
            }
        });

    }
    
    private void doSearch(int sn, boolean isRefresh) {
    	// The box text is read when the call runs, so both pull-to-refresh and typing search for
    	// whatever the box shows at that moment.
    	String cn = this.edtSearch.getText().toString();

        //params
        ApiInputParams apiParams = new ApiInputParams();

        //callback
        ApiResponseBase apiResponse = new ApiResponseBase() {
            @Override
            public void onResponse(boolean completed, ApiBaseReturn apiResult) {
                // Results are applied only when completed is true. A callback with completed false
                // is ignored.
                if(!completed)
                    return;
                mPtrContent.showHint("抱歉，没有找到结果");
                // Only status code 1 touches the list. On any other code, or a null result, the
                // old rows stay and only the loading indicator stops.
                if(apiResult!=null && apiResult.getStatusCode()==1)
                {
                	CompanyVm[] companies = apiResult.fromExtend(CompanyVm[].class);
                    // With no company array the list is cleared: the search found nothing.
                    List<CompanyVm> list = companies == null ? null : Arrays.asList(companies);
                    // The page number sn is not sent, so each reply replaces the whole list rather
                    // than appending a page.
                    adapter.clearList();
                    adapter.addData(list);
                    adapter.notifyDataSetChanged();
                }
                mPtrContent.loadComplete();

            }
        };
        // A server search needs a non-empty name. Empty text clears the list locally and stops the
        // indicator without sending any request.
        if (!StringUtils.isEmpty(cn)) {
        	
	        apiParams.put("cn", cn);
	        OpenApi.getCompanyCode(apiParams, isRefresh, apiResponse);
		}else {
			ArrayList<CompanyVm> list = new ArrayList<>();
			adapter.clearList();
            adapter.addData(list);
            adapter.notifyDataSetChanged();
			mPtrContent.loadComplete();
		}
    }

}
