// stand-in replacement of volley (members the app calls)
package com.android.volley;

/** Timeout of one attempt; a timed-out attempt is retried up to maxRetries times with a longer timeout. */
public class DefaultRetryPolicy {
    public static final float DEFAULT_BACKOFF_MULT = 1f;

    public final int initialTimeoutMs;
    public final int maxRetries;
    public final float backoffMultiplier;

    public DefaultRetryPolicy(int initialTimeoutMs, int maxRetries, float backoffMultiplier) {
        this.initialTimeoutMs = initialTimeoutMs;
        this.maxRetries = maxRetries;
        this.backoffMultiplier = backoffMultiplier;
    }

    /**
     * This is stateless, unlike Volley's policy, which keeps its own retry count and timeout.
     */
    public int timeoutFor(int attempt) {
        float t = initialTimeoutMs;
        for (int i = 0; i < attempt; i++) {
            t += t * backoffMultiplier;
        }
        return (int) t;
    }
}
