// Stand-in for Facebook Audience Network (not served by any registry here): no ad network is
// reached.
package com.facebook.ads;

/**
 * The stand-in's one switch: every load answers "no fill" through onError unless a test has
 * called {@link #setFill(boolean)} with true.
 */
public final class StandIn {
    static boolean fill;

    private StandIn() {
    }

    public static void setFill(boolean fill) {
        StandIn.fill = fill;
    }

    /** Tells the listener of a load: loaded when filled, else "no fill". */
    static boolean answer(Ad ad, AdListener listener) {
        if (listener != null) {
            if (fill) {
                listener.onAdLoaded(ad);
            } else {
                listener.onError(ad, AdError.NO_FILL);
            }
        }
        return fill;
    }
}
