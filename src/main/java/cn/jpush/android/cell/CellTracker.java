package cn.jpush.android.cell;

import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import cn.jpush.android.util.Logger;
import cn.jpush.android.util.NotificationIntents;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CellTracker {
    private static final String[] strings;
    int rssi = 0;
    private String lastResult;
    private int cellId = 0;
    private int cid = 0;
    private boolean isCdma = false;
    private boolean isGsm = false;
    private int lac = 0;
    private double latitude = 0.0D;
    private double longitude = 0.0D;
    private int mcc = 0;
    private int mnc = 0;
    private int networkId = 0;
    private int systemId = 0;
    private ArrayList<CellRecord> cells = new ArrayList<>();
    private Context context = null;
    private TelephonyManager telephonyManager;
    private PhoneStateListener listener;

    // Decodes the string table at class load.
    static {
        String[] encoded = new String[]{"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
        String[] decoded = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            int length = chars.length;
            int index = 0;
            do {
                int key;
                switch (index % 5) {
                    case 0:
                        key = 4;
                        break;
                    case 1:
                        key = 126;
                        break;
                    case 2:
                        key = 40;
                        break;
                    case 3:
                        key = 104;
                        break;
                    default:
                        key = 24;
                        break;
                }
                chars[index] = (char) (chars[index] ^ key);
                index++;
            } while (length > index);
            decoded[n] = new String(chars).intern();
        }
        strings = decoded;
    }

    public CellTracker(Context context) {
        this.context = context;
        if (!NotificationIntents.hasPermission(context, strings[1])) {
            return;
        }
        try {
            this.listener = new CellStateListener(this);
            this.telephonyManager = (TelephonyManager) context.getSystemService(strings[2]);
            // Listens for signal strength and cell location changes.
            this.telephonyManager.listen(this.listener, 18);
        } catch (Exception e) {
            Logger.warn();
        }
    }

    private String describeCdmaCell() {
        if (this.context != null && !NotificationIntents.hasPermission(this.context, strings[1])) {
            return null;
        }
        try {
            CellLocation cellLocation = this.telephonyManager.getCellLocation();
            String networkOperator = this.telephonyManager.getNetworkOperator();
            int length = networkOperator.length();
            if (length == 5) {
                this.mcc = Integer.parseInt(networkOperator.substring(0, 3));
                this.mnc = Integer.parseInt(networkOperator.substring(3, length));
            }
            if (this.telephonyManager.getPhoneType() == 2 && cellLocation instanceof CdmaCellLocation && cellLocation != null) {
                CdmaCellLocation location = (CdmaCellLocation) cellLocation;
                // Base station coordinates are reported in quarter seconds.
                this.latitude = location.getBaseStationLatitude() / 14400.0D;
                this.longitude = location.getBaseStationLongitude() / 14400.0D;
                this.systemId = location.getSystemId();
                this.cellId = location.getBaseStationId();
                this.networkId = location.getNetworkId();
                new StringBuilder().append(this.systemId);
                Logger.verbose();
                new StringBuilder().append(this.cellId);
                Logger.verbose();
                new StringBuilder().append(this.networkId);
                Logger.verbose();
                CellRecord record = new CellRecord();
                record.setBaseStationId(this.cellId);
                record.setNetworkId(this.networkId);
                record.setSystemId(this.systemId);
                record.setMcc(Integer.parseInt(networkOperator.substring(0, 3)));
                record.setSource(strings[0]);
                this.cells.add(record);
                new StringBuilder().append(record.getBaseStationId());
                Logger.debug();
                this.lastResult = record.toString();
                return this.lastResult;
            }
        } catch (Exception e) {
        }
        return null;
    }

    public final int getCellId() {
        return this.cellId;
    }

    public final JSONArray getCellJson() {
        if (this.context != null && !NotificationIntents.hasPermission(this.context, strings[1])) {
            return null;
        }
        try {
            CellLocation cellLocation = this.telephonyManager.getCellLocation();
            String networkOperator = this.telephonyManager.getNetworkOperator();
            int length = networkOperator.length();
            if (length == 5) {
                this.mcc = Integer.parseInt(networkOperator.substring(0, 3));
                this.mnc = Integer.parseInt(networkOperator.substring(3, length));
            }
            if (this.telephonyManager.getPhoneType() == 2 && cellLocation instanceof CdmaCellLocation && cellLocation != null) {
                CdmaCellLocation location = (CdmaCellLocation) cellLocation;
                this.latitude = location.getBaseStationLatitude() / 14400.0D;
                this.longitude = location.getBaseStationLongitude() / 14400.0D;
                this.systemId = location.getSystemId();
                this.cellId = location.getBaseStationId();
                this.networkId = location.getNetworkId();
                new StringBuilder().append(this.systemId);
                Logger.verbose();
                new StringBuilder().append(this.cellId);
                Logger.verbose();
                new StringBuilder().append(this.networkId);
                Logger.verbose();
                CellRecord record = new CellRecord();
                record.setBaseStationId(this.cellId);
                record.setNetworkId(this.networkId);
                record.setSystemId(this.systemId);
                record.setMcc(Integer.parseInt(networkOperator.substring(0, 3)));
                record.setSource(strings[0]);
                this.cells.add(record);
                return record.toJsonArray();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public final JSONArray collectCellInfo() {
        this.isGsm = false;
        this.isCdma = false;
        this.cid = 0;
        this.lac = 0;
        this.mcc = 0;
        this.mnc = 0;
        if (this.context == null || NotificationIntents.hasPermission(this.context, strings[1])) {
            CellLocation cellLocation;
            try {
                cellLocation = this.telephonyManager.getCellLocation();
            } catch (Exception e) {
                e.printStackTrace();
                cellLocation = null;
            }

            if (cellLocation != null) {
                int phoneType = 0;
                try {
                    phoneType = this.telephonyManager.getPhoneType();
                    if (cellLocation instanceof GsmCellLocation) {
                        this.isGsm = true;
                        GsmCellLocation location = (GsmCellLocation) cellLocation;
                        this.cid = location.getCid();
                        this.lac = location.getLac();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String networkOperator = this.telephonyManager.getNetworkOperator();
                    int length = networkOperator.length();
                    if (length > 3) {
                        this.mcc = Integer.parseInt(networkOperator.substring(0, 3));
                        this.mnc = Integer.parseInt(networkOperator.substring(3, length));
                    }
                    if (phoneType == 2) {
                        if (cellLocation instanceof CdmaCellLocation) {
                            CdmaCellLocation location = (CdmaCellLocation) cellLocation;
                            this.latitude = location.getBaseStationLatitude() / 14400.0D;
                            this.longitude = location.getBaseStationLongitude() / 14400.0D;
                            this.systemId = location.getSystemId();
                            this.cellId = location.getBaseStationId();
                            this.networkId = location.getNetworkId();
                            new StringBuilder(strings[16]).append(this.systemId).append(strings[14]).append(this.cellId)
                                    .append(strings[11]).append(this.networkId);
                            Logger.verbose();
                            CellRecord record = new CellRecord();
                            record.setBaseStationId(this.cellId);
                            record.setNetworkId(this.networkId);
                            record.setSystemId(this.systemId);
                            if (networkOperator != null && networkOperator.length() >= 3) {
                                record.setMcc(Integer.parseInt(networkOperator.substring(0, 3)));
                            }
                            record.setSource(strings[0]);
                            this.cells.add(record);
                            new StringBuilder(strings[13]).append(record.getBaseStationId());
                            Logger.debug();
                            this.lastResult = record.toString();
                        } else {
                            // Reads the CDMA values by reflection from a non-standard cell location class.
                            Class<?> locationClass = cellLocation.getClass();
                            Class<?>[] noParams = new Class[0];
                            Method baseStationIdGetter = locationClass.getMethod(strings[15], noParams);
                            Method systemIdGetter = locationClass.getMethod(strings[12], noParams);
                            Method networkIdGetter = locationClass.getMethod(strings[7], noParams);
                            Object[] noArgs = new Object[0];
                            this.cellId = (Integer) baseStationIdGetter.invoke(cellLocation, noArgs);
                            this.systemId = (Integer) systemIdGetter.invoke(cellLocation, noArgs);
                            this.networkId = (Integer) networkIdGetter.invoke(cellLocation, noArgs);
                            Method latitudeGetter = locationClass.getMethod(strings[3], noParams);
                            Method longitudeGetter = locationClass.getMethod(strings[10], noParams);
                            this.latitude = ((Integer) latitudeGetter.invoke(cellLocation, noArgs)).intValue();
                            this.longitude = ((Integer) longitudeGetter.invoke(cellLocation, noArgs)).intValue();
                        }
                        this.isCdma = true;
                    }
                } catch (Exception e) {
                    Logger.info();
                }
            }
        }

        JSONArray array = new JSONArray();
        int[] cellIds = this.getNeighboringCellIds();
        long areaCode = this.lac;
        int countryCode = this.mcc;
        int networkCode = this.mnc;
        if (cellIds.length < 2) {
            cellIds = new int[]{this.cid, -60};
        }
        for (int i = 0; i < cellIds.length && i <= 4; i += 2) {
            int asu = cellIds[i + 1];
            int signal = asu >= 0 && asu <= 31 ? asu * 2 - 113 : 0;
            try {
                JSONObject object = new JSONObject();
                object.put(strings[5], cellIds[i]);
                object.put(strings[6], areaCode);
                object.put(strings[9], countryCode);
                object.put(strings[4], networkCode);
                object.put(strings[17], signal);
                object.put(strings[8], 0);
                array.put(object);
            } catch (Exception e) {
                e.getMessage();
                Logger.error();
            }
        }

        if (this.isCdma) {
            try {
                JSONObject object = new JSONObject(this.describeCdmaCell());
                return new JSONArray().put(object);
            } catch (JSONException | NullPointerException e) {
                return array;
            }
        }
        return array;
    }

    public final int[] getNeighboringCellIds() {
        if (this.cid == 0) {
            return new int[0];
        } else {
            List<NeighboringCellInfo> neighbors = this.telephonyManager.getNeighboringCellInfo();
            if (neighbors != null && neighbors.size() != 0) {
                int size = neighbors.size();
                int count = 2;
                int[] values = new int[size * 2 + 2];
                values[0] = this.cid;
                values[1] = this.rssi;

                for (NeighboringCellInfo info : neighbors) {
                    int neighborCid = info.getCid();
                    if (neighborCid > 0 && neighborCid != 65535) {
                        int rssiIndex = count + 1;
                        values[count] = neighborCid;
                        count = rssiIndex + 1;
                        values[rssiIndex] = info.getRssi();
                    }
                }

                int[] result = new int[count];
                System.arraycopy(values, 0, result, 0, count);
                return result;
            } else {
                return new int[]{this.cid};
            }
        }
    }

    public final boolean isCdmaCell() {
        return this.isCdma;
    }

    public final boolean isGsmCell() {
        return this.isGsm;
    }

    public final float getLocationAccuracy() {
        if (this.isCdma) {
            return 1.0653532E9F;
        } else {
            if (this.isGsm) {
                this.getNeighboringCellIds();
            }

            return 1.0653532E9F;
        }
    }
}
