/*
 * Builds the main menu page inside a vertically scrollable pager. The first onCreateView inflates
 * and caches the layout, wires seven menu items to one click listener, and starts the ads; later
 * calls return the cached view. The banner follows AdManager.adOrder: an AdMob banner for 1, and a
 * Facebook banner plus two Facebook native ads for 0. Two AdMob native templates load separately
 * when the remote-config flag display_all_native is true. Clicks open other activities or, for the
 * hotspot item, call a HotspotListener supplied by the host. The host can also push text into the
 * hotspot and wifi-count views, while the inner NestedScrollView answers the container's scroll
 * questions.
 */
package cytemex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.wimosalsafi.wifi.password.anywhere.map.connection.hotspot.wifianalyzer.R;

import common.ActivityHolder;
import utils.AdManager;
import ralronia.Splashscreen;
import ralronia.activity.ChartActivity;
import ralronia.activity.SpeedTestMiniActivity;
import ralronia.activity.WifiConnectActivity;
import ralronia.application.AppController;
import ralronia.main.IntentKeys;
import ralronia.main.MapsMarkerActivity;
import ralronia.services.model.AppNetworkInfo;

import telvavel.scrollable.fragment.ScrollablePageFragment;
import cytemex.activity.OptimizeActivity;

import callario.activity.MapActivity;

public class MainMenuFragment extends ScrollablePageFragment {
    public static final String TAG = MainMenuFragment.class.getSimpleName();
    /**
     * Remote-config key whose boolean, read in onCreateView, decides whether loadNativeAds runs.
     */
    public static final String DISPLAY_ALL_NATIVE = "display_all_native";

    /**
     * Set on the first view creation; until then setWifiCountText does nothing.
     */
    private TextView wifiCountText;
    /**
     * Cached inflated layout. A non-null value means the views, listeners and ads are already set
     * up, so onCreateView skips that work.
     */
    private View rootView;

    /**
     * Null until the first onCreateView, which is why canScrollVertically and onFlingOver check
     * it.
     */
    private NestedScrollView scrollView;
    /**
     * Supplied by the host through setHotspotListener; while it is null, the hotspot click does
     * nothing.
     */
    private HotspotListener hotspotListener;
    /**
     * Fetched in onCreateView only to read DISPLAY_ALL_NATIVE.
     */
    private FirebaseRemoteConfig remoteConfig;

    private static final String DISPLAY_NATIVE_SMALL = "display_native_small";
    private static final String DISPLAY_NATIVE_LARGE = "display_native_large";

    /**
     * Replaced by a new AdView each time loadAdmobBanner runs.
     */
    private AdView adView;
    /**
     * Looked up only on the order-1 path. getAdSize reads its width, so this field must be set
     * before getAdSize runs.
     */
    private FrameLayout adContainer;
    /**
     * Held so that onDestroy can release the Facebook banner created for order 0.
     */
    private com.facebook.ads.AdView facebookAdView;
    /**
     * Read under exp_banner from the splash screen's remote config before the ads load. True
     * selects the plain adaptive unit and false the collapsible one.
     */
    boolean useAdaptiveBanner;

    /**
     * The width comes from the display or from the measured container and is then divided by
     * density to give the dp value the adaptive API takes. For example, a 1080 px display at
     * density 3.0 gives 360 dp, but a measured 1000 px container gives 333.33, which truncates to
     * 333.
     */
    private AdSize getAdSize() {
        // Step 2 - Determine the screen width (less decorations) to use for the ad width.
        Display display = ActivityHolder.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Prefer the container width once it has been measured
        if (adContainer.getWidth() != 0) {
            widthPixels = adContainer.getWidth();
        }

        int adWidth = (int) (widthPixels / density);

        // Step 3 - Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireActivity(), adWidth);
    }

    /**
     * Any adOrder other than 1 or 0 loads nothing and leaves every banner and Facebook native
     * container at its layout visibility.
     */
    private void loadAdBanners() {
        // check the order of ads
        // if admob first:
        if (AdManager.adOrder == 1) {
            adContainer = rootView.findViewById(R.id.ad_view_container);
            adContainer.setVisibility(View.VISIBLE);
            // Posting the load gives the now-visible container a chance to be laid out first, so
            // getAdSize can use its width instead of the display's.
            adContainer.post(new Runnable() {
                @Override
                public void run() {
                    loadAdmobBanner();
                }
            });
        } else if (AdManager.adOrder == 0) { // if facebook first:
            RelativeLayout adViewContainer = rootView.findViewById(R.id.facebook_banner_ad_container);
            adViewContainer.setVisibility(View.VISIBLE);
            // The returned banner is stored so that onDestroy can destroy it.
            facebookAdView = AdManager.getInstance().loadFacebookBanner(getActivity(), adViewContainer);
            // small native ad
            LinearLayout nativeAdContainer = rootView.findViewById(R.id.native_ad_container);
            // Each container is made visible before AdManager fills it.
            nativeAdContainer.setVisibility(View.VISIBLE);
            AdManager.getInstance().loadSmallFacebookNativeAd(getActivity(), nativeAdContainer);
            // large native ad
            LinearLayout nativeAdContainer2 = rootView.findViewById(R.id.native_ad_container_1);
            nativeAdContainer2.setVisibility(View.VISIBLE);
            AdManager.getInstance().loadFacebookNativeAd(getActivity(), nativeAdContainer2);

        }
    }

