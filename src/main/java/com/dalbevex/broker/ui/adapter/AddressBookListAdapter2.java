/*
 * Flat contact list with no headers or grouping: each position maps directly to an entry of
 * mAddressList, and rows are drawn by AddressBookItemView. Online status comes from mOnlineMap,
 * which is replaced as a whole by updateOnlineStatus. mCheckable only controls whether rows show
 * as checkable; no selection is tracked here.
 */
package com.dalbevex.broker.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalbevex.api.bean.SyAddressBook;
import com.dalbevex.api.bean.SyBrokerOnlineVm;
import com.dalbevex.broker.ui.view.AddressBookItemView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddressBookListAdapter2 extends BaseAdapter {

	private List<SyAddressBook> mAddressList = new ArrayList<SyAddressBook>();
	private HashMap<String, Integer> mOnlineMap = new HashMap<String, Integer>();
	/**
	 * Passed straight to bindAddressBook; checked state is not stored by this adapter.
	 */
	private boolean mCheckable;

	public boolean isCheckable() {
		return mCheckable;
	}

	public void setCheckable(boolean checkable) {
		mCheckable = checkable;
	}

	public List<SyAddressBook> getAddressBookList() {
		return mAddressList;
	}

	public void clearAddressBookList() {
		mAddressList.clear();
	}

	/**
	 * Appends without removing duplicates; null or empty input is ignored.
	 */
	public void addAddressBookList(List<SyAddressBook> addrList) {
		if (addrList != null && addrList.size() > 0)
			mAddressList.addAll(addrList);
	}

	/**
	 * Null or empty input empties the map, which makes every row show as online.
	 */
	public void updateOnlineStatus(List<SyBrokerOnlineVm> olBrokers) {
		mOnlineMap.clear();
		if (olBrokers != null && olBrokers.size() > 0) {
			for (SyBrokerOnlineVm olb : olBrokers) {
				mOnlineMap.put(olb.getId(), olb.getOl());
			}
		}
	}

	@Override
	public int getCount() {
		return mAddressList.size();
	}

	@Override
	public Object getItem(int position) {

		return mAddressList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View retView = null;

		AddressBookItemView itemView = null;
		// Views are reused only when their tag holds an AddressBookItemView; otherwise a new one
		// is built.
		if (convertView != null) {
			Object obj = convertView.getTag();
			if (obj != null && obj instanceof AddressBookItemView) {
				itemView = (AddressBookItemView) convertView.getTag();
			}
		}

		if (itemView == null) {
			itemView = new AddressBookItemView((Activity) parent.getContext());
		}
		retView = itemView.getView();
		retView.setTag(itemView);

		SyAddressBook sa = (SyAddressBook) mAddressList.get(position);

		// brokers with no known online status are shown as online
		itemView.bindAddressBook(sa, !mOnlineMap.containsKey(sa.getId())
				|| mOnlineMap.get(sa.getId()) == 1, mCheckable);

		return retView;
	}
}
