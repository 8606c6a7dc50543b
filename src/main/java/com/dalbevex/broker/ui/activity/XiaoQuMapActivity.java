/*
 * Shows one destination point, passed in through the launching Intent, on a Tencent raster map at
 * zoom 17, with a bottom-anchored marker and a small info window that opens at once. A radio group
 * runs a keyword search within 3000 m of that point, adds a marker for each result and briefly
 * shows a result count below the title bar. A "more" popup offers a driving route drawn on this
 * map or a hand-off to an installed external map app. Each of those four options needs the user's
 * own position, which onCreate requests once through Tencent location and stores in
 * mSelectedLocation when it arrives. The destination coordinates come from initView, and
 * tencentMap is obtained there; route drawing and the search markers depend on both.
 */
package com.dalbevex.broker.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbevex.broker.BrokerApplication;
import com.dalbevex.broker.bean.LocationInfo;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.util.AMapUtil;
import com.dalbevex.broker.util.StringUtils;
import com.dalbevex.ui.dialog.SyMessageDialog;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.Location;
import com.tencent.lbssearch.object.param.DrivingParam;
import com.tencent.lbssearch.object.param.RoutePlanningParam;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.result.DrivingResultObject;
import com.tencent.lbssearch.object.result.RoutePlanningObject;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.lbssearch.object.result.TransitResultObject;
import com.tencent.lbssearch.object.result.WalkingResultObject;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.map.geolocation.TencentPoi;
import com.tencent.mapsdk.raster.model.BitmapDescriptorFactory;
import com.tencent.mapsdk.raster.model.GeoPoint;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.mapsdk.raster.model.PolylineOptions;
import com.tencent.tencentmap.mapsdk.map.ItemizedOverlay;
import com.tencent.tencentmap.mapsdk.map.MapActivity;
import com.tencent.tencentmap.mapsdk.map.MapController;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.OverlayItem;
import com.tencent.tencentmap.mapsdk.map.Projection;
import com.tencent.tencentmap.mapsdk.map.TencentMap;
import com.qualenia.broker.R;

import java.net.URISyntaxException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 小区的地图显示
 */
public class XiaoQuMapActivity extends MapActivity  implements RadioGroup.OnCheckedChangeListener {

	/**
	 * Destination name read from the "XiaoQuName" extra; used as the title, the marker title and
	 * the route target label.
	 */
	private String xiaoQuName;
	/**
	 * Destination latitude in degrees from the "Latitude" extra; it stays 0.0 when the Intent has
	 * no extras.
	 */
	private double latitude;
	private double longitude;
	/**
	 * Map view inflated from the layout; it hosts the item overlay and, as a child view, the info
	 * window.
	 */
	private MapView mapView;
	/**
	 * Info window built by setCustInfowindow; the tap listener adds it to mapView the first time
	 * and moves it after that.
	 */
	private ViewGroup custInfowindow;
	/**
	 * Map obtained in initView; polylines and search markers are added to it.
	 */
	private TencentMap tencentMap;
	/**
	 * "More" menu popup; each call to showMoreSelector replaces it.
	 */
	private PopupWindow mPopupWindow;
	/**
	 * Routes from the last driving plan response; only the first one is drawn.
	 */
	private List<DrivingResultObject.Route> driveRoutes;
	private List<WalkingResultObject.Route> walkRoutes;
	private List<TransitResultObject.Route> transitRoutes;
	/**
	 * Start and end points of the last route request, as produced by getCoords: index 0 is the
	 * user, index 1 is the destination.
	 */
	private Location[] locations;

	protected View mBtnLeft;
	protected TextView mTvTitle;
	protected ViewGroup mTitlebarHolder;
	private TextView iv_more;

	private RadioGroup btn_tap;
	private RadioButton btn_bus;
	private RadioButton btn_metro;
	private RadioButton btn_xuexiao;
	private RadioButton btn_canyin;
	private RadioButton btn_hospital;
	private RadioButton btn_money;
	private RadioButton btn_shopping;

	protected LinearLayout mLlContent;
	protected RelativeLayout reContent;
	
	/**
	 * User's position taken from the nearest POI of the location fix; it stays null until that
	 * callback succeeds, and every option in the "more" menu checks it first.
	 */
	private LocationInfo mSelectedLocation;

	/**
	 * Result count popup; it is reset to null when dismissed, so a non-null value means one may be
	 * showing.
	 */
	private PopupWindow mDemandCountWindow;

	/**
	 * Last marker added by addMarkers.
	 */
	private Marker markerFix;

	/**
	 * Every search marker added so far; a new search result calls remove() on each one before
	 * adding its own.
	 */
	private List<Marker> markers = new ArrayList<Marker>();

