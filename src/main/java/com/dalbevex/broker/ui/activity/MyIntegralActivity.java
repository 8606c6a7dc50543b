/*
 * Shows a points summary (total, week, month) above a paged list of point records that can be
 * filtered by record type and by date range. getData fetches the summary once at creation; its
 * reply also supplies the type options (mts) that the type popup is built from. initView wraps the
 * list in a pull list whose page requests go through getPageData, which sends whatever Key and
 * date filter are currently held in fields. The two popups, the date dialog callback and the
 * request builder share state through Key, category2, StartTime/EndTime, stime/etime and the
 * single mPopupWindow field.
 */
package com.dalbevex.broker.ui.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import com.androidcube.util.LocalDisplay;
import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.SyIntegralIndex;
import com.dalbevex.api.bean.SyIntegralList;
import com.dalbevex.api.bean.SyIntegralVm;
import com.dalbevex.api.bean.SySeleteVm;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.config.BrokerConfig;
import com.dalbevex.broker.db.UnReadRelatedMeDao;
import com.dalbevex.broker.ui.view.IntegralItemView;
import com.dalbevex.broker.ui.view.PtrlListContent;
import com.dalbevex.broker.util.StringUtils;
import com.qualenia.broker.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Implements OnClickListener so the two filter buttons and the two date fields in the time popup
 * share one click handler.
 */
