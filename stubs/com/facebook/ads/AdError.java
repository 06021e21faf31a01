// Stand-in for Facebook Audience Network (not served by any registry here).
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError();

    private AdError() {
    }
}
