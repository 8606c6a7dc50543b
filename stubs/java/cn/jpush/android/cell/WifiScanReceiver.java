/* Compile-level stand-in of a JPush SDK internal: takes Wi-Fi scan results into its LocationScanner. */
package cn.jpush.android.cell;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class WifiScanReceiver extends BroadcastReceiver {
    private final LocationScanner scanner;

    public WifiScanReceiver(LocationScanner scanner, byte unused) {
        this.scanner = scanner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        scanner.setWifiCells(scanner.wifiHelper.getWifiJson());
        LocationScanner.access$10700(scanner, false);
        scanner.onLocationReady();
    }
}
