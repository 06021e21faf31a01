// Stand-in for Facebook Audience Network (not served by any registry here): a filled ad carries
// plain placeholder texts and no image.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class NativeAd implements Ad {
    private AdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Answers at once from StandIn's switch; Audience Network fetches the ad over the network and
     * calls back later.
     */
    public void loadAd() {
        StandIn.answer(this, listener);
    }

    public String getAdTitle() {
        return "Ad";
    }

    public String getAdSocialContext() {
        return "";
    }

    public String getAdBody() {
        return "";
    }

    public String getAdCallToAction() {
        return "Open";
    }

    public Image getAdIcon() {
        return null;
    }

    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
    }

    public void registerViewForInteraction(View view, List<View> clickableViews) {
    }

    public void unregisterView() {
    }

    public enum MediaCacheFlag {
        ALL
    }

    public static class Image {
    }
}
