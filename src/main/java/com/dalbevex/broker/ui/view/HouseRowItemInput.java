/*
 * Wraps one inflated form row made of a name label, an editable value and a unit label, filled
 * from the constructor arguments; each setter updates the stored field and the widget together.
 */
package com.dalbevex.broker.ui.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualenia.broker.R;

public class HouseRowItemInput {
    protected Activity mActivity;
    private View mView;
    private LinearLayout llItem;
    private TextView tvName;
    private EditText edtValue;
    private TextView tvDanWei;
    private String name;
    private String value;
    private String danwei;

    public HouseRowItemInput(Activity activity, String name, String value, String danwei){
        this.mActivity = activity;
        this.name = name;
        this.value = value;
        this.danwei = danwei;
        mView = LayoutInflater.from(mActivity).inflate(R.layout.house_row_item_input, null);
        llItem = (LinearLayout)mView.findViewById(R.id.ll_house_row_item_input);
        tvName = (TextView)mView.findViewById(R.id.tv_name);
        edtValue = (EditText)mView.findViewById(R.id.edt_value);
        tvDanWei=(TextView)mView.findViewById(R.id.tv_danwei);

        tvName.setText(name);
        edtValue.setText(value);
        tvDanWei.setText(danwei);
    }

    public View getView() {
        return mView;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        tvName.setText(name);
    }

    /**
     * Reads the EditText live, so text the user typed is returned; the value field only holds what
     * was last set in code.
     */
    public String getValue() {
        return edtValue.getText().toString();
    }

    public void setValue(String value) {
        this.value=value;
        edtValue.setText(value);
    }


    /**
     * Applies to the inflated root view only; the EditText from getEditText can be configured
     * directly.
     */
    public void setEnabled(boolean b) {
        mView.setEnabled(b);
    }

    public String getDanwei() {
        return danwei;
    }

    public void setDanwei(String danwei) {
        this.danwei=danwei;
        tvDanWei.setText(danwei);
    }

    public void setInputType(int inputType){
        edtValue.setInputType(inputType);
    }

    /**
     * Visibility goes to the ll_house_row_item_input container, not to the root view returned by
     * getView.
     */
    public void setVisibility(int visibility){
        llItem.setVisibility(visibility);
    }

    public EditText getEditText(){
        return edtValue;
    }
}
