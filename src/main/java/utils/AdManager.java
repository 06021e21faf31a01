/*
 * Loads and shows full-screen interstitials from two ad networks, AdMob and Facebook Audience
 * Network, and also loads banner and native ads, all through one lazily created shared instance.
 * showFullBannerAd tries the networks in the order set by adOrder: each tryShow method either
 * hands the request to its show...IfDue method or starts a load and returns false so the other
 * network gets a turn. Both show...IfDue methods share interstitialCount and
 * interstitialFrequency, so requests are counted across networks. When no ad is shown, the
 * caller's CloseListener is called right away; when one is shown, that ad's dismiss callback calls
 * it. Call preloadAdmobInterstitial first, because it stores the context that later AdMob reloads
 * use.
 */
package utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdScrollView;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.wimosalsafi.wifi.password.anywhere.map.connection.hotspot.wifianalyzer.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import common.ActivityHolder;
import ralronia.application.AppController;
import ralronia.services.model.AppConfig;
import ralronia.services.model.AppNetworkInfo;

/**
 * This class is used to load and show interstitial, banner and native ads.
 * adOrder = ORDER_NONE shows no interstitial ad.
 */

public class AdManager {

    /**
     * Newest Facebook interstitial; it is replaced on every loadFacebookInterstitial call,
     * including the reload after each dismissal, and may still be loading, so readers check
     * isAdLoaded.
     */
    private InterstitialAd facebookInterstitial;
    public static String primaryServerHost;
    public static String secondaryServerHost;
    public static String tertiaryServerHost;
    public static String quaternaryServerHost;
    public static String quinaryServerHost;

    /**
     * Static, so the instance made by the first getInstance call is shared by the whole process.
     */
    private static AdManager instance;
    /**
     * AdMob ad ready to show, or null; it is cleared once shown or when a load fails, so non-null
     * means one is available.
     */
    private com.google.android.gms.ads.interstitial.InterstitialAd admobInterstitial;
    /**
     * Replaced on each loadFacebookNativeAds call; its listener reads this field rather than a
     * local, so it checks the newest manager.
     */
    private NativeAdsManager nativeAdsManager;
    /**
     * Set only by preloadAdmobInterstitial, and passed to the reload in
     * showAdmobInterstitialIfDue; it stays null until a preload has run.
     */
    private Context context;
    /**
     * Listener of the latest show request; dismiss callbacks read it when they fire, so a newer
     * request changes which caller an already visible ad notifies.
     */
    private CloseListener closeListener;
    /**
     * Value for adOrder; with it, or with any value other than the two below, showFullBannerAd
     * tries neither network and just calls the listener.
     */
    public static final int ORDER_NONE = -1;
    public static final int ORDER_FACEBOOK_FIRST = 0;
    public static final int ORDER_ADMOB_FIRST = 1;
    /**
     * Static int, so it reads ORDER_FACEBOOK_FIRST (0) until assigned.
     */
    public static int adOrder;
    /**
     * When interstitialFrequency equals this value, both show...IfDue methods skip ads entirely
     * and call the listener at once.
     */
    public static int adsDisabledValue = -1;
    /**
     * Null until the native ads manager reports a load; getNativeAdScrollView returns this field
     * as it stands.
     */
    private NativeAdScrollView nativeAdScrollView;
    private Activity activity;
    /**
     * Drives the case chosen in getNextColor.
     */
    private final Random random = new Random();

    /**
     * Number of requests passed without an ad after each show; with 3, a show resets the count to
     * 0, the next three requests raise it to 1, 2 and 3, and the fourth shows an ad.
     */
    public static int interstitialFrequency = 3;
    /**
     * Starts equal to the default frequency, so the very first request is already due.
     */
    public static int interstitialCount = 3;
    public static String speedTestServerHost = "speedtest-cmi1.ais-idc.net";
    //region Key

    public static boolean isAdFree = false;
    public static final String adsTypeKey = "ads_type_key";
    public static final String ratingAppTypeKey = "rating_app_type_key";
    public static final String ratingAppCountTypeKey = "rating_app_count_type_key";

