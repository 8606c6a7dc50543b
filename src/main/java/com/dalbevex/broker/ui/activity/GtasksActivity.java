/*
 * Shows a paged list of pending tasks that can be filtered by tab (today, history, subordinates),
 * by alert or timeout type and by date range. The show overloads pass the history flag and an
 * initial type as extras, which onCreate reads before calling super.onCreate and requesting the
 * first page. getdata builds the request from the shared RemindType, StartTime and EndTime fields
 * and picks the endpoint from the checked tab. Its callback fills the adapter and reports paging.
 * The type and time popups rewrite those fields and then reload page 1, so every filter change
 * goes through the same getdata path.
 */
package com.dalbevex.broker.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TimePicker;

import com.androidcube.util.LocalDisplay;
import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.broker.BrokerApplication;
import com.dalbevex.broker.EmployeeFunction;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.bean.GtaskList;
import com.dalbevex.broker.ui.adapter.GtaskAdapter;
import com.dalbevex.broker.ui.view.PtrlListContent;
import com.qualenia.broker.R;

import java.util.Calendar;

public class GtasksActivity extends BaseBackActivity implements OnClickListener {
private GtaskAdapter adapter;
private ApiResponseBase apiCb;
private ListView listView;
private CheckBox btn_type,btn_time;
private RadioButton btn_Today,btn_History,btn_Sub;
private View header;
private PopupWindow mPopupWindow;
private PtrlListContent mPtrlContent;
/**
 * Index of the selected row in the type popup, used to highlight it. On the Today tab it equals
 * RemindType, but on the other tabs it is shifted: for example row 5 means RemindType 4 and row 8
 * means -2.
 */
protected int category2;
/**cRemindType=1, 房源追进告警
cRemindType=2, 客源追进告警 
cRemindType=3, 房源上传图片
cRemindType=-2, 跟进超时
cRemindType=4,房源跟进超时
cRemindType=5,客源跟进超时
cRemindType=6,房源昭片超时*/

private int RemindType;
/**
 * Set from the intent. When true, the History tab starts checked and the initial type is read as a
 * timeout type.
 */
private boolean IShistory;
/**
 * Initial type passed by the caller. It is 0 when the extra is absent, which means no type filter.
 */
private int cRemindType;
public static void show(Activity activity) {
activity.startActivity(new Intent(activity, GtasksActivity.class));
}
public static void show(Activity activity, boolean IShistory) {
Intent intent = new Intent(activity, GtasksActivity.class);
intent.putExtra("IShistory", IShistory);
activity.startActivity(intent);
}
/**
 * Both extras are read in onCreate and applied to the filter in initView.
 */
public static void show(Activity activity, boolean IShistory,int cRemindType) {
    Intent intent = new Intent(activity, GtasksActivity.class);
    intent.putExtra("IShistory", IShistory);
    intent.putExtra("cRemindType", cRemindType);
    activity.startActivity(intent);
    }
@Override
protected View getContentView() {
	     LinearLayout frameLayout = new LinearLayout(this);
	     frameLayout.setOrientation(LinearLayout.VERTICAL);
	     header =  getLayoutInflater().inflate(R.layout.header_filter_gtask, null);
	     // The filter header is fixed at 40dp, written as 50 - 10.
	     frameLayout.addView(header, LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(50 - 10));
	     // Every page request from the pull-to-refresh list, including the first and load-more, is
	     // routed to getdata.
	     mPtrlContent = new PtrlListContent(this) {
	        @Override
	         protected void getPage(int pageIndex, boolean isLoadMore) {
	        	 getdata(pageIndex, isLoadMore);
	      		   
	        }
	    };
	    mPtrlContent.setHint("暂无相关待办任务");
	    frameLayout.addView(mPtrlContent.getView(), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

	return frameLayout;
}
@Override
protected void onCreate(Bundle savedInstanceState) {
    Intent intent = getIntent();
  	if (intent != null) {
  		
  		// Both values fall back to defaults (false and 0) when the extras are missing.
  		IShistory = intent.getBooleanExtra("IShistory", false);
  cRemindType = intent.getIntExtra("cRemindType", 0);

  	}
  	super.onCreate(savedInstanceState);
  	// The initial load runs only after super.onCreate, once mPtrlContent and the tabs exist.
  	mPtrlContent.loadInitialPage(true);



    }
/**
 * "Cp" carries the page index. RemindType is always sent, 0 included. The date range is sent only
 * when both ends have been picked, so a lone start date is ignored.
 */
protected void getdata(final int pageIndex, boolean isLoadMore) {
         
  	ApiInputParams params = new ApiInputParams("Cp", pageIndex);
	params.put("RemindType", RemindType);
	if(StartTime!=null&&EndTime!=null){
		params.put("StartTime",StartTime );
		params.put("EndTime", EndTime);
	}

	// A successful reply (status 1) is parsed from the extend payload. Page 1 clears the adapter
	// first, so a reload replaces the list rather than appending to it. Rows are added only for
	// page 1 or for a completed call. Completion passes the current page and page count to
	// loadComplete. It falls back to the no-argument form when nothing was parsed. Either way
	// apiCb is then cleared.
	apiCb = new ApiResponseBase() {
		@Override
		public void onResponse(boolean completed, ApiBaseReturn apiReturn) {
			GtaskList list = null;
		      
            if (apiReturn != null && apiReturn.getStatusCode() == 1) {
            	com.umeng.socialize.utils.Log.e("待办任务", apiReturn.getExtend());
				list = apiReturn.fromExtend(GtaskList.class);
				if (pageIndex == 1) {
	        		 adapter.clearOrderList();
	        	 }
            }
            if (list != null) {
            	 if(pageIndex == 1||completed){
            		 adapter.addOrderList(list.getList());
            		 mPtrlContent.showContent();
            	 }
            	 if(completed){
            		 mPtrlContent.loadComplete(list.getCp(),list.getPc());
            		 apiCb = null;
            	 }
 
            }
            else{
            	if(completed){
            		 mPtrlContent.loadComplete();
            		 apiCb = null;
            	}
            }
		}
	};
	// The endpoint follows the checked tab. Each checked button sends its own request with the
	// same callback.
	if(btn_Today.isChecked()){
		OpenApi.getAgentTask(params, isLoadMore, apiCb);

	}
	if(btn_History.isChecked()){
		OpenApi.getAgentTasked(params, isLoadMore, apiCb);

	}
	
	if(btn_Sub.isChecked()){
		OpenApi.getRemindAndTimeOutTask(params, isLoadMore, apiCb);

	}
}
private Calendar calendar;	
private EditText edt_startTime,edt_EndTime;
boolean IsStartTime;
@Override
protected void initView() {
    btn_Today = (RadioButton) findViewById(R.id.btn_Today);
    btn_History = (RadioButton) findViewById(R.id.btn_History);
    btn_History.setChecked(IShistory);
    btn_Sub = (RadioButton) findViewById(R.id.btn_Sub);
    // Without an EmployeeFunction instance or subordinate management, the Sub tab is hidden.
    // History then takes the right-end background and padding so the bar still looks closed.
    if(EmployeeFunction.getInstance()==null||!EmployeeFunction.getInstance().iSXiaShuGuanli()){
        btn_Sub.setVisibility(View.GONE);
        btn_History.setBackgroundResource(R.drawable.titlebar_radio_bg_red_right_selector);
        btn_History.setPadding(LocalDisplay.dp2px(8), 0,  LocalDisplay.dp2px(8), 0);
    }
    // Switching tabs resets both type fields to 0 (all) and reloads page 1. The label reads "全部告警"
    // on Today and "全部" otherwise, because the tabs offer different type lists.
    OnClickListener checkedclick =new OnClickListener() {
        @Override
        public void onClick(View v) {
            category2=0;
            RemindType=0;
            mPtrlContent.loadInitialPage(BrokerApplication.isNetworkConnected());	
		 if(btn_Today.isChecked()){
            btn_type.setText("全部告警");
        }else{
            btn_type.setText("全部");
        }
        }
    };
    btn_Today.setOnClickListener(checkedclick);
    btn_History.setOnClickListener(checkedclick);
    btn_Sub.setOnClickListener(checkedclick);
	listView = mPtrlContent.getListView();
	listView.setBackgroundColor(getResources().getColor(R.color.app_bg));
	adapter = new GtaskAdapter();
	listView.setAdapter(adapter);
	listView.setDivider(null);
	// The detail page type comes from keywords in the title. Later checks overwrite earlier ones:
	// "出租" plus "写字楼" gives 7, and a "出售" title with neither "商铺" nor "写字楼" keeps 0. Because "求购"
	// and "求租" are checked last, they win over a sale or rent keyword in the same title.
	listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			String Title =adapter.getItem(position).getTitle();
			int urlType=0;
			if(Title.indexOf("出售")!=-1){
				if(Title.indexOf("商铺")!=-1){
					urlType=1;
				}
				if(Title.indexOf("写字楼")!=-1){
					urlType=2;
				}
			}
			if(Title.indexOf("出租")!=-1){
				urlType=5;
				if(Title.indexOf("商铺")!=-1){
					urlType=6;
				}
				if(Title.indexOf("写字楼")!=-1){
					urlType=7;
				}
				
			}
			if(Title.indexOf("求购")!=-1){
				urlType=9;
				if(Title.indexOf("求购普通套房")!=-1){
					urlType=9;
				}
				if(Title.indexOf("商铺")!=-1){
					urlType=10;
				}
				if(Title.indexOf("写字楼")!=-1){
					urlType=11;
				}
			}
			if(Title.indexOf("求租")!=-1){
				urlType=14;
				if(Title.indexOf("商铺")!=-1){
					urlType=15;
				}
				if(Title.indexOf("写字楼")!=-1){
					urlType=16;
				}
			}
			DemandDetailActivity.showDemandDetail(GtasksActivity.this, adapter.getItem(position).getDemandId(), urlType);
		}
	});
  
	btn_type = (CheckBox) header.findViewById(R.id.btn_type);
	btn_time = (CheckBox) header.findViewById(R.id.btn_time);
    btn_type.setOnClickListener(this);
    btn_time.setOnClickListener(this);
    // In history mode the timeout types map to popup rows: 4, 5 and 6 become rows 5, 6 and 7, and
    // -2 becomes row 8. Any other value sends that RemindType but leaves the highlight on row 0.
    if(IShistory){
        RemindType=cRemindType;
        if(cRemindType==-2){
        	category2=8;
        	btn_type.setText("全部超时");
        }else if(cRemindType==4){
        	category2=RemindType+1;
        
        	btn_type.setText("房源跟进超时");
           }else if(cRemindType==5){
           	category2=RemindType+1;
           
           	btn_type.setText("客源跟进超时");
              }else if(cRemindType==6){
               	category2=RemindType+1;
               	
               	btn_type.setText("上传房源照片超时");
               }

    }else{
    	// Outside history mode the row index equals the type, so 1 to 3 highlight rows 1 to 3.
    	RemindType=cRemindType;
    	 category2=RemindType;
         if(cRemindType==1){

         	btn_type.setText("房源跟进告警");
            }else if(cRemindType==2){

            	btn_type.setText("客源跟进告警");
               }else if(cRemindType==3){
                	
                	btn_type.setText("未上传图片告警");
                }

    }
   
}
/**
 * Opening one header popup unchecks the other toggle. The two date fields in the time popup also
 * route here to open the date dialog.
 */
