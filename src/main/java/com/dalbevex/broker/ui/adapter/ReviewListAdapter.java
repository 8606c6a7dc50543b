/*
 * Shows a list of SyCustomerFollowReview rows under an optional header row built from a SyGuangBo
 * or a SyCustomerFollow. When either header object is set, position 0 is the header and every
 * review moves down by one. getCount, getItemViewType and getView all apply that same offset, and
 * if both header objects are set the SyGuangBo header is shown. None of the setters or list edits
 * call notifyDataSetChanged, so the caller must do it after each change.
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
import com.dalbevex.broker.ui.view.GenJinHeaderView;
import com.dalbevex.broker.ui.view.GuangBoHeaderView;
import com.dalbevex.broker.ui.view.ReviewItemView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class ReviewListAdapter extends BaseAdapter {
	
	private List<SyCustomerFollowReview> mReviewList;
	
	private SyGuangBo mGuangBo;
	private SyCustomerFollow mGenJin;
	
	public ReviewListAdapter() {
		mReviewList = new ArrayList<SyCustomerFollowReview>();
	}
	
	public void setGuangBo(SyGuangBo guangbo) {
		mGuangBo = guangbo;
	}
	
	public void setGenJin(SyCustomerFollow genJin) {
		mGenJin = genJin;
	}
	
	public void clearReviewList() {
		mReviewList.clear();
	}
	
	public void addReviewList(List<SyCustomerFollowReview> reviews) {
		if(reviews != null && reviews.size() > 0) {
			mReviewList.addAll(reviews);
		}
	}
	
	public void addReviewToFirst(SyCustomerFollowReview review) {
		if(review != null) {
			mReviewList.add(0, review);
		}
	}
	
	public void removeReview(String reviewId) {
		List<SyCustomerFollowReview> tmpList = new ArrayList<SyCustomerFollowReview>();
		for(SyCustomerFollowReview review : mReviewList) {
			// Every stored review needs a non-null id, since equals is called on it; the matches
			// are collected first because removing inside the for-each would throw
			// ConcurrentModificationException.
			if(review.getId().equals(reviewId)) {
				tmpList.add(review);
			}
		}
		if(tmpList.size() > 0) {
			mReviewList.removeAll(tmpList);
		}
	}
	
	public List<SyCustomerFollowReview> getReviewList() {
		return mReviewList;
	}
	
	@Override
	public int getCount() {
		int count = mReviewList.size();
		// Example: three reviews plus a set header give a count of 4, and with no header the count
		// is 3.
		if(mGuangBo != null || mGenJin != null) {
			++count;
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		// Always null, so a review cannot be read back through getItem; getReviewList returns the
		// live list instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public int getViewTypeCount() {
		return 3;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Only position 0 can be a header; with no header object set it falls through to the
		// review type 2.
		if(position == 0) {
			if(mGuangBo != null)return 0;
			if(mGenJin != null)return 1;
		}
		return 2;
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		GuangBoHeaderView guangBoView = null;
		GenJinHeaderView genJinView = null;
		ReviewItemView itemView = null;
		
		if(type == 0) {
			// A reused holder is bound below as it is, while a new holder first has its root view
			// tagged so a later recycle can find it.
			if(convertView != null && convertView.getTag() != null && convertView.getTag() instanceof GuangBoHeaderView) {
				guangBoView = (GuangBoHeaderView) convertView.getTag();
			} else {
				
				guangBoView = new GuangBoHeaderView((Activity)parent.getContext());
				
				convertView = guangBoView.getView();
				convertView.setTag(guangBoView);
			}
			
			if(guangBoView != null) {
				guangBoView.bindGuangBo(mGuangBo, true);
				convertView = guangBoView.getView();
			}
		} else if(type == 1) {
			if(convertView != null && convertView.getTag() != null && convertView.getTag() instanceof GenJinHeaderView) {
				genJinView = (GenJinHeaderView) convertView.getTag();
			} else {
				genJinView = new GenJinHeaderView((Activity)parent.getContext());
				
				convertView = genJinView.getView();
				convertView.setTag(genJinView);
			}
			
			if(genJinView != null) {
				genJinView.bindGenJin(mGenJin);
				convertView = genJinView.getView();
			}
		} else {
			if(convertView != null && convertView.getTag() != null && convertView.getTag() instanceof ReviewItemView) {
				itemView = (ReviewItemView) convertView.getTag();
			} else {
				itemView = new ReviewItemView((Activity)parent.getContext());
				
				convertView = itemView.getView();
				convertView.setTag(itemView);
			}
			if(itemView != null) {
				int index = position;
				// Removes the header offset: with a header at position 0, position 2 reads
				// mReviewList index 1.
				if(mGuangBo != null || mGenJin != null) {
					index -= 1;
				}
				itemView.bindReview(mReviewList.get(index), true);
				convertView = itemView.getView();
			}
		}
		return convertView;
	}
}
