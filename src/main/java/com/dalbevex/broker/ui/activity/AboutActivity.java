/*
 * Shows an about screen with the app version, and offers an update check, a notice that help and
 * feedback are not available yet, and a link that opens a web page in an outside viewer. initView
 * fills the fields and registers this activity as the click listener for the rows. A long press on
 * the logo builds a new full-screen popup each time. The popup shows the version code, the version
 * name and the text of a version-history asset, and hangs below the header view held in mHeader.
 */
package com.dalbevex.broker.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalbevex.broker.BrokerApplication;
import com.dalbevex.broker.UpgradeManager;
import com.dalbevex.broker.config.BrokerConfig;
import com.dalbevex.broker.ui.UiHelper;
import com.qualenia.broker.R;

import java.io.IOException;
import java.io.InputStream;

public class AboutActivity extends BaseBackActivity implements View.OnClickListener {
	
	/**
	 * Launches this screen from any Context with a plain explicit intent and no extras.
	 */
	public static void show(Context context) {
		Intent intent = new Intent(context, AboutActivity.class);
		context.startActivity(intent);
	}

	private ImageView mIvLogo;
	private TextView mTvName;
	private TextView mTvVersion;
	private LinearLayout mLlOfficial;
	private View mHeader;
	private TextView mTvCopyRightCn, mTvCopyRightEn;

	@Override
	protected void initView() {
		// Hides the inherited right-hand title-bar button, because this screen offers no
		// right-hand action.
		mBtnRight.setVisibility(View.GONE);

		mHeader = findViewById(R.id.ll_header);
		mIvLogo = (ImageView) findViewById(R.id.iv_logo);
		mTvName = (TextView) findViewById(R.id.tv_name);
		mTvVersion = (TextView) findViewById(R.id.tv_version_name);
		// The version name is written only when BrokerConfig holds a last company; otherwise the
		// label keeps the text set by the layout.
		if (BrokerConfig.getInstance().getLastCompany()!=null) {
			mTvVersion.setText(BrokerApplication.getVersionName());
		}

		// Returning true consumes the long press, so no ordinary click is delivered after it.
		mIvLogo.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				showVersionInfo();
				return true;
			}
		});

		mLlOfficial = (LinearLayout) findViewById(R.id.ll_official_holder);

		// This activity is the shared listener for these rows; onClick tells them apart by view
		// id, and ids it does not list fall to the default branch and do nothing.
		findViewById(R.id.ll_check_version_row).setOnClickListener(this);
		findViewById(R.id.ll_help_feedback).setOnClickListener(this);
		findViewById(R.id.tv_website).setOnClickListener(this);
		findViewById(R.id.tv_weibo).setOnClickListener(this);
		findViewById(R.id.tv_weixin).setOnClickListener(this);

		mTvCopyRightCn = (TextView) findViewById(R.id.tv_copyright_cn);
		mTvCopyRightEn = (TextView) findViewById(R.id.tv_copyright_en);
		if (BrokerConfig.getInstance().getLastCompany()!=null) {
		}
	}

	@Override
	protected int getContentResId() {
		return R.layout.panel_about;
	}

	@Override
	protected int getTitleResId() {
		return R.string.about;
	}

	private PopupWindow mPopupWindow;

	/**
	 * Reads the VersionHistory.txt asset into one string in the platform default charset, sizing
	 * the buffer from available(). Any IOException is swallowed and the empty string is returned,
	 * so the popup then shows no history.
	 */
	private String getVersionHistory() {
		String historyInfo = "";
		try {
			InputStream is = getResources().getAssets().open("VersionHistory.txt");
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			historyInfo = new String(buffer);
		} catch (IOException e) {
		}
		return historyInfo;
	}

	private void showVersionInfo() {
		View contentView = getLayoutInflater().inflate(R.layout.panel_version_history, null);
		TextView tvCurVersionCode = (TextView) contentView.findViewById(R.id.tv_cur_version_code);
		TextView tvCurVersionName = (TextView) contentView.findViewById(R.id.tv_cur_version_name);
		tvCurVersionCode.setText("版本代码: " + BrokerApplication.getVersionCode());
		tvCurVersionName.setText("版本名称: " + BrokerApplication.getVersionName());
		EditText edtVersionHistory = (EditText) contentView.findViewById(R.id.edt_version_history);
		edtVersionHistory.setText(getVersionHistory());

		// Full-screen and focusable, so the popup takes key and touch input. The non-null
		// background set below is what lets outside touches and Back close the window on older
		// platform versions.
		mPopupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		// Anchored below the header with a 1-pixel vertical offset, so the title bar stays visible
		// above the popup.
		mPopupWindow.showAsDropDown(mHeader, 0, 1);
	}

	/**
	 * Hands the URL to the system as a VIEW intent, so whichever app handles the scheme opens it.
	 */
	private void openUrl(String url) {
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		Uri content_url = Uri.parse(url);
		intent.setData(content_url);
		startActivity(intent);
	}
	

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_check_version_row:
			// Passes this activity as the context for the update check; the meaning of the false
			// flag lies in UpgradeManager.
			UpgradeManager.checkUpdate(this, false);
			break;
		case R.id.ll_help_feedback:
				UiHelper.showToast(getApplicationContext(), "该功能未开放");
			break;
		case R.id.tv_website:
			openUrl("http://portal.example");
			break;
		default:
			break;
		}
	}
}
