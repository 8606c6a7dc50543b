package cn.jpush.android.cell;

import cn.jpush.android.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CellRecord {
    private static final String format;
    private int baseStationId;
    private int mcc;
    private int networkId;
    private String source;
    private int systemId;
    private double latitude;
    private double longitude;

    public final int getBaseStationId() {
        return this.baseStationId;
    }

    public final void setBaseStationId(int baseStationId) {
        this.baseStationId = baseStationId;
    }

    public final void setSource(String source) {
        this.source = source;
    }

    public final JSONArray toJsonArray() {
        JSONArray array = new JSONArray();

        try {
            array.put(new JSONObject(this.toString()));
            return array;
        } catch (JSONException e) {
            CellRecord.class.getSimpleName();
            e.getMessage();
            Logger.error();
            return null;
        }
    }

    public final void setMcc(int mcc) {
        this.mcc = mcc;
    }

    public final void setSystemId(int systemId) {
        this.systemId = systemId;
    }

    public final void setNetworkId(int networkId) {
        this.networkId = networkId;
    }

    @Override
    public String toString() {
        try {
            return String.format(format, Integer.valueOf(this.baseStationId), Integer.valueOf(this.mcc),
                    Integer.valueOf(this.networkId), Integer.valueOf(this.systemId), this.source,
                    Double.valueOf(this.latitude), Double.valueOf(this.longitude));
        } catch (Exception e) {
            return "";
        }
    }

    // Decodes the format string at class load.
    static {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        do {
            int key;
            switch (index % 5) {
                case 0:
                    key = 92;
                    break;
                case 1:
                    key = 34;
                    break;
                case 2:
                    key = 100;
                    break;
                case 3:
                    key = 112;
                    break;
                default:
                    key = 77;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        } while (length > index);

        format = new String(chars).intern();
    }
}
