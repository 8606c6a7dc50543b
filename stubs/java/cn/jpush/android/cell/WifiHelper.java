/* Compile-level stand-in of a JPush SDK internal: Wi-Fi state and scan results. */
package cn.jpush.android.cell;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class WifiHelper {
    private final Context context;

    public WifiHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public WifiManager getWifiManager() {
        return (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    public boolean isConnected() {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return info != null && info.isConnected();
    }

    public JSONArray getWifiJson() {
        JSONArray array = new JSONArray();
        try {
            for (ScanResult r : getWifiManager().getScanResults()) {
                array.put(new JSONObject().put("bssid", r.BSSID).put("ssid", r.SSID).put("level", r.level));
            }
        } catch (Exception e) { // no permission or no Wi-Fi
        }
        return array;
    }
}
