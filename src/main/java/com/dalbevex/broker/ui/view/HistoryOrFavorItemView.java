/*
 * Inflates a favorite-list row, fills title, description, time, area and picture from a
 * FavorList.FavorEntity, and opens the demand detail when the picture is tapped. The bound entity
 * is kept in favor for onClick, which infers a numeric demand type from keywords in its title.
 */
package com.dalbevex.broker.ui.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbevex.api.bean.SyMyLogInfoVm;
import com.dalbevex.broker.bean.FavorList;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.ui.activity.DemandDetailActivity;
import com.qualenia.broker.R;

// 我的收藏
public class HistoryOrFavorItemView implements View.OnClickListener{
	protected Activity mActivity;
	private View mView;
	private TextView mTvTitle;
	private TextView mTvContent;
	private TextView mTvTime;
	private TextView mTvQuYu;
	private ImageView mPic;
	FavorList.FavorEntity favor;

	public HistoryOrFavorItemView(Activity activity)
	{
		mActivity = activity;
		mView = LayoutInflater.from(mActivity).inflate(R.layout.item_history_or_favor, null);
		mTvTitle = (TextView) mView.findViewById(R.id.tv_title);
		mTvContent = (TextView) mView.findViewById(R.id.tv_content1);
		mTvTime = (TextView) mView.findViewById(R.id.tv_time);
		mTvQuYu = (TextView) mView.findViewById(R.id.tv_quyu);
		mPic = (ImageView) mView.findViewById(R.id.icon);
		// Only the picture is a click target here; taps elsewhere on the row are not handled by
		// this class.
		mPic.setOnClickListener(this);
	}
	public View getView() 
	{
		return mView;
	}
		
	public void bindHistoryOrFavor(FavorList.FavorEntity mf)
	{
		// Stored even when null, so a later tap returns early instead of acting on an old entry.
		favor=mf;
		if(mf != null)
		{
			// Concatenating with an empty string turns each value into a String, whatever its
			// type.
			mTvTitle.setText(""+mf.getTt());
			mTvContent.setText(""+mf.getTd());
			mTvTime.setText(""+mf.getFt());
			mTvQuYu.setText(""+mf.getHc());
			UiHelper.setImage(mf.getBp(), mPic, null);
			
		}
	}

	public void BindLogInfoData(SyMyLogInfoVm mf)
	{
		// Blanks the text fields and gives the image loader an empty path; the area field keeps
		// its old text.
		mTvTitle.setText("");
		mTvContent.setText("");
		mTvTime.setText("");
		UiHelper.setImage("", mPic, null);
	}
	
	@Override
	public void onClick(View v)
	{
		if(favor==null||favor.getTt()==null) return;
		String c=favor.getTt();
		// Derive the demand type from keywords in the title
		int type=0;
		// Checks run in order and a later match overwrites an earlier one, so the specific keyword
		// pairs come after the general ones. For example, a title with 出租 and 商铺 first gets 5 and
		// ends as 6. A title with no match leaves 0.
		if(c.indexOf("出售")!=-1&&c.indexOf("商铺")!=-1){
			type=1;
		}
		if(c.indexOf("出售")!=-1&&c.indexOf("写字楼")!=-1){
			type=2;
		}
		if(c.indexOf("出租")!=-1){
			type=5;
		}
		if(c.indexOf("出租")!=-1&&c.indexOf("商铺")!=-1){
			type=6;
		}
		if(c.indexOf("出租")!=-1&&c.indexOf("写字楼")!=-1){
			type=7;
		}
		if(c.indexOf("求购")!=-1){
			type=9;
		}
		if(c.indexOf("求购普通套房")!=-1){
			type=9;
		}
		if(c.indexOf("求购")!=-1&&c.indexOf("商铺")!=-1){
			type=10;
		}
		if(c.indexOf("求购")!=-1&&c.indexOf("写字楼")!=-1){
			type=11;
		}
		// Any title containing both 求 and 租 anywhere, including one that already matched 求购,
		// becomes 14 unless a 求租 pair below also matches.
		if(c.indexOf("求")!=-1&&c.indexOf("租")!=-1){
			type=14;
		}
		if(c.indexOf("求租")!=-1&&c.indexOf("商铺")!=-1){
			type=15;
		}
		if(c.indexOf("求租")!=-1&&c.indexOf("写字楼")!=-1){
			type=16;
		}
		DemandDetailActivity.showDemandDetail(mActivity, favor.getDId(),type);
	}
}
