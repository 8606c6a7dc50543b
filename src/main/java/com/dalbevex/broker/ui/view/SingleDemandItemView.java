/*
 * Builds one demand entry: an optional picture and a column of title lines, filled from a
 * SySingleDemand. Construct it once, place getView(), then call bindDemand as often as needed,
 * because each call rebuilds the title column from scratch.
 */
package com.dalbevex.broker.ui.view;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbevex.api.bean.SySingleDemand;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.util.StringUtils;
import com.qualenia.broker.R;

import java.util.List;

public class SingleDemandItemView
{
	protected Activity mActivity;
	
	private View mView;
	private ImageView mPic;
	private TextView mTvTitle;
	private LinearLayout mLlTitleHolder;

	public SingleDemandItemView(Activity act)
	{
		mActivity = act;
		mView = LayoutInflater.from(mActivity).inflate(R.layout.item_single_demand, null);
		mPic = (ImageView)mView.findViewById(R.id.iv_demand_pic);
		mTvTitle = (TextView)mView.findViewById(R.id.tv_demand_title);
		mLlTitleHolder = (LinearLayout)mView.findViewById(R.id.ll_demand_title_holder);
	}
	
	public View getView()
	{
		return mView;
	}

	/**
	 * The picture is loaded through UiHelper only when getPic() is non-empty. Otherwise it is set
	 * GONE so it takes no space.
	 */
	public void bindDemand(SySingleDemand demand)
	{
		if(!StringUtils.isEmpty(demand.getPic()))
		{
			mPic.setVisibility(View.VISIBLE);
			UiHelper.setImage(demand.getPic(), mPic, null);
		}
		else
		{
			mPic.setVisibility(View.GONE);
		}
		
		// Clearing first matters because mTvTitle is added again on every bind, and adding a view
		// that still has a parent throws. With null or empty titles, mTvTitle stays removed and
		// the column is left empty.
		mLlTitleHolder.removeAllViews();
		List<String> titles = demand.getTi();
		if(titles != null && titles.size() > 0)
		{
			// The first line prefixes getTy() to the first title. For example, type "A" with
			// titles ["x","y"] shows "Ax", then "y" on its own line.
			mTvTitle.setText(demand.getTy() + titles.get(0));
			mLlTitleHolder.addView(mTvTitle);
			for(int i=1; i<titles.size(); i++)
			{
				// Each further title gets its own 12sp line, cut with an ellipsis at the end and
				// as wide as the holder.
				TextView title = new TextView(mActivity);
				title.setText(titles.get(i));
				title.setTextColor(title.getResources().getColor(R.color.content_text_color));
				title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				title.setMaxLines(1);
				title.setEllipsize(TextUtils.TruncateAt.END);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				title.setLayoutParams(layoutParams);
				mLlTitleHolder.addView(title);
			}
		}
	}
}
