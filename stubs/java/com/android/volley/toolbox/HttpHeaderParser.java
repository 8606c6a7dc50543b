// stand-in replacement of volley (members the app calls)
package com.android.volley.toolbox;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class HttpHeaderParser {

    /** An HTTP date (RFC 1123) in ms since the epoch, 0 when it cannot be read. */
    public static long parseDateAsEpoch(String dateStr) {
        SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            return f.parse(dateStr).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** The charset of the Content-Type header; UTF-8 (the JSON encoding) when none is named. */
    public static String parseCharset(Map<String, String> headers) {
        String contentType = headers == null ? null : headers.get("Content-Type");
        if (contentType != null) {
            for (String param : contentType.split(";")) {
                String[] pair = param.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equalsIgnoreCase("charset")) {
                    return pair[1].trim();
                }
            }
        }
        // Volley's parseCharset(headers) falls back to ISO-8859-1 here, not UTF-8.
        return "UTF-8";
    }
}
