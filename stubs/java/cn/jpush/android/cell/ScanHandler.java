/* Compile-level stand-in of a JPush SDK internal: the LocationScanner's timer; message 5 (Wi-Fi wait over) ends the scan. */
package cn.jpush.android.cell;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class ScanHandler extends Handler {
    private final LocationScanner scanner;

    public ScanHandler(LocationScanner scanner) {
        super(Looper.getMainLooper());
        this.scanner = scanner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 5) {
            scanner.onLocationReady();
        }
    }
}
