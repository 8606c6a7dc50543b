package cn.jpush.android.cell;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.telephony.CellLocation;
import android.widget.Toast;

import cn.jpush.android.util.Logger;
import cn.jpush.android.util.NotificationIntents;

import java.util.Date;

import org.json.JSONArray;

public abstract class LocationScanner {
    public static boolean scanEnabled = true;
    public static int timeoutMs = 15000;
    private static final String[] strings;
    static boolean debug = false;
    protected boolean scanned;
    Context context;
    WifiHelper wifiHelper;
    CellTracker cellTracker;
    private LocationHelper locationHelper;
    public String tag;
    private boolean wifiSupported;
    private JSONArray wifiCells;
    private JSONArray cachedCells;
    private boolean running;
    private final Date createdAt;
    private boolean passive;
    private boolean wifiConnected;
    private boolean receiverRegistered;
    private String cachedLocation;
    ScanHandler handler;
    int state;
    long lastScanTime;
    private int retries;
    final BroadcastReceiver scanReceiver;
    boolean wifiScanning;
    int scanState;
    boolean scanRequested;
    int[] cellIds;

    private LocationScanner(Context context) {
        this.passive = false;
        this.running = false;
        this.createdAt = new Date();
        this.wifiSupported = false;
        this.receiverRegistered = false;
        this.scanReceiver = new WifiScanReceiver(this, (byte) 0);
        this.context = context.getApplicationContext();
        this.cellTracker = new CellTracker(context);
        this.wifiHelper = new WifiHelper(context);
        this.locationHelper = new LocationHelper(context);
    }

    private LocationScanner(Context context, String tag) {
        this(context);
        if (tag != null && !"".equals(tag)) {
            this.tag = tag;
        } else {
            this.tag = strings[6];
        }
    }

    private LocationScanner(Context context, String tag, boolean passive) {
        this(context, tag);
        this.passive = passive;
    }

    public LocationScanner(Context context, String tag, boolean passive, boolean wifiSupported) {
        this(context, tag, passive);
        this.wifiSupported = wifiSupported;
    }

    static int access$10200(LocationScanner scanner, int value) {
        scanner.state = 3;
        return 3;
    }

    static void access$10500(LocationScanner scanner, Object message) {
        if (debug) {
            message.toString();
            Logger.debug();
            String text = String.valueOf(message);
            Toast.makeText(scanner.context, text, 0).show();
        }
    }

    private static boolean hasPermissions(Context context) {
        return !NotificationIntents.hasPermission(context, strings[2]) ? false
                : (!NotificationIntents.hasPermission(context, strings[1]) ? false
                : (!NotificationIntents.hasPermission(context, strings[3]) ? false
                : NotificationIntents.hasPermission(context, strings[0])));
    }

    static boolean access$10600(LocationScanner scanner, Context context) {
        return hasPermissions(context);
    }

    static boolean access$10700(LocationScanner scanner, boolean value) {
        scanner.wifiScanning = false;
        return false;
    }

    public final String getCachedLocation() {
        String location = this.locationHelper.getLocationInfo();
        if (location == null) {
            location = "";
        }

        return location;
    }

    public final void setCachedCells(JSONArray cells) {
        this.cachedCells = cells;
    }

    public final JSONArray getCells() {
        if (!NotificationIntents.hasPermission(this.context, strings[2])) {
            return null;
        }
        if (this.cellTracker.isCdmaCell()) {
            return this.cellTracker.getCellJson();
        }
        return this.cachedCells;
    }

    public final void setWifiCells(JSONArray cells) {
        this.wifiCells = cells;
    }

    public final JSONArray getWifiCells() {
        return this.wifiCells != null ? this.wifiCells : null;
    }

    public abstract void onLocationReady();

