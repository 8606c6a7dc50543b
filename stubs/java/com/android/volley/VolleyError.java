// stand-in replacement of volley (members the app calls)
package com.android.volley;

public class VolleyError extends Exception {
    private static final long serialVersionUID = 1L;

    public final NetworkResponse networkResponse;

    /**
     * Volley's message constructors and network time are absent here.
     */
    public VolleyError(NetworkResponse response) {
        this.networkResponse = response;
    }

    public VolleyError(Throwable cause) {
        super(cause);
        this.networkResponse = null;
    }
}
