package com.dalbevex.broker.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.SyIntegralList;
import com.dalbevex.api.bean.SyIntegralVm;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.ui.view.IntegralItemView;
import com.dalbevex.broker.ui.view.PtrlListContent;
import com.dalbevex.broker.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分记录(分页)
 */
public class IntegralListActivity extends BaseBackActivity {

	private PtrlListContent mPtrlContent;
	private List<SyIntegralVm> mList = new ArrayList<SyIntegralVm>();
	private IntegralAdapter mAdapter = new IntegralAdapter();

	public static void show(Activity activity) {
		activity.startActivity(new Intent(activity, IntegralListActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPtrlContent.loadInitialPage(true);
	}

	@Override
	protected View getContentView() {
		mPtrlContent = new PtrlListContent(this) {
			@Override
			protected void getPage(int pageIndex, boolean isRefresh) {
				getPageData(pageIndex, isRefresh);
			}
		};
		mPtrlContent.setHint("暂无积分记录");
		return mPtrlContent.getView();
	}

	@Override
	protected void initView() {
		setTitle("积分记录");
		mBtnRight.setVisibility(View.GONE);
		mPtrlContent.getListView().setAdapter(mAdapter);
	}

	private void getPageData(final int pageIndex, boolean isRefresh) {
		ApiInputParams params = new ApiInputParams("Cp", pageIndex);
		params.put("Ps", 20);
		OpenApi.getIntegralList(params, isRefresh, new ApiResponseBase() {
			@Override
			public void onResponse(boolean completed, ApiBaseReturn abr) {
				SyIntegralList list = null;
				if (abr != null && abr.getStatusCode() == 1) {
					list = abr.fromExtend(SyIntegralList.class);
				}
				if (list != null) {
					if (pageIndex == 1) {
						mList.clear();
					}
					if (list.getList() != null) {
						mList.addAll(list.getList());
					}
					mAdapter.notifyDataSetChanged();
					mPtrlContent.loadComplete(list.getCp(), list.getPc());
				} else {
					mPtrlContent.loadComplete();
				}
				mPtrlContent.showContentOrHint();
			}
		});
	}

	private class IntegralAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			IntegralItemView itemView;
			if (convertView == null) {
				itemView = new IntegralItemView(IntegralListActivity.this);
				convertView = itemView.getView();
				convertView.setTag(itemView);
			} else {
				itemView = (IntegralItemView) convertView.getTag();
			}
			// 与上一条不是同一天时显示日期
			boolean showDate = position == 0
					|| !StringUtils.isSameDate(mList.get(position).getDt(), mList.get(position - 1).getDt());
			itemView.bindIntegral(mList.get(position), showDate);
			return convertView;
		}
	}
}
