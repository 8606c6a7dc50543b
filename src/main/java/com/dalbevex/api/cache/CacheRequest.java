package com.dalbevex.api.cache;

import com.android.volley.Cache.Entry;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Requests are ordered by creation, so a priority queue serves them in the order they were
 * created, whatever their method.
 */
public class CacheRequest implements Comparable<CacheRequest> {
    public enum Method {
        GET, PUT, REMOVE, REMOVE_PREFIX, CLEAR
    }
    private static final AtomicLong SEQUENCE = new AtomicLong();
    private final long sequence = SEQUENCE.getAndIncrement();
    private Method method;
    private String key;
    private Entry entry;

    private CacheResponse response;

    public Method getMethod() {
        return method;
    }

    public void setMethod(Method method) {
        this.method = method;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Entry getEntry() {
        return entry;
    }

    public void setEntry(Entry entry) {
        this.entry = entry;
    }

    public CacheResponse getResponse() {
        return response;
    }

    public void setResponse(CacheResponse response) {
        this.response = response;
    }

    /**
     * The callback is optional; with no response set the result is dropped.
     */
    public void onResponse(boolean success, Entry entry) {
        if (response != null) {
            response.onCompleted(success, entry);
        }
    }

    public static CacheRequest newGetRequest(String key, CacheResponse response) {
        CacheRequest request = new CacheRequest();
        request.method = Method.GET;
        request.key = key;
        request.response = response;
        return request;
    }

    public static CacheRequest newPutRequest(String key, Entry entry, CacheResponse response) {
        CacheRequest request = new CacheRequest();
        request.method = Method.PUT;
        request.key = key;
        request.entry = entry;
        request.response = response;

        return request;
    }

    public static CacheRequest newRemoveRequest(String key, CacheResponse response) {
        CacheRequest request = new CacheRequest();
        request.method = Method.REMOVE;
        request.key = key;
        request.response = response;
        return request;
    }

    public static CacheRequest newRemovePrefixRequest(String key, CacheResponse response) {
        CacheRequest request = new CacheRequest();
        request.method = Method.REMOVE_PREFIX;
        request.key = key;
        request.response = response;
        return request;
    }

    /**
     * A clear request carries no key and no entry.
     */
    public static CacheRequest newClearRequest(CacheResponse response) {
        CacheRequest request = new CacheRequest();
        request.method = Method.CLEAR;
        request.response = response;
        return request;
    }

    @Override
    public int compareTo(CacheRequest cr) {
        if (cr.sequence != this.sequence) {
            return this.sequence < cr.sequence ? -1 : 1;
        }

        if (cr.method != this.method) {
            // Ordinal difference follows the enum order; it only applies to requests sharing
            // a sequence number.
            return this.method.ordinal() - cr.method.ordinal();
        }

        // A null key on either side makes the two compare equal, so a CLEAR request ties with any
        // other CLEAR.
        if (cr.key == null || this.key == null) {
            return 0;
        } else {
            return this.key.compareTo(cr.key);
        }
    }
}
