/*
 * Wraps an inflated row holding a text label and a SlidButton toggle. Callers place getView(),
 * then read or set the toggle through this object, which can also carry any caller-supplied tag.
 */
package com.dalbevex.broker.ui.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dalbevex.broker.ui.widget.SlidButton;
import com.qualenia.broker.R;

public class RowItemSwitch
{
	protected Activity mActivity;
	
	private String name;
	private SlidButton mBtnSwicth;
	private View mView;
	private Object tag;
	
	/**
	 * The label text is written once, here. The layout is inflated with a null parent, so the
	 * parent that receives getView() decides its layout params.
	 */
	public RowItemSwitch(Activity act, String _name, boolean checked)
	{
		name = _name;
		mActivity = act;
		mView = LayoutInflater.from(act).inflate(R.layout.row_item_switch, null);
		((TextView)mView.findViewById(R.id.tv_name)).setText(name);
		mBtnSwicth = (SlidButton)mView.findViewById(R.id.sbtn_switch);
		mBtnSwicth.setChecked(checked);
	}
	
	public String getName()
	{
		return name;
	}
	/**
	 * Updates only the stored name. The label TextView keeps the text set in the constructor.
	 */
	public void setName(String s)
	{
		name = s;
	}
	public boolean isChecked()
	{
		return mBtnSwicth.isChecked();
	}
	public void setChecked(boolean b)
	{
		mBtnSwicth.setChecked(b);
	}
	public View getView()
	{
		return mView;
	}
	
	public Object getTag()
	{
		return tag;
	}
	public void setTag(Object t)
	{
		tag = t;
	}

}
