// stand-in replacement of volley (members the app calls)
package com.android.volley;

import java.util.Collections;
import java.util.Map;

public interface Cache {

    Entry get(String key);

    void put(String key, Entry entry);

    /** Marks an entry stale (a refresh follows its delivery), or expired (not delivered) when fullExpire. */
    void invalidate(String key, boolean fullExpire);

    void remove(String key);

    /**
     * This method is not part of Volley's Cache interface, so every Cache here must also implement
     * it.
     */
    void removePrefix(String prefix);

    void clear();

    void initialize();

    class Entry {
        public byte[] data;
        public String etag;
        public long serverDate;
        public long lastModified;
        public long ttl;
        public long softTtl;
        public Map<String, String> responseHeaders = Collections.emptyMap();

        public boolean isExpired() {
            return ttl < System.currentTimeMillis();
        }

        public boolean refreshNeeded() {
            return softTtl < System.currentTimeMillis();
        }
    }
}
