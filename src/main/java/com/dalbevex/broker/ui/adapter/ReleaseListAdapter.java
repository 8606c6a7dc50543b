/*
 * Backs a ListView with one mixed list of SyMyReleaseVm wrappers, each holding a SyGuangBo, a
 * SyCustomerFollow or a SyCustomerFollowReview, as its getRt() value of 2, 1 or 3 shows. The add,
 * update and remove methods edit mDataList in place. getItemViewType turns getRt() plus mViewType
 * into one of five row layouts, and getView hands each row to the matching private builder, which
 * reuses the row's tagged holder when it has the right class. Only addGenJinToFirst and
 * updateGenJin call notifyDataSetChanged themselves; after any other edit the caller must call it.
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
public class ReleaseListAdapter extends BaseAdapter {
	
	/**
	 * Values for mViewType: VIEW_ALL selects the item layouts for rt 1 and rt 2 rows, and any
	 * other value selects their summary layouts.
	 */
	public static int VIEW_ALL = 0;
	public static int VIEW_MY = 1;
	
	private int mViewType;
	
	private List<SyMyReleaseVm> mDataList;
	
	/**
	 * Passed as the second argument of bindGuangBo for both rt 2 layouts; it stays false until
	 * setShowTypeTag is called.
	 */
	private boolean mShowTypeTag;
	
	public ReleaseListAdapter() {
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
	 * Returns the live list, not a copy, so changes made through it reach the adapter on the next
	 * notifyDataSetChanged.
	 */
	public List<SyMyReleaseVm> getDataList() {
		return mDataList;
	}
	
	
	public void clear() {
		mDataList.clear();
	}
	
	/**
	 * Wraps each SyGuangBo and appends it in the given order; a null or empty list leaves the data
	 * untouched.
	 */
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
	 * Replaces the SyGuangBo in the first rt 2 entry with the same id; later duplicates keep the
	 * old object and no match changes nothing. guangBo.getId() must not be null because equals is
	 * called on it.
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
		// Matches are gathered first and removed afterwards because removing from mDataList inside
		// the for-each would throw ConcurrentModificationException.
		List<SyMyReleaseVm> tmpList = new ArrayList<SyMyReleaseVm>();
		for(SyMyReleaseVm vm : mDataList) {
			// Every rt 2 entry must carry a non-null SyGuangBo, since getGb().getId() is read
			// without a check.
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
		// Runs even when genjin is null, so the list is redrawn either way.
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
		notifyDataSetChanged();
	}
	
	public void removeGenJin(String genJinId) {
		List<SyMyReleaseVm> tmpList = new ArrayList<SyMyReleaseVm>();
		for(SyMyReleaseVm vm : mDataList) {
			// Every rt 1 entry must carry a non-null SyCustomerFollow, since getFo().getId() is
			// read without a check.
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
		// Every row reports id 0, so rows are told apart by position only.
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
		// Example: an rt 1 entry gives 2 under VIEW_ALL and 3 otherwise; an rt 2 entry gives 0 or
		// 1 the same way; an rt 3 entry gives 4 in either mode; any other rt falls back to 0, the
		// SyGuangBo item layout.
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
		// Has to stay one above the largest value getItemViewType returns, 4, so that the ListView
		// recycler keeps a separate pool for each layout.
		return 5;
	}

	@Override
	public boolean isEnabled(int position) {
		// A row is clickable only when the payload for its rt exists and isSending() is false;
		// rows with any other rt are always clickable.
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
		// A recycled row is reused only if its tag is a GuangBoItemView; any other convertView is
		// dropped and a new holder is built.
		if(convertView != null && convertView.getTag() != null && convertView.getTag() instanceof GuangBoItemView) {
			view = (GuangBoItemView) convertView.getTag();
		}
		if(view == null) {
			// The parent's context has to be an Activity, or this cast throws ClassCastException.
			view = new GuangBoItemView((Activity)parent.getContext());
		}
		
		view.bindGuangBo(mDataList.get(position).getGb(), mShowTypeTag);

		convertView = view.getView();
		// Tagging the row with its holder is what lets the instanceof check find it when the row
		// is recycled.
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
		
		// The summary binder takes an extra flag that the item binder lacks, and here it is always
		// true.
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
		
		// Reviews in this list are bound with false as the second argument, while
		// ReviewListAdapter passes true.
		view.bindReview(mDataList.get(position).getRe(), false);
		
		convertView = view.getView();
		convertView.setTag(view);
		
		return convertView;
	}

	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// getItemViewType only returns 0 to 4, and each of those values has its own builder below.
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
