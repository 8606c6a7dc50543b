/*
 * Edits a date range and a phone number used as filters and hands them back to the caller.
 * search() passes the current values in as extras, onCreate reads them before the views are set
 * up, and initView shows them. The date fields can only be changed through a picker popup. The
 * popup rejects a start after the end or an end before the start, comparing calendar days only.
 * The OK button returns the three values under the same extra keys that search() uses, so a caller
 * can pass the result straight into its next call.
 */
package com.dalbevex.broker.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.util.StringUtils;
import com.qualenia.broker.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class SearchXinFangActivity extends BaseBackActivity {
	/**
	 * Formats a date as four-digit year, two-digit month and two-digit day joined by hyphens; one
	 * instance is shared by all activities of this class.
	 */
	private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

	/** 开始日期 */
	private Calendar mStartDate;

	/** 结束日期 */
	private Calendar mEndDate;
	
	/**
	 * May be null when the caller passes none; setText(null) then leaves the phone field empty.
	 */
	private String mPhone;

	private EditText edtStartDate;
	private EditText edtEndDate;
	private EditText edtPhone;
	private Button mBtnOk;

	/** 弹出层 */
	private PopupWindow mPopupWindow;

	public static void search(Activity owner, int requestCode, Calendar startDate, Calendar endDate, String phone) {
		Intent intent = new Intent(owner, SearchXinFangActivity.class);
		intent.putExtra("StartDate", startDate);
		intent.putExtra("EndDate", endDate);
		intent.putExtra("Phone", phone);
		owner.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		// Read before super.onCreate so the fields are already set when the views are filled from
		// them.
		mStartDate = (Calendar) intent.getSerializableExtra("StartDate");
		mEndDate = (Calendar) intent.getSerializableExtra("EndDate");
		mPhone = intent.getStringExtra("Phone");

		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		setTitle(R.string.more_filter);
		mBtnRight.setVisibility(View.GONE);
		edtStartDate = (EditText) findViewById(R.id.edt_startdate);
		// A null key listener blocks typing, so a date can only be set through the picker.
		edtStartDate.setKeyListener(null);
		edtStartDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDateSelector(true);
			}
		});

		edtEndDate = (EditText) findViewById(R.id.edt_enddate);
		edtEndDate.setKeyListener(null);
		edtEndDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDateSelector(false);
			}
		});
		// A null date shows as empty text.
		updateDate();

		edtPhone = (EditText) findViewById(R.id.edt_tel);
		edtPhone.setText(mPhone);
		

		mBtnOk = (Button) findViewById(R.id.btn_search);
		mBtnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				okClick();
			}
		});
	}

	private void updateDate() {
		edtStartDate.setText(mStartDate == null ? "" : sdf.format(mStartDate.getTime()));
		edtEndDate.setText(mEndDate == null ? "" : sdf.format(mEndDate.getTime()));
	}

	@Override
	protected int getContentResId() {
		return R.layout.content_search_xinfang_baobei;
	}

	private void showDateSelector(final boolean isStart) {
		// A new popup is built on each tap and stored in mPopupWindow, which both the OK button
		// and the blank area dismiss.
		View vDialog = getLayoutInflater().inflate(R.layout.date_dialog, null);
		TextView tvTitle = (TextView) vDialog.findViewById(R.id.tv_dialog_title);
		tvTitle.setText(isStart ? R.string.startdate_hint : R.string.enddate_hint);

		final DatePicker dpDate = (DatePicker) vDialog.findViewById(R.id.dp_date);

		Calendar date = isStart ? mStartDate : mEndDate;
		// With no date chosen yet, the picker opens on today.
		if (date == null) {
			date = Calendar.getInstance();
		}

		dpDate.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
		Button btnOk = (Button) vDialog.findViewById(R.id.btn_ok);
		btnOk.setVisibility(View.VISIBLE);
		btnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only year, month and day are replaced; the time of day stays at the current
				// time, so the checks below compare calendar days only and a same-day start and
				// end are always accepted.
				Calendar now = Calendar.getInstance();
				now.set(dpDate.getYear(), dpDate.getMonth(), dpDate.getDayOfMonth());
				if (isStart) {
					// Rejects a start on a later day than the current end; the end-date branch
					// below does the same check the other way round.
					if (mEndDate != null && isDayBefore(mEndDate, now)) {
						UiHelper.showToast(SearchXinFangActivity.this, "开始日期不能晚于结束日期", R.drawable.error);
						return;
					}
					mStartDate = now;
				} else {
					if (mStartDate != null && isDayBefore(now, mStartDate)) {
						UiHelper.showToast(SearchXinFangActivity.this, "结束日期不能早于起始日期", R.drawable.error);
						return;
					}
					mEndDate = now;
				}

				updateDate();
				mPopupWindow.dismiss();
			}
		});
		vDialog.findViewById(R.id.v_blank).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});

		// Focusable and full screen, so the blank area of the layout covers the rest of the screen
		// and acts as the cancel target.
		mPopupWindow = new PopupWindow(vDialog, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));

		mPopupWindow.showAtLocation(mLlHolder, Gravity.NO_GRAVITY, 0, 0);
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
			}
		});
	}

	/**
	 * True when a falls on an earlier calendar day than b, ignoring time of day. Years are
	 * compared first: day 360 of one year against day 5 of the next year returns true, and two
	 * equal days return false.
	 */
	private static boolean isDayBefore(Calendar a, Calendar b) {
		if (a.get(Calendar.YEAR) != b.get(Calendar.YEAR)) {
			return a.get(Calendar.YEAR) < b.get(Calendar.YEAR);
		}
		return a.get(Calendar.DAY_OF_YEAR) < b.get(Calendar.DAY_OF_YEAR);
	}

	private void okClick() {
		// An empty field clears the stored date, so null goes back in the result.
		if(StringUtils.isEmpty(edtStartDate.getText().toString())){
			mStartDate = null;
		}
		
		if(StringUtils.isEmpty(edtEndDate.getText().toString())){
			mEndDate = null;
		}
		
		// Sent as typed, possibly empty.
		mPhone = edtPhone.getText().toString();
		Intent intent = new Intent();
		intent.putExtra("StartDate", mStartDate);
		intent.putExtra("EndDate", mEndDate);
		intent.putExtra("Phone", mPhone);
		setResult(RESULT_OK, intent);
		finish();
	}
}
