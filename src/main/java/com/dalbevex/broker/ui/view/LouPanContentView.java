/*
 * Title-and-content pair used as one line of a property panel. Although the class extends View,
 * callers add the inflated layout from getView, and bindContent styles both texts at 16sp with
 * their own colours.
 */
package com.dalbevex.broker.ui.view;

import android.app.Activity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.qualenia.broker.R;

public class LouPanContentView extends View {
	protected Activity mActivity;
	private View mView;

	private AlignTextView tvTitle;
	private TextView tvContent;

	public LouPanContentView(Activity context) {
		super(context);
		mActivity = context;
		mView = LayoutInflater.from(context).inflate(
				R.layout.pannel_loupan_content, null);
		tvTitle = (AlignTextView) mView.findViewById(R.id.tv_title);
		tvContent = (TextView) mView.findViewById(R.id.tv_content);
	}

	public View getView() {
		return mView;
	}

	public void bindContent(String title, String content) {
		// Without an activity there are no resources for the colours, so binding is skipped and
		// the texts keep their layout defaults.
		if(mActivity==null){
			return ;
		}
		tvTitle.setAlingText(title);
		tvTitle.setTextColor(mActivity.getResources().getColor(
				R.color.app_content));
		tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

		// 内容
		tvContent.setText(content);
		tvContent.setTextColor(mActivity.getResources().getColor(
				R.color.content_text_color));
		tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
	}
}
