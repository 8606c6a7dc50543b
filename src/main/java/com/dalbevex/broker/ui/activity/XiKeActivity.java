/*
 * Loads the company's customer-wash data once, with an empty parameter set, and shows it as a
 * statistics line above a two-line list. The callback passes the parsed SyXiKeListData, or null on
 * any failure, to showData, which rebuilds both views from scratch.
 */
package com.dalbevex.broker.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.androidcube.util.LocalDisplay;
import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.SyCustomerWashVm;
import com.dalbevex.api.bean.SyWashStatVm;
import com.dalbevex.api.bean.SyXiKeListData;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 公司洗客：洗客统计和累积洗客名单
 */
public class XiKeActivity extends BaseBackActivity {

	private TextView mTvStat;
	private ListView mListView;

	public static void show(Activity activity) {
		activity.startActivity(new Intent(activity, XiKeActivity.class));
	}

	@Override
	protected View getContentView() {
		LinearLayout ll = new LinearLayout(this);
		ll.setOrientation(LinearLayout.VERTICAL);
		mTvStat = new TextView(this);
		int pad = LocalDisplay.dp2px(12);
		mTvStat.setPadding(pad, pad, pad, pad);
		mListView = new ListView(this);
		ll.addView(mTvStat, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		ll.addView(mListView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		return ll;
	}

	@Override
	protected void initView() {
		setTitle("公司洗客");
		mBtnRight.setVisibility(View.GONE);
		// This text stays until the single request answers; there is no paging or refresh.
		mTvStat.setText("正在加载...");
		OpenApi.getXiKeList(new ApiInputParams(), new ApiResponseBase() {
			@Override
			public void onResponse(boolean completed, ApiBaseReturn abr) {
				SyXiKeListData data = null;
				if (abr != null && abr.getStatusCode() == 1) {
					data = abr.fromExtend(SyXiKeListData.class);
				}
				// A failed call and a status other than 1 both reach showData with null.
				showData(data);
			}
		});
	}

	private void showData(SyXiKeListData data) {
		SyWashStatVm st = data == null ? null : data.getSt();
		// Without statistics the header shows 暂无洗客数据. The list is built separately and is empty
		// when getWl is null.
		mTvStat.setText(st == null ? "暂无洗客数据" : "所有客户：" + st.getTc() + "  有效洗客：" + st.getAwc()
				+ "\n撞客成功：" + st.getSc() + "  等待回复：" + st.getWc() + "  过期客户：" + st.getRc());
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		if (data != null && data.getWl() != null) {
			for (SyCustomerWashVm wash : data.getWl()) {
				Map<String, String> row = new HashMap<String, String>();
				row.put("t1", wash.getCn() + "  " + wash.getPh());
				// A null date shows as empty. getTm 6 appends 上午, 7 appends 下午, and any other
				// value adds nothing.
				row.put("t2", "评级：" + wash.getGd() + "  配送：" + (wash.getSd() == null ? "" : StringUtils.dateToString(wash.getSd(), "yyyy-MM-dd"))
						+ (wash.getTm() == 6 ? " 上午" : wash.getTm() == 7 ? " 下午" : ""));
				rows.add(row);
			}
		}
		// A new adapter is set on every call rather than updating a kept one.
		mListView.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
				new String[] {"t1", "t2"}, new int[] {android.R.id.text1, android.R.id.text2}));
	}
}
