// stand-in replacement of volley (members the app calls)
package com.android.volley;

public class AuthFailureError extends VolleyError {
    private static final long serialVersionUID = 1L;

    /**
     * Volley's own AuthFailureError has no constructor that takes only a cause.
     */
    public AuthFailureError(Throwable cause) {
        super(cause);
    }
}