    /**
     * Creates a fresh AdView on each call and clears the container first, so repeated calls leave
     * a single banner. The size is set before the unit id and loadAd.
     */
    private void loadAdmobBanner() {
        adView = new AdView(requireActivity());
        adContainer.removeAllViews(); // Remove existing views if any
        adContainer.addView(adView);
        // Step 2 - Determine the screen width (less decorations) to use for the ad width.
        AdSize adSize = getAdSize();
        // Step 3 - Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);

        // The flag chooses between two ad units. The adaptive unit gets a plain request, and the
        // collapsible unit gets a request carrying the collapsible-at-top extra.
        if (useAdaptiveBanner) {
            AdRequest adRequest;
            adView.setAdUnitId(getResources().getString(R.string.admob_adaptive_banner_id));
            adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } else {
            Bundle extras = new Bundle();
            extras.putString("collapsible", "top");
            adView.setAdUnitId(getResources().getString(R.string.admob_banner_collap_id));
            AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            adView.loadAd(adRequest);
        }
    }


    public static MainMenuFragment newInstance() {
        return new MainMenuFragment();
    }

    /**
     * Starts two independent AdMob native loads: the small unit goes into my_template and the
     * large unit into my_template2. It runs whenever the remote flag is true, whatever adOrder is.
     * An exception while building or starting a loader is recorded to Crashlytics, and if the
     * first one throws, the second is never started.
     */
    private void loadNativeAds() {
        // load admob native ad
        try {
            AdLoader adLoader = new AdLoader.Builder(requireActivity(), getResources().getString(R.string.admob_small_native_id))
                    .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd nativeAd) {
                            NativeTemplateStyle styles = new
                                    NativeTemplateStyle.Builder().build();

                            TemplateView template = rootView.findViewById(R.id.my_template);
                            // show
                            if (nativeAd == null) {
                                template.setVisibility(View.GONE);
                            } else {
                                template.setVisibility(View.VISIBLE);
                                template.setNativeAd(nativeAd);
                            }
                        }
                    })
                    .withAdListener(new AdListener() {
                        // A failed load leaves the template at its layout visibility, and the
                        // error is not recorded.
                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                        }
                    })
                    .withNativeAdOptions(new NativeAdOptions.Builder()
                            // Methods in the NativeAdOptions.Builder class can be
                            // used here to specify individual options settings.
                            .build())
                    .build();
            // Starts the asynchronous load; the result arrives later through the listener above,
            // which finds the template through rootView.
            adLoader.loadAd(new AdRequest.Builder().build());

            // load full native ad
            AdLoader adLoader2 = new AdLoader.Builder(requireActivity(), getResources().getString(R.string.admob_large_native_id))
                    .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd nativeAd) {
                            NativeTemplateStyle styles = new
                                    NativeTemplateStyle.Builder().build();

                            TemplateView template = rootView.findViewById(R.id.my_template2);
                            if (nativeAd == null) {
                                template.setVisibility(View.GONE);
                            } else {
                                template.setVisibility(View.VISIBLE);
                                template.setNativeAd(nativeAd);
                            }

                        }
                    })
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                        }
                    })
                    .withNativeAdOptions(new NativeAdOptions.Builder()
                            // Methods in the NativeAdOptions.Builder class can be
                            // used here to specify individual options settings.
                            .build())
                    .build();
            // Started right after the first loader, so both loads run at the same time.
            adLoader2.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Before the view exists, this reports that the page cannot scroll in either direction.
     */
    @Override
    public boolean canScrollVertically(int direction) {
        return scrollView != null && scrollView.canScrollVertically(direction);
    }

    /**
     * y is handed to smoothScrollTo as an absolute scroll position, not an offset.
     */
    @Override
    public void onFlingOver(int y, long duration) {
        // Does nothing before the view exists; duration is not used.
        if (scrollView != null) {
            scrollView.smoothScrollTo(0, y);
        }
    }

    /**
     * Only the first call builds the view. Later calls return the cached rootView without
     * re-reading remote config or reloading ads.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.main_vmkoomfreewifi_ffragment2, container, false);
            // Read before loadAdBanners, so the flag is already set when the posted AdMob load
            // reads it.
            useAdaptiveBanner = Splashscreen.remoteConfig.getBoolean("exp_banner");
            scrollView = rootView.findViewById(R.id.scrollView);
            wifiCountText = rootView.findViewById(R.id.text_number_wifi_in_range);
            TextView wifiConnect = rootView.findViewById(R.id.txt_wifi_connect);
            // All seven items share menuClickListener, which dispatches on the view id.
            wifiConnect.setOnClickListener(menuClickListener);
            TextView wifiSpeedBoost = rootView.findViewById(R.id.txt_wifi_speed_boost);
            wifiSpeedBoost.setOnClickListener(menuClickListener);
            TextView wifiAnalyzer = rootView.findViewById(R.id.txt_wifi_analyzer);
            wifiAnalyzer.setOnClickListener(menuClickListener);
            TextView wifiMap = rootView.findViewById(R.id.txt_wifi_map);
            wifiMap.setOnClickListener(menuClickListener);
            TextView wifiSpeedTest = rootView.findViewById(R.id.txt_wifi_speed_test);
            wifiSpeedTest.setOnClickListener(menuClickListener);
            TextView wifiHotspot = rootView.findViewById(R.id.txt_wifi_hotspot);
            wifiHotspot.setOnClickListener(menuClickListener);
            TextView mapExplorer = rootView.findViewById(R.id.txt_wifi_map_explorer);
            mapExplorer.setOnClickListener(menuClickListener);
            // Runs after the menu views are wired; it looks up its containers in rootView.
            loadAdBanners();

            // Load the native ads
            remoteConfig = FirebaseRemoteConfig.getInstance();
            // getBoolean returns false for an unset key, so both native loads are skipped unless
            // the flag is explicitly true.
            if (remoteConfig.getBoolean(DISPLAY_ALL_NATIVE)) {
                loadNativeAds();
            }

        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        // facebookAdView is set only on the order-0 path, so other orders skip destroy.
        if (facebookAdView != null) {
            facebookAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Every branch catches Exception, so a failed launch or bad data is recorded to Crashlytics
     * instead of crashing the menu.
     */
    private View.OnClickListener menuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.txt_wifi_connect:
                    try {
                        Intent i = new Intent(getActivity(), WifiConnectActivity.class);
                        startActivity(i);
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
                case R.id.txt_wifi_speed_boost:
                    try {
                        Intent intent = new Intent(getActivity(), OptimizeActivity.class);
                        intent.putExtra(IntentKeys.EXTRA_TOOLBAR_COLOR, IntentKeys.SPEED_BOOST_COLOR);
                        startActivity(intent);
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
                case R.id.txt_wifi_analyzer:
                    try {
                        Intent intent = new Intent(getActivity(), ChartActivity.class);
                        startActivity(intent);
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
                case R.id.txt_wifi_map:
                    try {
                        // The coordinates stay at 0,0 when there is no network info or it holds no
                        // network information.
                        double latitude = 0;
                        double longitude = 0;
                        AppNetworkInfo networkInfo = AdManager.getInstance().getNetworkInfo();
                        if (networkInfo != null && AdManager.getInstance().getNetworkInfo().getNetworkInformation() != null) {
                            // getLat and getLon give strings that are parsed here. For example,
                            // "51.5" becomes 51.5, while a non-numeric or null value throws, and
                            // the catch records it without opening the map.
                            latitude = Double.parseDouble(AdManager.getInstance().getNetworkInfo().getNetworkInformation().getLat());
                            longitude = Double.parseDouble(AdManager.getInstance().getNetworkInfo().getNetworkInformation().getLon());
                        }

                        Intent mIntent = new Intent(AppController.getInstance().getAppContext(), MapsMarkerActivity.class);
                        mIntent.putExtra("LAT_MESSAGE", latitude);
                        mIntent.putExtra("LNG_MESSAGE", longitude);
                        startActivity(mIntent);
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
                case R.id.txt_wifi_speed_test:
                    try {
                        Intent i = new Intent(getActivity(), SpeedTestMiniActivity.class);
                        startActivity(i);
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
                case R.id.txt_wifi_hotspot:
                    try {
                        // Hotspot handling is left to the host; without a listener, the click has
                        // no effect.
                        if (hotspotListener != null) {
                            hotspotListener.onHotspotClick();
                        }
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
                case R.id.txt_wifi_map_explorer:
                    try {
                        Intent intent = new Intent(AppController.getInstance().getAppContext(), MapActivity.class);
                        startActivity(intent);
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
            }
        }
    };

    /**
     * Can be called before or after the view exists, because the listener is read only when the
     * item is clicked.
     */
    public void setHotspotListener(HotspotListener hotspotListener) {
        this.hotspotListener = hotspotListener;
    }

    /**
     * Callback the host implements to handle a click on the hotspot menu item.
     */
    public interface HotspotListener {
        void onHotspotClick();
    }

    /**
     * Does nothing until the view has been created, so text sent earlier is dropped.
     */
    public void setHotspotText(String text) {
        if (rootView != null) {
            TextView hotspotText = rootView.findViewById(R.id.txt_wifi_hotspot);
            if (hotspotText != null) {
                hotspotText.setText(text);
            }
        }
    }

    /**
     * As with setHotspotText, a call made before onCreateView is dropped.
     */
    public void setWifiCountText(String text) {
        if (wifiCountText != null) {
            this.wifiCountText.setText(text);
        }
    }

}
