/*
 * Shows the detail page of one new-house project whose id arrives in the launching intent, inside
 * a pull-to-refresh scroll placed between a title bar and a footer. onCreate builds the layout in
 * code, wires the buttons in initView and then starts the first load, which reaches
 * loadDemandDetail through the scroll's getPage callback. The loaded record is kept in
 * mNewHouseInfo, and the share, QR-code, call and recommend handlers all read it. When its getCe()
 * is 1, a second request fetches a recommendation flag, stores it in BaseConfig under the house
 * id, and only then reveals the footer; otherwise the footer is revealed at once.
 */
package com.dalbevex.broker.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.androidcube.util.LocalDisplay;
import com.google.zxing.WriterException;
import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.SyNewHouseRecommendation;
import com.dalbevex.api.bean.SyViewNewHouseInfo;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.config.BaseConfig;
import com.dalbevex.broker.share.SocialShare;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.ui.dialog.NiftyDialogBuilder;
import com.dalbevex.broker.ui.view.NewHouseDetailView;
import com.dalbevex.broker.ui.view.PtrScrollContent;
import com.dalbevex.broker.util.Effectstype;
import com.dalbevex.broker.zxing.encoding.EncodingHandler;
import com.tencent.tencentmap.mapsdk.map.MapActivity;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.utils.Log;
import com.qualenia.broker.R;

public class XinFangDetailActivity extends MapActivity {

	/**
	 * Static launcher: the id travels in the "LouPanId" extra, which onCreate reads back into
	 * LouPanId before any request is made.
	 */
	public static void showDemandDetail(Context context, String loupanId) {
		Intent intent = new Intent(context, XinFangDetailActivity.class);
		intent.putExtra("LouPanId", loupanId);
		context.startActivity(intent);
	}

	private PopupWindow mPopupWindow;
	private View titlebar ;
	private Bitmap qrCodeBitmap;
	private String LouPanId;
	private NewHouseDetailView mDetailView;
	private SyViewNewHouseInfo mNewHouseInfo;
	private PtrScrollContent mPtrScroll;
	private View mViewFooter,mBtnLeft,mBtnShare,mBtnErWeiMa;
	private TextView mTvTitle;
	private Button btn_tel,btn_tuijian;
	private Button mBtnBaoBei;
	private LinearLayout ll_bottom;
	protected LinearLayout mLlHolder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LouPanId = getIntent().getStringExtra("LouPanId");

		mLlHolder = new LinearLayout(this);
		mLlHolder.setOrientation(LinearLayout.VERTICAL);

