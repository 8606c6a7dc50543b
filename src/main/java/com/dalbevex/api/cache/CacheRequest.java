/*
 * Holds one cache operation: what to do, the key, an optional Volley cache entry and an optional
 * callback. Static factories fill in the fields each method needs. A per-instance sequence number,
 * taken from a shared counter when the object is built, defines the natural ordering, so earlier
 * requests sort first.
 */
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
    /**
     * Shared by all instances; getAndIncrement hands each new request a distinct, increasing
     * number even when requests are built on several threads at once.
     */
    private static final AtomicLong SEQUENCE = new AtomicLong();
    /**
     * Assigned during construction, before any factory sets fields, so the ordering reflects when
     * the object was created, not when it was filled in or queued.
     */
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
     * A request built with a null callback completes silently; nothing is reported anywhere.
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
     * Leaves key and entry null; only the method and callback are set.
     */
    public static CacheRequest newClearRequest(CacheResponse response) {
        CacheRequest request = new CacheRequest();
        request.method = Method.CLEAR;
        request.response = response;
        return request;
    }

    @Override
    public int compareTo(CacheRequest cr) {
        // Long.compare is used instead of subtracting, which could overflow the int result. For
        // example, sequences 3 and 5 give a negative value, so request 3 is taken first. Two
        // distinct requests never compare equal.
        return Long.compare(this.sequence, cr.sequence);
    }
}
