/*
 * Feeds cache operations to a Volley Cache on one background dispatcher thread. Callers add
 * requests from any thread. The dispatcher first initializes the cache, then repeatedly takes the
 * lowest-sequence request and runs it, calling the request's callback on that thread. The factory
 * method starts the dispatcher; a plain constructor does not.
 */
package com.dalbevex.api.cache;

import android.os.Process;

import com.android.volley.Cache;
import com.android.volley.Cache.Entry;

import java.util.concurrent.PriorityBlockingQueue;

/**
 * Runs cache operations one at a time on a single background thread, taking them in CacheRequest
 * order, which is the order the requests were created in.
 */
public class CacheRequestQueue {
    private Cache mCache;
    private CacheDispatcher mCacheDispatcher;
    /**
     * Ordered by CacheRequest.compareTo, so take() returns the oldest-created request still
     * waiting, not the one added first.
     */
    private final PriorityBlockingQueue<CacheRequest> mCacheQueue = new PriorityBlockingQueue<CacheRequest>();

    public CacheRequestQueue(Cache cache) {
        mCache = cache;
    }

    public static CacheRequestQueue newCacheRequestQueue(Cache cache) {
        CacheRequestQueue queue = new CacheRequestQueue(cache);
        queue.start();

        return queue;
    }

    /**
     * Calling stop first asks any earlier dispatcher to quit before a new one is created, so
     * repeated start calls do not keep an older thread polling the same queue.
     */
    public void start() {
        stop();

        mCacheDispatcher = new CacheDispatcher();
        mCacheDispatcher.start();
    }

    public void stop() {
        if (mCacheDispatcher != null) {
            mCacheDispatcher.quit();
        }
    }

    /**
     * An idle dispatcher sleeps in 50 ms steps, so a newly added request is picked up within about
     * that delay.
     */
    public void add(CacheRequest request) {
        mCacheQueue.add(request);
    }

    public class CacheDispatcher extends Thread {
        /**
         * Volatile so that a quit() call from another thread is seen by the loop in run().
         */
        private volatile boolean mQuit = false;

        /**
         * GET succeeds only when the cache returns an entry. Every other method reports success
         * unconditionally, and only PUT passes back an entry, the one it stored.
         */
        private void doRequest(CacheRequest request) {
            switch (request.getMethod()) {
                case GET: {
                    Entry entry = mCache.get(request.getKey());
                    request.onResponse(entry == null ? false : true, entry);
                    break;
                }
                case PUT: {
                    mCache.put(request.getKey(), request.getEntry());
                    request.onResponse(true, request.getEntry());
                    break;
                }
                case REMOVE: {
                    mCache.remove(request.getKey());
                    request.onResponse(true, null);
                    break;
                }
                case REMOVE_PREFIX: {
                    mCache.removePrefix(request.getKey());
                    request.onResponse(true, null);
                    break;
                }
                case CLEAR: {
                    mCache.clear();
                    request.onResponse(true, null);
                    break;
                }
            }
        }

        public void quit() {
            mQuit = true;
            // The interrupt breaks a pending sleep or take with InterruptedException, which is
            // where run() checks the flag.
            interrupt();
        }

        @Override
        public void run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

            // Runs on the dispatcher thread before any request is served, so cache loading stays
            // off the caller's thread.
            mCache.initialize();

            while (true) {
                try {
                    if (mCacheQueue.size() > 0) {
                        CacheRequest request = mCacheQueue.take();
                        doRequest(request);
                    } else {
                        Thread.sleep(50); // 等待个50毫秒，减轻特定情况下的cpu使用情况
                    }
                } catch (InterruptedException e) {
                    // We may have been interrupted because it was time to quit.
                    if (mQuit) {
                        return;
                    }
                    // An interrupt without a quit request only restarts the loop; the thread keeps
                    // serving requests.
                    continue;
                }
            }
        }
    }
}