@Override
public void onClick(View v) {
	switch (v.getId()) {

	case R.id.btn_type:

	    btn_time.setChecked(false);

	showType();
		break;
	case R.id.btn_time:
		btn_type.setChecked(false);
		showSelectTime();
		break;
	// The flag tells the shared date dialog which field to fill.
	case R.id.edt_startTime:
	    IsStartTime=true;
		showDialog(DATE_DIALOG);
		break;
	case R.id.edt_EndTime:
		IsStartTime=false;
		showDialog(DATE_DIALOG);
		break;
	default:
		break;
	}
}
/**
 * Each row is tagged with its index. On Today the tag is used directly as RemindType. On the other
 * tabs 0 stays 0, 1 becomes -1, 8 becomes -2 and other rows become index - 1 (row 3 gives 2).
 * Choosing a row reloads page 1.
 */
private void showType() {
	
	OnClickListener Click = new OnClickListener() {

		@Override
		public void onClick(View v) {

		// Only tagged views count as a selection. Any other click just dismisses.
		if(v.getTag()!=null){
		             category2=(Integer) v.getTag();
		             if(btn_Today.isChecked()){
		            	 RemindType=category2;}
		             else{
		            	 if(category2==0){
		            		 RemindType=0;
		            	 }else if(category2==1){
		            		 RemindType=-1;
		            	 }else if(category2==8){
		            		 RemindType=-2;
			            	
		            	 }else{
		            		 RemindType=category2-1;
		            	 }
		             }
		             com.umeng.socialize.utils.Log.e("category2",category2+"");
		             com.umeng.socialize.utils.Log.e("RemindType",RemindType+"");
		btn_type.setText(((TextView) v).getText().toString());
		mPtrlContent.loadInitialPage(true);
		btn_type.setChecked(false);
		}
		mPopupWindow.dismiss();

		}
	};
    // Stays empty when no tab is checked, which leaves the popup without rows.
    int RemindTypeId[]={};
    if(btn_Today.isChecked()){
           RemindTypeId=new int[] { R.string.RemindType1, R.string.RemindType2,
           R.string.RemindType3,R.string.RemindType4};
    }
    if(btn_History.isChecked()||btn_Sub.isChecked()){
         RemindTypeId=new int[] { R.string.RemindType9, R.string.RemindType1, R.string.RemindType2,
           R.string.RemindType3,R.string.RemindType4,R.string.RemindType5,R.string.RemindType6,R.string.RemindType7,R.string.RemindType8};
    }
	View vItems = LayoutInflater.from(this)
			.inflate(R.layout.base_dialog2, null);
	
	TextView headTv = (TextView) vItems
			.findViewById(R.id.tv_dialog_title);
	LinearLayout rowsHolder = (LinearLayout) vItems
			.findViewById(R.id.ll_dialog_body_holder);
	headTv.setText(R.string.EmployeeManage);
	vItems.findViewById(R.id.v_blank).setOnClickListener(
			new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					
					mPopupWindow.dismiss();
					btn_type.setChecked(false);
				}
			});
	int padding = LocalDisplay.dp2px(12);
	for (int i = 0; i < RemindTypeId.length; i++) {
		TextView child = new TextView(this);
		child.setTag(i);
		child.setOnClickListener(Click);
		child.setText(RemindTypeId[i]);
		// The last row gets the clickable background and the others get a bottom border line.
		if (i == RemindTypeId.length - 1) {
			child.setBackgroundResource(R.drawable.clickable_row_bg_selector);
		} else {
			child.setBackgroundResource(R.drawable.bottom_border_bg_line);
		}
		  if(category2==i)
		     child.setTextColor(getResources().getColor(R.color.red_e34444));
		child.setPadding(padding, padding, padding, padding);
	    child.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		rowsHolder.addView(child, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
	}
	// A new popup is built on each open and replaces the field, so dismiss calls reach the latest
	// one.
	mPopupWindow = new PopupWindow(vItems, LayoutParams.MATCH_PARENT,
			LayoutParams.MATCH_PARENT, true);
	mPopupWindow.setTouchable(true);

	mPopupWindow.setOutsideTouchable(true);
	mPopupWindow.setOnDismissListener(new OnDismissListener() {
		@Override
		public void onDismiss() {
			btn_type.setChecked(false);
		
		}
	});
	mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
			(Bitmap) null));

	// On Android N and above the popup is placed at an explicit offset of title bar height +
	// header height + 25dp. Older versions drop it down from the header.
	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
		int height =  mTitlebarHolder.getHeight() + header.getHeight()+ LocalDisplay.dp2px(25);
		mPopupWindow.showAtLocation(header, Gravity.NO_GRAVITY, 0, height);
	} else {
		mPopupWindow.showAsDropDown(header);
	}

}
/**
 * Both dates stay null until picked in the date dialog. They hold text such as year-month-day with
 * no zero padding.
 */
