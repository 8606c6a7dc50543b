/*
 * Installs itself as the process-wide uncaught-exception handler. On a crash it gathers the time,
 * the last broker account, app version, OS build values and every static Build field, writes them
 * with the stack trace to a log file, opens a report screen for that file and ends the process.
 * init must run first, because the context it stores is used for the package info, the file
 * directory and the report screen.
 */
package com.dalbevex.broker;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.util.Pair;

import com.dalbevex.broker.config.BrokerConfig;
import com.dalbevex.broker.ui.activity.CrashReportActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static final String TAG = "CrashHandler";

    /**
     * Created eagerly at class load, so getInstance never returns null, though the instance does
     * nothing until init is called.
     */
    private static CrashHandler INSTANCE = new CrashHandler();

    private Context mContext;

    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private ArrayList<Pair<String, String>> infos = new ArrayList<Pair<String, String>>();

    private DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private DateFormat formatter = new SimpleDateFormat("yyyyMMdd-HHmmss");

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    /**
     * The previous default handler is kept so crashes that are not handled here can still be
     * passed to it.
     */
    public void init(Context context) {
        mContext = context;

        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        // handleException returns false only for a null throwable; only then is the previous
        // handler used. A non-null throwable is logged and reported, then the process exits with
        // status 1.
        if (!handleException(e) && mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, e);
        } else {
            System.exit(1);
        }
    }

    private boolean handleException(Throwable e) {
        if (e == null) {
            return false;
        }

        e.printStackTrace();

        // collectDeviceInfo clears infos first, so the file holds only values gathered for this
        // crash.
        collectDeviceInfo(mContext);
        File file = saveCrashInfo2File(e);

        // file is null when writing failed, and it is passed to the report screen as it is.
        CrashReportActivity.show(mContext, file);

        return true;
    }

    private void putInfo(String key, String value) {
        infos.add(new Pair<String, String>(key, value));
    }

    public void collectDeviceInfo(Context ctx) {
        infos.clear();

        putInfo("CrashTime", sdf.format(new Date()));

        // The broker is looked up again for its account; an absent broker is recorded as an empty
        // value.
        if (BrokerConfig.getInstance().getLastBroker() != null) {
            putInfo("BrokerAccount", BrokerConfig.getInstance().getLastBroker().getAccount());
        } else {
            putInfo("BrokerAccount", "");
        }

        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                // A missing versionName is written as the literal text null.
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";

                putInfo("VersionName", versionName);
                putInfo("VersionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "an error occured when collect package info", e);
        }

        putInfo("build.version.incremental", Build.VERSION.INCREMENTAL);
        putInfo("build.version.release", Build.VERSION.RELEASE);
        putInfo("build.version.sdk", Build.VERSION.SDK_INT + "");
        putInfo("build.version.codename", Build.VERSION.CODENAME);

        // Reads Build's fields by reflection with a null target, which works for static fields. If
        // a field's value is null, toString throws; the exception is logged and that field is left
        // out.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                putInfo(field.getName(), field.get(null).toString());

                Log.d(TAG, field.getName() + " : " + field.get(null));
            } catch (Exception e) {
                Log.e(TAG, "an error occured when collect crash info", e);
            }
        }

    }

    private File saveCrashInfo2File(Throwable ex) {
        StringBuffer sb = new StringBuffer();
        for (Pair<String, String> p : infos) {
            // Each pair becomes one key=value line ending in CRLF, in the order the pairs were
            // added.
            sb.append(p.first + "=" + p.second + "\r\n");
        }

        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        // Each cause in the chain is printed again after the top-level trace.
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = writer.toString();
        sb.append(result);

        try {
            long timestamp = System.currentTimeMillis();

            // The name combines the yyyyMMdd-HHmmss form of the current time with the millisecond
            // timestamp, so two crashes in the same second still get different names.
            String fileName = "SyCrash-" + formatter.format(new Date()) + "-" + timestamp + ".log";

            // The internal files directory is the default. When external storage is mounted, the
            // app's external Crash directory replaces it, and that call can return null, in which
            // case nothing is written.
            File dir = new File(mContext.getFilesDir(), "Crash");
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                dir = mContext.getExternalFilesDir("Crash");
            }

            if (dir != null) {
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                File file = new File(dir, fileName);
                FileOutputStream fos = new FileOutputStream(file);
                // getBytes uses the platform's default charset.
                fos.write(sb.toString().getBytes());
                fos.close();

                return file;
            }
        } catch (Exception e) {
            Log.e(TAG, "an error occured while writing crash file...", e);
        }

        // Reached whenever no file was written, whether the directory was null or writing threw.
        return null;
    }

}