	/**
	 * Set to true when the location callback ends without a usable POI. The menu uses it to choose
	 * between two messages while mSelectedLocation is null.
	 */
	private boolean location_success=false;

	/**
	 * Starts this activity. The extra keys must match the ones initView reads, or the map and
	 * title are never set up.
	 */
	public static void showXiaoQuMap(Context context, String siteName,
			double lat, double lng) {
		Intent intent = new Intent(context, XiaoQuMapActivity.class);
		intent.putExtra("XiaoQuName", siteName);
		intent.putExtra("Latitude", lat);
		intent.putExtra("Longitude", lng);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map);
		initView();
		if(mSelectedLocation == null){
			location();
		}
	}

	/**
	 * Binds the title bar, the radio tabs and the map, then reads the destination from the Intent.
	 * Without extras it returns early, leaving the radio group without a listener and tencentMap
	 * unset.
	 */
	protected void initView() {
		mLlContent = (LinearLayout) findViewById(R.id.ll_content);
		reContent = (RelativeLayout) findViewById(R.id.re_content);

		mTitlebarHolder = (ViewGroup) findViewById(R.id.titlebar_holder);
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mTvTitle.setText("");
		mBtnLeft = findViewById(R.id.btn_titlebar_left);
		mBtnLeft.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onLeftButtonClick();
			}
		});

		btn_tap=(RadioGroup)findViewById(R.id.main_tab_group);
		btn_bus=(RadioButton)findViewById(R.id.btn_bus);
		btn_metro=(RadioButton)findViewById(R.id.btn_metro);
		btn_xuexiao=(RadioButton)findViewById(R.id.btn_xuexiao);
		btn_canyin=(RadioButton)findViewById(R.id.btn_canyin);
		btn_hospital=(RadioButton)findViewById(R.id.btn_hospital);
		btn_money=(RadioButton)findViewById(R.id.btn_money);
		btn_shopping=(RadioButton)findViewById(R.id.btn_shopping);

		iv_more=(TextView)findViewById(R.id.more);
		iv_more.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showMoreSelector();
			}
		});
		
		mapView = (MapView) findViewById(R.id.mapview);
		// The key lookups go through getExtras(), so the null checks guard both the Intent and its
		// bundle.
		Intent intent = getIntent();
		if (intent != null && intent.getExtras() != null) {
			xiaoQuName = intent.getExtras().getString("XiaoQuName");
			latitude = intent.getExtras().getDouble("Latitude");
			longitude = intent.getExtras().getDouble("Longitude");
		}else{
			return;
		}
		// The listener is registered only after the destination has been read, so a tab search
		// always has valid coordinates to search around.
		btn_tap.setOnCheckedChangeListener(this);
		setTitle(xiaoQuName);
		// GeoPoint takes microdegrees. For example, a latitude of 31.2304 becomes 31230400. The
		// int cast truncates toward zero.
		GeoPoint geoPoint = new GeoPoint((int) (latitude * 1E6), (int) (longitude * 1E6));
		mapView.setLogoPosition(4);//设置腾讯地图的logo位置
		tencentMap = mapView.getMap();
		mapView.clearAllOverlays();
		MapController mapController = mapView.getController();
		mapController.setCenter(geoPoint); // 设置地图中心点
		mapController.setZoom(17);
		// Marker drawable for the destination. Its intrinsic height is kept as the info window's
		// vertical offset, so the window sits above the marker.
		Drawable drawable = getResources().getDrawable(R.drawable.red_location);
		final int offset = drawable.getIntrinsicHeight();
		// The bounds must be set before the overlay is built, because boundCenterBottom shifts
		// these bounds so that the bottom centre of the image lies on the point.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
		MyItemizedOverlay myItemizedOverlay = new MyItemizedOverlay(this,geoPoint, drawable, xiaoQuName);
		// The info window has to exist before the listener below is created, because the
		// listener's field initializers look up its children by ids 1 and 2 when the object is
		// constructed.
		custInfowindow = setCustInfowindow();
		myItemizedOverlay.setOnTapListener(new OnTapListener() {

			// Ids 1 and 2 are the ids setCustInfowindow gives the title and snippet views.
			TextView title = (TextView) custInfowindow.findViewById(1);
			TextView snippet = (TextView) custInfowindow.findViewById(2);

			@Override
			public void onTap(OverlayItem overlayItem) {
				// With the layout params, the window is anchored to the item's point with its
				// bottom edge offset upward by the marker height, and centred horizontally.
				if (custInfowindow == null || overlayItem == null) {return;}
				MapView.LayoutParams
				layout = new MapView.LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT, overlayItem.getPoint(), 0, -offset,
						Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
				// 更新显示信息
				title.setText(overlayItem.getTitle());
				snippet.setText(overlayItem.getSnippet());

				// indexOfChild returns -1 when the window is not yet a child of mapView, so the
				// first tap adds it and later taps only move it. This avoids adding the same view
				// twice.
				if (mapView.indexOfChild(custInfowindow) == -1) {
					mapView.addView(custInfowindow, layout);
				} else {
					mapView.updateViewLayout(custInfowindow, layout);
				}
			}

			@Override
			public void onEmptyTap(GeoPoint geoPoint) {
			}
		});
		// Simulates a tap on the only item so the info window with the destination name shows
		// straight away, before the overlay is added to the map.
		myItemizedOverlay.onTap(0);
		mapView.addOverlay(myItemizedOverlay);
	}


	/**
	 * 设置标题
	 */
	public void setTitle(String title) {
		// A null title, such as a missing extra, falls back to a fixed default string.
		if (title != null) {
			mTvTitle.setText(title);
		} else {
			mTvTitle.setText("\u4f4d\u7f6e\u53ca\u5468\u8fb9");
		}
	}

	/**
	 * The title bar's back button just closes this activity.
	 */
	protected void onLeftButtonClick() {
		finish();
	}

	/**
	 * Holds exactly one OverlayItem, the destination. It draws that item's list index as text
	 * under the marker and forwards taps to an OnTapListener.
	 */
	private class MyItemizedOverlay extends ItemizedOverlay<OverlayItem> {

		/**
		 * Item store that the base class reads through createItem and size after populate().
		 */
		private List<OverlayItem> GeoList = new ArrayList<OverlayItem>();
		private OnTapListener onTapListener;
		private OverlayItem item;

	    public MyItemizedOverlay(Context context, GeoPoint latLng, Drawable mark, String title) {
	        super(boundCenterBottom(mark));
	        item = new OverlayItem(latLng, title, "");
	        // The item is marked as draggable. No drag handling exists in this class.
	        item.setDragable(true);
	        GeoList.add(item);
	        // populate() must run after GeoList is filled so that the base class builds its items
	        // from createItem and size.
	        populate();
	    }

	/**
	 * Draws the marker through super, then draws each item's index as black 18-px text under its
	 * projected pixel point.
	 */
	@Override
	public void draw(Canvas canvas, MapView mapView) {
		super.draw(canvas, mapView);
		Projection proj = mapView.getProjection();
		Paint paint = new Paint();// 建立画笔
		paint.setColor(Color.BLACK);
		paint.setTextSize(18);
		float FontWidth = 0;
		// The measured width of "Yy" stands in for the text height and is used as the vertical gap
		// below the point.
		float FontHeight = FontWidth + paint.measureText("Yy");

		for (int i = 0; i < GeoList.size(); i++) {// 得到之前放到ArrayList里的坐标点，去绘制别的数字图层

			OverlayItem item = GeoList.get(i);
			Point ptLeftBottom = new Point();
			GeoPoint geopoint = item.getPoint();
			proj.toPixels(geopoint, ptLeftBottom);
			String number = Integer.toString(i);
			/**
			 * 利用画笔和画布，在得到的Geopoint上去绘制你想要得点图层上得数字
			 */
			FontWidth = paint.measureText(number);// 字体宽
			// Centres the label horizontally. For example, with the single item the label "0" is
			// shifted left by half its own width.
			float x = ptLeftBottom.x - FontWidth / 2;
			float y = ptLeftBottom.y + FontHeight;
			canvas.drawText(number, x, y, paint);// 在图层上绘制数字

		}
	}

	    @Override
	    protected OverlayItem createItem(int i) {
	        return GeoList.get(i);
	    }

	    @Override
	    public int size() {
	        return GeoList.size();
	    }

	    /**
	     * Only one listener is kept; setting another replaces it.
	     */
	    public void setOnTapListener(OnTapListener onTapListener) {
	        this.onTapListener = onTapListener;
	    }

	    /**
	     * Focuses the tapped item and then notifies the listener. Returning true marks the tap as
	     * handled.
	     */
	    @Override
	    protected boolean onTap(int i) {
	    	final OverlayItem item = GeoList.get(i);
	        setFocus(item);
	        if (onTapListener != null) {
	            onTapListener.onTap(item);
	        }
	        return true;
	    }

	    @Override
	    public void onEmptyTap(GeoPoint pt) {
	        if (onTapListener != null) {
	            onTapListener.onEmptyTap(pt);
	        }
	    }
	    
	    private String gett(){
        	return item.getTitle();
        }
	}

	/**
	 * Lets initView react to overlay taps without subclassing the overlay again.
	 */
	interface OnTapListener {
		public void onTap(OverlayItem item);

		public void onEmptyTap(GeoPoint pt);
	}

	/**
	 * Builds the info window in code: a vertical, centred LinearLayout on the infowindow
	 * background holding a title and a snippet TextView.
	 */
	protected ViewGroup setCustInfowindow() {
		RelativeLayout.LayoutParams rpViewGroup = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout linear = new LinearLayout(this);
		linear.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.infowindow_background));
		linear.setLayoutParams(rpViewGroup);
		linear.setOrientation(LinearLayout.VERTICAL);
		linear.setGravity(Gravity.CENTER);

		TextView title = new TextView(this);
		// Id 1 marks the title and id 2 marks the snippet; the tap listener looks the views up by
		// these ids.
		title.setId(1);
		title.setLayoutParams(rpViewGroup);
		title.setGravity(Gravity.CENTER);
		title.setTextColor(Color.BLACK);

		TextView snippet = new TextView(this);
		snippet.setLayoutParams(rpViewGroup);
		snippet.setId(2);
		snippet.setGravity(Gravity.CENTER);
		snippet.setTextColor(Color.BLACK);

		linear.addView(title);
		linear.addView(snippet);
		return linear;
	}

	/**
	 * 查看更多 选择地图，线路等
	 */
	protected void showMoreSelector() {
		// 获取自定义布局文件的视图
		View popupWindow_view = LayoutInflater.from(this).inflate(
				R.layout.xiaoqumapactivity_more, null);
		// Tapping anywhere on the popup's root closes the menu.
		popupWindow_view.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});
		final TextView tvXianLu = (TextView) popupWindow_view.findViewById(R.id.luxian);
		final TextView tvTencentMap = (TextView) popupWindow_view.findViewById(R.id.tecnetmap);
		final TextView tvBaiDuMap = (TextView) popupWindow_view.findViewById(R.id.baiduditu);
		final TextView tvGaoDeMap = (TextView) popupWindow_view.findViewById(R.id.gaodeditu);
		final TextView tvCancle = (TextView) popupWindow_view.findViewById(R.id.quxiao);
		// One shared listener tells the options apart by view identity. Each option other than
		// cancel needs mSelectedLocation, and every branch dismisses the popup.
		OnClickListener listener = new OnClickListener() {
			public void onClick(View v) {
				if (v == tvXianLu) {
					// With no position yet, location_success decides which of two messages to
					// show: true means the fix has already finished without a position, false
					// means it may still be pending.
					if(mSelectedLocation != null){
						getDrivePlan();
					}else{
						if(location_success){
							UiHelper.showToast(XiaoQuMapActivity.this, "\u83b7\u53d6\u60a8\u5f53\u524d\u7684\u4f4d\u7f6e\u5931\u8d25");
						}else{
							UiHelper.showToast(XiaoQuMapActivity.this, "\u6b63\u5728\u83b7\u53d6\u60a8\u5f53\u524d\u7684\u4f4d\u7f6e...");
						}
					}
					mPopupWindow.dismiss();
				} else if (v == tvTencentMap) {
					if(mSelectedLocation != null){
						openTecentMap();
					}else{
						if(location_success){
							UiHelper.showToast(XiaoQuMapActivity.this, "\u83b7\u53d6\u60a8\u5f53\u524d\u7684\u4f4d\u7f6e\u5931\u8d25");
						}else{
							UiHelper.showToast(XiaoQuMapActivity.this, "\u6b63\u5728\u83b7\u53d6\u60a8\u5f53\u524d\u7684\u4f4d\u7f6e...");
						}
					}
					mPopupWindow.dismiss();
				} else if (v == tvBaiDuMap) {
					if(mSelectedLocation != null){
						openBaiDuMap();
					}else{
						if(location_success){
							UiHelper.showToast(XiaoQuMapActivity.this, "\u83b7\u53d6\u60a8\u5f53\u524d\u7684\u4f4d\u7f6e\u5931\u8d25");
						}else{
							UiHelper.showToast(XiaoQuMapActivity.this, "\u6b63\u5728\u83b7\u53d6\u60a8\u5f53\u524d\u7684\u4f4d\u7f6e...");
						}
					}
					mPopupWindow.dismiss();
				} else if (v == tvGaoDeMap) {
					if(mSelectedLocation != null){
						openGaoDeMap();
					}else{
						if(location_success){
							UiHelper.showToast(XiaoQuMapActivity.this, "\u83b7\u53d6\u60a8\u5f53\u524d\u7684\u4f4d\u7f6e\u5931\u8d25");
						}else{
							UiHelper.showToast(XiaoQuMapActivity.this, "\u6b63\u5728\u83b7\u53d6\u60a8\u5f53\u524d\u7684\u4f4d\u7f6e...");
						}
					}
					mPopupWindow.dismiss();
				} else if (v == tvCancle) {
					mPopupWindow.dismiss();
				}
			}
		};
		tvXianLu.setOnClickListener(listener);
		tvTencentMap.setOnClickListener(listener);
		tvBaiDuMap.setOnClickListener(listener);
		tvGaoDeMap.setOnClickListener(listener);
		tvCancle.setOnClickListener(listener);
		// 创建PopupWindow
		mPopupWindow = new PopupWindow(popupWindow_view,
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, true);
		// Outside-touchable together with a background drawable lets the popup close on outside
		// touches and on back.
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),(Bitmap) null));
		// Anchored under the title bar with a vertical offset of -1 px.
		mPopupWindow.showAsDropDown(mTitlebarHolder, 0, -1);
		mPopupWindow
				.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						mPopupWindow.dismiss();
					}
				});
	}

	/**
	 * 打开腾讯地图
	 */
	protected void openTecentMap() {
		// The user's position is the route origin. The destination comes from the latitude and
		// longitude fields.
		double lat = mSelectedLocation.getLatitude();
		double lng = mSelectedLocation.getLongitude();
		Log.e("lat", lat+"");
		Log.e("lng", lng+"");
		Intent intent = null;
		try {
			// Builds a routeplan URI with type=drive, the user as the origin and the destination
			// name and coordinates as the target, with coordinates written as lat,lng.
			intent = Intent.getIntent("qqmap://map/routeplan?type=drive" + 
					"&from="+"\u6211\u7684\u4f4d\u7f6e" + "&fromcoord=" + String.valueOf(lat) +","+String.valueOf(lng) +
					"&to=" +xiaoQuName + "&tocoord="+String.valueOf(latitude)+","+String.valueOf(longitude)+ "&policy=0&referer=myapp");
			// The activity is started only if that package is installed; otherwise a message is
			// shown.
			if(AMapUtil.isInstallByRead("com.tencent.map")){
				startActivity(intent);
			}else{
				UiHelper.showToast(this, "\u8bf7\u5148\u5b89\u88c5\u817e\u8baf\u5730\u56fe");
			}
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 规划从我的位置到目的地的驾车路线，并在地图上绘制
	 */
	protected void getDrivePlan(){
		// Stored in the locations field; index 0 is the origin and index 1 the target. The caller
		// has to make sure mSelectedLocation is not null.
		locations = getCoords();

		TencentSearch tencentSearch= new TencentSearch(this);
		DrivingParam  param = new DrivingParam ();
		param.from(locations[0]);
		param.to(locations[1]);
		// Asks for the shortest-distance driving route. The result arrives asynchronously in
		// directionResponseListener.
		param.policy(RoutePlanningParam.DrivingPolicy.LEAST_DISTANCE);

		//执行路线规划接口查询
		tencentSearch.getDirection(param,directionResponseListener);
	}

	/**
	 * Pairs the user's position with the destination as SDK Location objects, narrowing each
	 * coordinate from double to float.
	 */
	protected Location[] getCoords(){
		Location sLocation = new Location((float) mSelectedLocation.getLatitude(), (float)mSelectedLocation.getLongitude());
		Location fLocation = new Location((float)latitude, (float)longitude);
		Location[] locations = new Location[]{sLocation,fLocation};
		return locations;
	}

	/**
	 * Handles the driving plan response by drawing the first returned route's polyline. Each
	 * success adds a new polyline, and earlier ones stay on the map.
	 */
	private HttpResponseListener directionResponseListener = new HttpResponseListener(){
		@Override
		public void onSuccess(int statusCode, BaseObject baseObject) {
			if (baseObject == null) {
				return;
			}
			Log.e("searchdemo","plan success");
			// The cast assumes the response is a route planning object; only a DrivingResultObject
			// is drawn.
			RoutePlanningObject obj = (RoutePlanningObject)baseObject;
			if (obj != null) {
				if (obj instanceof DrivingResultObject) {
					DrivingResultObject driving = (DrivingResultObject)obj;
					driveRoutes = driving.result.routes;
					// With an empty route list nothing is drawn.
					if (driveRoutes.size()>0) {
						drawSolidLine(driveRoutes.get(0).polyline);
					}
				}
			}
		}
		@Override
		public void onFailure(int arg0, String arg1, Throwable arg2) {
			// On failure the SDK's message text is shown as a short toast.
			Toast.makeText(XiaoQuMapActivity.this, arg1, Toast.LENGTH_SHORT).show();
		}
	};

    /**
     * Adds one geodesic polyline in opaque blue (ARGB 0xff2200ff) through the given points, in
     * order.
     */
    protected void drawSolidLine(List<Location> line) {
        PolylineOptions lineOptions = new PolylineOptions()
                .addAll(getLatLngs(line)).color(0xff2200ff).geodesic(true);
        tencentMap.addPolyline(lineOptions);
    }
    
    /**
     * Converts SDK Locations to map LatLngs one for one, keeping their order; an empty input gives
     * an empty list.
     */
    protected List<LatLng> getLatLngs(List<Location> locations){
    	List<LatLng> latlngs = new ArrayList<LatLng>();
    	for(Location location : locations){
    		latlngs.add(new LatLng(location.lat, location.lng));
    	}
    	return latlngs;
    }

	/**
	 * 打开高德地图
	 */
	protected void openGaoDeMap() {
		double lat = mSelectedLocation.getLatitude();
		double lng = mSelectedLocation.getLongitude();
		Intent intent = null;
		try {
			    // The navi URI carries only the destination coordinates, with dev=1 and style=2.
			    // The external app routes from its own current position.
			    intent = Intent.getIntent("androidamap://navi?sourceApplication=appname&poiname=fangheng&lat="+
			    		String.valueOf(latitude)+"&lon="+String.valueOf(longitude)+"&dev=1&style=2");
				intent.addCategory(Intent.CATEGORY_DEFAULT) ;
	            // Setting the package makes the intent go only to that app, not to any other
	            // handler of the scheme.
	            intent.setPackage("com.autonavi.minimap") ;

			if(AMapUtil.isInstallByRead("com.autonavi.minimap")){
				startActivity(intent);
			}else{
				UiHelper.showToast(this, "\u8bf7\u5148\u5b89\u88c5\u9ad8\u5fb7\u5730\u56fe");
			}
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 打开百度地图
	 */
	protected void openBaiDuMap() {
		double lat = mSelectedLocation.getLatitude();
		double lng = mSelectedLocation.getLongitude();

		Log.e("lat", lat+"");
		Log.e("lng", lng+"");
		Intent intent = null;
		try {
			// Uses Intent URI syntax: the scheme and the target package are given in the #Intent
			// fragment. The origin is the user's latitude and longitude, with a name label after
			// the "|" separator.
			intent =Intent.getIntent("intent://map/direction?origin=latlng:"+ String.valueOf(lat) +","+String.valueOf(lng) +
					"|name:\u6211\u7684\u4f4d\u7f6e"+"&destination="+ String.valueOf(latitude)+","+String.valueOf(longitude)+"&mode=driving"+
					"&src=thirdapp.navi.yourCompanyName.yourAppName"
					+ "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
			if(AMapUtil.isInstallByRead("com.baidu.BaiduMap")){
				startActivity(intent);
			}else{
				UiHelper.showToast(this, "\u8bf7\u5148\u5b89\u88c5\u767e\u5ea6\u5730\u56fe");
			}
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Searches the keyword within a 3000 m radius of the destination. It replaces the previous
	 * search markers with new ones and shows how many distinct results came back.
	 */
	@SuppressLint("NewApi")
	private void searchPoi(String keyword){
		// Nothing happens while offline: no search runs and no message is shown.
		if(!BrokerApplication.isNetworkConnected()){
			return;
		}
		if(keyword==null && "".equals("")){
			return ;
		}
		TencentSearch tencentSearch= new TencentSearch(this);
		// The search centre is the destination, narrowed to float like the route points.
		Location point=new Location().lat((float)latitude).lng((float)longitude);
		SearchParam.Nearby nearby = new SearchParam.Nearby().point(point).r(3000);
		tencentSearch.search(new SearchParam().keyword(keyword).boundary(nearby), new HttpResponseListener() {
			@Override
			public void onSuccess(int arg0, BaseObject object) {

				// Old markers are removed from the map before the null checks, so a response with
				// no data still clears the previous pins.
				if(markers!=null && markers.size()>0){
					for(Marker marker:markers){
						marker.remove();
					}
				}
				if(object==null){
					return;
				}
				SearchResultObject result=(SearchResultObject)object;
				if(result.data==null){
					return;
				}
				List<SearchResultObject.SearchResultData> datas=new ArrayList<SearchResultObject.SearchResultData>();
				List<SearchResultObject.SearchResultData> removeData=new ArrayList<SearchResultObject.SearchResultData>();
				// Every returned POI gets a marker here, before any duplicates are filtered out.
				for(SearchResultObject.SearchResultData poi:result.data){
					Log.e("SearchDemo", "title:"+poi.title+";"+poi.address+";"+poi.tel);
					String title=poi.title;
					String address=poi.address;
					String tel=poi.tel;
					float lat=poi.location.lat;
					float Log=poi.location.lng;
					addMarkers(title, address, tel, lat, Log);
					datas.add(poi);
				}
				// Compares each entry only with the next one. For example, in [A, A, B] the second
				// A is dropped, but in [A, B, A] nothing is dropped. An entry counts as a
				// duplicate when both its title and its address match.
				for(int i=0;i<datas.size()-1;i++){
					SearchResultObject.SearchResultData d1=datas.get(i);
					SearchResultObject.SearchResultData d2=datas.get(i+1);
					if(d1.title.equals(d2.title) && d1.address.equals(d2.address)){
						removeData.add(d2);
					}
				}
				// removeAll drops every element that equals a collected entry, and the count is
				// taken after that.
				datas.removeAll(removeData);
				// The callback can arrive after the activity has closed; the popup is shown only
				// while it is alive.
				if(!isDestroyed()){
					showDemandCount(datas.size());
				}
			}

			@Override
			public void onFailure(int arg0, String arg1, Throwable arg2) {
				Log.e("SearchDemo", "\u68c0\u7d22\u5931\u8d25");
				UiHelper.showToast(XiaoQuMapActivity.this, "\u68c0\u7d22\u5931\u8d25");
			}
		});
	}

	/**
	 * Adds a centred map_point marker for one search result. The snippet holds the phone number, a
	 * newline and the address. A click on the marker's info window offers to dial that number.
	 */
	protected void addMarkers(String title,String address,String tel,float lat,float Log) {
		// Phone first, so the info window click handler can get it back as the first
		// "\n"-separated part.
		String snippet=tel+"\n"+address;
		MarkerOptions options = new MarkerOptions();
		options.position(new LatLng(lat, Log));
		// Markers start visible, so search results appear as pins on the map.
		options.title(title).visible(true);
		options.snippet(snippet);
		// An anchor of (0.5, 0.5) puts the icon's centre, not its bottom, on the position.
		options.anchor(0.5f, 0.5f);
		options.rotation(0.5f);
		options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.map_point)));
		markerFix=tencentMap.addMarker(options);
		markerFix.setInfoWindowShowAnimation(AnimationUtils.loadAnimation(this, R.anim.show_infowindow_anim));
		markerFix.setInfoWindowHideAnimation(AnimationUtils.loadAnimation(this, R.anim.hide_infowindow_anim));
		// The map keeps a single info window click listener, so each call replaces it with an
		// identical one, and it serves every marker.
		tencentMap.setOnInfoWindowClickListener(new TencentMap.OnInfoWindowClickListener(){
			@Override
			public void onInfoWindowClick(Marker arg0) {
				String tel=arg0.getSnippet();
				String [] datas=tel.split("\n");
				// datas[0] is the phone part of the snippet built above.
				showTip(datas[0]);
			}
		});
		markers.add(markerFix);
	}


	/**
	 * Maps each category radio button to a fixed search keyword; any other id is ignored.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
			case R.id.btn_bus:{
				searchPoi("\u516c\u4ea4");
				break;
			}
			case R.id.btn_canyin:{
				searchPoi("\u9910\u996e");
				break;
			}
			case R.id.btn_hospital:{
				searchPoi("\u533b\u9662");
				break;
			}
			case R.id.btn_metro:{
				searchPoi("\u5730\u94c1");
				break;
			}
			case R.id.btn_money:{
				searchPoi("\u94f6\u884c");
				break;
			}
			case R.id.btn_shopping:{
				searchPoi("\u8d2d\u7269");
				break;
			}
			case R.id.btn_xuexiao:{
				searchPoi("\u5b66\u6821");
				break;
			}
			default:{
				break;
			}
		}
	}

	/**
	 * Shows the count in a popup below the title bar, replacing any count popup already showing,
	 * and dismisses it after 2000 ms.
	 */
	private void showDemandCount(int count) {
		View content = LayoutInflater.from(this).inflate(
				R.layout.toast_fangyuan_count, null);
		TextView tvCount = (TextView) content.findViewById(R.id.tv_count);
		TextView tvTitle = (TextView) content.findViewById(R.id.tv_content);
		tvTitle.setText("\u6761\u7ed3\u679c");
		// Formatted with the default locale's grouping. For example, 1234 becomes "1,234" in an
		// English locale.
		tvCount.setText(DecimalFormat.getNumberInstance().format(count));
		if (mDemandCountWindow != null && mDemandCountWindow.isShowing()) {
			mDemandCountWindow.dismiss();
		}
		mDemandCountWindow = new PopupWindow(content,
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, true);
		mDemandCountWindow.setTouchable(true);
		mDemandCountWindow.setOutsideTouchable(true);
		mDemandCountWindow.setBackgroundDrawable(new BitmapDrawable(
				getResources(), (Bitmap) null));
		mDemandCountWindow.showAsDropDown(mTitlebarHolder, 0, 1);
		// Clearing the field on every dismissal, whether by the user or by the timer, keeps a
		// non-null value meaning "may still be showing".
		mDemandCountWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						mDemandCountWindow = null;
					}
				});
		// The delay runs on the popup content's handler. At that moment it dismisses whichever
		// count popup is current.
		content.postDelayed(new Runnable() {
			@Override
			public void run() {
				dismissDemandCount();
			}
		}, 2000);
	}

	/**
	 * The isShowing check makes this a no-op if the popup was already closed by an outside touch.
	 */
	private void dismissDemandCount() {
		if (mDemandCountWindow != null && mDemandCountWindow.isShowing()) {
			mDemandCountWindow.dismiss();
			mDemandCountWindow = null;
		}
	}

	/**
	 * Asks for confirmation before dialling. Only the part of the phone string before the first
	 * ";" is shown and dialled. For example, "111;222" offers 111.
	 */
	@SuppressLint("NewApi")
	protected void showTip(String phone) {
		// Does nothing for an empty phone value or once the activity is destroyed, because a
		// dialog cannot be attached then.
		if(StringUtils.isEmpty(phone) || isDestroyed()){
			return;
		}
		final String [] phoneS=phone.split(";");
		new SyMessageDialog(this, 2)
				.setTitleText("\u6e29\u99a8\u63d0\u793a")
				.setMessageText("\u786e\u5b9a\u62e8\u6253\u7535\u8bdd:"+phoneS[0]+"\u5417\uff1f")
				.setPositiveButton("\u786e\u5b9a", new SyMessageDialog.OnClickListener() {
					@Override
					public void onClick(SyMessageDialog dialog) {
						tackTel(phoneS[0]);
					}
				})
				.setNegativeButton("\u53d6\u6d88", null)
				.show();
	}

	/**
	 * ACTION_DIAL opens the dialer with the number filled in and does not place the call. Any
	 * exception, such as having no dialer, shows a message instead.
	 */
	private void tackTel(String phone){
		try {
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
					+ phone));
			startActivity(intent);
		} catch (Exception e) {
			UiHelper.showToast(XiaoQuMapActivity.this, "\u8be5\u8bbe\u5907\u65e0\u6cd5\u62e8\u6253\u7535\u8bdd");
		}
	}

	/**
	 * One-shot location callback. On success it stores the nearest POI as the user's position;
	 * otherwise it clears the position and sets location_success. In every case it stops further
	 * updates.
	 */
	private TencentLocationListener locListener=new TencentLocationListener(){
		@Override
		public void onLocationChanged(TencentLocation location, int error,String reason) {
			if(error==TencentLocation.ERROR_OK){
				//定位成功
				List<TencentPoi> poiList = location.getPoiList();
				TencentPoi poi=null;
				// Picks the POI with the smallest distance. Because the comparison is strict, the
				// first one wins on a tie.
				if(poiList != null && poiList.size() > 0) {
					double distance=Double.MAX_VALUE;
					for(TencentPoi p:poiList){
						if(p.getDistance()<distance){
							distance=p.getDistance();
							poi=p;
						}
					}
				}
				if(poi != null) {
					mSelectedLocation = new LocationInfo();
					mSelectedLocation.setAddress(poi.getAddress());
					mSelectedLocation.setName(poi.getName());
					mSelectedLocation.setLatitude(poi.getLatitude());
					mSelectedLocation.setLongitude(poi.getLongitude());
					Log.e("setLatitude",poi.getLatitude()+"");
					Log.e("setLongitude",poi.getLongitude()+"");
				}else{
					// A fix that has no POIs leaves the user's position unset; this sets the flag
					// without a toast.
					location_success=true;
					mSelectedLocation = null;
				}
			}else{
				// A location error clears the position, sets the flag and shows a toast.
				location_success=true;
				mSelectedLocation = null;
				UiHelper.showToast(XiaoQuMapActivity.this, "\u5b9a\u4f4d\u5931\u8d25");
			}
			//停止定位
			TencentLocationManager.getInstance(XiaoQuMapActivity.this).removeUpdates(locListener);
		}
		@Override
		public void onStatusUpdate(String s, int i, String s1) {}
	};

	/**
	 * Requests a fresh POI-level location fix; the callback handles and stops it.
	 */
	private void location(){
		TencentLocationRequest request=TencentLocationRequest.create();
		// With caching off, a cached earlier fix is not used.
		request.setAllowCache(false);
		// POI level is needed because the callback reads only getPoiList(); lower levels do not
		// fill it.
		request.setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_POI);
		TencentLocationManager lm=TencentLocationManager.getInstance(this);
		// Removing the listener first keeps repeated calls from registering it twice.
		lm.removeUpdates(locListener);
		lm.requestLocationUpdates(request, locListener);
	}

}
