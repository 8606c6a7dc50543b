/*
 * Checks a server for a newer app version, offers the update in a dialog, downloads the APK on a
 * background thread and opens the package installer. checkRemote sends the installed version code,
 * compareVer decides from the reply, and the dialogs lead through showUpdateDlg and updateApp to
 * the download thread. That thread shares progress, mSavePath and cancelUpdate with the UI side
 * and reports back through mHandler: message 5 refreshes the progress bar and message 6 starts
 * installApk. Every step reuses one SyMessageDialog, retitled and switched with changeAlertType.
 */
package com.dalbevex.broker;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Message;

import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.SyAppVersionVm;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.ui.activity.MainActivity;
import com.dalbevex.broker.util.SystemUtils;
import com.dalbevex.broker.util.WeakRefHandler;
import com.dalbevex.ui.dialog.SyMessageDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class UpgradeManager implements WeakRefHandler.HandlerListener {

	private Context mContext;
	//保存路径及文件路径
	private String mSavePath;
	/**
	 * Messages posted by the download thread arrive in onHandlerListener on this instance.
	 */
	private WeakRefHandler mHandler = new WeakRefHandler(this);
	private SyMessageDialog mDialog;
	//取消更新
	private boolean cancelUpdate = false;
	/**
	 * Fraction of the download written, set on the worker thread and read when message 5 arrives.
	 */
	private float progress;

	/**
	 * The pending version request, kept so that a new check can cancel the previous one before its
	 * reply arrives.
	 */
	private ApiResponseBase mLastResponse;
	private boolean mSilent;
	/**
	 * Stays null when the reply held no version object, but then compareVer never reaches
	 * showUpdateDlg, so the download code always finds it set.
	 */
	private SyAppVersionVm mRemoteVer;

	public UpgradeManager(Context context) {
		this.mContext = context;
	}

	/**
	 * Each call builds a fresh manager, so no request or dialog state carries over between checks.
	 */
	public static void checkUpdate(Context context, boolean silent) {
		new UpgradeManager(context).checkRemote(silent);
	}

	public void checkRemote(boolean silent) {
		this.mSilent = silent;
		// The network check and the checking dialog apply only to a visible, non-silent check;
		// otherwise the request is sent directly.
		if (!BrokerApplication.isBackground() && !silent) {
			if (!BrokerApplication.checkNetwork())
				return;
			this.showCheckingDlg();
		}

		ApiInputParams params = new ApiInputParams("V", BrokerApplication.getVersionCode());

		// A canceled response drops its reply in ApiResponseBase.onApiResult, so only the newest
		// request reaches compareVer.
		if (mLastResponse != null) {
			mLastResponse.cancel();
		}
		// Passing false turns off the generic error toast; failures are reported here instead, and
		// only when the check is not silent.
		mLastResponse = new ApiResponseBase(false) {
			@Override
			public void onResponse(boolean completed, ApiBaseReturn abr) {
				mLastResponse = null;
				SyAppVersionVm syAppVersionVm = null;
				if (abr != null) {
					syAppVersionVm = (SyAppVersionVm) abr.fromExtend(SyAppVersionVm.class);
					// Status -1 ends a visible check with an error dialog; in silent mode it falls
					// through to compareVer with whatever version the reply held.
					if (abr.getStatusCode() == -1 && !UpgradeManager.this.mSilent) {
						showErrorDlg("当前网络不稳定，请稍后重试！");
						return;
					}
				}
				compareVer(syAppVersionVm);
			}
		};
		OpenApi.getAppUpgrade(params, mLastResponse);

	}

	private void compareVer(SyAppVersionVm syAppVersionVm) {
		// Defaults to the installed version, so a missing reply compares equal and never offers an
		// update. Example: installed 12 and reply 13 shows the update dialog; reply 12 or none
		// shows the up-to-date message unless silent.
		int remoteVer = BrokerApplication.getVersionCode();
		if (syAppVersionVm != null) {
			this.mRemoteVer = syAppVersionVm;
			remoteVer = syAppVersionVm.getVer();
		}
		if (remoteVer > BrokerApplication.getVersionCode())
			showUpdateDlg();
		else {
			if (!this.mSilent) {
				showSuccessDlg("当前已经是最新版本!");
			}
		}
	}

	private void showCheckingDlg() {
		if (mContext == null) return;
		// The checking dialog appears only while MainActivity is running; without it the request
		// still goes out.
		if (!SystemUtils.isActivityRunning(mContext,MainActivity.class.getName())){
			return;
		}
		if (mDialog == null)
			mDialog = new SyMessageDialog(mContext, 6);
		mDialog.setTitleText("正在检查新版本...").setMessageText(null).show();
		mDialog.changeAlertType(6);
	}

	private void showSuccessDlg(String msg) {
		if (mDialog == null)
			mDialog = new SyMessageDialog(mContext, 3);
		mDialog.setTitleText(msg).setMessageText(null).setPositiveButton("确定", null).setNegativeButton(0, null).show();
		mDialog.changeAlertType(3);
	}

	private void showErrorDlg(String msg) {
		if (mDialog == null)
			mDialog = new SyMessageDialog(mContext, 4);
		mDialog.setTitleText(msg).setMessageText(null).setPositiveButton("确定", null).setNegativeButton(0, null).show();
		mDialog.changeAlertType(4);
	}

	private void showUpdateDlg() {
		if (mDialog == null)
			mDialog = new SyMessageDialog(mContext, 0);
		mDialog.setTitleText("发现新版本 " + this.mRemoteVer.getVna())
				.setMessageText("更新内容:\r\n" + this.mRemoteVer.getCon())
				.setPositiveButton("点我更新", new SyMessageDialog.OnClickListener() {
					@Override
					public void onClick(SyMessageDialog dialog) {
						// Keeps the dialog from closing during the download; the cancel button
						// reverses this.
						mDialog.setColseable(false);
						updateApp();
					}
				})
				.setNegativeButton("暂不更新", null)
				.show();
		mDialog.changeAlertType(0);
	}

	private void updateApp() {
		if (mDialog == null)
			mDialog = new SyMessageDialog(mContext, 7);
		mDialog.setTitleText("正在更新")
				   .setMessageText(null)
				   .setPositiveButton(0, null)
				   .setNegativeButton("取消", new SyMessageDialog.OnClickListener() {
					   @Override
					   public void onClick(SyMessageDialog dialog) {
						   mDialog.setColseable(true);
						   cancelUpdate = true;
					   }
				   }).show();
		mDialog.changeAlertType(7);
		// Started only after the dialog has switched to its progress type, so message 5 finds a
		// progress view to update.
		downloadApk();
	}


	/**
	 * 下载apk文件
	 */
	private void downloadApk() {
		//启动新线程下载软件
		new downloadApkThread().start();
	}

	/**
	 * 下载文件线程
	 */
	private class downloadApkThread extends Thread {
		@Override
		public void run() {
			try {
				//判断SD卡是否存在，并且是否具有读写权限
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					// 获得存储卡的路径
					String sdpath = Environment.getExternalStorageDirectory() + "/";
					// If external storage is not mounted, nothing is downloaded and the dialog is
					// just dismissed.
					mSavePath = sdpath + "download";
					URL url = new URL(mRemoteVer.getUrl());
					// 创建连接
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					conn.connect();
					// 获取文件大小
					int length = conn.getContentLength();
					// 创建输入流
					InputStream is = conn.getInputStream();

					File file = new File(mSavePath);
					if (!file.exists())
						file.mkdir();

					// The name embeds the remote version, e.g. version 13 writes SyBroker_13.apk;
					// installApk rebuilds the same name to find it.
					File apkFile = new File(mSavePath, String.format("SyBroker_%d.apk", mRemoteVer.getVer()));

					FileOutputStream fos = new FileOutputStream(apkFile);
					int count = 0;
					byte[] buf = new byte[1024];
					while (true) {
						int numread = is.read(buf);
						count += numread;
						// A read of zero or less ends the stream and sends message 6, which
						// installs the file.
						if (numread <= 0) {
							mHandler.sendEmptyMessage(6);
							break;
						}
						// Share of the reported content length, e.g. 512000 of 1024000 bytes gives
						// 0.5.
						progress = (count * 1.0f / length);
						mHandler.sendEmptyMessage(5);

						fos.write(buf, 0, numread);
						// Checked after the chunk is written, so a cancel leaves the partial file
						// on disk but never sends message 6 and never installs.
						if (cancelUpdate) {
							break;
						}
					}
					fos.close();
					is.close();
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Runs on every path, so the dialog closes whether the download finished, was canceled
			// or failed.
			mDialog.dismiss();
		}
	}

	// 安装文件
	private void installApk() {
		File apkfile = new File(mSavePath, String.format("SyBroker_%d.apk", mRemoteVer.getVer()));
		// Returns silently when the file is missing, for example after storage was not mounted.
		if (!apkfile.exists()) {
			return;
		}
		// 通过Intent安装APK文件
		Intent i = new Intent(Intent.ACTION_VIEW);
		// Hands the file path to whichever activity handles the APK MIME type.
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
		mContext.startActivity(i);
	}


	@Override
	public void onHandlerListener(Message msg) {
		// Message 5 copies the shared progress into the dialog; message 6 installs.
		if (msg.what == 5) {
			if (mDialog != null)
				mDialog.setProgress(progress);
		} else if (msg.what == 6) {
			installApk();
		}
	}
}
