/*
 * Sends ApiInputParams as a Volley request, either as a URL-encoded form or as a multipart body,
 * and parses the JSON reply into an ApiBaseReturn with Gson. Each Set-Cookie header received is
 * merged into one Cookie held in the static cookies map under mDomain, and getHeaders sends that
 * Cookie back on every later request. Parsed replies with status code 1 get a cache entry that
 * never expires by time. deliverResponse passes the result to an ApiResponse together with an
 * ApiStatus, and marks the first delivery as not completed when it comes from a stale cache entry.
 */
package com.dalbevex.api;

import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ApiRequest extends Request<ApiBaseReturn> {

    /**
     * Static and shared by every ApiRequest. It stays null until the first response that carries a
     * non-blank Set-Cookie header. It holds at most one Cookie, stored under mDomain, so every URL
     * sends the same cookie.
     */
    public static HashMap<String, Cookie> cookies = null;
    /**
     * Used as the only key for both storing and reading the cookie, whatever host the request URL
     * names.
     */
    public static String mDomain = ".elefang.com";

    /**
     * The same boundary is announced in getBodyContentType and written between parts in
     * multiParams, so the two always agree.
     */
    private static final String boundary = "shengyisoft";
    private static final String twoHyphens = "--";
    private static final String lineEnd = "\r\n";

    private Response.Listener<ApiBaseReturn> mListener;
    private ApiInputParams params = null;
    /**
     * Counts deliveries to this request's listener, so only the first one is checked against a
     * stale cache entry.
     */
    private int deliverCount = 0;

    public ApiRequest(String url, ApiInputParams _params,
                      final ApiResponse l) {
        // Defaults to GET.
        this(Method.GET, url, _params, l);
    }

    public ApiRequest(int method, String url, ApiInputParams _params,
                      final ApiResponse l) {
        // The same ApiResponse serves as both success and error listener.
        this(method, url, _params, l, l);
    }

    public ApiRequest(int method, String url, ApiInputParams _params,
                      Response.Listener<ApiBaseReturn> l, Response.ErrorListener errorL) {
        super(method, url, errorL);
        mListener = l;
        this.params = _params;
        // Each try waits up to 20000 ms, and a failed try is retried once, with Volley's default
        // backoff multiplier stretching the timeout for the retry.
        setRetryPolicy(new DefaultRetryPolicy(20000, 1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    /**
     * The returned map holds only a Cookie header, and only when a stored cookie renders as a
     * non-empty string. Otherwise the map is empty.
     */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        if (cookies != null) {
            try {
                // The parsed URL is not used. A MalformedURLException here skips the cookie and
                // falls through to the empty map.
                new URL(this.getUrl());
                Cookie c = cookies.get(mDomain);
                if (c != null) {
                    String value = c.toString();
                    if (!TextUtils.isEmpty(value)) {
                        HashMap<String, String> headers = new HashMap<String, String>();
                        headers.put("Cookie", value);
                        Log.d("getHeaders():Cookie=", value);
                        return headers;
                    }
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        return Collections.emptyMap();
    }

    @Override
    public String getBodyContentType() {
        // A multipart body needs the boundary in its content type. Otherwise Volley's default
        // form-urlencoded type with the params encoding is used.
        if (this.params != null && this.params.isMultiPart()) {
            return "multipart/form-data; boundary=" + boundary;
        }
        return super.getBodyContentType();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // With null or empty params the method returns null, and the request carries no body.
        if (this.params != null && this.params.size() > 0) {
            if (this.params.isMultiPart()) {
                return multiParams();
            } else {
                return encodeParameters();
            }
        }
        return null;
    }

    /**
     * Converts <code>params</code> into an application/x-www-form-urlencoded
     * encoded string.
     */
    private byte[] encodeParameters() {
        // Pairs with a null key or a null value are skipped, and each value is sent through
        // toString. Example: ("a", 1) and ("b", "x y") encode to "a=1&b=x+y".
        StringBuilder encodedParams = new StringBuilder();
        final String encoding = getParamsEncoding();
        try {
            for (int i = 0; i < this.params.size(); i++) {
                Pair<String, Object> param = this.params.get(i);
                if (param.first == null || param.second == null)
                    continue;
                encodedParams.append(URLEncoder.encode(param.first, encoding));
                encodedParams.append('=');
                encodedParams.append(URLEncoder.encode(param.second.toString(),
                        encoding));
                encodedParams.append('&');
            }
            String ret = encodedParams.toString();
            // Removes the '&' left after the last pair. If every pair was skipped, the result is
            // zero bytes.
            if (ret != null && ret.endsWith("&")) {
                ret = ret.substring(0, ret.length() - 1);
            }
            return ret.getBytes(encoding);
        } catch (UnsupportedEncodingException uee) {
            // Wrapped as unchecked because getBody may only throw AuthFailureError.
            throw new RuntimeException("Encoding not supported: " + encoding,
                    uee);
        }
    }

    /**
     * Writes one part per pair in list order. The value's runtime type picks the writer: File,
     * byte[] and InputStream become file parts, and any other value becomes a text field through
     * toString.
     */
    private byte[] multiParams() {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        for (int i = 0; i < this.params.size(); i++) {
            Pair<String, Object> param = this.params.get(i);
            if (param.first == null || param.second == null)
                continue;

            if (param.second instanceof File) {
                File file = (File) param.second;
                writeData(bos, param.first, file);

            } else if (param.second instanceof byte[]) {
                byte[] data = (byte[]) param.second;
                writeData(bos, param.first, data);

            } else if (param.second instanceof InputStream) {
                InputStream in = (InputStream) param.second;
                writeData(bos, param.first, in);

            } else {
                writeField(bos, param.first, param.second.toString());
            }
        }

        try {
            // The closing delimiter (two hyphens on both sides of the boundary) ends the body.
            // Write errors are only printed, and whatever bytes are already in the buffer are
            // returned.
            bos.write((twoHyphens + boundary + twoHyphens + lineEnd).getBytes(getParamsEncoding()));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bos.toByteArray();
    }

    /**
     * A text part is the delimiter line, a Content-Disposition line naming the key, a blank line,
     * the value and a final CRLF.
     */
    private void writeField(OutputStream out, String key, String value) {
        StringBuffer sb = new StringBuffer();
        sb.append(twoHyphens + boundary + lineEnd);
        sb.append("Content-Disposition: form-data; name=\"" + key + "\"" + lineEnd);
        sb.append(lineEnd);

        final String encoding = getParamsEncoding();
        try {
            out.write(sb.toString().getBytes(encoding));
            out.write(value.getBytes(encoding));
            out.write(lineEnd.getBytes(encoding));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void writeData(OutputStream out, String key, File value) {
        String filename = value.getName();
        // A ".tmp" suffix is dropped from the filename sent. For example, "photo.jpg.tmp" is sent
        // as "photo.jpg".
        if (filename.endsWith(".tmp")) {
            filename = filename.substring(0, filename.length() - 4);
        }

        StringBuffer sb = new StringBuffer();
        sb.append(twoHyphens + boundary + lineEnd);
        sb.append("Content-Disposition: form-data; name=\"" + key
                + "\"; filename=\"" + filename + "\"" + lineEnd);
        sb.append("Content-Type: application/octet-stream" + lineEnd);
        sb.append("Content-Transfer-Encoding: binary" + lineEnd);
        sb.append(lineEnd);

        final String encoding = getParamsEncoding();
        try {
            out.write(sb.toString().getBytes(encoding));
            // A file that does not exist still produces a part, with headers and empty content.
            if (value.exists()) {
                FileInputStream in = new FileInputStream(value);
                byte[] bytes = new byte[4096];
                int len = 0;
                while ((len = in.read(bytes)) != -1) {
                    out.write(bytes, 0, len);
                }
                in.close();
            }
            out.write(lineEnd.getBytes(encoding));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Byte-array and stream parts use the key as their filename. Like the File part, they write
     * a blank line after their headers.
     */
    private void writeData(OutputStream out, String key, byte[] data) {
        StringBuffer sb = new StringBuffer();
        sb.append(twoHyphens + boundary + lineEnd);
        sb.append("Content-Disposition: form-data; name=\"" + key
                + "\"; filename=\"" + key + "\"" + lineEnd);
        sb.append("Content-Type: application/octet-stream" + lineEnd);
        sb.append("Content-Transfer-Encoding: binary" + lineEnd);
        sb.append(lineEnd);

        final String encoding = getParamsEncoding();
        try {
            out.write(sb.toString().getBytes(encoding));
            out.write(data);
            out.write(lineEnd.getBytes(encoding));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void writeData(OutputStream out, String key, InputStream data) {
        StringBuffer sb = new StringBuffer();
        sb.append(twoHyphens + boundary + lineEnd);
        sb.append("Content-Disposition: form-data; name=\"" + key
                + "\"; filename=\"" + key + "\"" + lineEnd);
        sb.append("Content-Type: application/octet-stream" + lineEnd);
        sb.append("Content-Transfer-Encoding: binary" + lineEnd);
        sb.append(lineEnd);

        final String encoding = getParamsEncoding();
        try {
            out.write(sb.toString().getBytes(encoding));
            byte[] bytes = new byte[4096];
            int len = 0;
            // Reads the stream to its end but does not close it.
            while ((len = data.read(bytes)) != -1) {
                out.write(bytes, 0, len);
            }
            out.write(lineEnd.getBytes(encoding));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when caching is off for this request, so Volley stores nothing. Only Date,
     * Last-Modified and ETag are read, and Cache-Control and Expires play no part.
     */
    private Cache.Entry parseCacheHeaders(NetworkResponse response) {
        if (!shouldCache()) {
            return null;
        }
        Map<String, String> headers = response.headers;
        long now = System.currentTimeMillis();
        String serverDateStr = headers.get("Date");
        long serverDate = 0;
        if (serverDateStr != null) {
            serverDate = HttpHeaderParser.parseDateAsEpoch(serverDateStr);
        } else {
            // Without a Date header, the local clock is used as the server date.
            serverDate = now;
        }

        String lastModifiedStr = headers.get("Last-Modified");
        long lastModified = 0;
        if (lastModifiedStr != null) {
            lastModified = HttpHeaderParser.parseDateAsEpoch(lastModifiedStr);
        }

        String etag = headers.get("ETag");

        Cache.Entry entry = new Cache.Entry();
        entry.data = response.data;
        entry.etag = etag;
        // Both TTLs are Long.MAX_VALUE, so an entry built here never expires and never needs a
        // refresh by time.
        entry.softTtl = Long.MAX_VALUE;
        entry.ttl = Long.MAX_VALUE;
        entry.serverDate = serverDate;
        entry.lastModified = lastModified;
        entry.responseHeaders = headers;
        return entry;
    }

    @Override
    protected Response<ApiBaseReturn> parseNetworkResponse(
            NetworkResponse response) {
        ApiBaseReturn ret = null;
        String json = null;
        if (response != null) {
            // Store cookies
            final String cookie = response.headers.get("Set-Cookie");
            if (cookie != null && cookie.trim().length() > 0) {
                if (cookies == null) {
                    cookies = new HashMap<String, Cookie>();
                }
                try {
                    new URL(this.getUrl());
                    Cookie c = cookies.get(mDomain);
                    if (c == null) {
                        c = new Cookie(cookie);
                    } else {
                        // A field that already exists gets the new value, and the other stored
                        // fields are kept.
                        c.merge(cookie);
                    }
                    cookies.put(mDomain, c);
                    Log.e("Response<ApiBaseReturn> parseNetworkResponse:cookies=",
                            c + "");
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
            }

            try {
                // The charset comes from the response headers. If the platform does not support
                // it, the platform default charset is used.
                json = new String(response.data,
                        HttpHeaderParser.parseCharset(response.headers));
            } catch (UnsupportedEncodingException e) {
                json = new String(response.data);
            }
            if (json != null) {
                // Any Date fields in ApiBaseReturn are read in the "yyyy-MM-dd HH:mm:ss" form.
                Gson gson = new GsonBuilder().setDateFormat(
                        "yyyy-MM-dd HH:mm:ss").create();
                try {
                    ret = gson.fromJson(json, ApiBaseReturn.class);
                } catch (JsonSyntaxException e) {
                    // A syntax error only prints a trace and leaves ret null.
                    e.printStackTrace();
                }
            }
        }
        // ret is null when response is null or the JSON is malformed, and that is reported as a
        // parse error. Only responses with status code 1 are cached.
        if (ret == null) {
            return Response.error(new ParseError(response));
        }
        return Response.success(ret,
                ret.getStatusCode() == 1 ? parseCacheHeaders(response) : null);
    }

    /**
     * An ApiResponse listener gets an ApiStatus with the result. Any other listener gets only the
     * body.
     */
    @Override
    protected void deliverResponse(ApiBaseReturn response) {
        if (mListener != null) {
            if (mListener instanceof ApiResponse) {
                ApiResponse print = (ApiResponse) mListener;
                // By default the status is completed, with code 200.
                ApiStatus status = new ApiStatus(this.getUrl());
                // Volley can deliver a cached response and then a network refresh to the same
                // request. Only that first delivery can be marked as not completed.
                if (deliverCount == 0) {
                    Cache.Entry entry = this.getCacheEntry();
                    // A stale cached entry is delivered first, marked as not completed
                    if (entry != null && entry.refreshNeeded()) {
                        status = new ApiStatus(this.getUrl(), false);
                    }
                }
                // Incremented before the callback, so every later delivery reports completed.
                deliverCount++;
                print.onApiResponse(status, response);
            } else {
                // Plain listeners are called directly.
                mListener.onResponse(response);
            }
        }
    }

}
