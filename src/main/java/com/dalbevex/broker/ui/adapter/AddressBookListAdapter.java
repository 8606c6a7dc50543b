/*
 * Flattens an address book into one ListView sequence in which String entries are section headers
 * and SyAddressBook entries are contact rows. generateIndex rebuilds this sequence after each add.
 * In select mode it starts with a recent-contacts section. It then adds grouped sections sorted
 * with the admin group first, and records the mDataList position of each group's first letter in
 * mLetterIndexMap. setActionType must be called before addAddressBookList, because the grouping
 * reads mActionType only at build time. Check changes from row views or from setChecked update
 * mCheckedList and are reported to the listener.
 */
package com.dalbevex.broker.ui.adapter;

import android.app.Activity;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbevex.api.bean.SyAddressBook;
import com.dalbevex.api.bean.SyBrokerOnlineVm;
import com.dalbevex.broker.config.RecentData;
import com.dalbevex.broker.db.AddressBookDao;
import com.dalbevex.broker.ui.view.AddressBookItemView;
import com.dalbevex.broker.util.ChinesePinYin;
import com.qualenia.broker.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AddressBookListAdapter extends BaseAdapter implements AddressBookItemView.OnCheckedListener {

	private static String NoGroup = "未分组";
	private static String QunAdminGroup = "群主、管理员";
	public static final int ACTION_CONTACTS = 0;
	public static final int ACTION_SELECT_CONTACTS = 1;
	public static final int ACTION_QUN_MEMBERS = 2;
	public static final int ACTION_APPLY_JOIN_QUN = 3;

	/**
	 * Read only while the index is built, so changing it has no effect until the next
	 * addAddressBookList.
	 */
	private int mActionType = ACTION_CONTACTS;

	public int getActionType() {
		return mActionType;
	}

	public void setActionType(int actionType) {
		mActionType = actionType;
	}

	public boolean isMultiSelect() {
		return mMultiSelect;
	}

	public void setMultiSelect(boolean multiSelect) {
		mMultiSelect = multiSelect;
	}

	private boolean mMultiSelect;
	private OnCheckedListChangedListener mListener;

	/**
	 * Holds the header strings and contact rows in display order; getItemViewType relies on the
	 * String versus SyAddressBook split.
	 */
	private List<Object> mDataList = new ArrayList<Object>();
	private List<SyAddressBook> mAddressList = new ArrayList<SyAddressBook>();
	/**
	 * Insertion order follows the sorted group order. Each value is the position of the first
	 * header whose key starts with that letter.
	 */
	private LinkedHashMap<String, Integer> mLetterIndexMap = new LinkedHashMap<String, Integer>();
	/**
	 * Maps a broker id to its online flag; getView treats only the value 1 as online.
	 */
	private HashMap<String, Integer> mOnlineMap = new HashMap<String, Integer>();

	private List<SyAddressBook> mCheckedList = new ArrayList<SyAddressBook>();

	public static interface OnCheckedListChangedListener {
		void onCheckedListChanged(List<SyAddressBook> checkedList);
	}

	public List<SyAddressBook> getAddressBookList() {
		return mAddressList;
	}

	public void setOnCheckedListChangedListener(
			OnCheckedListChangedListener listener) {
		mListener = listener;
	}

	/**
	 * mOnlineMap is kept. The listener fires only if something was actually checked.
	 */
	public void clearAddressBookList() {
		mAddressList.clear();
		mDataList.clear();
		mLetterIndexMap.clear();

		if (mCheckedList.size() > 0) {
			mCheckedList.clear();
			notifyCheckedListChanged();
		}
	}

	/**
	 * Appends to the accumulated list and rebuilds the whole index from it. Null or empty input
	 * leaves everything unchanged.
	 */
	public void addAddressBookList(List<SyAddressBook> addrList) {
		if (addrList != null && addrList.size() > 0) {
			mAddressList.addAll(addrList);

			generateIndex();
		}
	}

	public List<SyAddressBook> getCheckedList() {
		return mCheckedList;
	}

	/**
	 * An id that is already checked is removed only when isChecked is false. A new check adds the
	 * first matching entry from mAddressList, and an unknown id does nothing. Views are not
	 * refreshed here.
	 */
	public void setChecked(String id, boolean isChecked) {
		for (int i = 0; i < mCheckedList.size(); i++) {
			if (mCheckedList.get(i).getId().equals(id)) {
				if (!isChecked) {
					mCheckedList.remove(i);
					notifyCheckedListChanged();
				}
				return;
			}
		}

		if (isChecked) {
			for (SyAddressBook sa : mAddressList) {
				if (sa.getId().equals(id)) {
					mCheckedList.add(sa);
					notifyCheckedListChanged();
					return;
				}
			}
		}
	}

	/**
	 * The position counts headers and includes the recent section, which comes first, so an id
	 * present in both sections resolves to its recent row.
	 */
	public int getRowIndex(String id) {
		for (int i = 0; i < mDataList.size(); i++) {
			if (mDataList.get(i) instanceof SyAddressBook) {
				if (((SyAddressBook) mDataList.get(i)).getId().equals(id))
					return i;
			}
		}
		return -1;
	}

	private void generateIndex() {
		mDataList.clear();
		mLetterIndexMap.clear();

		// The recent section shifts every later position. With 3 recent contacts, the header is at
		// 0, rows at 1–3, and the first group header at 4.
		if (mActionType == ACTION_SELECT_CONTACTS) {
			List<SyAddressBook> recentContacts = RecentData.getInstance()
					.getRecentContacts();
			if (recentContacts != null && recentContacts.size() > 0) {
				mDataList.add(String.format("最近联系人 (%d人)",
						recentContacts.size()));
				mDataList.addAll(recentContacts);
			}
		}

		HashMap<String, List<SyAddressBook>> map = new HashMap<String, List<SyAddressBook>>();

		// When the in-memory count differs from the stored count in AddressBookDao,
		// addAddressBook2 puts all contacts with a department under the single key " ". That key
		// then becomes a letter index entry of its own.
		if (mAddressList.size() != new AddressBookDao().getCount()) {
			for (int i = 0; i < mAddressList.size(); i++) {
				SyAddressBook sab = mAddressList.get(i);
				addAddressBook2(map, sab);
			}
		} else {
			for (int i = 0; i < mAddressList.size(); i++) {
				SyAddressBook sab = mAddressList.get(i);
				addAddressBook(map, sab);
			}
		}

		List<Map.Entry<String, List<SyAddressBook>>> list = new ArrayList<Map.Entry<String, List<SyAddressBook>>>(
				map.entrySet());

		Collections.sort(list,
				new Comparator<Map.Entry<String, List<SyAddressBook>>>() {
					@Override
					public int compare(
							Map.Entry<String, List<SyAddressBook>> lhs,
							Map.Entry<String, List<SyAddressBook>> rhs) {
						// The admin-group key sorts before all others. The rest compare
						// case-insensitively, so department keys, which begin with an uppercase
						// initial, order by initial and then by name.
						if (lhs.getKey().startsWith(QunAdminGroup))
							return -1;
						else if (rhs.getKey().startsWith(QunAdminGroup))
							return 1;
						else 
							return lhs.getKey().compareToIgnoreCase(rhs.getKey());
					}
				});

		map.clear();

		for (Map.Entry<String, List<SyAddressBook>> entry : list) {
			// Index letter is the first character of the key, including the first character of the
			// non-Latin group names.
			String firstLetter = entry.getKey().substring(0, 1);
			if (!mLetterIndexMap.containsKey(firstLetter))
				mLetterIndexMap.put(firstLetter, mDataList.size());
			// A key "X Sales" with 5 members produces the header "X Sales (5人)".
			mDataList.add(String.format(new Locale("UTF-8"), "%s (%d人)",
					entry.getKey(), entry.getValue().size()));
			for (SyAddressBook sab : entry.getValue()) {
				mDataList.add(sab);
			}
		}

	}

	private void addAddressBook2(Map<String, List<SyAddressBook>> map,
			SyAddressBook sab) {
		String key = NoGroup;
		// Admin role 1 or 2 takes precedence over department, but only in the group-members mode.
		if (mActionType == ACTION_QUN_MEMBERS
				&& (sab.getWgRo() == 1 || sab.getWgRo() == 2))
			key = QunAdminGroup; 
		else if (sab.getDep() != null && sab.getDep().size() > 0)
			key = " ";

		List<SyAddressBook> values = map.get(key);
		if (values == null) {
			values = new ArrayList<SyAddressBook>();
			map.put(key, values);
		}
		values.add(sab);
	}

	private void addAddressBook(Map<String, List<SyAddressBook>> map,
			SyAddressBook sab) {
		String key = NoGroup;
		if (mActionType == ACTION_QUN_MEMBERS
				&& (sab.getWgRo() == 1 || sab.getWgRo() == 2))
			key = QunAdminGroup; 
		else if (sab.getDep() != null && sab.getDep().size() > 0)
			key = ChinesePinYin.getAllFirstLetter(sab.getDep().get(0))
					.toUpperCase().substring(0, 1) + " " + sab.getDep().get(0);

		List<SyAddressBook> values = map.get(key);
		if (values == null) {
			values = new ArrayList<SyAddressBook>();
			map.put(key, values);
		}
		values.add(sab);
	}

	/**
	 * Replaces every status; null or empty input clears the map so all rows show offline.
	 */
	public void updateOnlineStatus(List<SyBrokerOnlineVm> olBrokers) {
		mOnlineMap.clear();
		if (olBrokers != null && olBrokers.size() > 0) {
			for (SyBrokerOnlineVm olb : olBrokers) {
				mOnlineMap.put(olb.getId(), olb.getOl());
			}
		}
	}

	public LinkedHashMap<String, Integer> getLetterIndexMap() {
		return mLetterIndexMap;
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
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		// Type 0 is a header TextView; type 1 is a contact row.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		if (mDataList.get(position) instanceof String) {
			return 0;
		} else {
			return 1;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View retView = null;
		int viewType = getItemViewType(position);

		if (viewType == 0) {
			TextView tvGroup = null;
			// A header view is reused only if it is already a TextView; its background and text
			// size are set only when it is created.
			if (convertView != null && convertView instanceof TextView) {
				tvGroup = (TextView) convertView;
			}

			if (tvGroup == null) {
				tvGroup = new TextView(parent.getContext());
				tvGroup.setBackgroundResource(R.color.list_group_bg);
				tvGroup.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			}
			retView = tvGroup;
			retView.setPadding(20, 10, 20, 10);
			tvGroup.setText((String) mDataList.get(position));
	
			Log.e("getView", (String) mDataList.get(position));
		} else {
			AddressBookItemView itemView = null;
			// Row views are recognised by the AddressBookItemView stored in their tag.
			if (convertView != null) {
				Object obj = convertView.getTag();
				if (obj != null && obj instanceof AddressBookItemView) {
					itemView = (AddressBookItemView) convertView.getTag();
				}
			}

			if (itemView == null) {
				itemView = new AddressBookItemView((Activity) parent
						.getContext());
				// The check listener is attached only at creation; recycled rows keep it.
				itemView.setOnCheckedListener(this);
			}
			retView = itemView.getView();
			retView.setTag(itemView);

			SyAddressBook sa = (SyAddressBook) mDataList.get(position);

			itemView.bindAddressBook(sa,
					mOnlineMap.containsKey(sa.getId())
							&& mOnlineMap.get(sa.getId()) == 1, mMultiSelect);

			// Without multi-select, the item view's checked state is left as it was.
			if (mMultiSelect)
				itemView.setChecked(mCheckedList.contains(sa));
		}

		return retView;
	}

	@Override
	public void onChecked(AddressBookItemView itemView, SyAddressBook sab,
			boolean isChecked) {
		// The listener fires only on a real change, so repeated events with the same state are
		// ignored. Matching uses SyAddressBook equality.
		if (isChecked && !mCheckedList.contains(sab)) {
			mCheckedList.add(sab);
			notifyCheckedListChanged();
		} else if (!isChecked && mCheckedList.contains(sab)) {
			mCheckedList.remove(sab);
			notifyCheckedListChanged();
		}
	}

	/**
	 * Passes the live mCheckedList itself, so later changes are visible through it.
	 */
	private void notifyCheckedListChanged() {
		if (mListener != null) {
			mListener.onCheckedListChanged(mCheckedList);
		}
	}
}
