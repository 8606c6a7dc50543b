/*
 * Holds the outcome of one API call: the URL, whether it is final (false marks a stale cached
 * delivery), the HTTP status code and the raw error body. The shorter constructors default to
 * completed, code 200 and no body.
 */
package com.dalbevex.api;

public class ApiStatus {

    public final String url;
    public final boolean completed;
    public final int statusCode;
    public final String response;

    public ApiStatus(String url) {
        this(url, true, 200, null);
    }

    public ApiStatus(String url, boolean completed) {
        this(url, completed, 200, null);
    }

    public ApiStatus(String url, boolean completed, int statusCode) {
        this(url, completed, statusCode, null);
    }

    public ApiStatus(String url, boolean completed, int statusCode,
                     String response) {
        this.url = url;
        this.completed = completed;
        this.statusCode = statusCode;
        this.response = response;
    }

}
