/* Compile-level stand-in of a JPush SDK internal: keeps its CellTracker's signal strength. */
package cn.jpush.android.cell;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

public class CellStateListener extends PhoneStateListener {
    private final CellTracker tracker;

    public CellStateListener(CellTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onSignalStrengthsChanged(SignalStrength s) {
        tracker.rssi = s.getGsmSignalStrength();
    }
}
