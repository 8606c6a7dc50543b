/*
 * Lists points of interest near the device and returns the one picked to the caller. The caller
 * passes in the current selection and a history entry, which go to the adapter. Each refresh makes
 * one POI-level Tencent location request with caching off. On success, points within distance 1000
 * are sorted nearest first and shown, and the city and coordinates are saved in CityArea. Tapping
 * a LocationInfo row returns it as "Selected" with RESULT_OK. Tapping a String row returns
 * RESULT_OK with no data.
 */
package com.dalbevex.broker.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dalbevex.broker.bean.LocationInfo;
import com.dalbevex.broker.config.CityArea;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.ui.adapter.LocationListAdapter;
import com.dalbevex.broker.ui.view.PtrListContent;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.map.geolocation.TencentPoi;
import com.qualenia.broker.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LocationActivity extends BaseBackActivity {
	private PtrListContent mPtrContent;
	private LocationListAdapter mAdapter;
	private ListView mListView;

	private TencentLocationListener locListener;
	private LocationInfo mHistory;
	private LocationInfo mSelected;

	public static void select(Activity activity, int requestCode,
			LocationInfo selected, LocationInfo history) {
		Intent intent = new Intent(activity, LocationActivity.class);
		intent.putExtra("Selected", selected);
		intent.putExtra("History", history);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView hands mSelected and mHistory to the adapter, so both are read from the intent
		// before super.onCreate.
		Intent intent = getIntent();
		mSelected = (LocationInfo) intent.getSerializableExtra("Selected");
		mHistory = (LocationInfo) intent.getSerializableExtra("History");
		super.onCreate(savedInstanceState);
		mPtrContent.loadInitialPage(true);
	}

	@Override
	protected View getContentView() {
		mPtrContent = new PtrListContent(this) {

			@Override
			protected void getPage(int pageindex, boolean pullup) {
				// Each refresh, including the first from loadInitialPage, starts a new location
				// request.
				doLocation();
			}
		};
		return mPtrContent.getView();
	}

	@Override
	protected void initView() {
		setTitle(R.string.location_name);
		
		mAdapter = new LocationListAdapter();
		mAdapter.setSelected(mSelected);
		mAdapter.setHistory(mHistory);

		mListView = mPtrContent.getListView();
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Object v = mListView.getItemAtPosition(position);
				if (v != null && v instanceof LocationInfo) {
					LocationInfo info = (LocationInfo) v;
					Intent intent = new Intent();
					intent.putExtra("Selected", info);
					setResult(RESULT_OK, intent);
					finish();
				} else if (v != null && v instanceof String) {
					setResult(RESULT_OK);
					finish();
				}
			}
		});
	}

	private void doLocation() {
		// The listener is created once and reused, so the removeUpdates calls below address the
		// same registered instance.
		if (locListener == null) {
			locListener = new TencentLocationListener() {

				@Override
				public void onStatusUpdate(String name, int status, String desc) {
				}

				@Override
				public void onLocationChanged(TencentLocation location,
						int error, String reason) {
					// Any error code other than ERROR_OK is treated as a failure and leads to
					// updateLocation(null) and the failure toast.
					if (error == TencentLocation.ERROR_OK) {
						List<LocationInfo> LocationInfos = new ArrayList<LocationInfo>();
						List<TencentPoi> list = location.getPoiList();
						if (list != null && list.size() > 0) {
							for (int i = 0; i < list.size(); i++) {
								TencentPoi info = list.get(i);
								double distance=info.getDistance();
								// Only points at distance 1000 or less are kept; for points at
								// 250, 1200 and 80, the list becomes 80 then 250.
								if(distance<=1000){
									LocationInfo enityinfo=new LocationInfo();
									
									enityinfo.setAddress(info.getAddress());
									enityinfo.setName(info.getName());
									enityinfo.setLatitude(info.getLatitude());
									enityinfo.setLongitude(info.getLongitude());
									enityinfo.setDistance(distance);
									LocationInfos.add(enityinfo);
								}
								
							}
						}
						if(LocationInfos.size()>0){
							// Orders by ascending distance; Collections.sort is stable, so equal
							// distances keep the SDK's order.
							Collections.sort(LocationInfos, new Comparator<LocationInfo>() {

								@Override
								public int compare(LocationInfo lhs,
										LocationInfo rhs) {
									double dis1=lhs.getDistance();
									double dis2 = rhs.getDistance();
									if(dis1 < dis2) return -1;
									if(dis1 == dis2) return 0;
									return 1;
								}
							});
						}
						// When no point is within range, an empty list is passed, not null, so no
						// failure toast is shown.
						updateLocation(LocationInfos);
						// 保存该城市，把上次定位的经纬度存进去
						CityArea.getInstance().setLocationCity(location.getCity());
						CityArea.getInstance().setLastLongitude(location.getLongitude());
						CityArea.getInstance().setLastLatitude(location.getLatitude());
						CityArea.getInstance().save();
					} else {
						updateLocation(null);
					}
					// The listener unregisters after its first callback, so each request yields a
					// single fix.
					TencentLocationManager.getInstance(LocationActivity.this)
							.removeUpdates(locListener);
				}
			};
		}
		TencentLocationRequest request = TencentLocationRequest.create();
		request.setAllowCache(false);
		request.setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_POI);
		TencentLocationManager manager = TencentLocationManager
				.getInstance(this);
		// Removing first keeps repeated refreshes from stacking registrations of the same
		// listener.
		manager.removeUpdates(locListener);
		int error = manager.requestLocationUpdates(request, locListener);
		// A non-zero code means the request was not registered, so no callback will come and the
		// failure is reported here.
		if (error != 0) {
			// 在异常时回调
			updateLocation(null);
		}
	}

	/**
	 * A null list shows the failure toast; every path ends the refresh with loadComplete.
	 */
	private void updateLocation(List<LocationInfo> data) {
		mAdapter.setLocationResult(data);
		mAdapter.notifyDataSetChanged();
		if(data == null){
			UiHelper.showToast(this, "定位失败", R.drawable.error);
		}
		mPtrContent.loadComplete();
	}
}
