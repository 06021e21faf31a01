// Stand-in for Google Mobile Ads (not served by any registry here): no ad network is reached.
package com.google.android.gms.ads;

/**
 * The stand-in's one switch: every load answers "no fill" through its failure callback unless a
 * test has called {@link #setFill(boolean)} with true.
 */
public final class StandIn {
    static boolean fill;

    private StandIn() {
    }

    public static void setFill(boolean fill) {
        StandIn.fill = fill;
    }

    /** Answers a load: the ad when filled, else a "no fill" error (code 3). */
    public static boolean fills() {
        return fill;
    }

    public static LoadAdError noFill() {
        return new LoadAdError(3, "No fill.");
    }
}