    public static final String showIntroSpeedtestHistoryTypeKey = "show_intro_speedtest_history_type_key";
    public static final String showIntroSpeedtestShareTypeKey = "show_intro_speedtest_share_type_key";
    public static final String showIntroSpeedtestSpeedboosterTypeKey = "show_intro_speedtest_speedbooster_type_key";
    public static final String showIntroWifiHotspotTypeKey = "show_intro_wifi_hotspot_type_key";
    public static final String showIntroCloseWifiHotspotTypeKey = "show_intro_close_wifi_hotspot_type_key";

    public static AppConfig appConfig = null;
    /**
     * Static, so getNetworkInfo and setNetworkInfo on any instance share this one value.
     */
    public static AppNetworkInfo networkInfo;

    //endregion

    public static AdManager getInstance() {
        // Creates the shared instance on the first call; later calls return that same object.
        if (AdManager.instance == null) {
            AdManager.instance = new AdManager();
        }
        return AdManager.instance;
    }

    /**
     * Loads an AdMob interstitial and, on success, attaches the full-screen callback that reports
     * dismissal to closeListener; the ad unit id comes from the application context's resources,
     * while the given context is used only for the load call.
     */
    private void loadAdmobInterstitialAd(Context context) {


        AdRequest adRequest = new AdRequest.Builder().build();

        com.google.android.gms.ads.interstitial.InterstitialAd.load(context, AppController.getInstance().getAppContext().getString(R.string.admob_interstitial_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                        // Overwrites any ad already held, including one stored by the preload
                        // callback, so the held ad ends up with this callback attached.
                        admobInterstitial = interstitialAd;
                        admobInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed: the caller goes on.
                                Log.d("TAG", "The ad was dismissed.");
                                if (closeListener != null) {
                                    closeListener.onAdClosed();
                                }
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                Log.d("TAG", "The ad failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                // The reference is cleared so the ad is not shown a second time.
                                admobInterstitial = null;
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                        Log.i("ContentValues", "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.i("ContentValues", loadAdError.getMessage());
                        // No ad is held after a failure, so the next tryShowAdmobInterstitial
                        // starts another preload.
                        admobInterstitial = null;
                    }
                });
    }

    /**
     * Returns true when an ad is held and the request went to showAdmobInterstitialIfDue, which
     * then owns the listener call even if it shows nothing because the count is not yet due.
     * Otherwise it starts a preload and returns false, leaving the listener to the caller.
     */
    private boolean tryShowAdmobInterstitial(CloseListener closeListener) {
        if (admobInterstitial != null) {
            showAdmobInterstitialIfDue(closeListener);
            return true;
        } else {
            preloadAdmobInterstitial(AppController.getInstance().getAppContext());
            return false;
        }
    }

    /**
     * Same contract as the AdMob variant, but an ad counts only once isAdLoaded is true; otherwise
     * a fresh load replaces facebookInterstitial and false is returned.
     */
    private boolean tryShowFacebookInterstitial(CloseListener closeListener) {
        if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
            showFacebookInterstitialIfDue(closeListener);
            return true;
        } else {
            loadFacebookInterstitial(AppController.getInstance().getAppContext());
            return false;

        }
    }

    /**
     * Requests 5 native ads; once they arrive it builds the scroll view that getNativeAdScrollView
     * hands out. A load error leaves the view null.
     */
    private void loadFacebookNativeAds(Context context, NativeAdView.Type type) {
        nativeAdsManager = new NativeAdsManager(context, context.getResources().getString(R.string.fb_id_ads_native), 5);
        nativeAdsManager.setListener(new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {
                if (nativeAdsManager.isLoaded()) {
                    nativeAdScrollView = new NativeAdScrollView(context, nativeAdsManager, type);
                }
            }

            @Override
            public void onAdError(com.facebook.ads.AdError adError) {
            }
        });

