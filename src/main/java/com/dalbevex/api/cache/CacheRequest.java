package com.dalbevex.api.cache;

import com.android.volley.Cache.Entry;

/**
 * Requests are ordered by method first, then by key, so a priority queue serves all GETs before
 * PUTs, then REMOVEs, REMOVE_PREFIXes and CLEARs, whatever order they were added in.
 */
public class CacheRequest implements Comparable<CacheRequest> {
    public enum Method {
        GET, PUT, REMOVE, REMOVE_PREFIX, CLEAR
    }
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
        if (cr.method != this.method) {
            // Ordinal difference follows the enum order; reordering the Method constants changes
            // which requests run first.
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
