/*
 * Fills one agreement row from a SyAgreementVm. It shows a title built from type and address, two
 * amounts formatted for the locale with a 元 suffix, the creation date, and a lock status whose
 * color depends on its text. A null agreement changes nothing, so the previously bound values stay
 * shown.
 */
package com.dalbevex.broker.ui.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dalbevex.api.bean.SyAgreementVm;
import com.qualenia.broker.R;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;

public class TurnoverItemView
{
	protected Activity mActivity;
	
	private View mView;
	private TextView mTvTitle;
	private TextView mTvType;
	private TextView mTvYeJi;
	private TextView mTvTiCheng;
	private TextView mTvTime;
	private TextView mTvStatus;

	public TurnoverItemView(Activity act)
	{
		mActivity = act;
		mView = LayoutInflater.from(mActivity).inflate(R.layout.item_turnover, null);
		mTvTitle = (TextView)mView.findViewById(R.id.tv_title);
		mTvType = (TextView)mView.findViewById(R.id.tv_type);
		mTvYeJi = (TextView)mView.findViewById(R.id.tv_yeji);
		mTvTiCheng = (TextView)mView.findViewById(R.id.tv_ticheng);
		mTvTime = (TextView)mView.findViewById(R.id.tv_time);
		mTvStatus = (TextView)mView.findViewById(R.id.tv_status);
	}
	
	public View getView()
	{
		return mView;
	}
	
	public void bindAgreement(SyAgreementVm agreement)
	{
		if(agreement != null)
		{
			NumberFormat nf = NumberFormat.getNumberInstance();
			mTvTitle.setText(String.format("%s  %s", agreement.getProType(), agreement.getProAddr()));
			mTvType.setText(agreement.getDmdType());
			// getTbBrg() and getFsBrg() are added, then grouped by the default locale. For
			// example, 12000 and 3500 show as 15,500 followed by 元 in an English locale.
			mTvYeJi.setText(nf.format(agreement.getTbBrg() + agreement.getFsBrg()) + "元");
			mTvTiCheng.setText(nf.format(agreement.getAssAm()) + "元");
			
			// The pattern wraps the date fields in literal text. getDlTm() must be a Date or
			// Number, which is what format accepts.
			SimpleDateFormat sdf=new SimpleDateFormat("yyyy年MM月dd日创建");
			mTvTime.setText(sdf.format(agreement.getDlTm()));
			mTvStatus.setText(agreement.getIsLock());
			// Status turns app_green only when its text equals this exact string. Any other value,
			// including null, uses comment_text_color.
			mTvStatus.setTextColor(mActivity.getResources().getColor(
					"已确认".equals(agreement.getIsLock()) ? R.color.app_green : R.color.comment_text_color));
		}
	}
}
