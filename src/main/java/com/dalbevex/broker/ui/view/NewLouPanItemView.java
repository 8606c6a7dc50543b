/*
 * Shows one building entry in one of two layouts held in the same inflated item view. bindView
 * picks the cooperation layout or the development layout by its flag, hides the other and fills
 * only the chosen side's views from the SyListContentVm. The last bound item is kept so rebinding
 * the same object does nothing.
 */
package com.dalbevex.broker.ui.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbevex.api.bean.SyListContentVm;
import com.dalbevex.api.bean.SyStatVm;
import com.dalbevex.broker.ui.UiHelper;
import com.qualenia.broker.R;

public class NewLouPanItemView {
	
	private Activity activity;
	private View view;
	private LinearLayout la_hezuo;
	private ImageView iv_hz_photo;
	private TextView tv_hz_name;
	private TextView tv_hz_content;
	private TextView tv_hz_yongjin;
	private TextView tv_hz_tuijian;
	private TextView tv_hz_renchou;
	private TextView tv_hz_chengjioa;
	private LinearLayout la_kaifa;
	private ImageView iv_kaifa_photo;
	private TextView tv_kaifa_name;
	private TextView tv_kaifa_leixing;
	private TextView tv_kaifa_dizhi;
	private TextView tv_kaifa_danjia;
	private TextView tv_kaifa_junjia;
	
	/**
	 * The item last bound; bindView compares against it to skip repeat work.
	 */
	private SyListContentVm mDemand;//委托

	public NewLouPanItemView(Activity activity){
		this.activity = activity;
		view = LayoutInflater.from(activity).inflate(R.layout.item_loupan, null);
		
		la_hezuo = (LinearLayout) view.findViewById(R.id.la_hezuo);
		iv_hz_photo = (ImageView) view.findViewById(R.id.iv_loupan);
		tv_hz_name = (TextView) view.findViewById(R.id.tv_name);
		tv_hz_content = (TextView) view.findViewById(R.id.tv_content);
		tv_hz_yongjin = (TextView) view.findViewById(R.id.tv_yongjin);
		tv_hz_tuijian = (TextView) view.findViewById(R.id.tv_tuijian);
		tv_hz_renchou = (TextView) view.findViewById(R.id.tv_renchou);
		tv_hz_chengjioa = (TextView) view.findViewById(R.id.tv_chengjiao);
		
		la_kaifa = (LinearLayout) view.findViewById(R.id.la_kaifa);
		iv_kaifa_photo = (ImageView) view.findViewById(R.id.iv_pic);
		tv_kaifa_name = (TextView) view.findViewById(R.id.tv_loupan);
		tv_kaifa_leixing = (TextView) view.findViewById(R.id.tv_zhuza);
		tv_kaifa_dizhi = (TextView) view.findViewById(R.id.tv_dizhi);
		tv_kaifa_danjia = (TextView) view.findViewById(R.id.tv_danjia);
		tv_kaifa_junjia = (TextView) view.findViewById(R.id.tv_junjia);
	}
	
	public View getView() {
		return view;
	}
	
	public void bindView(SyListContentVm newLouPan,boolean isHezuo) {
		// Identity check only: the same object returns early even if isHezuo differs from the last
		// call, and a different object with equal contents still rebinds.
		if (newLouPan == mDemand)
			return;
		mDemand = newLouPan;
		String pic = mDemand.getPic();//缩略图
		String name = mDemand.getBn();//标题名称 
		String content = mDemand.getLg();//合作内容 
		String yongjin = mDemand.getRg();//佣金规则 
		String place = mDemand.getDt();//地址
		double lat = mDemand.getLat();
		double lon = mDemand.getLon();
		SyStatVm stVm = mDemand.getStat();
		// Exactly one of the two layouts is visible after binding, set on every call.
		if (isHezuo) {
			la_kaifa.setVisibility(View.GONE);
			la_hezuo.setVisibility(View.VISIBLE);
			UiHelper.setImage(pic, iv_hz_photo,null);
			// Name fills the name view and content fills the content view.
			tv_hz_name.setText(name);
			tv_hz_content.setText(content);
			tv_hz_yongjin.setText(yongjin);
			// With no stat the three counters keep whatever text they held before.
			if (stVm != null) {
				tv_hz_tuijian.setText(String.valueOf(stVm.getYc()));
				tv_hz_renchou.setText(String.valueOf(stVm.getRc()));
				tv_hz_chengjioa.setText(String.valueOf(stVm.getSc()));
			}
		} else {
			la_hezuo.setVisibility(View.GONE);
			la_kaifa.setVisibility(View.VISIBLE);
			UiHelper.setImage(pic, iv_kaifa_photo,null);
			// The development layout fills its name view from name and its address view
			// from place. The type and unit-price views are never set here.
			tv_kaifa_name.setText(name);
			tv_kaifa_dizhi.setText(place);
			// The junjia view gets the same rule string that the cooperation layout shows in
			// tv_hz_yongjin.
			tv_kaifa_junjia.setText(yongjin);
		}
	}

}
