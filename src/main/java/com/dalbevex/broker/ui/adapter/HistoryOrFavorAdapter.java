/*
 * Backs a swipe-to-delete list that shows either favorites (FavorList.FavorEntity) or
 * browse-history entries (SyMyLogInfoVm), chosen by the IsFavor flag. getCount and getView read
 * from whichever list the flag selects, and each row is a SlideView wrapping a
 * HistoryOrFavorItemView, with a delete button on its right. onSlide tracks the row that is
 * currently open so that only one stays expanded. The delete button closes that row and, in
 * favorites mode, asks the server to unfavorite the entry, then removes it from datas once the
 * reply succeeds.
 */
package com.dalbevex.broker.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.SyMyLogInfoVm;
import com.dalbevex.broker.BrokerApplication;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.bean.FavorList;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.ui.view.HistoryOrFavorItemView;
import com.dalbevex.broker.ui.widget.SlideView;
import com.qualenia.broker.R;

import java.util.ArrayList;
import java.util.List;

public class HistoryOrFavorAdapter extends BaseAdapter implements
		SlideView.OnSlideListener {

	/**
	 * Selects which list is shown; getCount and getView both branch on it, so set it before the
	 * view is refreshed.
	 */
	boolean IsFavor = false;
	/**
	 * 收藏数据和浏览数据
	 */
	List<FavorList.FavorEntity> datas = new ArrayList<FavorList.FavorEntity>();
	List<SyMyLogInfoVm> mLogList = new ArrayList<SyMyLogInfoVm>();

	public void setLogList(List<SyMyLogInfoVm> logList) {
	}

	public boolean isIsFavor() {
		return IsFavor;
	}

	public void setIsFavor(boolean isfavor) {
		this.IsFavor = isfavor;
	}

	public List<FavorList.FavorEntity> getDatas() {
		return datas;
	}

	public void setDatas(List<FavorList.FavorEntity> datas) {
		this.datas = datas;
	}

	@Override
	public int getCount() {
		if (IsFavor)
			return datas.size();
		else
			return mLogList.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Recycled views are cast straight to SlideView, which holds because getView only ever
		// returns SlideViews.
		SlideView slideView = (SlideView) convertView;
		ViewHolder holder;
		if (slideView == null) {
			HistoryOrFavorItemView diView = new HistoryOrFavorItemView(
					(Activity) parent.getContext());
			slideView = new SlideView(parent.getContext(),
					R.layout.slide_view_merge, R.id.view_content);
			slideView.setMainContentView(diView.getView());
			slideView.setOnSlideListener(this);

			LinearLayout ll = (LinearLayout) slideView
					.findViewById(R.id.llRightPart);
			// Width given to setSlideRight for the llRightPart panel that holds the delete button.
			int w = 160;
			slideView.setSlideRight(ll, w);

			holder = new ViewHolder();
			holder.diView = diView;
			holder.btnDelete = (TextView) slideView
					.findViewById(R.id.btn_delete);

			slideView.setTag(holder);
		} else {
			holder = (ViewHolder) slideView.getTag();
		}

		// Collapses the row on each rebind so a recycled view does not appear open for its new
		// item.
		slideView.shrink(true);
		/**
		 * 收藏业务
		 */
		if (IsFavor) {
			FavorList.FavorEntity starOption = datas.get(position);
			holder.diView.bindHistoryOrFavor(starOption);
		} else {
			/**
			 * 浏览业务
			 */
			SyMyLogInfoVm starOption = mLogList.get(position);
			holder.diView.BindLogInfoData(starOption);
		}
		// The row's current position is carried in the button tag, which lets the one shared
		// listener know which entry to delete.
		holder.btnDelete.setTag(position);
		holder.btnDelete.setOnClickListener(delClick);
		return slideView;
	}

	private View.OnClickListener delClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Object tag = v.getTag();

			if (null == tag || !(tag instanceof Integer)) {
				return;
			}

			if (null != mLastSlideView) {
				mLastSlideView.shrink(true);
			}
			int pos = (Integer) tag;

			// Only favorites are deleted here; in history mode the click just closes the open row.
			if (IsFavor) {
				// 收藏业务
				DeleteFavor(pos);
			}
		}

	};

	/**
	 * Captures the entity before sending the request. When the reply has status code 1, the entity
	 * is found again with indexOf, so rows added or removed in the meantime do not shift which
	 * entry is deleted, and an entity that is already gone is skipped. The server's title is then
	 * shown in a toast.
	 */
	protected void DeleteFavor(final int pos) {
		final FavorList.FavorEntity entity = datas.get(pos);
		ApiInputParams apiInputParams = new ApiInputParams("dfId",
				entity.getDId());
		OpenApi.UNfavoriteDemand(apiInputParams, new ApiResponseBase() {

			@Override
			public void onResponse(boolean completed, ApiBaseReturn abr) {
				if (abr != null
						&& abr.getStatusCode() == 1) {
					int index = datas.indexOf(entity);
					if (index >= 0) {
						RemoveData(index);
					}
					System.out.println(abr);
					UiHelper.showToast(BrokerApplication.gApplication,
							"" + abr.getTitle());
				}
			}
		});
	}

	private void RemoveData(int index) {
		datas.remove(index);
		this.notifyDataSetChanged();
	}

	private SlideView mLastSlideView;

	@Override
	public void onSlide(View view, int status) {
		// Collapses the previously open row when a different row slides, then remembers the new
		// row if it reached the expanded state.
		if (mLastSlideView != null && mLastSlideView != view) {
			mLastSlideView.shrink(false);
		}
		// 2：侧滑已展开
		if (status == 2) {
			mLastSlideView = (SlideView) view;
		}
	}

	private class ViewHolder {
		public HistoryOrFavorItemView diView;
		public TextView btnDelete;
	}

	public void clearFavorList() {
		if (datas != null) {
			datas.clear();
			notifyDataSetChanged();
		}
	}

	/**
	 * Appends without calling notifyDataSetChanged, unlike the two clear methods.
	 */
	public void addFavorList(List<FavorList.FavorEntity> list) {
		if (list != null) {
			datas.addAll(list);
		}
	}

	public void clearLogList() {
		if (mLogList != null) {
			mLogList.clear();
			notifyDataSetChanged();
		}
	}

}
