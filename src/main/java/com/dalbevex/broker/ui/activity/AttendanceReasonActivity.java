/*
 * Shows a reason text on its own screen: show() puts the text into the "content" extra, and
 * initView reads it back and sets it on the text view.
 */
package com.dalbevex.broker.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.qualenia.broker.R;

public class AttendanceReasonActivity extends BaseBackActivity
{

	private TextView	tv_attendance_reason;
	private String	content;
	public static void show(Context context, String content)
	{
		Intent intent = new Intent(context, AttendanceReasonActivity.class);
		intent.putExtra("content", content);
		context.startActivity(intent);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView()
	{
		// This lookup goes through the activity, so the view returned by getContentView must
		// contain tv_attendance_reason.
		tv_attendance_reason = (TextView) findViewById(R.id.tv_attendance_reason); 
		Bundle bundle = getIntent().getExtras();
		content = bundle.getString("content");
		tv_attendance_reason.setText(content);
	}

	@Override
	protected View getContentView()
	{
		return getLayoutInflater().inflate(R.layout.activity_attendance_reason, null);
	}

	@Override
	protected int getTitleResId()
	{
		return R.string.reason;
	}

}
