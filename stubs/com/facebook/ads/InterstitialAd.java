// Stand-in for Facebook Audience Network (not served by any registry here): a "shown" ad is
// displayed and dismissed by the next turn of the main looper, as if the user closed it.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loaded = StandIn.answer(this, listener);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        if (listener != null) {
            listener.onInterstitialDisplayed(this);
            new Handler(Looper.getMainLooper()).post(() -> listener.onInterstitialDismissed(this));
        }
        return true;
    }
}
