/*
 * Shows an apology dialog after a crash, sends the crash log to the server through OpenApi, and
 * closes once the dialog is dismissed. show starts it in a new task with the log File as a
 * serializable extra. onCreate reads that file, starts the upload and shows the dialog, and the
 * upload result is only written to the log.
 */
package com.dalbevex.broker.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.broker.BrokerApplication;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.config.BrokerConfig;
import com.dalbevex.ui.dialog.SyCustomDialog;
import com.dalbevex.ui.dialog.SyMessageDialog;

import java.io.File;

public class CrashReportActivity extends Activity {
    private static final String TAG = "CrashReport";

    private File mLogFile;

    private SyCustomDialog mDlg;

    public static void show(Context context, File log) {
        Intent intent = new Intent(context, CrashReportActivity.class);
        // NEW_TASK lets a non-activity context start this screen, and CLEAR_TOP removes activities
        // above an existing instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("LogFile", log);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mLogFile = (File) getIntent().getSerializableExtra("LogFile");
        super.onCreate(savedInstanceState);
        showDlg();
    }

    private void showDlg() {
        // The upload is requested before the dialog appears, so it starts even if the user closes
        // the dialog at once.
        uploadCrashLog(mLogFile);
        //show alert dialog.
        mDlg = new SyMessageDialog(this, 4).setTitleText("经纪助手").setMessageText(
                "很抱歉！程序出了点小意外，即将退出！给您带来不便深表歉意，我们将尽快解决问题！").setPositiveButton("确定", null);
        mDlg.setWidthRatio(0.85f);
        mDlg.show();
        // The dialog is not cancelable, so back or an outside touch cannot close it; finish runs
        // only through the dismiss listener.
        mDlg.setCancelable(false);
        mDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
    }

    private static void uploadCrashLog(final File logFile) {
        // A null or missing file skips the upload without any message.
        if (logFile == null || logFile.exists() == false) {
            return;
        }
        ApiInputParams params = new ApiInputParams("Type", 1);
        // Account is sent only when a last broker is known; the version code, version name and
        // device model are always sent.
        if (BrokerConfig.getInstance().getLastBroker() != null) {
            params.put("Account", BrokerConfig.getInstance().getLastBroker().getAccount());
        }
        params.put("Ver", BrokerApplication.getVersionCode());
        params.put("Vern", BrokerApplication.getVersionName());
        params.put("Mp", Build.MODEL);
        OpenApi.uploadAppLog(params, logFile, new ApiResponseBase(false) {

            @Override
            public void onResponse(boolean completed, ApiBaseReturn abr) {
                if (abr != null && abr.getStatusCode() == 1) {
                    Log.d(TAG, "异常日志上传成功:" + logFile.toString());
                } else {
                    Log.e(TAG, "异常日志上传失败:" + logFile.toString());
                }
            }
        });
    }
}