		LayoutInflater inflater = getLayoutInflater();
		titlebar = inflater.inflate(R.layout.titlebar_xinfang_detail,null);
        // The title bar is fixed at 52dp and the footer at 80dp; the scroll's weight of 1 makes it
        // take whatever height is left between them.
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(52));
        mLlHolder.addView(titlebar, lp1);

        mDetailView = new NewHouseDetailView(this);
		// The detail is a single page, so pageIndex is ignored and both the first load and a
		// pull-to-refresh go through loadDemandDetail.
		mPtrScroll = new PtrScrollContent(this, mDetailView.getView()) {
			@Override
			protected void getPage(int pageIndex, boolean isRefresh) {
				loadDemandDetail(isRefresh);
			}
		};
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        mLlHolder.addView(mPtrScroll.getView(), lp);

		mViewFooter = LayoutInflater.from(this).inflate(R.layout.item_loupan_detail_footer, null);
		LinearLayout.LayoutParams lpfo = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LocalDisplay.dp2px(80));
        mLlHolder.addView(mViewFooter,lpfo);

		setContentView(mLlHolder);
		// initView must follow setContentView because it looks up the title bar buttons through
		// findViewById on the installed content view.
		initView();
		// The load starts only after the views are wired, because the response handler writes to
		// mTvTitle, mDetailView and the footer buttons.
		mPtrScroll.loadInitialPage(true);
	}

	protected void initView() {
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mTvTitle.setText(R.string.xinfang_detail);
		mBtnLeft = findViewById(R.id.btn_titlebar_left);
		mBtnLeft.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mBtnShare = findViewById(R.id.btn_titlebar_share);
		mBtnShare.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The record arrives asynchronously, so a tap before the first successful load
				// does nothing.
				if (mNewHouseInfo != null) {
					SocialShare.share(XinFangDetailActivity.this, mNewHouseInfo.getFx());
				}
			}
		});
		mBtnErWeiMa = findViewById(R.id.btn_titlebar_erweima);
		mBtnErWeiMa.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mNewHouseInfo != null) {
					showCode(mNewHouseInfo.getId());
				}
			}
		});


		// The footer and both of its buttons start hidden; showBottom is the only place that makes
		// them visible again.
		ll_bottom = (LinearLayout) mViewFooter.findViewById(R.id.ll_bottom);
		ll_bottom.setVisibility(View.GONE);
		btn_tel = (Button) mViewFooter.findViewById(R.id.btn_tel);
		btn_tel.setVisibility(View.GONE);
		btn_tel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mNewHouseInfo != null) {
					showTip(mNewHouseInfo.getTel());
				}

			}
		});

		btn_tuijian = (Button) mViewFooter.findViewById(R.id.btn_tuijian);
		btn_tuijian.setVisibility(View.GONE);
		btn_tuijian.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tuiJian();
			}
		});
	}

	/**
	 * The recommend button shows only for records with getCe() equal to 1; the call button shows
	 * the phone number, or empty text when there is none.
	 */
	private void showBottom(){
		ll_bottom.setVisibility(View.VISIBLE);
		btn_tuijian.setVisibility((mNewHouseInfo != null && mNewHouseInfo.getCe() == 1) ? View.VISIBLE : View.GONE);
		btn_tel.setVisibility((mNewHouseInfo == null) ? View.GONE : View.VISIBLE);
		btn_tel.setText(mNewHouseInfo.getTel()==null ? "" : mNewHouseInfo.getTel());
	}

	private void loadDemandDetail(final boolean isRefresh) {
		ApiInputParams inputParams = new ApiInputParams("Id", LouPanId);
		OpenApi.getNewHouseInfo(inputParams, isRefresh, new ApiResponseBase() {
			@Override
			public void onResponse(boolean completed, ApiBaseReturn apiReturn) {
				// The refresh indicator is stopped only when the call reports completion; the data
				// handling below runs whatever that flag is.
				if (completed) {
					mPtrScroll.loadComplete();
				}
				if (apiReturn != null && apiReturn.getStatusCode() == 1) {
					mNewHouseInfo = apiReturn.fromExtend(SyViewNewHouseInfo.class);
					// A payload that cannot be parsed ends here, so the title stays unchanged and
					// the footer stays hidden.
					if( mNewHouseInfo == null ) {
						return ;
					}

					if (mNewHouseInfo != null && mNewHouseInfo.getPn() != null)
						mTvTitle.setText(mNewHouseInfo.getPn());

					// For getCe() equal to 1 the footer is revealed by the recommendation response
					// instead; the detail view is bound in both branches.
					if ( mNewHouseInfo != null && mNewHouseInfo.getCe() == 1) {
						getNewHouseRecommendation() ;
					} else {
						showBottom();
					}
					mDetailView.bindDemand(mNewHouseInfo);
				}
			}
		});
	}

	/**
	 * Requests the recommendation flag for the loaded house with isRefresh set to true. Every
	 * response first reveals the footer, then saves the flag under the house id: the server's
	 * value when the status is 1 and a payload parses, and false in every other case.
	 */
	protected void getNewHouseRecommendation() {
		if (mNewHouseInfo == null) {
			return;
		}

		final BaseConfig config = BaseConfig.getInstance();
		ApiInputParams inputParams = new ApiInputParams();
		inputParams.put("Id", mNewHouseInfo.getId());
		ApiResponseBase response = new ApiResponseBase() {
			@Override
			public void onResponse(boolean completed, ApiBaseReturn apiReturn) {
				showBottom();
				if (apiReturn != null && apiReturn.getStatusCode() == 1) {
					SyNewHouseRecommendation mNewHouseRecommendation = apiReturn.fromExtend(SyNewHouseRecommendation.class);
					if(mNewHouseRecommendation != null){
						boolean isCainRecommendation = mNewHouseRecommendation.isIsCainRecommendation();
						if (config != null){
							config.saveNewHouseRecommendation(mNewHouseInfo.getId(), isCainRecommendation);
						}
					}
					else{
						if (config != null){
							config.saveNewHouseRecommendation(mNewHouseInfo.getId(), false);
						}
					}
				} else {
					if (config != null){
						config.saveNewHouseRecommendation(mNewHouseInfo.getId(), false);
					}
				}
			}
		};
		response.setToast(false);
		OpenApi.getNewHouseRecommendation(inputParams, true, response);
	}

	/**
	 * Encodes the given text into a 360-pixel QR bitmap and shows it in a full-screen popup; an
	 * empty string or a WriterException leaves the image blank. Tapping the panel or the image
	 * dismisses the popup and recycles the bitmap.
	 */
	protected void showCode(String code) {
		View view =LayoutInflater.from(this).inflate(R.layout.panel_er_wei_ma_info, null);
		ImageView iv_qr_image = (ImageView) view.findViewById(R.id.iv_qr_image);
		try {
			if(!code.equals("")) {
				qrCodeBitmap = EncodingHandler.createQRCode(code, 360);
				Log.i("TAG",""+qrCodeBitmap);
				iv_qr_image.setImageBitmap(qrCodeBitmap);
			}
		} catch (WriterException e) {
		}

		OnClickListener click = new OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
				qrCodeBitmap.recycle();
			}
		};
		view.setOnClickListener(click);

		iv_qr_image.setOnClickListener(click);

		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		int padding  = LocalDisplay.dp2px(10);
		mPopupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		// Giving the popup a background drawable is what lets it react to outside touches and the
		// back key on older platform versions.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		// Anchored to the title bar with no offset, so the popup opens directly beneath it.
		mPopupWindow.showAsDropDown(titlebar,0,0);
		mPopupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				mPopupWindow.dismiss();
				qrCodeBitmap.recycle();
			}
		});
	}


	/**
	 * Asks for confirmation before dialing: the first button only closes the dialog, the second
	 * passes the number to tackTel and closes it, and touching outside does not close it.
	 */
	protected void showTip(final String tel) {
		final NiftyDialogBuilder dialogBuilder=NiftyDialogBuilder.getInstance(this);
		dialogBuilder
				.withTitle("温馨提示")
				.withTitleColor("#000000")
				.withDividerColor("#000000")
				.withMessage("确定拨打电话:"+tel+"吗？")
				.withMessageColor("#208dff")
				.withDialogColor("#ffffff")
				.withDuration(700)
				.withEffect(Effectstype.Slidetop)
				.withButton1Text("取消")
				.withButton1TextColor("#ffffff")
				.withButtonDrawable1(R.drawable.btn_blue_round_bg_selector)
				.withButton2Text("确定")
				.withButton2TextColor("#ffffff")
				.withButtonDrawable2(R.drawable.btn_blue_round_bg_selector)
				.isCancelableOnTouchOutside(false)
				.setButton1Click(new OnClickListener() {
					@Override
					public void onClick(View view) {
						dialogBuilder.dismiss();
					}
				})
				.setButton2Click(new OnClickListener() {
					@Override
					public void onClick(View view) {
						tackTel(tel);
						dialogBuilder.dismiss();
					}
				})
				.show();
	}

	/**
	 * Reachable only through the recommend button, which showBottom makes visible only when
	 * mNewHouseInfo is loaded and getCe() is 1.
	 */
	private void tuiJian() {
		XinFangBaoBeiActivity.show(this, mNewHouseInfo.getId(), mNewHouseInfo.getPn(), null, null,false);
	}

	/**
	 * ACTION_DIAL opens the dialer with the number filled in but does not place the call; if no
	 * app can handle it, startActivity throws and a toast is shown instead.
	 */
	private void tackTel(String tel) {
		try {
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+tel));
			startActivity(intent);
		} catch (Exception e) {
			UiHelper.showToast(this, "该设备无法拨打电话");
		}
	}

	/**
	 * Passes activity results on to the share library so that share flows returning to this screen
	 * can finish.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}
}
