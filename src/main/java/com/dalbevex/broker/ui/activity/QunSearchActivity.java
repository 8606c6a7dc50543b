/*
 * Searches work groups by the typed keyword, lists the results and opens a tapped group in
 * QunGuangBoActivity. Text edits, the keyboard's search key and a pull on mPtrContent all lead to
 * doSearch, which reads the box, builds the request and keeps its callback in mLastCb. A new
 * search cancels the callback still held in mLastCb, so only the newest reply fills the adapter.
 * initView needs the list from mPtrContent, which getContentView creates.
 */
package com.dalbevex.broker.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.SyWorkGroupList;
import com.dalbevex.api.bean.SyWorkGroupVm;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.ui.adapter.QunZuListAdapter;
import com.dalbevex.broker.ui.view.CleanableEditText;
import com.dalbevex.broker.ui.view.PtrListContent;
import com.dalbevex.broker.util.StringUtils;
import com.qualenia.broker.R;

public class QunSearchActivity extends BaseActivity {

	private boolean mSearchAll;
	private CleanableEditText mEdtSearch;
	private PtrListContent mPtrContent;
	private ListView mListView;
	private QunZuListAdapter mAdapter;
	private ApiResponseBase mLastCb;
	
	public static void show(Context context,boolean searchAll){
		Intent intent=new Intent(context, QunSearchActivity.class);
		intent.putExtra("SearchAll", searchAll);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Defaults to true when the extra is missing, so search-all mode is used.
		mSearchAll=getIntent().getBooleanExtra("SearchAll", true);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onRightButtonClick() {
		finish();
	}
	
	@Override
	protected void initView() {
		mEdtSearch=(CleanableEditText) findViewById(R.id.edt_search);
		mEdtSearch.setHint(R.string.search_qunzu_hint);
		mEdtSearch.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Each non-empty edit starts a new search; clearing the text starts none and
				// leaves the last results on screen.
				if(s!=null&&!StringUtils.isEmpty(s.toString())){//自动搜索
					doSearch();
				}
			}
		});
		mEdtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
	            // The event is consumed only for the search action with non-empty text, so the
	            // keyboard is hidden only then; otherwise false hands it back to default handling.
	            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
	            	if(!StringUtils.isEmpty(mEdtSearch.getText().toString())){//回车键搜索
		            	doSearch();
		            	InputMethodManager imm=(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		            	imm.hideSoftInputFromWindow(mEdtSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		            	return true;
	            	}
	            }
	            return false;
			}
		});
		mAdapter=new QunZuListAdapter();
		// Uses the list that mPtrContent built in getContentView, so that method must already have
		// run.
		mListView=mPtrContent.getListView();
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The item comes from the ListView, not the adapter, and the instanceof check
				// skips any row that is not a group.
				Object obj=mListView.getItemAtPosition(position);
				if(obj!=null&&obj instanceof SyWorkGroupVm){
					SyWorkGroupVm group=(SyWorkGroupVm) obj;
					QunGuangBoActivity.show(QunSearchActivity.this, group);
				}
			}
		});
	}
	
	@Override
	protected View getContentView() {
		mPtrContent=new PtrListContent(this) {
			@Override
			protected void getPage(int page, boolean stackFromBottom) {
				doSearch();
			}
		};
		mPtrContent.setHint("您可以输入群组名称进行搜索。");
		return mPtrContent.getView();
	}
	
	private void doSearch() {
		String key=mEdtSearch.getText().toString();
		// Each caller already checks for empty text, but pull-to-refresh does not, so this check
		// stops it from sending an empty key.
		if(StringUtils.isEmpty(key)){
			return;
		}
		ApiInputParams params=new ApiInputParams("Key", key);
		params.put("Ps", 20);
		params.put("Im", mSearchAll?0:1);//0为全部，1为我所在
		// Cancelling keeps an older reply from overwriting newer results: typing "a" then "ab"
		// quickly cancels the "a" callback before the "ab" request goes out.
		if(mLastCb!=null){
			mLastCb.cancel();
		}
		mLastCb=new ApiResponseBase() {
			@Override
			public void onResponse(boolean completed,ApiBaseReturn abr) {
				if(abr!=null){
					// The list is cleared only when a reply arrives; a null abr keeps the previous
					// results.
					mAdapter.clear();
					SyWorkGroupList groups=abr.fromExtend(SyWorkGroupList.class);
					if(groups!=null&&groups.getList()!=null){
						mAdapter.addQunZuList(groups.getList());
					}
					mAdapter.notifyDataSetChanged();
					// The not-found hint is set only for an empty result.
					if(mAdapter.getCount()==0){
						mPtrContent.setHint("抱歉，没有找到相应的群组！");
					}
				}
				// Only the completed call ends loading and drops the callback reference; a call
				// with completed false leaves mLastCb set, so the next search cancels it first.
				if(completed){
					mPtrContent.loadComplete();
					mLastCb=null;
				}
			}
		};
		// Loading is shown before the request, and loadComplete in the callback ends it.
		mPtrContent.showLoading(R.string.search_hint);
		OpenApi.getWorkGroupList(params, true, mLastCb);
	}
	
	@Override
	protected int getTitlebarResId() {
		return R.layout.titlebar_search;
	}
}
