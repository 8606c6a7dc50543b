/*
 * Shows the current city from CityArea and a grid of quick-switch cities fetched from the server.
 * Tapping one makes it the current city, saves CityArea and returns the matching SyCityVm to the
 * caller. show starts the screen for a result, initView wires the grid before getdata fills
 * citylist, and the adapter reads citylist directly.
 */
package com.dalbevex.broker.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.OpenApi;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.bean.ChangeQuickCity;
import com.dalbevex.broker.config.CityArea;
import com.qualenia.broker.R;

import java.util.ArrayList;
import java.util.List;

public class SelectCityActivity2 extends BaseBackActivity {

	private GridView gv_HasSelect;

	private HasSelectCityAdapter hasSelectCityAdapter;

	private List<ChangeQuickCity.CityEnty> citylist = new ArrayList<>();

	/**
	 * Uses request code 0; the picked city comes back with result code 2 under the SyCityVm extra.
	 */
	public static void show(Activity activity) {
		Intent intent = new Intent(activity, SelectCityActivity2.class);
		activity.startActivityForResult(intent, 0);
	}

	@Override
	protected void initView() {
		((TextView) findViewById(R.id.tv_current_city)).setText(CityArea.getInstance().getCurrentCity());
		gv_HasSelect = (GridView) findViewById(R.id.gv_HasSelect);
		// A fully transparent color drawable removes the default tap highlight on grid cells.
		gv_HasSelect.setSelector(new ColorDrawable(0));
		hasSelectCityAdapter = new HasSelectCityAdapter();
		gv_HasSelect.setAdapter(hasSelectCityAdapter);
		gv_HasSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ChangeQuickCity.CityEnty cityEnty = hasSelectCityAdapter.getItem(position);
				Intent intent = getIntent();
				// The returned object is looked up in CityArea by the tapped entry's id, not built
				// from the entry itself.
				intent.putExtra("SyCityVm", CityArea.getInstance().getCity(cityEnty.getId()));
				CityArea.getInstance().setCurrentCity(cityEnty.getName());
				// The name is set before save so the stored current city matches the one returned.
				CityArea.getInstance().save();
				setResult(2,intent);
				finish();
			}
		});

		getdata();
	}

	private void getdata() {
		OpenApi.getChangeQuickCity(null,new ApiResponseBase() {
			@Override
			public void onResponse(boolean completed, ApiBaseReturn apiRet) {
				// A null response or any other status code leaves the grid as it was, with no
				// message.
				if(apiRet != null && apiRet.getStatusCode()==1){
					ChangeQuickCity changeQuickCity = apiRet.fromExtend(ChangeQuickCity.class);
					Log.e("17.2常用城市",apiRet.getExtend());
					// Replaces the list rather than adding to it; if getC() returns null,
					// an empty list is used so getCount stays valid on the next layout.
					List<ChangeQuickCity.CityEnty> cities = changeQuickCity.getC();
					citylist = cities != null ? cities : new ArrayList<ChangeQuickCity.CityEnty>();
					hasSelectCityAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	@Override
	protected int getContentResId() {
		return R.layout.content_select_city2;
	}

	@Override
	protected int getTitleResId() {
		return R.string.select_city;
	}

	/**
	 * Grid adapter over citylist; getItem hands back the entry so the click handler can read its
	 * id and name.
	 */
	class HasSelectCityAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return citylist.size();
		}

		@Override
		public ChangeQuickCity.CityEnty getItem(int position) {
			return citylist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView==null){
				convertView = getLayoutInflater().inflate(R.layout.item_city3, null);
			}
			TextView tv_city = (TextView) convertView.findViewById(R.id.tv_city);
			tv_city.setText(""+ citylist.get(position).getName());
			return convertView;
		}

	}
}
