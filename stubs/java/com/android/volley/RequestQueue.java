// stand-in replacement of volley (members the app calls)
package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs each request on a worker thread (cache first, then HttpURLConnection) and delivers the
 * result on the main looper. A fresh cache entry answers alone; a stale one is delivered and then
 * refreshed from the network.
 */
public class RequestQueue {
    private final Cache mCache;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(4, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "volley-worker");
            t.setDaemon(true);
            return t;
        }
    });

    /**
     * Unlike Volley's RequestQueue, this one takes no Network and needs no start(). Workers pick
     * up each request as soon as add() is called.
     */
    public RequestQueue(Cache cache) {
        mCache = cache;
    }

    /** Ends the worker threads once the requests already queued are done. */
    public void stop() {
        mExecutor.shutdown();
    }

    public Cache getCache() {
        return mCache;
    }

    public <T> Request<T> add(final Request<T> request) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                process(request);
            }
        });
        return request;
    }

    private <T> void process(final Request<T> request) {
        // Cache.initialize() is never called here, whereas Volley's cache thread calls it before
        // its first lookup.
        Cache.Entry entry = request.shouldCache() ? mCache.get(request.getCacheKey()) : null;
        if (entry != null && !entry.isExpired()) {
            request.setCacheEntry(entry);
            boolean refresh = entry.refreshNeeded();
            try {
                Response<T> cached = request.parseNetworkResponse(new NetworkResponse(200, entry.data, entry.responseHeaders));
                if (cached.isSuccess()) {
                    deliver(request, cached);
                } else {
                    refresh = true;
                }
            } catch (RuntimeException e) {
                refresh = true;
            }
            if (!refresh) {
                return;
            }
        }
        try {
            // The cache entry's etag and lastModified are not sent as If-None-Match or
            // If-Modified-Since, as Volley does, so a refresh of a stale entry never gets a 304.
            NetworkResponse response = perform(request);
            if (response.statusCode < 200 || response.statusCode > 299) {
                // Any non-2xx status gives a plain VolleyError. Volley instead raises ServerError,
                // ClientError or AuthFailureError, and can retry 401 and 403.
                throw new VolleyError(response);
            }
            Response<T> parsed = request.parseNetworkResponse(response);
            if (!parsed.isSuccess()) {
                throw parsed.error;
            }
            if (request.shouldCache() && parsed.cacheEntry != null) {
                mCache.put(request.getCacheKey(), parsed.cacheEntry);
            }
            deliver(request, parsed);
        } catch (final VolleyError e) {
            deliverError(request, e);
        } catch (Exception e) {
            deliverError(request, new VolleyError(e));
        }
    }

    private <T> void deliver(final Request<T> request, final Response<T> response) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                request.deliverResponse(response.result);
            }
        });
    }

    private void deliverError(final Request<?> request, final VolleyError error) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                request.deliverError(error);
            }
        });
    }

    private NetworkResponse perform(Request<?> request) throws IOException, AuthFailureError {
        DefaultRetryPolicy policy = request.getRetryPolicy();
        for (int attempt = 0; ; attempt++) {
            try {
                return open(request, policy.timeoutFor(attempt));
            } catch (SocketTimeoutException e) {
                if (attempt >= policy.maxRetries) {
                    throw e;
                }
            }
        }
    }

    private NetworkResponse open(Request<?> request, int timeoutMs) throws IOException, AuthFailureError {
        HttpURLConnection c = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            c.setConnectTimeout(timeoutMs);
            c.setReadTimeout(timeoutMs);
            c.setUseCaches(false);
            for (Map.Entry<String, String> h : request.getHeaders().entrySet()) {
                c.setRequestProperty(h.getKey(), h.getValue());
            }
            if (request.getMethod() == Request.Method.POST) {
                byte[] body = request.getBody();
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                if (body != null) {
                    c.setRequestProperty("Content-Type", request.getBodyContentType());
                }
                OutputStream out = c.getOutputStream();
                out.write(body != null ? body : new byte[0]);
                out.close();
            }
            int status = c.getResponseCode();
            InputStream in = status >= 400 ? c.getErrorStream() : c.getInputStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) != -1; ) {
                    bos.write(buf, 0, n);
                }
                in.close();
            }
            Map<String, String> headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
            for (Map.Entry<String, List<String>> h : c.getHeaderFields().entrySet()) {
                if (h.getKey() != null) {
                    StringBuilder v = new StringBuilder();
                    for (String s : h.getValue()) {
                        v.append(v.length() > 0 ? ";" : "").append(s);
                    }
                    headers.put(h.getKey(), v.toString());
                }
            }
            return new NetworkResponse(status, bos.toByteArray(), headers);
        } finally {
            c.disconnect();
        }
    }
}
