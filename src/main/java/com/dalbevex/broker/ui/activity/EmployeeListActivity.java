/*
 * Lists employees page by page, optionally filtered by a department passed in the intent, and
 * opens EmployeeActivity for a tapped row. PtrlListContent drives paging: its getPage callback
 * calls getPageData, whose response handler fills the adapter and reports the current page and
 * page count. The tapped row's adapter index is kept in realPos. When EmployeeActivity returns
 * result code 6 after a department transfer, that row is removed. A header row shows the title
 * path with one segment highlighted and acts as a back button.
 */
package com.dalbevex.broker.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.bean.EmployeeList;
import com.dalbevex.broker.ui.adapter.EmployeesListAdapter;
import com.dalbevex.broker.ui.view.PtrlListContent;
import com.dalbevex.broker.util.SpannableUtils;
import com.dalbevex.broker.util.StringUtils;
import com.qualenia.broker.R;

import java.util.ArrayList;
import java.util.List;

public class EmployeeListActivity extends BaseBackActivity implements OnClickListener {
	private PtrlListContent mPtrlContent;
	private EmployeesListAdapter adapter;
	private ApiResponseBase mLastCb;
	private String DepId, DpName, title;
	private String Rid, Key;
	private int Isd = 3;
	private ListView mListView;
	private TextView tv_subtitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Extras are read before super.onCreate so they are already set if the base class setup
		// calls initView, which uses title.
		Intent intent = getIntent();
		DepId = intent.getStringExtra("DepId");
		DpName = intent.getStringExtra("DpName");
		title = intent.getStringExtra("title");

		super.onCreate(savedInstanceState);
		mPtrlContent.loadInitialPage(true);
		if (!StringUtils.isEmpty(DpName)) {
			mTvTitle.setText(DpName);
		}
	}

	@Override
	protected int getTitleResId() {
		return R.string.EmployeeList;
	}

	@Override
	protected int getTitlebarResId() {
		return R.layout.titlebar_all_employees;
	}

	private SpannableString getspantitle() {
		// Example: "A/BC/D" has length 6, so start = 6 - 1 - 2 - 1 = 2 and end = 6 - 1 - 1 = 4,
		// which highlights "BC", the second-to-last segment. With two segments the first is
		// highlighted; with one, null is returned and the caller shows plain text.
		String[] strarr = title.split("/");
		SpannableString st = null;
		if (strarr != null) {
			if (strarr.length > 2) {
				int start = title.length() - strarr[strarr.length - 1].length() - strarr[strarr.length - 2].length() - 1;
				int end = title.length() - strarr[strarr.length - 1].length() - 1;
				st = SpannableUtils.setTextForeground(title, start, end, R.color.blue);
				return st;
			}
			if (strarr.length == 2) {
				st = SpannableUtils.setTextForeground(title, 0, strarr[0].length(), R.color.blue);
				return st;
			}
		}
		return st;
	}

	@Override
	protected void onRightButtonClick() {
		CreateEmployeeActivity.show(EmployeeListActivity.this);
	}

	@Override
	protected void initView() {
		View headerView = LayoutInflater.from(this).inflate(R.layout.panel_select_department_button, null);
		tv_subtitle = (TextView) headerView.findViewById(R.id.tv_subtitle);
		tv_subtitle.setOnClickListener(this);
		mListView = mPtrlContent.getListView();
		// The header is added as not selectable, and it shifts every list position by the header
		// count.
		mListView.addHeaderView(headerView, null, false);
		adapter = new EmployeesListAdapter(EmployeeListActivity.this, new ArrayList<EmployeeList.EmployeeBean>());
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int pos, long arg3) {
				Intent intent = new Intent(EmployeeListActivity.this, EmployeeActivity.class);
				// Converted to an adapter index and kept so onActivityResult can remove this row
				// later.
				realPos = pos - mListView.getHeaderViewsCount();
				intent.putExtra("EmployeeInfo", adapter.getItem(realPos));
				startActivityForResult(intent, 1);
			}
		});

		if (!StringUtils.isEmpty(title)) {
			if (getspantitle() != null) {
				tv_subtitle.setText(getspantitle());
			} else {
				tv_subtitle.setText(title + "");
			}
		}
	}

	@Override
	protected View getContentView() {
		mPtrlContent = new PtrlListContent(EmployeeListActivity.this) {
			@Override
			protected void getPage(int pageIndex, boolean isFirstLoad) {
				getPageData(pageIndex, isFirstLoad);
			}
		};
		mPtrlContent.setHint("没有相关员工！");
		return mPtrlContent.getView();
	}

	private int realPos;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
		// Code 6 with the flag set means the employee was moved to another department, so the row
		// is dropped without reloading the list.
		if (resultCode == 6) {
			boolean IsTransferDepartment = data.getBooleanExtra("IsTransferDepartment", false);
			if (IsTransferDepartment) {
				adapter.Remove(realPos);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	protected void getPageData(final int pageIndex, boolean isCache) {
		ApiInputParams params = new ApiInputParams("Cp", pageIndex);
		if (!StringUtils.isEmpty(DepId)) {
			params.put("DepId", DepId);
		}
		if (!StringUtils.isEmpty(Rid)) {
			params.put("Rid", Rid);
		}
		if (!StringUtils.isEmpty(Key)) {
			params.put("Key", Key);
		}
		// Pages hold 20 employees.
		params.put("Ps", 20);
		// Isd defaults to 3, which leaves the parameter out; only 0 or 1 is sent.
		if (Isd == 0 || Isd == 1) {
			params.put("Isd", Isd);
		}
		// The handler checks completed, so it can run before the final response. Page 1 adds rows
		// on every success and clears first each time, while later pages add rows only on the
		// completed call, so no page is added twice.
		mLastCb = new ApiResponseBase() {
			public void onResponse(boolean completed, ApiBaseReturn data) {
				List<EmployeeList.EmployeeBean> list = null;
				EmployeeList emplist = null;
				if (data != null && data.getStatusCode() == 1) {
					emplist = data.fromExtend(EmployeeList.class); // 解析数据
					list = emplist.getList();
					if (pageIndex == 1) {
						adapter.clear();
					}
				} //后台数据返回读取，界面显示
				if (emplist != null) {
					if (pageIndex == 1 || completed) {
						if (list != null && list.size() > 0) {
							adapter.addAll(list);
							mPtrlContent.showContent();
						}
					}
					if (completed) {
						// The current page and page count let the list decide whether more pages
						// can be loaded.
						mPtrlContent.loadComplete(emplist.getCp(), emplist.getPc());
						mLastCb = null;
					}
				} else {
					// On failure or a bad status the load still ends once completed, and the rows
					// already shown stay.
					if (completed) {
						mPtrlContent.loadComplete();
						mLastCb = null;
					}
				}
			}
		};
		OpenApi.gettEmployeeList(params, isCache, mLastCb);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_subtitle:
				onLeftButtonClick();
				break;
		}
	}
}
