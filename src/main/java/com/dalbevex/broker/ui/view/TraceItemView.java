/*
 * Binds one timeline entry from a SyMyLogInfoVm: a date block, title, time, clickable detail text
 * and a photo grid. bindTrace stores the entry in mTrace. The detail click handler and the inner
 * PhotoAdapter both read that field, so they always act on the last bound entry. setDateVisible
 * collapses the date block to zero height instead of hiding it, and getDateHolderBottom reports an
 * offset derived from that block.
 */
package com.dalbevex.broker.ui.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidcube.util.LocalDisplay;
import com.dalbevex.api.bean.SyMyLogInfoVm;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.ui.activity.BrokerCardActivity;
import com.dalbevex.broker.ui.activity.TraceActivity;
import com.dalbevex.broker.ui.text.BrokerSpan;
import com.dalbevex.broker.util.StringUtils;
import com.qualenia.broker.R;

public class TraceItemView
{
	protected Activity mActivity;
	
	private View mView;
	private View mLlDateHolder;
	private TextView mTvWeek;
	private TextView mTvDay;
	private TextView mTvYearMonth;
	private TextView mTvTitle;
	private TextView mTvTime;
	private ReviewTextView mTvDetail;
	private GridView mGvPhoto;
	private PhotoAdapter mAdapter;
	
	/**
	 * Null until bindTrace is called. The click listener and PhotoAdapter read it at the moment
	 * they run, not at construction.
	 */
	private SyMyLogInfoVm mTrace;

	public TraceItemView(Activity act)
	{
		mActivity = act;
		mView = LayoutInflater.from(mActivity).inflate(R.layout.item_trace, null);
		mLlDateHolder = mView.findViewById(R.id.ll_date_holder);
		mTvWeek = (TextView)mView.findViewById(R.id.tv_week);
		mTvDay = (TextView)mView.findViewById(R.id.tv_day);
		mTvYearMonth = (TextView)mView.findViewById(R.id.tv_year_month);
		mTvTitle = (TextView)mView.findViewById(R.id.tv_title);
		mTvTime = (TextView)mView.findViewById(R.id.tv_time);
		mTvDetail = (ReviewTextView)mView.findViewById(R.id.tv_detail);
		
		// Long click is disabled. A plain click opens the trace screen for whatever mTrace holds,
		// and broker spans in the text open the broker card instead.
		mTvDetail.setLongClickable(false);
		mTvDetail.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				TraceActivity.showTrace(mActivity, mTrace);
			}
		});
		mTvDetail.setOnBrokerClickListener(new BrokerSpan.OnBrokerClickListener()
		{
			@Override
			public void onBrokerClick(String brokerId, String brokerName)
			{
				BrokerCardActivity.show(mActivity, brokerId, brokerName);
			}
		});
		
		mGvPhoto = (GridView)mView.findViewById(R.id.gv_photo);
	}
	
	public View getView()
	{
		return mView;
	}

	public void bindTrace(SyMyLogInfoVm trace, boolean isShowDate)
	{
		mTrace = trace;
		if(trace != null)
		{
			// The single timestamp getTi() feeds four fields: day of month, weekday, year-month
			// and time of day.
			mTvDay.setText(StringUtils.dateToString(trace.getTi(), "dd"));
			mTvWeek.setText(StringUtils.getWeek(trace.getTi()));
			mTvYearMonth.setText(StringUtils.dateToString(trace.getTi(), "yyyy年M月"));
			mTvTitle.setText(trace.getTt());
			mTvTime.setText(StringUtils.dateToString(trace.getTi(), "HH:mm:ss"));
			if(trace.getInfo() != null && trace.getInfo().size() > 0)
			{
				// Info parts are joined with a space after each one, so ["a","b"] becomes "a b ".
				String detail = "";
				for (String item : trace.getInfo())
				{
					detail += item + " ";
				}
				mTvDetail.setContent(detail);
			}
			else
			{
				mTvDetail.setText("");
			}
			if(trace.getLpic() != null && trace.getLpic().size() > 0)
			{
				// The adapter is created once and reused. Setting it again and notifying makes the
				// grid reread the photo list of the newly bound mTrace.
				if(mAdapter == null)
					mAdapter = new PhotoAdapter();
				mGvPhoto.setAdapter(mAdapter);
				mAdapter.notifyDataSetChanged();
				mGvPhoto.setVisibility(View.VISIBLE);
			}
			else
			{
				mGvPhoto.setVisibility(View.GONE);
			}
		}
		else
		{
			mTvTitle.setText("");
			mTvTime.setText("");
			mTvDetail.setText("");
			mGvPhoto.setVisibility(View.GONE);
			// A null trace always collapses the date block, whatever the caller passed.
			isShowDate = false;
		}
		setDateVisible(isShowDate);
	}
	
	public void setDateVisible(boolean isShowDate)
	{
		ViewGroup.LayoutParams params = mLlDateHolder.getLayoutParams();
		// Returns early when the height already matches, so setLayoutParams, which triggers a new
		// layout, runs only on a real change.
		if(params.height == (isShowDate ? ViewGroup.LayoutParams.WRAP_CONTENT : 0))
			return;
		params.height = isShowDate ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
		mLlDateHolder.setLayoutParams(params);
	}
	public int getDateHolderBottom()
	{
		// Computed as the block's top plus its height, minus the year-month text height. For
		// example, top 0, height 120 and text height 30 give 90.
		return mLlDateHolder.getTop() + mLlDateHolder.getHeight() - mTvYearMonth.getHeight();
	}
	
	public class PhotoAdapter extends BaseAdapter
	{
		/**
		 * Caps the grid, so 12 photos show 9 cells.
		 */
		public static final int IMAGE_MAX_NUMBER = 9;
		
		@Override
		public int getCount()
		{
			if (mTrace != null && mTrace.getLpic() != null
					&& mTrace.getLpic().size() > 0)
				if (mTrace.getLpic().size() > IMAGE_MAX_NUMBER)
					return IMAGE_MAX_NUMBER;
				else
					return mTrace.getLpic().size();
			else
				return 0;
		}

		@Override
		public Object getItem(int position)
		{
			return mTrace.getLpic().get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ImageView imageView = null;
			if (convertView == null || !(convertView instanceof ImageView))
			{
				convertView = new ImageView(parent.getContext());
			}
			imageView = (ImageView) convertView;
			// Grid width is the item width minus the date block and 30dp. Before the first layout
			// this is zero or less, and the cell is returned with no size and no image.
			int gridWidth = mView.getWidth() - mLlDateHolder.getWidth() - LocalDisplay.dp2px(30);
			if(gridWidth <= 0)
				return convertView;
			
			// One photo uses 1 column, 2 or 4 photos use 2, and any other count uses 3. Columns
			// are separated by a 5px gap.
			int columnNumber = 3;
			if (getCount() == 1)
			{
				columnNumber = 1;
			}
			else if (getCount() == 2 || getCount() == 4)
			{
				columnNumber = 2;
			}

			// For example, a 305px grid with 3 columns gives (305 - 10) / 3 = 98 wide, and 98 /
			// 1.31 = 74.8, truncated to 74 high.
			int imageWidth = (gridWidth - (columnNumber - 1) * 5)
					/ columnNumber;
			int imageHeight = (int) (imageWidth / 1.31);
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(imageWidth, imageHeight);
			imageView.setLayoutParams(params);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			UiHelper.setImage(mTrace.getLpic().get(position), imageView, null);
			return convertView;
		}
	}
}
