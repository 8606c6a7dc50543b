/*
 * Lets the user pick one entry from either the phone's contacts or its call log and returns it to
 * the caller as the "Selected" extra with RESULT_OK. The header's radio buttons choose the source.
 * A pull-to-refresh page request or a tap on either button goes through getContacts, which starts
 * a worker thread for the checked source. Each load takes a new mLoadId, and showContacts drops
 * results from any load that is no longer the latest, so switching sources quickly cannot leave
 * stale rows on screen. The adapter reads mContacts directly and shows call times only while the
 * call-log button is checked.
 */
package com.dalbevex.broker.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dalbevex.broker.bean.ContactsInfo;
import com.dalbevex.broker.ui.view.PtrListContent;
import com.dalbevex.broker.util.StringUtils;
import com.qualenia.broker.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ImportContactsActivity extends BaseBackActivity{
	
    /**
     * Starts the picker for a result; the chosen ContactsInfo comes back under the "Selected"
     * extra, and the result is only set when a contact row is tapped.
     */
    public static void select(Activity activity, int requestCode){
    	Intent intent = new Intent(activity, ImportContactsActivity.class);
		activity.startActivityForResult(intent, requestCode);
    }

	private PtrListContent mPtrContent;
	private ListView mListView;
	private ContactsAdapter mAdapter;

	private View headerSelector;
	private RadioButton btnAddressBook;
	private RadioButton btnCallLog;

	/**
	 * Rows shown by the adapter; it is only replaced on the UI thread inside showContacts, so
	 * getCount and getView never see a half-filled list.
	 */
	private List<ContactsInfo> mContacts = new ArrayList<ContactsInfo>();

	// Identifies the most recent load; only its rows are shown. Read and written on the UI thread.
	private int mLoadId;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Triggers the first load through the getPage override below.
		mPtrContent.loadInitialPage(true);
	}
	
	@Override
	protected View getContentView() {
		
		LinearLayout mContentView = new LinearLayout(this);
		mContentView.setOrientation(LinearLayout.VERTICAL);
		
		headerSelector = getLayoutInflater().inflate(R.layout.header_import_contacts, null);
		mContentView.addView(headerSelector, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		// Paging is not used: every page request, first or pulled, ignores pageNum and reloads the
		// entire list for the checked source.
		mPtrContent = new PtrListContent(this){
            @Override
            protected void getPage(int pageNum, boolean pullToRefresh) {
            	getContacts();
            }
		};
		mContentView.addView(mPtrContent.getView(), LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		
		return mContentView;
	}

	@Override
	protected void initView() {
		setTitle(R.string.select_contacts);
		
		btnAddressBook = (RadioButton) headerSelector.findViewById(R.id.btn_addressbook);
		btnAddressBook.setOnClickListener(headClick);
		btnCallLog = (RadioButton) headerSelector.findViewById(R.id.btn_call_log);
		btnCallLog.setOnClickListener(headClick);
		
		mAdapter = new ContactsAdapter();

		mListView = mPtrContent.getListView();
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> adapter, View view,
					int position, long id) {
				// getItemAtPosition returns whatever the list holds at that position; the
				// instanceof check makes a tap on any row that is not a ContactsInfo do nothing.
				Object obj = mListView.getItemAtPosition(position);
				if (obj != null && obj instanceof ContactsInfo) {
					ContactsInfo info = (ContactsInfo) obj;
					Intent intent = new Intent();
					intent.putExtra("Selected", info);
					setResult(RESULT_OK, intent);
					finish();
				}
			}
        	
        });
	}
	
	/**
	 * Both radio buttons share this listener; clicking either one reloads, and getContacts reads
	 * the checked state to pick the source.
	 */
	private View.OnClickListener headClick = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			getContacts();
		}};

	private void getContacts() {
		if (btnAddressBook.isChecked()) {
			readAddressBook();
		}else{
			readCallLog();
		}
	}

	/**
	 * Called once a load's rows are in place; the adapter refresh and hint are posted to
	 * the list view's thread. An empty list gets a hint that names the source in use.
	 */
	private void updateContacts() {
		mListView.post(new Runnable(){

			@Override
			public void run() {
				mAdapter.notifyDataSetChanged();
				if (mContacts.size()==0) {
					if (btnAddressBook.isChecked()) {
						mPtrContent.setHint("没有联系人信息");
					}else{
						mPtrContent.setHint("没有通话记录");
					}
				}
				mPtrContent.loadComplete();
			}});
	}

	/**
	 * Runs on the UI thread via post. Example: the user taps call log (load 1), then address book
	 * (load 2); if load 1 finishes last, its loadId 1 differs from mLoadId 2, so its rows are
	 * discarded.
	 */
	private void showContacts(final int loadId, final List<ContactsInfo> list) {
		mListView.post(new Runnable(){

			@Override
			public void run() {
				if (loadId != mLoadId) {
					return;
				}
				mContacts.clear();
				mContacts.addAll(list);
				mAdapter.notifyDataSetChanged();
				updateContacts();
			}});
	}

	private void readAddressBook() {
		// The increment happens on the UI thread before the worker starts, so this id stays the
		// newest until the next click or refresh.
		final int loadId = ++mLoadId;
		new Thread(){
			public void run() {
				// Rows are collected into a local list on this worker thread and handed to the
				// UI thread, which replaces mContacts and notifies the adapter together.
				final List<ContactsInfo> list = new ArrayList<ContactsInfo>();
				//获取手机联系人 
		        Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
		        // Sorted by display name using the locale's collation; because the query is over
		        // phone data rows, a contact with several numbers yields one row per number.
		        Cursor c = getContentResolver().query(
		        		uri,
		        		null, 
		        		null, 
		        		null,
		        		ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " COLLATE LOCALIZED ASC");
		        
		        if (c != null) {
					int nameIdx = c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
					int numberIdx = c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
					
					while (c.moveToNext()) {
						String contactName = c.getString(nameIdx);
						String phoneNumber = c.getString(numberIdx);
						// Rows missing a name or number are skipped; spaces are stripped from
						// both, so "12 34" is stored as "1234".
						if (contactName == null || phoneNumber == null) {
							continue;
						}
						ContactsInfo info = new ContactsInfo();
						info.setName(contactName.replace(" ", ""));
						info.setPhone(phoneNumber.replace(" ", ""));
						list.add(info);
					}
					c.close();
		        }
				showContacts(loadId, list);
			};
		}.start();
	}

	private void readCallLog() {
		final int loadId = ++mLoadId;
		new Thread(){
			public void run() {
				final List<ContactsInfo> list = new ArrayList<ContactsInfo>();
				//获取通话记录 
		        Uri uri = CallLog.Calls.CONTENT_URI;
		        // Newest calls first. CACHED_NAME is null for numbers not saved as contacts, so
		        // the null check below leaves those calls out.
		        Cursor c = getContentResolver().query(
		        		uri,
		        		null, 
		        		null, 
		        		null,
		        		CallLog.Calls.DATE + " DESC");
		        
		        if (c != null) {
					int numberIdx = c.getColumnIndex(CallLog.Calls.NUMBER);
					int nameIdx = c.getColumnIndex(CallLog.Calls.CACHED_NAME);
					int dateIdx = c.getColumnIndex(CallLog.Calls.DATE);
					
					while (c.moveToNext()) {
						String contactName = c.getString(nameIdx);
						String phoneNumber = c.getString(numberIdx);
						// DATE holds milliseconds since the epoch and is wrapped in a Date for the
						// time column.
						long callTime = c.getLong(dateIdx);
						if (contactName == null || phoneNumber == null) {
							continue;
						}
						ContactsInfo info = new ContactsInfo();
						info.setName(contactName.replace(" ", ""));
						info.setPhone(phoneNumber.replace(" ", ""));
						info.setTime(new Date(callTime));
						list.add(info);
					}
					c.close();
		        }
				showContacts(loadId, list);
			};
		}.start();
	}

	private class ContactsAdapter extends BaseAdapter{
		
	    @Override
		public int getCount() {
			return mContacts.size();
		}

		@Override
		public Object getItem(int position) {
			return mContacts.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids are not used; item clicks look the row up by position.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ContactsHolder holder = null;
			if (convertView != null) {
				holder = (ContactsHolder) convertView.getTag();
			}
			// If there is no recycled view, or it carries no ContactsHolder tag, a fresh row is
			// inflated and its holder is attached.
			if (holder==null) {
				convertView = getLayoutInflater().inflate(R.layout.item_contacts, null);
				holder = new ContactsHolder();
				holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
				holder.tvNumber = (TextView) convertView.findViewById(R.id.tv_number);
				holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
				convertView.setTag(holder);
			}
			
			ContactsInfo info = mContacts.get(position);
    		
    		holder.tvName.setText(info.getName());
    		holder.tvNumber.setText(info.getPhone());
    		// The time column is only shown for call-log rows; address-book rows never get a time
    		// set.
    		if (btnCallLog.isChecked()) {
        		holder.tvTime.setVisibility(View.VISIBLE);
        		holder.tvTime.setText(StringUtils.friendlyTime(info.getTime(), false));
			}else{
				holder.tvTime.setVisibility(View.GONE);
			}
			
			return convertView;
		}
		
	}
	
	private class ContactsHolder{
		private TextView tvName;
    	private TextView tvNumber;
		private TextView tvTime;
	}
}