String StartTime;
String EndTime;
private void showSelectTime() {
	View vItems = LayoutInflater.from(this)
			.inflate(R.layout.shaixuan_shijian, null);
	vItems.findViewById(R.id.v_blank).setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			mPopupWindow.dismiss();
			btn_time.setChecked(false);
		}
	});
	// Confirming reloads page 1 with whatever dates are set. The toggle shows the range only once
	// both ends exist.
	vItems.findViewById(R.id.tv_sure).setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			mPtrlContent.loadInitialPage(true);
			btn_time.setChecked(false);
			mPopupWindow.dismiss();
			if(StartTime!=null&&EndTime!=null){
				   btn_time.setText(StartTime + "至"+EndTime);
			}
		}
	});
	 edt_startTime =(EditText)vItems.findViewById(R.id.edt_startTime);
	 edt_EndTime =(EditText)vItems.findViewById(R.id.edt_EndTime);
	// The fields are filled from the last chosen dates, because the popup view is inflated fresh
	// each time.
	if(StartTime!=null){
		 edt_startTime.setText(StartTime);
	}

	if(EndTime!=null){
		 edt_EndTime.setText(EndTime);
	}
	 edt_startTime.setOnClickListener(this);
	 edt_EndTime.setOnClickListener(this);
	mPopupWindow = new PopupWindow(vItems, LayoutParams.MATCH_PARENT,
			LayoutParams.MATCH_PARENT, true);
	mPopupWindow.setTouchable(true);
	mPopupWindow.setOutsideTouchable(true);
	mPopupWindow.setOnDismissListener(new OnDismissListener() {
		@Override
		public void onDismiss() {
			btn_time.setChecked(false);

		}
	});
	mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
			(Bitmap) null));
	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
		int height =  mTitlebarHolder.getHeight() + header.getHeight()+ LocalDisplay.dp2px(25);
		mPopupWindow.showAtLocation(header, Gravity.NO_GRAVITY, 0, height);
	} else {
		mPopupWindow.showAsDropDown(header);
	}

}
/**
 * These IDs are passed to showDialog and answered in onCreateDialog.
 */