        nativeAdsManager.loadAds(NativeAd.MediaCacheFlag.ALL);
    }

    /**
     * Creates a Facebook interstitial, starts its load and stores it before the load finishes. Its
     * dismiss callback notifies the current closeListener and then calls this method again with
     * the same context, so a new ad starts loading after every dismissal.
     */
    public InterstitialAd loadFacebookInterstitial(final Context context) {

        final InterstitialAd interstitialAd = new InterstitialAd(context, context.getResources().getString(R.string.fb_id_ads_interstitial));

        // Set a listener to get notified on changes or when the user interact with the ad.
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                if (closeListener != null) {
                    closeListener.onAdClosed();
                }
                // Reload after dismissal; this replaces facebookInterstitial with a new, not yet
                // loaded ad.
                loadFacebookInterstitial(context);
            }

            @Override
            public void onError(Ad ad, com.facebook.ads.AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed


            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });

        interstitialAd.loadAd();

        facebookInterstitial = interstitialAd;

        return interstitialAd;
    }

    /**
     * Returns at once when an ad is held. Otherwise it starts two AdMob loads, this one without a
     * full-screen callback and the one in loadAdmobInterstitialAd with it, and records the context
     * for later reloads.
     */
    public void preloadAdmobInterstitial(Context context) {

        if (admobInterstitial != null) {
            return;
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        com.google.android.gms.ads.interstitial.InterstitialAd.load(context, AppController.getInstance().getAppContext().getString(R.string.admob_interstitial_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                        // An ad held from loadAdmobInterstitialAd, whose callback tells the close
                        // listener, is not replaced.
                        if (admobInterstitial == null) {
                            admobInterstitial = interstitialAd;
                        }
                        Log.i("ContentValues", "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.i("ContentValues", loadAdError.getMessage());
                        // A failure here also clears any ad that the other load stored in the
                        // meantime.
                        admobInterstitial = null;
                    }
                });

        // Reached only when no ad was held, so the stored context changes only on preloads that
        // actually load.
        this.context = context;
        loadAdmobInterstitialAd(context);
    }

    /**
     * Creates an empty AppNetworkInfo on first use, so callers never receive null from here.
     */
    public AppNetworkInfo getNetworkInfo() {
        if (networkInfo == null) {
            networkInfo = new AppNetworkInfo();
        }
        return networkInfo;
    }

    /**
     * Loading is asynchronous, so the first call returns null; every call made while the field is
     * still null starts another load, and calls after onAdsLoaded return the built view.
     */
    public NativeAdScrollView getNativeAdScrollView(Context context, NativeAdView.Type type) {
        if (nativeAdScrollView == null) {
            loadFacebookNativeAds(context, type);
        }
        return nativeAdScrollView;
    }

    /**
     * Picks one of seven fixed colors at random; if the pick equals the given color, the next one
     * in the list is returned instead, wrapping from the last case to the first, so the result
     * differs from the input whenever the input is one of the seven. Because nextInt(7) yields 0
     * to 6, one of the cases always returns.
     */
    public int getNextColor(int color) {
        switch (random.nextInt(7)) {
            case 0:
                return color == Color.parseColor("#ffa800") ? Color.parseColor("#f35fa8") : Color.parseColor("#ffa800");
            case 1:
                return color == Color.parseColor("#f35fa8") ? Color.parseColor("#60aa49") : Color.parseColor("#f35fa8");
            case 2:
                return color == Color.parseColor("#60aa49") ? Color.parseColor("#ff6c00") : Color.parseColor("#60aa49");
            case 3:
                return color == Color.parseColor("#ff6c00") ? Color.parseColor("#5b95f5") : Color.parseColor("#ff6c00");
            case 4:
                return color == Color.parseColor("#5b95f5") ? Color.parseColor("#8e35e1") : Color.parseColor("#5b95f5");
            case 5:
                return color == Color.parseColor("#8e35e1") ? Color.parseColor("#f13838") : Color.parseColor("#8e35e1");
            case 6:
                return color == Color.parseColor("#f13838") ? Color.parseColor("#ffa800") : Color.parseColor("#f13838");
        }
        return Color.parseColor("#ffa800");
    }

    /**
     * Loads a default request into a banner view the caller has already placed in a layout.
     */
    public void loadBannerAd(AdView adView) {
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Opens the store page for this app's own package; ActivityNotFoundException means no app on
     * the device handles market: links, and a toast reports it instead.
     */
    public void openPlayStore(Context context) {
        try {
            Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "Couldn't find PlayStore on this device", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * networkInfo is static, so this sets the value for every instance.
     */
    public void setNetworkInfo(AppNetworkInfo networkInfo) {
        this.networkInfo = networkInfo;
    }

    /**
     * Callback that lets the caller continue: it is called right away when no ad is shown, or from
     * the dismiss callback of a shown ad.
     */
    public interface CloseListener {
        void onAdClosed();
    }

    /**
     * Decides whether this request shows an AdMob ad. If ads are disabled, the listener is called
     * at once. If the count has reached the frequency and an ad is held, the ad is shown, the
     * count resets and a replacement load starts. Otherwise the listener is called at once, and
     * the count goes up when the request was not due.
     */
    public void showAdmobInterstitialIfDue(CloseListener closeListener) {

        // Stored first, so every path below notifies this caller's listener.
        this.closeListener = closeListener;

        if ((interstitialFrequency == adsDisabledValue)) {
            if (this.closeListener != null) {
                this.closeListener.onAdClosed();
            }
            return;
        }

        if ((interstitialCount >= interstitialFrequency)) {
            Log.d("NTL", "Show Ad Now");
            this.closeListener = closeListener;

            if (admobInterstitial != null) {
                // Shown over the activity in front.
                activity = ActivityHolder.getActivity();
                admobInterstitial.show(activity);
                // Resetting here starts a new run of interstitialFrequency requests without ads.
                interstitialCount = 0;
                // Replacement load using the context recorded by preloadAdmobInterstitial.
                loadAdmobInterstitialAd(context);
                Log.d("NTL", "reset");

            } else {
                // The count is left at or above the frequency, so the next request is due again
                // right away.
                Log.d("NTL", "no ads need load");
                if (this.closeListener != null) {
                    this.closeListener.onAdClosed();
                }

            }

        } else {

            // Example: count 1 with frequency 3 becomes 2, so the request after next is due.
            interstitialCount++;

            if (this.closeListener != null) {
                this.closeListener.onAdClosed();
            }
        }
    }

    /**
     * Tries the networks in the order given by adOrder and returns as soon as one tryShow call
     * accepts the request, since that path owns the listener call. A network that declines has
     * already started a load for the next request.
     */
    public void showFullBannerAd(CloseListener closeListener) {
        Log.d("NTL", "interstitial_count = " + interstitialCount);
        this.closeListener = closeListener;

        if (adOrder == ORDER_FACEBOOK_FIRST) {

            if (tryShowFacebookInterstitial(closeListener)) {
                return;
            }

            if (tryShowAdmobInterstitial(closeListener)) {
                return;
            }

        } else if (adOrder == ORDER_ADMOB_FIRST) {

            if (tryShowAdmobInterstitial(closeListener)) {
                return;
            }

            if (tryShowFacebookInterstitial(closeListener)) {
                return;
            }

        }

        // Reached when neither network accepted the request or adOrder picked no network; the
        // listener is called here so the caller is not left waiting.
        Log.d("NTL", "showAdsFullBanner No Fill", null);

        if (this.closeListener != null) {
            this.closeListener.onAdClosed();
        }


    }

    /**
     * Creates a 50dp-high Facebook banner, adds it to the given layout, starts its load and
     * returns the view.
     */
    public com.facebook.ads.AdView loadFacebookBanner(Context context, RelativeLayout layout) {
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(context, context.getResources().getString(R.string.fb_id_ads_banner), AdSize.BANNER_HEIGHT_50);
        layout.addView(adView);
        adView.loadAd();
        return adView;
    }

    /**
     * Same counting rules as showAdmobInterstitialIfDue, but first checks that the Facebook SDK is
     * initialized. Any exception thrown inside is recorded with Firebase Crashlytics and not
     * rethrown.
     */
    public void showFacebookInterstitialIfDue(CloseListener closeListener) {

        try {

            this.closeListener = closeListener;


            // Without an initialized SDK no ad can be shown, so the caller continues at once.
            if (!FacebookSdk.isInitialized()) {
                if (this.closeListener != null) {
                    this.closeListener.onAdClosed();
                }
                return;
            }

            if ((interstitialFrequency == adsDisabledValue)) {
                if (this.closeListener != null) {
                    this.closeListener.onAdClosed();
                }
                return;
            }

            if ((interstitialCount >= interstitialFrequency)) {
                Log.d("NTL", "Show Ad Now");

                if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
                    facebookInterstitial.show();
                    // The listener is not called here; onInterstitialDismissed calls it and starts
                    // the next load.
                    interstitialCount = 0;
                } else {
                    // Due but not loaded: a load starts for a later request, and this caller
                    // continues now.
                    loadFacebookInterstitial(AppController.getInstance().getAppContext());

                    if (this.closeListener != null) {
                        this.closeListener.onAdClosed();
                    }
                }

            } else {

                interstitialCount++;

                if (this.closeListener != null) {
                    this.closeListener.onAdClosed();
                }
            }

        } catch (Exception e) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Requests one native ad and, when it loads, inflates native_ad_layout_v1 into the container
     * and fills in its title, social context, body, button, icon, media and AdChoices view. Each
     * call appends another view to the container.
     */
    public void loadFacebookNativeAd(Context context, LinearLayout adViewContainer) {

        NativeAd nativeAd = new NativeAd(context, context.getResources().getString(R.string.fb_id_ads_native));

        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, com.facebook.ads.AdError error) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                try {

                    // Drops any earlier view registration of this ad before new views are bound to
                    // it.
                    if (nativeAd != null) {
                        nativeAd.unregisterView();
                    }

                    // Inflating against the container with attachToRoot false gives the view the
                    // container's layout params; the next line attaches it.
                    LinearLayout adView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.native_ad_layout_v1, adViewContainer, false);
                    adViewContainer.addView(adView);

                    ImageView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                    TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                    MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                    TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                    TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                    Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

                    nativeAdTitle.setText(nativeAd.getAdTitle());
                    nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                    nativeAdBody.setText(nativeAd.getAdBody());
                    nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                    NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), nativeAdIcon);
                    nativeAdMedia.setNativeAd(nativeAd);
                    LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                    AdChoicesView adChoicesView = new AdChoicesView(context, nativeAd, true);
                    adChoicesContainer.addView(adChoicesView);

                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(nativeAdTitle);
                    clickableViews.add(nativeAdCallToAction);
                    if (nativeAd != null && adViewContainer != null) {
                        // Only the title and the call-to-action button take clicks, even though
                        // the whole container is registered.
                        nativeAd.registerViewForInteraction(adViewContainer, clickableViews);
                    }
                } catch (Exception e) {
                    // A failure part way through can leave the inflated view in the container only
                    // partly filled.
                    com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
                }

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        nativeAd.loadAd();
    }

    /**
     * Smaller variant using native_ad_small_layout, with no media view or social context; its
     * binding runs without a try/catch.
     */
    public void loadSmallFacebookNativeAd(Context context, LinearLayout adViewContainer) {

        NativeAd nativeAd = new NativeAd(context, context.getResources().getString(R.string.fb_id_ads_native));

        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, com.facebook.ads.AdError error) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                LinearLayout adView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.native_ad_small_layout, adViewContainer, false);
                adViewContainer.addView(adView);

                ImageView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

                nativeAdTitle.setText(nativeAd.getAdTitle());
                nativeAdBody.setText(nativeAd.getAdBody());
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), nativeAdIcon);
                LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                AdChoicesView adChoicesView = new AdChoicesView(context, nativeAd, true);
                adChoicesContainer.addView(adChoicesView);

                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                nativeAd.registerViewForInteraction(adViewContainer, clickableViews);

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        nativeAd.loadAd();
    }
}
