/*
 * Shows a list of SyDemandBroker rows handed over in the launching Intent; it does no network
 * loading of its own. The static showDemandBrokers methods put the list, and optionally an IsCity
 * flag, into extras. onCreate reads them before super.onCreate, because the base onCreate calls
 * getContentView and initView, which build the adapter over mBrokers. Tapping a row opens
 * BrokerCardActivity for that broker and passes the IsCity flag along.
 */
package com.dalbevex.broker.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.dalbevex.api.bean.SyDemandBroker;
import com.dalbevex.broker.ui.view.DemandBrokerRowOneView;
import com.dalbevex.broker.ui.view.PtrListContent;
import com.qualenia.broker.R;

import java.util.ArrayList;

/**
 * 
 * 类名： BrokerListActivity
 * 类描述：全部经纪人
 */
public class BrokerListActivity extends BaseBackActivity{
	/**
	 * Read from the "IsCity" extra; it is false when the activity is launched through the
	 * two-argument showDemandBrokers.
	 */
	private boolean IsCity;
	private PtrListContent mPtrListContent;
    private ListView mListView;
    private BrokerAdapter mAdapter;
    private ArrayList<SyDemandBroker> mBrokers;
	public static void showDemandBrokers(Context c, ArrayList<SyDemandBroker> briefs,boolean isCity) {
        Intent intent = new Intent(c, BrokerListActivity.class);
        // The ArrayList goes in as a Serializable extra, so its elements must be serializable too.
        intent.putExtra("DemandBrokers", briefs);
        intent.putExtra("IsCity", isCity);
        c.startActivity(intent);
    }
	
	public static void showDemandBrokers(Context c, ArrayList<SyDemandBroker> briefs) {
        Intent intent = new Intent(c, BrokerListActivity.class);
        intent.putExtra("DemandBrokers", briefs);
        c.startActivity(intent);
    }
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    Intent intent=getIntent();
	    // Extras are read before super.onCreate, since the base onCreate builds the views and
	    // calls initView, which use these fields.
	    IsCity=intent.getBooleanExtra("IsCity", false);
	    try {
	    	// If the extras bundle is missing or holds another type, the exception is caught and
	    	// logged, leaving mBrokers null, and the adapter then reports zero rows.
	    	mBrokers=(ArrayList<SyDemandBroker>) intent.getExtras().get("DemandBrokers");
	    } catch (Exception e) {
	    	e.printStackTrace();
		}
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected View getContentView() {
		mPtrListContent = new PtrListContent(this) {

            @Override
            protected void getPage(int index, boolean initCall) {
                // A pull to refresh only redraws the same in-memory list; no page is fetched.
                mAdapter.notifyDataSetChanged();
            }
        };
        return mPtrListContent.getView();
	}
	
	@Override
	protected void initView() {
		super.initView();
		// The right button is hidden because this screen has no right-side action, and the title
		// text is fixed here rather than through getTitleResId().
		mBtnRight.setVisibility(View.GONE);
		mTvTitle.setText(R.string.all_broker);
		mPtrListContent.setHint("没有经纪人信息!");
		mAdapter = new BrokerAdapter();

        mListView = mPtrListContent.getListView();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                 // position indexes mBrokers directly, because this adapter's getItem returns null
                 // and cannot supply the row object.
                 SyDemandBroker broker = mBrokers.get(position);
                 if (broker != null) {
                 	 BrokerCardActivity.showIsCity(BrokerListActivity.this, broker.getId(), broker.getNa(), IsCity);
                 }
            }
        });
	}

	private class BrokerAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list counts as empty.
            return mBrokers == null ? 0 : mBrokers.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DemandBrokerRowOneView view = null;
            // Recycled rows carry their DemandBrokerRowOneView in the tag; a row without one gets
            // a fresh holder whose view replaces convertView.
            if (convertView != null && convertView.getTag() != null) {
                view = (DemandBrokerRowOneView) convertView.getTag();
            }
            if (view == null) {
                view = new DemandBrokerRowOneView(BrokerListActivity.this);
                convertView = view.getView();
                convertView.setTag(view);
            }

            view.bindBroker(mBrokers.get(position));
            return convertView;
        }
    }
}
