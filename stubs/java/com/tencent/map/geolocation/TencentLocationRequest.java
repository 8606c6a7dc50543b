/* Plain stand-in of the Tencent location SDK: the settings of a location request. */
package com.tencent.map.geolocation;

public class TencentLocationRequest {
    public static final int REQUEST_LEVEL_GEO = 0;
    public static final int REQUEST_LEVEL_NAME = 1;
    public static final int REQUEST_LEVEL_POI = 4;

    /**
     * Interval and cache settings are only stored; the stub manager reads just the request level,
     * unlike the real SDK.
     */
    private long interval;
    private int requestLevel = REQUEST_LEVEL_GEO;
    private boolean allowCache = true;

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setInterval(long interval) { this.interval = interval; return this; }
    public TencentLocationRequest setRequestLevel(int requestLevel) { this.requestLevel = requestLevel; return this; }
    public TencentLocationRequest setAllowCache(boolean allowCache) { this.allowCache = allowCache; return this; }
    public long getInterval() { return interval; }
    public int getRequestLevel() { return requestLevel; }
    public boolean isAllowCache() { return allowCache; }
}
