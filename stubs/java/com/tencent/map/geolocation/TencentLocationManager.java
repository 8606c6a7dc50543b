/* Plain stand-in of the Tencent location SDK: the location manager. */
// The device position is a setting (setLocation); each request delivers it once to its listener on the main
// looper, with the POI list only at REQUEST_LEVEL_POI.
package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class TencentLocationManager {
    private static final double LAT = 31.2304, LNG = 121.4737;
    private static TencentLocation sLocation = new TencentLocation(LAT, LNG, "人民广场", "上海市黄浦区人民大道", "上海市",
            Arrays.asList(new TencentPoi("人民广场", "上海市黄浦区人民大道", LAT, LNG, 20),
                    new TencentPoi("上海博物馆", "上海市黄浦区人民大道201号", 31.2283, 121.4755, 290),
                    new TencentPoi("上海大剧院", "上海市黄浦区人民大道300号", 31.2317, 121.4704, 350)));
    private static int sError = TencentLocation.ERROR_OK;
    private static TencentLocationManager sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Set<TencentLocationListener> mListeners = new HashSet<TencentLocationListener>();

    /** Sets the position that later requests deliver; error != ERROR_OK makes them fail with that code. */
    public static synchronized void setLocation(TencentLocation location, int error) {
        sLocation = location;
        sError = error;
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TencentLocationManager();
        }
        return sInstance;
    }

    public int requestLocationUpdates(final TencentLocationRequest request, final TencentLocationListener listener) {
        synchronized (mListeners) {
            mListeners.add(listener);
        }
        // Each call delivers one fix, unlike the real SDK, which keeps delivering at the request's
        // interval until removeUpdates.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (mListeners) {
                    if (!mListeners.contains(listener)) {
                        return;
                    }
                }
                TencentLocation l;
                int error;
                synchronized (TencentLocationManager.class) {
                    l = sLocation;
                    error = sError;
                }
                if (l != null && request.getRequestLevel() != TencentLocationRequest.REQUEST_LEVEL_POI) {
                    l = new TencentLocation(l.getLatitude(), l.getLongitude(), l.getName(), l.getAddress(), l.getCity(), null);
                }
                listener.onLocationChanged(error == TencentLocation.ERROR_OK ? l : null, error, error == TencentLocation.ERROR_OK ? "OK" : "ERROR");
            }
        });
        // Always 0 here, so registration never fails the way the real SDK's error codes allow.
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        synchronized (mListeners) {
            mListeners.remove(listener);
        }
    }
}