private static final int DATE_DIALOG = 0;
private static final int TIME_DIALOG = 1;
@Override
protected Dialog onCreateDialog(int id) {
	AlertDialog dialog = null;
	switch (id) {
	case DATE_DIALOG:
		// Activity-managed dialogs are created once per ID and reused, so the picker starts at the
		// date on which it was first opened.
		calendar = Calendar.getInstance();
		dialog = new DatePickerDialog(
				this,
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker datePicker,
							int year, int month, int day) {
						if(IsStartTime){
						    // DatePicker months are zero-based, so 1 is added. A pick in March
						    // arrives as 2 and is written as 3.
						    edt_startTime.setText(year + "-" + (month+1) + "-" + day);
							StartTime=year + "-" + (month+1) + "-" + day;
						}else{
							edt_EndTime.setText(year + "-" + (month+1) + "-" + day);
							EndTime=year + "-" + (month+1) + "-" + day;
						}
					}
				}, calendar.get(Calendar.YEAR), calendar
						.get(Calendar.MONTH), calendar
						.get(Calendar.DAY_OF_MONTH));
		break;
	case TIME_DIALOG:
		calendar = Calendar.getInstance();
		dialog = new TimePickerDialog(
				this,
				new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker timePicker,
							int hour, int minute) {
					}
				}, calendar.get(Calendar.HOUR_OF_DAY),
				calendar.get(Calendar.MINUTE), false);
		break;
	}
	return dialog;
}


@Override
protected int getTitlebarResId() {
	return R.layout.titlebar_gtask;
}

}
