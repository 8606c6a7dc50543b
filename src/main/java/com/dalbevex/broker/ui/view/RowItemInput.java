/*
 * Inflates a labeled input row that shows name as the label and value and hint in the edit box.
 * getValue reads the box's current text on each call, while name is stored separately; setName
 * changes only the stored string, not the label.
 */
package com.dalbevex.broker.ui.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qualenia.broker.R;

public class RowItemInput {

	protected Activity mActivity;
	private View mView;
	private EditText edtValue;
	private String name;

	public RowItemInput(Activity activity,String name,String value,String hint) {

		this.name = name;
		
		mActivity = activity;

		mView = LayoutInflater.from(mActivity).inflate(
				R.layout.row_item_input, null);

		TextView tvName = (TextView)mView.findViewById(R.id.tv_name);
		tvName.setText(name);
		
		edtValue = (EditText)mView.findViewById(R.id.edt_value);
		edtValue.setText(value);
		edtValue.setHint(hint);
	}
	
	public String getName(){
		return name;
	}
	
	public void setName(String n){
		name = n;
	}
	
	public String getValue(){
		return edtValue.getText().toString();
	}

	public View getView() {
		return mView;
	}
}
