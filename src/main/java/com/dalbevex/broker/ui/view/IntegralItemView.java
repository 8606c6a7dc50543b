/*
 * Shows one points record as a row: a coloured one-character badge for its type, the type as
 * title, a remark, the date and the signed amount. bindIntegral fills every part from the model
 * and then passes the date flag to setDateVisible, which is empty here.
 */
package com.dalbevex.broker.ui.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dalbevex.api.bean.SyIntegralVm;
import com.dalbevex.broker.util.StringUtils;
import com.qualenia.broker.R;

public class IntegralItemView {
	protected Activity mActivity;

	private View mView;
	private View mLlDateHolder;
	private TextView mTvTitle;
	private TextView mTvTime;
	private TextView mTvValue;
	private TextView tv_beizhu;
	private TextView iv_type;
	
	

	public IntegralItemView(Activity activity) {
		mActivity = activity;
		mView = LayoutInflater.from(activity).inflate(R.layout.item_integral,
				null);
		mLlDateHolder = mView.findViewById(R.id.ll_date_holder);
		mTvTitle = (TextView) mView.findViewById(R.id.tv_title);
		mTvTime = (TextView) mView.findViewById(R.id.tv_time);
		
		mTvValue = (TextView) mView.findViewById(R.id.tv_value);
		tv_beizhu = (TextView) mView.findViewById(R.id.tv_beizhu);
		iv_type=(TextView) mView.findViewById(R.id.iv_type);
	}

	public View getView() {
		return mView;
	}

	public void bindIntegral(SyIntegralVm model, boolean showDate) {
		if (model != null) {
			String type=model.getTy();
			// The badge starts yellow with the type's first character; the keyword checks then run
			// in order and each match overwrites the last, so a type holding both 签到 and 撤销 ends
			// pink with 撤.
			if(!StringUtils.isEmpty(type)){
				iv_type.setBackgroundResource(R.drawable.integral_yellow);
				iv_type.setText(type.substring(0,1));
				if(type.contains("签到")){
					iv_type.setBackgroundResource(R.drawable.integral_red);
					iv_type.setText("签");
				}
				
				if(type.contains("充值")){
					iv_type.setBackgroundResource(R.drawable.integral_blue);
					iv_type.setText("充");
				}
				if(type.contains("登记")){
					iv_type.setBackgroundResource(R.drawable.integral_yellow);
					iv_type.setText("登");
				}
				if(type.contains("上传")){
					iv_type.setBackgroundResource(R.drawable.integral_blue);
					iv_type.setText("传");
				}
				if(type.contains("撤销")){
					iv_type.setBackgroundResource(R.drawable.integral_pink);
					iv_type.setText("撤");
				}
				
			}
			String remark=model.getCn();
			// An empty remark clears the earlier text, so a reused row shows no stale
			// remark.
			if(!StringUtils.isEmpty(remark)){
				tv_beizhu.setText(remark);
			} else {
				tv_beizhu.setText("");
			}
			mTvTitle.setText(type);
			mTvTime.setText(StringUtils.dateToString(model.getDt(),"yyyy-MM-dd"));
			long value=model.getVal();
			// Zero and positive amounts get a plus sign and green, so 5 shows "+5" and 0 shows
			// "+0"; negatives already carry their minus sign, so -3 shows "-3" in red.
			if(value>=0){
				mTvValue.setText("+"+value);
				mTvValue.setTextColor(mActivity.getResources().getColor(R.color.app_green));
			}
			else{
				mTvValue.setText(value+"");
				mTvValue.setTextColor(mActivity.getResources().getColor(R.color.app_red));
			}
		} else {
			// A null model clears title, time and value and forces the date flag off, but leaves
			// the badge and remark as they were.
			mTvTitle.setText("");
			mTvTime.setText("");
			mTvValue.setText("");
			showDate = false;
		}
		setDateVisible(showDate);
	}

	public void setDateVisible(boolean showDate) {
	}
}
