/*
 * Stores cookie name/value pairs in first-seen order, builds them from Set-Cookie strings and
 * renders them back as one Cookie header value. Attributes such as Path are stored as ordinary
 * fields and are sent back too.
 */
package com.dalbevex.api;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class Cookie {

    private LinkedHashMap<String, String> fields = new LinkedHashMap<String, String>();

    public Cookie() {
    }

    public Cookie(String data) {
        this();
        merge(data);
    }

    /**
     * A null or empty string leaves the fields unchanged.
     */
    public void merge(String data) {
        if (data == null || data.length() == 0) {
            return;
        }
        // Nothing is trimmed, so " a=1" and "a=1" are stored as different keys. All the text
        // after the first "=" is kept as the value, so "k=a=b" stores "a=b".
        String[] field = data.split(";");
        for (String f : field) {
            String[] kv = f.split("=", 2);
            if (kv != null && kv.length > 0) {
                String key = kv[0];
                String value = "";
                if (kv.length > 1) {
                    value = kv[1];
                }
                // Putting a key that already exists into the LinkedHashMap replaces the value but
                // keeps the key's first position.
                fields.put(key, value);
            }
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : fields.entrySet()) {
            // Empty values are written as a bare key. Example: merging "a=1; Path=/" stores the
            // keys "a" and " Path", which render as "a=1; Path=/".
            if (TextUtils.isEmpty(entry.getValue())) {
                sb.append(entry.getKey() + ";");
            } else {
                sb.append(entry.getKey() + "=" + entry.getValue() + ";");
            }
        }
        String tmp = sb.toString();
        if (tmp.endsWith(";")) {
            tmp = tmp.substring(0, tmp.length() - 1);
        }
        return tmp;
    }

}
