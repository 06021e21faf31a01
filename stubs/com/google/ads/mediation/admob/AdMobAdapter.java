// Stand-in for Google Mobile Ads' AdMob mediation adapter (not served by any registry here): only
// its class is named, as the key of a request's network extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}
