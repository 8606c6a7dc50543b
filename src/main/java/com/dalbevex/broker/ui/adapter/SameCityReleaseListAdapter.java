/*
 * Backs a ListView with the same mixed SyMyReleaseVm list as ReleaseListAdapter, where a getRt()
 * of 1, 2 or 3 means the entry holds a SyCustomerFollow, a SyGuangBo or a SyCustomerFollowReview.
 * The mutators edit mDataList directly, getItemViewType maps getRt() and mViewType to one of five
 * layouts, and getView hands each row to the builder for that layout. Each builder calls
 * setIsSameCity(true) on its holder before binding, and that is the only place it differs from
 * ReleaseListAdapter. Apart from addGenJinToFirst and updateGenJin, edits do not redraw the list
 * until the caller calls notifyDataSetChanged.
 */
package com.dalbevex.broker.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalbevex.api.bean.SyCustomerFollow;
import com.dalbevex.api.bean.SyCustomerFollowReview;
import com.dalbevex.api.bean.SyGuangBo;
import com.dalbevex.api.bean.SyMyReleaseVm;
import com.dalbevex.broker.ui.view.GenJinItemView;
import com.dalbevex.broker.ui.view.GenJinSummaryView;
import com.dalbevex.broker.ui.view.GuangBoItemView;
import com.dalbevex.broker.ui.view.GuangBoSummaryView;
import com.dalbevex.broker.ui.view.ReviewItemView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class SameCityReleaseListAdapter extends BaseAdapter {
	
	/**
	 * VIEW_ALL picks the item layouts for rt 1 and rt 2 rows, and any other mViewType picks their
	 * summary layouts.
	 */
	public static int VIEW_ALL = 0;
	public static int VIEW_MY = 1;
	
	private int mViewType;
	
	private List<SyMyReleaseVm> mDataList;
	
	/**
	 * Forwarded to bindGuangBo for both SyGuangBo layouts; it is false until setShowTypeTag sets
	 * it.
	 */
	private boolean mShowTypeTag;
	
	public SameCityReleaseListAdapter() {
		mViewType = VIEW_ALL;
		
		mDataList = new ArrayList<SyMyReleaseVm>();
	}
	
	public void setShowTypeTag(boolean result) {
		mShowTypeTag = result;
	}
	
	public int getViewType() {
		return mViewType;
	}
	
	public void setViewType(int viewType) {
		mViewType = viewType;
	}
	
	/**
	 * The returned list is the adapter's own storage, so edits through it show after the next
	 * notifyDataSetChanged.
	 */
	public List<SyMyReleaseVm> getDataList() {
		return mDataList;
	}
	
	
	public void clear() {
		mDataList.clear();
	}
	
	public void addGuangBoList(List<SyGuangBo> guangBos) {
		if(guangBos == null || guangBos.size() <= 0)return;
		
		for(SyGuangBo guangBo : guangBos) {
			mDataList.add(new SyMyReleaseVm(guangBo));
		}
	}
	
	public void addGuangBoToFirst(SyGuangBo guangBo) {
		if(guangBo != null) {
			mDataList.add(0, new SyMyReleaseVm(guangBo));
		}
	}
	
	/**
	 * Only the first rt 2 entry with a matching id gets the new object; the loop stops there, and
	 * a null id on guangBo would throw.
	 */
	public void updateGuangBo(SyGuangBo guangBo) {
		if(guangBo != null) {
			for(int i=0; i<mDataList.size(); i++) {
				if(mDataList.get(i).getRt() == 2 && guangBo.getId().equals(mDataList.get(i).getGb().getId())) {
					mDataList.get(i).setGb(guangBo);
					break;
				}
			}
		}
	}
	
	public void removeGuangBo(String guangBoId) {
		// Removal waits until the scan ends, because changing mDataList during the for-each would
		// throw ConcurrentModificationException.
		List<SyMyReleaseVm> tmpList = new ArrayList<SyMyReleaseVm>();
		for(SyMyReleaseVm vm : mDataList) {
			if(vm.getRt() == 2 && vm.getGb().getId().equals(guangBoId)) {
				tmpList.add(vm);
			}
		}
		if(tmpList.size() > 0) {
			mDataList.removeAll(tmpList);
		}
	}
	
	public void addGenJinList(List<SyCustomerFollow> genJins) {
		if(genJins == null || genJins.size() <= 0)return;
		
		for(SyCustomerFollow genJin : genJins) {
			mDataList.add(new SyMyReleaseVm(genJin));
		}

	}
	
	public void addGenJinToFirst(SyCustomerFollow genjin) {
		if(genjin != null) {
			mDataList.add(0, new SyMyReleaseVm(genjin));
		}
		// Called whether or not genjin was null, so the list always redraws.
		notifyDataSetChanged();
	}
	
	public void updateGenJin(SyCustomerFollow genJin) {
		if(genJin != null) {
			for(int i=0; i<mDataList.size(); i++) {
				if(mDataList.get(i).getRt() == 1 && genJin.getId().equals(mDataList.get(i).getFo().getId())) {
					mDataList.get(i).setFo(genJin);
					break;
				}
			}
		}
		// Also runs when no entry matched, redrawing the list anyway.
		notifyDataSetChanged();
	}
	
	public void removeGenJin(String genJinId) {
		List<SyMyReleaseVm> tmpList = new ArrayList<SyMyReleaseVm>();
		for(SyMyReleaseVm vm : mDataList) {
			if(vm.getRt() == 1 && vm.getFo().getId().equals(genJinId)) {
				tmpList.add(vm);
			}
		}
		if(tmpList.size() > 0) {
			mDataList.removeAll(tmpList);
		}
	}
	
	public void addReviewList(List<SyCustomerFollowReview> reviews) {
		if(reviews == null || reviews.size() <= 0)return;
		for(SyCustomerFollowReview review : reviews) {
			mDataList.add(new SyMyReleaseVm(review));
		}
	}
	
	public void addReviewToFirst(SyCustomerFollowReview review) {
		if(review != null) {
			mDataList.add(0, new SyMyReleaseVm(review));
		}
	}
	
	public void removeReview(String reviewId) {
		List<SyMyReleaseVm> tmpList = new ArrayList<SyMyReleaseVm>();
		for(SyMyReleaseVm vm : mDataList) {
			// An rt 3 entry with a null review would throw here, since getRe().getId() is used
			// without a check.
			if(vm.getRt() == 3 && vm.getRe().getId().equals(reviewId)) {
				tmpList.add(vm);
			}
		}
		if(tmpList.size() > 0) {
			mDataList.removeAll(tmpList);
		}
	}
	
	public void addReleaseList(List<SyMyReleaseVm> dataList) {
		if(dataList == null || dataList.size() <= 0) return;
		mDataList.addAll(dataList);
	}
	
	@Override
	public int getCount() {
		return mDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// All rows share id 0, so only positions distinguish them.
		return 0;
	}
	
	/**
	 * 0 = 广播
	 * 1 = 广播总结
	 * 2 = 跟进
	 * 3 = 跟进总结
	 * 4 = 点评
	 */
	@Override
	public int getItemViewType(int position) {
		// Example: with mViewType set to VIEW_MY, an rt 2 entry gives 1, the SyGuangBo summary,
		// and an rt 1 entry gives 3; rt 3 is 4 in either mode; an unknown rt gives 0.
		SyMyReleaseVm vm = mDataList.get(position);
		if(vm.getRt() == 1) {
			return mViewType == VIEW_ALL ? 2 : 3;
		} else if(vm.getRt() == 2) {
			return mViewType == VIEW_ALL ? 0 : 1;
		} else if(vm.getRt() == 3) {
			return 4;
		} else {
			return 0;
		}
	}
	
	@Override
	public int getViewTypeCount() {
		// Must cover every value getItemViewType returns, 0 through 4, so recycled rows are only
		// offered to builders of the same layout.
		return 5;
	}

	@Override
	public boolean isEnabled(int position) {
		// A null payload or one still sending makes the row unclickable; an unknown rt stays
		// clickable.
		SyMyReleaseVm vm = mDataList.get(position);
		if(vm.getRt() == 1) {
			return vm.getFo() == null || vm.getFo().isSending() ? false : true;
		} else if(vm.getRt() == 2) {
			return vm.getGb() == null || vm.getGb().isSending() ? false : true;
		} else if(vm.getRt() == 3) {
			return vm.getRe() == null || vm.getRe().isSending() ? false : true;
		}
		return true;
	}
	
	private View getGuangBoView(int position, View convertView, ViewGroup parent) {
		GuangBoItemView view = null;
		// The tag check makes sure only a GuangBoItemView holder is reused; any other recycled row
		// is dropped for a fresh holder.
		if(convertView != null && convertView.getTag() != null && convertView.getTag() instanceof GuangBoItemView) {
			view = (GuangBoItemView) convertView.getTag();
		}
		if(view == null) {
			// parent.getContext() must be an Activity, otherwise the cast throws
			// ClassCastException.
			view = new GuangBoItemView((Activity)parent.getContext());
		}
		// Set on every bind, before bindGuangBo, so reused and new holders are both flagged when
		// they bind.
		view.setIsSameCity(true);
		view.bindGuangBo(mDataList.get(position).getGb(), mShowTypeTag);

		convertView = view.getView();
		// The tag set here is what the instanceof check reads on the next recycle of this row.
		convertView.setTag(view);
		
		return convertView;
	}
	
	private View getGuangBoSummaryView(int position, View convertView, ViewGroup parent) {
		GuangBoSummaryView view = null;
		if(convertView != null && convertView.getTag() != null && convertView.getTag() instanceof GuangBoSummaryView) {
			view = (GuangBoSummaryView) convertView.getTag();
		}
		if(view == null) {
			view = new GuangBoSummaryView((Activity)parent.getContext());
		}
		view.setIsSameCity(true);
		view.bindGuangBo(mDataList.get(position).getGb(), mShowTypeTag);

		convertView = view.getView();
		convertView.setTag(view);
		
		return convertView;
	}
	
	private View getGenJinView(int position, View convertView, ViewGroup parent) {
		GenJinItemView view = null;
		if(convertView != null && convertView.getTag() != null && convertView.getTag() instanceof GenJinItemView) {
			view = (GenJinItemView) convertView.getTag();
		}
		if(view == null) {
			view = new GenJinItemView((Activity)parent.getContext());
		}
		
		view.setIsSameCity(true);
		view.bindGenJin(mDataList.get(position).getFo());

		convertView = view.getView();
		convertView.setTag(view);
		
		return convertView;
	}
	
	private View getGenJinSummaryView(int position, View convertView, ViewGroup parent) {
		GenJinSummaryView view = null;
		if(convertView != null && convertView.getTag() != null && convertView.getTag() instanceof GenJinSummaryView) {
			view = (GenJinSummaryView) convertView.getTag();
		}
		if(view == null) {
			view = new GenJinSummaryView((Activity)parent.getContext());
		}
		
		view.setIsSameCity(true);
		// The extra true argument matches what ReleaseListAdapter passes to the same summary
		// binder.
		view.bindGenJin(mDataList.get(position).getFo(), true);

		convertView = view.getView();
		convertView.setTag(view);
		
		return convertView;
	}
	
	private View getReviewView(int position, View convertView, ViewGroup parent) {
		ReviewItemView view = null;
		if(convertView != null && convertView.getTag() != null && convertView.getTag() instanceof ReviewItemView) {
			view = (ReviewItemView) convertView.getTag();
		}
		if(view == null) {
			view = new ReviewItemView((Activity)parent.getContext());
		}
		
		view.setIsSameCity(true);
		// Bound with false, the same as ReleaseListAdapter and unlike ReviewListAdapter, which
		// passes true.
		view.bindReview(mDataList.get(position).getRe(), false);
		
		convertView = view.getView();
		convertView.setTag(view);
		
		return convertView;
	}

	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every value 0 to 4 from getItemViewType has a builder here, so convertView is always
		// replaced.
		int viewType = getItemViewType(position);
		if(viewType == 0) {
			convertView = getGuangBoView(position, convertView, parent);
		} else if(viewType == 1) {
			convertView = getGuangBoSummaryView(position, convertView, parent);
		} else if(viewType == 2) {
			convertView = getGenJinView(position, convertView, parent);
		} else if(viewType == 3) {
			convertView = getGenJinSummaryView(position, convertView, parent);
		} else if(viewType == 4) {
			convertView = getReviewView(position, convertView, parent);
		}
		return convertView;
	}

}
