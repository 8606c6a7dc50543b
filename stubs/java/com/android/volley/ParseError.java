// stand-in replacement of volley (members the app calls)
package com.android.volley;

/** A response that arrived but could not be parsed. */
public class ParseError extends VolleyError {
    private static final long serialVersionUID = 1L;

    public ParseError(NetworkResponse response) {
        super(response);
    }
}
