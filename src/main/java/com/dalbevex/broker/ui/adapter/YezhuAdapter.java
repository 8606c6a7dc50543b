/*
 * Feeds a list view from an in-memory list of SyListContentVm records. Each row shows the first
 * two strings of the record's getCn() list in two text fields. Callers fill or empty the list
 * through addCustomerList and clearCustomerList, and both methods redraw the view.
 */
package com.dalbevex.broker.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbevex.api.bean.SyListContentVm;
import com.qualenia.broker.R;

import java.util.ArrayList;
import java.util.List;

public class YezhuAdapter extends BaseAdapter{

	/**
	 * Backing list read by every adapter method; row positions map one to one onto its indexes.
	 */
	List<SyListContentVm> datas = new ArrayList<SyListContentVm>();
	
	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public SyListContentVm getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row view is inflated only when no recycled one is passed in; the holder kept in its
		// tag lets recycled rows skip the findViewById lookups.
		Viewholder holder = null;
		if(convertView == null){
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_yezhu, null);
			TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			TextView tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
			holder = new Viewholder(tv_name, tv_phone);
			convertView.setTag(holder);
		}else{
			holder = (Viewholder) convertView.getTag();
		}
		
		SyListContentVm item = datas.get(position);
		// Each record's getCn() needs at least two entries: index 0 fills the name field and index
		// 1 the phone field.
		holder.tv_name.setText( item.getCn().get(0));
		holder.tv_phone.setText( item.getCn().get(1));
		
		return convertView;
	}
	
	class Viewholder{
		TextView tv_name,tv_phone;

		public Viewholder(TextView tv_name, TextView tv_phone) {
			super();
			this.tv_name = tv_name;
			this.tv_phone = tv_phone;
		}
		
	}

	public void clearCustomerList() {
		if (datas != null) {
			datas.clear();
			notifyDataSetChanged();
		}
	}

	public void addCustomerList(List<SyListContentVm> records) {
		if (records != null) {
			// A null argument is ignored; otherwise records are appended after the existing rows,
			// duplicates included, and the view redraws.
			datas.addAll(records);
			notifyDataSetChanged();
		}
		
	}

}
