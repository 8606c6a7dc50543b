package com.dalbevex.broker.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

/**
 * 二维码扫描。取景画面来自 {@link #frame}(相机的替身：谁放入一帧画面，这里就解码它)，
 * 用 zxing 解码，成功后以 RESULT_OK 返回，内容在 "result" 中。
 */
public class CaptureActivity extends BaseBackActivity {

	public static final int SCANNIN_GREQUEST_CODE = 1;
	/** 当前取景画面 */
	public static Bitmap frame;
	private final Handler mHandler = new Handler();
	private boolean mScanning;

	public static void show(Activity activity) {
		activity.startActivityForResult(new Intent(activity, CaptureActivity.class), SCANNIN_GREQUEST_CODE);
	}

	@Override
	protected View getContentView() {
		TextView hint = new TextView(this);
		hint.setGravity(Gravity.CENTER);
		hint.setText("将二维码放入取景框内，即可自动扫描");
		return hint;
	}

	@Override
	protected void initView() {
		setTitle("二维码扫描");
		mBtnRight.setVisibility(View.GONE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mScanning = true;
		mHandler.post(mScan);
	}

	@Override
	protected void onPause() {
		mScanning = false;
		mHandler.removeCallbacks(mScan);
		super.onPause();
	}

	private final Runnable mScan = new Runnable() {
		@Override
		public void run() {
			Bitmap bmp = frame;
			String text = bmp == null ? null : decode(bmp);
			if (text != null) {
				frame = null;
				Intent data = new Intent();
				data.putExtra("result", text);
				setResult(RESULT_OK, data);
				finish();
			} else if (mScanning) {
				mHandler.postDelayed(this, 500);
			}
		}
	};

	/** 解码一帧画面中的条码，没有则返回 null */
	public static String decode(Bitmap bmp) {
		int w = bmp.getWidth(), h = bmp.getHeight();
		int[] pixels = new int[w * h];
		bmp.getPixels(pixels, 0, w, 0, 0, w, h);
		try {
			return new MultiFormatReader().decode(
					new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
		} catch (NotFoundException e) {
			return null;
		}
	}
}