    public final void requestScan() {
        if (this.state == 1) {
            CellLocation.requestLocationUpdate();
            this.state = 2;
            this.handler.sendEmptyMessage(1);
            if (this.wifiHelper.getWifiManager().isWifiEnabled()) {
                this.wifiHelper.getWifiManager().startScan();
                this.scanRequested = false;
            } else if (!this.wifiSupported) {
                this.handler.sendEmptyMessageDelayed(5, 0L);
            } else {
                this.lastScanTime = System.currentTimeMillis();
                if (!scanEnabled || !this.wifiHelper.getWifiManager().setWifiEnabled(true)) {
                    this.handler.sendEmptyMessageDelayed(5, 8000L);
                    return;
                }

                this.scanRequested = true;
            }
        }
    }

    public final void start() {
        if (!this.running) {
            this.running = true;
            this.wifiSupported = false;
            this.passive = false;
            if (NotificationIntents.hasPermission(this.context, strings[2])) {
                this.cachedCells = this.cellTracker.collectCellInfo();
            } else {
                Logger.warn();
                this.cachedCells = null;
            }

            if (NotificationIntents.hasPermission(this.context, strings[1])) {
                this.wifiConnected = this.wifiHelper.isConnected();
                if (this.wifiConnected) {
                    this.wifiCells = this.wifiHelper.getWifiJson();
                } else if (!this.wifiSupported) {
                    this.wifiCells = null;
                } else if (!NotificationIntents.hasPermission(this.context, strings[3])) {
                    Logger.warn();
                    this.wifiCells = null;
                } else if (!this.passive) {
                    this.context.registerReceiver(this.scanReceiver, new IntentFilter(strings[5]));
                    this.context.registerReceiver(this.scanReceiver, new IntentFilter(strings[4]));
                    this.wifiHelper.getWifiManager().setWifiEnabled(true);
                    this.receiverRegistered = true;
                }
            } else {
                Logger.warn();
                this.wifiCells = null;
            }

            if (!NotificationIntents.hasPermission(this.context, strings[0])) {
                Logger.warn();
                this.cachedLocation = "";
            } else if (this.locationHelper.isEnabled()) {
                this.locationHelper.startUpdates();
                if ("" != this.locationHelper.getLocationInfo() && this.locationHelper.getLocationInfo() != null
                        && System.currentTimeMillis() - this.locationHelper.getLastUpdateTime() < 30000L) {
                    this.retries = 0;
                    this.cachedLocation = this.locationHelper.getLocationInfo();
                }
            } else {
                this.cachedLocation = "";
            }

            if (!this.receiverRegistered && !this.passive) {
                this.onLocationReady();
            }
        }
    }

    public final void stop() {
        this.running = false;
        if (NotificationIntents.hasPermission(this.context, strings[0]) && this.locationHelper.isEnabled()) {
            this.locationHelper.stopUpdates();
        }

        if (!this.wifiConnected && NotificationIntents.hasPermission(this.context, strings[3])) {
            this.wifiHelper.getWifiManager().setWifiEnabled(false);
        }

        if (this.state > 0 && hasPermissions(this.context)) {
            this.context.unregisterReceiver(this.scanReceiver);
            this.handler = null;
            this.state = 0;
            if (!this.wifiConnected) {
                this.scanned = false;
                this.wifiHelper.getWifiManager().setWifiEnabled(false);
            }
        }
    }

    // Decodes the string table at class load.
    static {
        String[] encoded = new String[]{"", "", "", "", "", "", ""};
        String[] decoded = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            int length = chars.length;
            int index = 0;
            do {
                int key;
                switch (index % 5) {
                    case 0:
                        key = 14;
                        break;
                    case 1:
                        key = 21;
                        break;
                    case 2:
                        key = 77;
                        break;
                    case 3:
                        key = 100;
                        break;
                    default:
                        key = 66;
                        break;
                }
                chars[index] = (char) (chars[index] ^ key);
                index++;
            } while (length > index);
            decoded[n] = new String(chars).intern();
        }
        strings = decoded;
    }
}
