/*
 * Shows a commission and performance summary inside a pull-to-refresh scroll view. getContentView
 * wraps the layout in a PtrScrollContent whose page requests call getData. onCreate then starts
 * the first load, which relies on getContentView having already set mPtrScroll. Each reply redraws
 * all six figures through updateMyAgreement.
 */
package com.dalbevex.broker.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.SyMyAgreement;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.ui.view.PtrScrollContent;
import com.qualenia.broker.R;

import java.text.NumberFormat;

public class MyTurnoverActivity extends BaseBackActivity {
	private TextView mTvTiChengConfirm;
	private TextView mTvTiChengNotConfirm;
	private TextView mTvTiChengTotal;
	private TextView mTvYeJiCurrent;
	private TextView mTvYeJiPrev;
	private TextView mTvYeJiTotal;
	private TextView mTvViewList;

	/**
	 * Last summary parsed from a successful reply. A failed refresh does not clear it.
	 */
	private SyMyAgreement mMyAgreement;
	private PtrScrollContent mPtrScroll;

	public static void show(Context context) {
		Intent intent = new Intent(context, MyTurnoverActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A forced first load. It goes through getPage and getData like a user pull.
		mPtrScroll.loadInitialPage(true);
	}

	@Override
	protected View getContentView() {
		mPtrScroll = new PtrScrollContent(this, R.layout.content_my_turnover) {
			@Override
			protected void getPage(int page, boolean forceRefresh) {
				// The page number is ignored; every pull reloads the whole summary.
				getData(forceRefresh);
			}
		};
		return mPtrScroll.getView();
	}

	@Override
	protected void initView() {
		mBtnRight.setVisibility(View.GONE);

		mTvTiChengConfirm = (TextView) findViewById(R.id.tv_ticheng_confirm);
		mTvTiChengNotConfirm = (TextView) findViewById(R.id.tv_ticheng_not_confirm);
		mTvTiChengTotal = (TextView) findViewById(R.id.tv_ticheng_total);
		mTvYeJiCurrent = (TextView) findViewById(R.id.tv_yeji_current);
		mTvYeJiPrev = (TextView) findViewById(R.id.tv_yeji_prev);
		mTvYeJiTotal = (TextView) findViewById(R.id.tv_yeji_total);
		mTvViewList = (TextView) findViewById(R.id.tv_view_list);
		mTvViewList.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				TurnoverListActivity.show(MyTurnoverActivity.this);
			}
		});
	}

	/**
	 * The refresh indicator stops only on a reply marked completed. A failed reply still redraws
	 * the last good summary, or zeros if none was loaded.
	 */
	private void getData(final boolean forceRefresh) {
		OpenApi.getMyAgreement(forceRefresh,new ApiResponseBase() {
			@Override
			public void onResponse(boolean completed, ApiBaseReturn apiBaseReturn) {
				if (apiBaseReturn != null
						&& apiBaseReturn.getStatusCode() == 1) {
					mMyAgreement = apiBaseReturn
							.fromExtend(SyMyAgreement.class);
				}

				updateMyAgreement();
				if (completed) {
					mPtrScroll.loadComplete();
				}
			}
		});
	}

	/**
	 * Formats each amount with the default locale's grouping. Without a summary, all six fields
	 * show "0".
	 */
	private void updateMyAgreement() {
		if (mMyAgreement != null) {
			NumberFormat nf = NumberFormat.getNumberInstance();
			mTvTiChengConfirm.setText(nf.format(mMyAgreement.getCmfAmo()));
			mTvTiChengNotConfirm
					.setText(nf.format(mMyAgreement.getNoCmfAmo()));
			mTvTiChengTotal.setText(nf.format(mMyAgreement.getTotAmo()));
			mTvYeJiCurrent.setText(nf.format(mMyAgreement.getCurYeJi()));
			mTvYeJiPrev.setText(nf.format(mMyAgreement.getPreYeJi()));
			mTvYeJiTotal.setText(nf.format(mMyAgreement.getTotYeJi()));
		} else {
			mTvTiChengConfirm.setText("0");
			mTvTiChengNotConfirm.setText("0");
			mTvTiChengTotal.setText("0");
			mTvYeJiCurrent.setText("0");
			mTvYeJiPrev.setText("0");
			mTvYeJiTotal.setText("0");
		}
	}

	@Override
	protected int getTitleResId() {
		return R.string.mine_turnover;
	}

}