public class MyIntegralActivity extends BaseBackActivity implements
		OnClickListener {
	private TextView mTvIntegralTotal;
	private TextView mTvIntegralWeek;
	private TextView mTvIntegralMonth;
	private TextView mTvViewList;
	private LinearLayout linIntergerlist;
	/**
	 * Last summary parsed from a successful reply. A failed reply does not clear it, so older
	 * values stay on screen.
	 */
	private SyIntegralIndex mIntegralIndex;
	/**
	 * Type options taken from the summary. While null, tapping the type button opens nothing.
	 */
	private List<SySeleteVm> mts;
	/**
	 * Value of the chosen type option. While null, no Key parameter is sent, so the list is
	 * unfiltered by type.
	 */
	private String Key;
	private TextView mTvStatistic;
	/**
	 * Rows backing the adapter. Page replies append to it, and a successful page 1 reply clears it
	 * first.
	 */
	private List<SyIntegralVm> mIntegralList = new ArrayList<SyIntegralVm>();
	/**
	 * Holds whichever popup was shown last, type or time; the blank-area and confirm handlers
	 * dismiss through this field.
	 */
	private PopupWindow mPopupWindow;
	private CheckBox btn_type,btn_time;
	/**
	 * Index into mts of the chosen type. It starts at 0, so the first option is highlighted before
	 * any choice is made.
	 */
	private int category2;
	private static final int TIME_DIALOG = 1;
	private static final int DATE_DIALOG = 0;
	private Calendar c = null;
	private EditText edt_startTime,edt_EndTime;
	/**
	 * Tells the date callback which field to fill; onClick sets it just before opening the date
	 * dialog.
	 */
	boolean IsStartTime;
	/**
	 * stime and etime are the dates sent to the server; StartTime and EndTime are the display
	 * strings, and their being non-null marks a date as picked.
	 */
	Date stime;
	Date etime;
	String StartTime;
	String EndTime;
	private UnReadRelatedMeDao dao;
	private String id;
	private PtrlListContent mPtrlContent;
	private ListView listView;
	private IntegralAdapter adapter;
	
	public static void show(Context context) {
		Intent intent = new Intent(context, MyIntegralActivity.class);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dao = new UnReadRelatedMeDao();
		id = BrokerConfig.getInstance().getLastBroker().getBrokerId();
		// Passing true also resets the stored unread value for this broker to 0 before the summary
		// is fetched.
		getData(true);
	}

	/**
	 * Builds the request from page index and a page size of 20, plus the filters held in fields.
	 * Dates are sent only when both ends are picked, so a start date alone sends no date filter.
	 * They are sent zero-padded, so month index 2 and day 5 display as "3-5" but go out as
	 * "03-05".
	 */
	private void getPageData(final int pageIndex, boolean isRefresh) {
		ApiInputParams params = new ApiInputParams("Cp", pageIndex);
		params.put("Ps", 20);
		if (StartTime != null && EndTime != null) {
			params.put("stime", StringUtils.dateToString(stime, "yyyy-MM-dd"));
			params.put("etime", StringUtils.dateToString(etime, "yyyy-MM-dd"));
			Log.e("stime", StringUtils.dateToString(stime, "yyyy-MM-dd"));
			Log.e("etime", StringUtils.dateToString(etime, "yyyy-MM-dd"));
		}
		if (Key != null) {
			params.put("Key", Key);
		}
		OpenApi.getIntegralList(params,isRefresh,new ApiResponseBase() {
			@Override
			public void onResponse(boolean completed, ApiBaseReturn apiBaseReturn) {
				SyIntegralList SyIntegralList = null;
				if (apiBaseReturn != null
						&& apiBaseReturn.getStatusCode() == 1) {
					SyIntegralList=apiBaseReturn.fromExtend(SyIntegralList.class);
					// Clearing on a successful page 1 makes a refresh replace the rows rather than
					// append to them; a failed page 1 keeps the old rows.
					if (pageIndex==1) {
						mIntegralList.clear();
						adapter.notifyDataSetChanged();
					}
				}
				if(SyIntegralList!=null){
					// Rows are added only for page 1 or for a reply marked completed. A later page
					// that is not marked completed appends nothing here.
					if (pageIndex==1||completed) {
						if (SyIntegralList.getList() != null
								&& SyIntegralList.getList().size() > 0) {
							mIntegralList.addAll(SyIntegralList.getList());
							adapter.notifyDataSetChanged();
							// The list content is shown only once rows have arrived; an empty
							// first page leaves the pull list in its earlier state.
							mPtrlContent.showContent();
						}
					}
					// Paging ends only on a reply marked completed. Cp and Pc let the pull list
					// decide whether more pages remain.
					if(completed){
						mPtrlContent.loadComplete(SyIntegralList.getCp(),
								SyIntegralList.getPc());
					}
				}else {
					if(completed){
						mPtrlContent.loadComplete();
					}
				}
			}
		});
	}

	@Override
	protected void initView() {
		mBtnRight.setVisibility(View.GONE);
		mTvIntegralTotal = (TextView) findViewById(R.id.tv_jifen_total);
		mTvIntegralWeek = (TextView) findViewById(R.id.tv_jifen_week);
		mTvIntegralMonth = (TextView) findViewById(R.id.tv_jifen_month);
		mTvViewList = (TextView) findViewById(R.id.tv_view_list);
		btn_type = (CheckBox) findViewById(R.id.btn_type);
		// Default label for the type button until an option is chosen.
		btn_type.setText("全部类型");
		btn_type.setOnClickListener(this);
		btn_time = (CheckBox) findViewById(R.id.btn_time);
		btn_time.setOnClickListener(this);
		mTvViewList.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				IntegralListActivity.show(MyIntegralActivity.this);
			}
		});

		mTvStatistic = (TextView) findViewById(R.id.tv_statistic);
		// The statistic view is hidden and its click handler does nothing.
		mTvStatistic.setVisibility(View.GONE);
		mTvStatistic.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		linIntergerlist = (LinearLayout) findViewById(R.id.ll_intergerlist);
		// Both the first load and later page requests from the pull list are forwarded to
		// getPageData with their page number and refresh flag.
		mPtrlContent = new PtrlListContent(this) {
			@Override
			protected void getPage(int page, boolean forceRefresh) {
				getPageData(page, forceRefresh);
			}
		};
		linIntergerlist.addView(mPtrlContent.getView(), ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		listView=mPtrlContent.getListView();
		adapter = new IntegralAdapter();
		listView.setAdapter(adapter);
		// Requests page 1 with a forced refresh as soon as the list is attached.
		mPtrlContent.loadInitialPage(true);
	}

	/**
	 * The reply callback stores the summary only on status code 1, then always redraws, so a
	 * failed reply shows the previous summary or zeros.
	 */
	private void getData(boolean isRefresh) {
		if(isRefresh){
			dao.setIntegral(id, 0);
		}
		OpenApi.getIntegralIndex(isRefresh,new ApiResponseBase() {
			@Override
			public void onResponse(boolean completed, ApiBaseReturn apiBaseReturn) {
				if (apiBaseReturn != null
						&& apiBaseReturn.getStatusCode() == 1) {
					mIntegralIndex = apiBaseReturn
							.fromExtend(SyIntegralIndex.class);
				}
				if (mIntegralIndex != null) {
					// mts is reread from whatever summary is held, so after a failed reply it
					// keeps the options of the last good one.
					mts = mIntegralIndex.getMts();
				}
				updateMyAgreement();
			}
		});
	}


	/**
	 * Formats with the default locale's number grouping; in an English locale, 12345 shows as
	 * "12,345". Without a summary, each of the three fields shows "0".
	 */
	private void updateMyAgreement() {
		if (mIntegralIndex != null) {
			NumberFormat nf = NumberFormat.getNumberInstance();
			mTvIntegralTotal.setText(nf.format(mIntegralIndex.getSum()));
			mTvIntegralWeek.setText(nf.format(mIntegralIndex.getWeek()));
			mTvIntegralMonth.setText(nf.format(mIntegralIndex.getMonth()));
		} else {
			mTvIntegralTotal.setText("0");
			mTvIntegralWeek.setText("0");
			mTvIntegralMonth.setText("0");
		}
	}

	/**
	 * Reads mIntegralList directly; callbacks must call notifyDataSetChanged after changing it.
	 */
	private class IntegralAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mIntegralList == null ? 0 : mIntegralList.size();
		}

		@Override
		public Object getItem(int position) {
			return mIntegralList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			IntegralItemView integralItemView;
			View view = null;
			// A recycled row keeps its IntegralItemView in the view tag. A convertView without
			// that tag gets a new item view instead.
			if (convertView != null) {
				integralItemView = (IntegralItemView) convertView.getTag();
			} else {
				integralItemView = null;
			}

			if (integralItemView == null) {
				integralItemView = new IntegralItemView(
						MyIntegralActivity.this);
				view = integralItemView.getView();
				view.setTag(integralItemView);
			} else {
				view = convertView;
			}

			// A date header is shown on the first row and on any row whose date differs from the
			// row above. For dates A, A, B, headers appear on rows 0 and 2.
			boolean showDate = position == 0;
			if ((position > 0)) {
				if (!StringUtils.isSameDate(mIntegralList.get(position)
						.getDt(), mIntegralList.get(position - 1).getDt())) {
					showDate = true;
				}
			}

			integralItemView.bindIntegral(mIntegralList.get(position), showDate);
			return view;
		}
	}

	@Override
	protected int getTitleResId() {
		return R.string.mine_integral;
	}

	@Override
	protected int getContentResId() {
		return R.layout.content_my_integral2;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Unchecking the other filter button keeps at most one of the two shown as checked.
		case R.id.btn_time:
			btn_type.setChecked(false);
			showSelectTime();
			break;
		// The two date fields belong to the time popup and get this listener when that popup is
		// built.
		case R.id.edt_startTime:
			IsStartTime = true;
			// Both fields open the same dialog id; IsStartTime decides which field the picked date
			// fills.
			showDialog(DATE_DIALOG);
			break;
		case R.id.edt_EndTime:
			IsStartTime = false;
			showDialog(DATE_DIALOG);
			break;
		case R.id.btn_type:
			btn_time.setChecked(false);
			showType();
			break;
		default:
			break;
		}
	}



	/**
	 * Lists each option in mts as a row tagged with its index. Tapping a row stores its index and
	 * value, relabels the button with the row text and reloads page 1 with the new Key.
	 */
	private void showType() {
		if (mts == null) {
			return;
		}
		OnClickListener listener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A view with no tag only closes the popup.
				if (v.getTag() == null) {
					mPopupWindow.dismiss();
					return;
				}
				category2 = (Integer) v.getTag();
				Key = mts.get(category2).getVal();
				btn_type.setText(((TextView) v).getText().toString());
				mPtrlContent.loadInitialPage(true);
				btn_type.setChecked(false);
				mPopupWindow.dismiss();
			}
		};


		LayoutInflater layoutInflater = LayoutInflater.from(this);
		View maskView = layoutInflater
				.inflate(R.layout.base_dialog2, null);
		TextView tvTitle = (TextView) maskView
				.findViewById(R.id.tv_dialog_title);
		LinearLayout llDialog = (LinearLayout) maskView
				.findViewById(R.id.ll_dialog_body_holder);
		tvTitle.setText(R.string.EmployeeManage);

		// Tapping the blank area outside the panel closes the popup and unchecks the button.
		maskView.findViewById(R.id.v_blank).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View view) {
						mPopupWindow.dismiss();
						btn_type.setChecked(false);
					}
				});

		int paddingHorizontal = LocalDisplay.dp2px(12);
		for (int i = 0; i < mts.size(); i++) {
			TextView tv = new TextView(MyIntegralActivity.this);
			tv.setTag(i);
			tv.setOnClickListener(listener);
			tv.setText(mts.get(i).getOpt());
			// The last row gets the plain row background, and every other row a bottom border line
			// as a divider.
			if (i == mts.size() - 1) {
				tv.setBackgroundResource(R.drawable.clickable_row_bg_selector);
			} else {
				tv.setBackgroundResource(R.drawable.bottom_border_bg_line);
			}
			// The current choice is drawn in red so the user sees what is selected.
			if (category2 == i) {
				tv.setTextColor(getResources().getColor(R.color.red_e34444));
			}

			tv.setPadding(paddingHorizontal, paddingHorizontal,
					paddingHorizontal, paddingHorizontal);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			llDialog.addView(tv, LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

		}

		// A full-screen, focusable popup. Its dismiss listener unchecks the button however it is
		// closed.
		mPopupWindow = new PopupWindow(maskView,
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT, true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow
				.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						btn_type.setChecked(false);
					}
				});
		// Setting a background drawable, even an empty one, is what lets a PopupWindow on older
		// platform levels close on outside touches and the back key.
		BitmapDrawable dw2 = new BitmapDrawable(getResources(), (Bitmap) null);
		mPopupWindow.setBackgroundDrawable(dw2);
		// From API 24 the popup is placed below the title bar with an extra 25dp offset; earlier
		// levels drop it directly under the title bar.
		if (Build.VERSION.SDK_INT >= 24) {
			mPopupWindow.showAtLocation(mTitlebarHolder,
					Gravity.NO_GRAVITY, 0, mTitlebarHolder.getHeight()+LocalDisplay.dp2px(25));
		} else {
			mPopupWindow.showAsDropDown(mTitlebarHolder);
		}
	}
	/**
	 * Builds the date range popup, filling each field with its earlier pick so that reopening
	 * shows the current range.
	 */
	private void showSelectTime() {
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		View maskView = layoutInflater.inflate(R.layout.shaixuan_shijian,
				null);

		maskView.findViewById(R.id.v_blank).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View view) {
						mPopupWindow.dismiss();
						btn_time.setChecked(false);
					}
				});

		maskView.findViewById(R.id.tv_sure).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View view) {
						// Page 1 is reloaded even when only one date is set; such a request
						// carries no date filter, and the button label stays unchanged.
						mPtrlContent.loadInitialPage(true);
						btn_time.setChecked(false);
						mPopupWindow.dismiss();						
						if (StartTime != null && EndTime != null) {
							btn_time.setText(StartTime + "至" + EndTime);
						}
					}
				});
		edt_startTime = (EditText) maskView.findViewById(R.id.edt_startTime);
		edt_EndTime = (EditText) maskView.findViewById(R.id.edt_EndTime);
		if (StartTime != null) {
			edt_startTime.setText(StartTime);
		}
		if (EndTime != null) {
			edt_EndTime.setText(EndTime);
		}
		edt_startTime.setOnClickListener(this);
		edt_EndTime.setOnClickListener(this);
		mPopupWindow = new PopupWindow(maskView,
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT, true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow
				.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						btn_time.setChecked(false);
					}
				});
		BitmapDrawable dw2 = new BitmapDrawable(getResources(), (Bitmap) null);
		mPopupWindow.setBackgroundDrawable(dw2);
		if (Build.VERSION.SDK_INT >= 24) {
			mPopupWindow.showAtLocation(mTitlebarHolder,
					Gravity.NO_GRAVITY, 0, mTitlebarHolder.getHeight()+LocalDisplay.dp2px(25));
		} else {
			mPopupWindow.showAsDropDown(mTitlebarHolder);
		}
	}
	/**
	 * DatePicker months are zero-based. The Date constructor takes the year minus 1900 and the
	 * same zero-based month, while the display string adds 1. Picking day d of monthOfYear 0
	 * stores Date(year-1900, 0, d) and shows "year-1-d".
	 */
	DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			if (IsStartTime) {
				stime = new Date(year - 1900, monthOfYear, dayOfMonth);
				edt_startTime.setText(year + "-" + (monthOfYear + 1) + "-"
						+ dayOfMonth);
				StartTime = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
			} else {

				etime = new Date(year - 1900, monthOfYear, dayOfMonth);
				edt_EndTime.setText(year + "-" + (monthOfYear + 1) + "-"
						+ dayOfMonth);
				EndTime = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
			}
		}
	};
	

	/**
	 * 选择时间（小时：分钟）对话框的回调
	 */
	TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener() {

		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		}
	};

	/**
	 * Managed dialogs are created once per id and reused by showDialog. Only the first date dialog
	 * starts at today; later openings show the last picked date.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DATE_DIALOG:
			c = Calendar.getInstance();
			dialog = new DatePickerDialog(this, listener, c.get(Calendar.YEAR),
					c.get(Calendar.MONTH), c.get(Calendar.DATE));
			break;

		case TIME_DIALOG:
			c = Calendar.getInstance();
			dialog = new TimePickerDialog(this, timeSetListener,
					c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), false);
			break;
		}
		return dialog;
	}
 
}
