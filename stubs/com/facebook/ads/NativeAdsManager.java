// Stand-in for Facebook Audience Network (not served by any registry here).
package com.facebook.ads;

import android.content.Context;

public class NativeAdsManager {
    private Listener listener;
    private boolean loaded;

    public NativeAdsManager(Context context, String placementId, int count) {
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Answers at once from StandIn's switch, where Audience Network first fetches the ads.
     */
    public void loadAds(NativeAd.MediaCacheFlag flag) {
        loaded = StandIn.fill;
        if (listener != null) {
            if (loaded) {
                listener.onAdsLoaded();
            } else {
                listener.onAdError(AdError.NO_FILL);
            }
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError adError);
    }
}
