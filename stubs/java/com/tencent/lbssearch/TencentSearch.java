/* Plain stand-in of the Tencent LBS search client: place search and driving routes. */
// It asks the web service (http://apis.map.qq.com/ws/...) only through the stand-in backend set as
// http.proxyHost and answers on the main thread; with no backend, or no 200 answer, the result is empty.
package com.tencent.lbssearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.lbssearch.a.LbsSearchUtil;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.Location;
import com.tencent.lbssearch.object.param.DrivingParam;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.result.DrivingResultObject;
import com.tencent.lbssearch.object.result.SearchResultObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class TencentSearch {
    private static final String HOST = "http://apis.map.qq.com";
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String key;

    public TencentSearch(Context context) {
        String k = null;
        try {
            k = LbsSearchUtil.getMapSdkKey(context);
        } catch (RuntimeException e) { // no meta-data in the manifest
        }
        key = k == null ? "" : k;
    }

    public void search(SearchParam param, HttpResponseListener listener) {
        request("/ws/place/v1/search?" + param.buildQuery(), false, listener);
    }

    public void getDirection(DrivingParam param, HttpResponseListener listener) {
        request("/ws/direction/v1/driving?" + param.buildQuery(), true, listener);
    }

    private void request(final String path, final boolean driving, final HttpResponseListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code = 0;
                BaseObject result = driving ? new DrivingResultObject() : new SearchResultObject();
                Exception error = null;
                // Unlike the real client, which always calls the web service, no request is made
                // without http.proxyHost; the listener then gets onSuccess with code 0 and an
                // empty result object.
                if (System.getProperty("http.proxyHost") != null) {
                    try {
                        HttpURLConnection c = (HttpURLConnection) new URL(HOST + path + "&key=" + key).openConnection();
                        code = c.getResponseCode();
                        if (code == 200) {
                            String body = read(c.getInputStream());
                            result = driving ? parseDriving(body) : new Gson().fromJson(body, SearchResultObject.class);
                            if (result == null) {
                                throw new java.io.IOException("empty reply");
                            }
                        }
                        c.disconnect();
                    } catch (Exception e) {
                        // Unlike the real client, which reports network failures through
                        // onFailure, an exception before a 200 answer (refused connection,
                        // timeout, non-200 code) is dropped, and the listener gets onSuccess with
                        // that code and an empty result.
                        error = code == 200 ? e : null;
                    }
                }
                deliver(listener, code, result, error);
            }
        }).start();
    }

    private void deliver(final HttpResponseListener listener, final int code, final BaseObject result, final Exception error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onFailure(code, error.toString(), error);
                } else if (result.status != 0) {
                    listener.onFailure(result.status, result.message, null);
                } else {
                    listener.onSuccess(code, result);
                }
            }
        });
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }

    /** Route polylines come as the web service sends them: lat,lng, then differences in millionths of a degree. */
    private static DrivingResultObject parseDriving(String body) {
        JsonObject o = JsonParser.parseString(body).getAsJsonObject();
        DrivingResultObject r = new DrivingResultObject();
        r.status = o.has("status") ? o.get("status").getAsInt() : 0;
        r.message = o.has("message") ? o.get("message").getAsString() : null;
        JsonObject res = o.getAsJsonObject("result");
        if (res == null || !res.has("routes")) {
            return r;
        }
        for (JsonElement e : res.getAsJsonArray("routes")) {
            JsonObject ro = e.getAsJsonObject();
            DrivingResultObject.Route route = new DrivingResultObject.Route();
            route.mode = ro.has("mode") ? ro.get("mode").getAsString() : null;
            route.distance = ro.has("distance") ? ro.get("distance").getAsFloat() : 0;
            route.duration = ro.has("duration") ? ro.get("duration").getAsFloat() : 0;
            JsonArray line = ro.has("polyline") ? ro.getAsJsonArray("polyline") : new JsonArray();
            double[] c = new double[line.size()];
            for (int i = 0; i < c.length; i++) {
                c[i] = line.get(i).getAsDouble();
                if (i >= 2) {
                    c[i] = c[i - 2] + c[i] / 1000000;
                }
            }
            for (int i = 0; i + 1 < c.length; i += 2) {
                route.polyline.add(new Location((float) c[i], (float) c[i + 1]));
            }
            r.result.routes.add(route);
        }
        return r;
    }
}
