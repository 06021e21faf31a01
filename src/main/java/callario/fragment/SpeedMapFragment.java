/*
 * Shows the location reported for the device's network on a scrollable page. After the activity is
 * created, it fills the city, region, country, coordinate, time zone, postal code, AS and
 * organisation views and a static map image. It reuses NetworkInformation cached in AdManager's
 * network info, or requests it over Volley. Stored coordinates gate the taps that open the marker
 * map, and a third link opens MapActivity. onCreateView inflates the layout once, wires the views
 * and starts the ad loads chosen by remote-config flags and AdManager.adOrder; onDestroy releases
 * whichever banner was created.
 */
package callario.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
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
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.wimosalsafi.wifi.password.anywhere.map.connection.hotspot.wifianalyzer.R;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import common.ActivityHolder;

import utils.AdManager;

import ralronia.Splashscreen;
import ralronia.application.AppController;
import ralronia.main.MapsMarkerActivity;
import ralronia.services.ApiRequests;
import ralronia.services.model.External_IP;
import ralronia.services.model.NetworkInformation;

import telvavel.scrollable.fragment.ScrollablePageFragment;

import callario.activity.MapActivity;

public class SpeedMapFragment extends ScrollablePageFragment {
    /**
     * Tags every Volley request this fragment adds to the application's queue.
     */
    public static final String TAG = SpeedMapFragment.class.getSimpleName();
    private TextView textViewA, textViewB, textViewC, textViewD, textViewE, textViewF, textViewG, cityView, regionView, countryView, latitudeView, longitudeView, timeZoneView, postalCodeView, asnView, orgView;
    /**
     * Zero until showStaticMap stores a location; the map taps check for non-zero values before
     * opening the marker map.
     */
    private double latitude;
    private double longitude;
    private View rootView;
    private com.facebook.ads.AdView facebookBannerAd;
    /**
     * Read from the splash screen's remote config in onCreateView. True picks the adaptive banner
     * unit, false the collapsible one.
     */
    boolean useAdaptiveBanner;
    private FrameLayout adContainer;
    private AdView bannerAdView;
    private FirebaseRemoteConfig remoteConfig;
    private static final String NATIVE_SMALL_KEY = "display_native_small";
    private static final String NATIVE_LARGE_KEY = "display_native_large";
    private NestedScrollView scrollView;

    /**
     * Walks all network interfaces and returns a textual host address. Returns null when no
     * non-loopback address exists or enumeration throws SocketException, which is recorded.
     */
    public static String getLocalIpAddress() {
        try {
            for (final Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                Enumeration<InetAddress> inetAddresses = en.nextElement().getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                    final InetAddress inetAddress = inetAddresses.nextElement();
                    // The first non-loopback address wins, in whatever order the interfaces and
                    // addresses enumerate. The result may be IPv4 or IPv6, from any interface.
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return null;
    }

    /**
     * Requests network location details and, on a response, caches them, draws the static map and
     * fills every location text view.
     */
    private void fetchNetworkInformation() {
        Request jsonRequest = ApiRequests.networkInformationRequest("http://ip-api.com/json/", new Response.Listener<NetworkInformation>() {
            @Override
            public void onResponse(NetworkInformation response) {
                if (response != null) {
                    // Caching the response in the shared network info lets updateNetworkViews fill
                    // the views later without another request.
                    AdManager.getInstance().getNetworkInfo().setNetworkInformation(response);
                    // The coordinates arrive as strings, and these locals shadow the fields;
                    // showStaticMap copies them into the fields. Double.parseDouble throws
                    // NumberFormatException on non-numeric text, before any text view is set.
                    double latitude = Double.parseDouble(response.getLat());
                    double longitude = Double.parseDouble(response.getLon());
                    showStaticMap(latitude, longitude);
                    cityView.setText(response.getCity());
                    regionView.setText(response.getRegionName());
                    countryView.setText(response.getCountry());
                    latitudeView.setText(response.getLat());
                    longitudeView.setText(response.getLon());
                    timeZoneView.setText(response.getTimezone());
                    postalCodeView.setText(response.getZip());
                    asnView.setText(response.getAs());
                    orgView.setText(response.getOrg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
             }
        });
        // With caching off, each call goes to the network instead of reusing a stored response.
        jsonRequest.setShouldCache(false);
        AppController.getInstance().addToRequestQueue(jsonRequest, TAG);
    }

    /**
     * Fills the map and text views from cached network info when present; otherwise it requests
     * the information, and the callback fills them.
     */
    private void updateNetworkViews() {
        // The external IP is fetched only when none is stored yet; the result is saved, not shown
        // here.
        if (AdManager.getInstance().getNetworkInfo() == null || AdManager.getInstance().getNetworkInfo().getExternal_IP() == null) {
            fetchExternalIp();
        }


        // With cached information the map is drawn at once; otherwise the request's callback draws
        // it.
        if (AdManager.getInstance().getNetworkInfo() == null || AdManager.getInstance().getNetworkInfo().getNetworkInformation() == null) {
            fetchNetworkInformation();
        } else {
            double latitude = Double.parseDouble(AdManager.getInstance().getNetworkInfo().getNetworkInformation().getLat());
            double longitude = Double.parseDouble(AdManager.getInstance().getNetworkInfo().getNetworkInformation().getLon());
            showStaticMap(latitude, longitude);
        }
        // With cached information the text views are filled straight from it; otherwise the
        // callback fills them on arrival.
        if (AdManager.getInstance().getNetworkInfo() == null || AdManager.getInstance().getNetworkInfo().getNetworkInformation() == null) {
            fetchNetworkInformation();
        } else {
            cityView.setText(AdManager.getInstance().getNetworkInfo().getNetworkInformation().getCity());
            regionView.setText(AdManager.getInstance().getNetworkInfo().getNetworkInformation().getRegionName());
            countryView.setText(AdManager.getInstance().getNetworkInfo().getNetworkInformation().getCountry());
            latitudeView.setText(AdManager.getInstance().getNetworkInfo().getNetworkInformation().getLat());
            longitudeView.setText(AdManager.getInstance().getNetworkInfo().getNetworkInformation().getLon());
            timeZoneView.setText(AdManager.getInstance().getNetworkInfo().getNetworkInformation().getTimezone());
            postalCodeView.setText(AdManager.getInstance().getNetworkInfo().getNetworkInformation().getZip());
            asnView.setText(AdManager.getInstance().getNetworkInfo().getNetworkInformation().getAs());
            orgView.setText(AdManager.getInstance().getNetworkInfo().getNetworkInformation().getOrg());
        }
    }

    private void loadAdsByConfig(){
        // Only adOrder 1 (AdMob banner) and adOrder 0 (Facebook banner plus small and large
        // Facebook native ads) load anything. Any other value leaves these containers as the
        // layout set them.
        if (AdManager.adOrder == 1) {
            adContainer = rootView.findViewById(R.id.ad_view_container);
            adContainer.setVisibility(View.VISIBLE);
            // The banner size depends on the container width, so wait until it is laid out.
            adContainer.post(new Runnable() {
                @Override
                public void run() {
                    loadAdmobBanner();
                }
            });
        }
        else if (AdManager.adOrder == 0) {
            RelativeLayout bannerAdFacebookContainer = rootView.findViewById(R.id.facebook_banner_ad_container);
            bannerAdFacebookContainer.setVisibility(View.VISIBLE);
            facebookBannerAd = AdManager.getInstance().loadFacebookBanner(AppController.getInstance().getAppContext(), bannerAdFacebookContainer);
            LinearLayout nativeAdUnitContainer = rootView.findViewById(R.id.speed_map_native_ad_small_container);
            nativeAdUnitContainer.setVisibility(View.VISIBLE);
            AdManager.getInstance().loadSmallFacebookNativeAd(AppController.getInstance().getAppContext(), nativeAdUnitContainer);
            nativeAdUnitContainer = rootView.findViewById(R.id.speed_map_native_ad_container);
            nativeAdUnitContainer.setVisibility(View.VISIBLE);
            AdManager.getInstance().loadFacebookNativeAd(AppController.getInstance().getAppContext(), nativeAdUnitContainer);
        }
    }
    /**
     * Creates a fresh AdMob banner view in the container, gives it the adaptive size, and loads
     * either the adaptive or the collapsible unit.
     */
    private void loadAdmobBanner() {
        bannerAdView = new AdView(requireActivity());
        // Clearing the container first keeps a single banner view in it if this runs again.
        adContainer.removeAllViews();
        adContainer.addView(bannerAdView);

        // Determine the screen width (less decorations) to use for the ad width.
        AdSize adSize = getAdaptiveAdSize();

        // Set the adaptive ad size to the ad view.
        bannerAdView.setAdSize(adSize);
        // Both branches use the same adaptive size and differ only in ad unit and request extras.
        if (useAdaptiveBanner) {
            bannerAdView.setAdUnitId(getResources().getString(R.string.admob_adaptive_banner_id));
            AdRequest adRequest = new AdRequest.Builder().build();
            bannerAdView.loadAd(adRequest);
        } else {
            Bundle extras = new Bundle();
            // The extras bundle is attached through AdMobAdapter, so the request asks for a
            // collapsible banner anchored at the top.
            extras.putString("collapsible", "top");
            // collapsible banner
            bannerAdView.setAdUnitId(getResources().getString(R.string.admob_banner_collap_id));
            AdRequest adRequest =
                    new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                            .build();
            bannerAdView.loadAd(adRequest);
        }
    }

    public static SpeedMapFragment newInstance() {
        return new SpeedMapFragment();
    }

    /**
     * Builds the intent from the application context but starts it from the fragment. Failures,
     * such as starting while the fragment isn't attached, are recorded rather than thrown.
     */
    private void openMapActivity() {
        try {
            Intent intent = new Intent(AppController.getInstance().getAppContext(), MapActivity.class);
            startActivity(intent);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Passes the stored coordinates as double extras under LAT_MESSAGE and LNG_MESSAGE; callers
     * only get here when both are non-zero.
     */
    private void openMarkerMap() {
        try {
            Intent i = new Intent(AppController.getInstance().getAppContext(), MapsMarkerActivity.class);
            i.putExtra("LAT_MESSAGE",  latitude);
            i.putExtra("LNG_MESSAGE",  longitude);
            startActivity(i);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Formats the hardware address of the interface named wlan0 (matched case-insensitively) as
     * lowercase colon-separated hex. Returns an empty string when that interface reports no
     * hardware address, and the fixed fallback string below when no such interface is found or
     * anything throws.
     */
    public String getWifiMacAddress() {
        try {
            String interfaceName = "wlan0";
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                if (!intf.getName().equalsIgnoreCase(interfaceName)) {
                    continue;
                }
                byte[] mac = intf.getHardwareAddress();
                if (mac == null) {
                    return "";
                }
                StringBuilder buf = new StringBuilder();
                for (byte aMac : mac) {
                    // Masking with 0xFF keeps each byte to two digits: byte -1 prints ff instead
                    // of ffffffff. So bytes {0x0A, -1} build 0a:ff: before the trailing colon is
                    // removed.
                    buf.append(String.format("%02x", aMac & 0xFF)).append(":");
                }
                // Guards an empty address array, where no colon was appended and the result stays
                // empty.
                if (buf.length() > 0) {
                    buf.deleteCharAt(buf.length() - 1);
                }
                return buf.toString();
            }
        } catch (Exception ignored) {
        }
        return "02:00:00:00:00:00";
    }

    /**
     * Starts two independent AdMob native loads, the small unit into my_template1 and the large
     * unit into my_template2. Each template becomes visible only when its ad arrives; a failed
     * load leaves it as the layout set it.
     */
    private void loadNativeAds() {
        try {
            AdLoader.Builder builder1 = new AdLoader.Builder(getActivity(), getResources().getString(R.string.admob_small_native_id));
            builder1.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {
                    NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                    TemplateView template = rootView.findViewById(R.id.my_template1);
                    // A null ad hides the template instead of showing an empty one.
                    if (nativeAd == null) {
                        template.setVisibility(View.GONE);
                        return;
                    }
                    template.setVisibility(View.VISIBLE);
                    template.setNativeAd(nativeAd);
                }
            });

            AdLoader adLoader = builder1.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                }
            }).withNativeAdOptions(new NativeAdOptions.Builder().build()).build();
            adLoader.loadAd(new AdRequest.Builder().build());

            AdLoader.Builder builder2 = new AdLoader.Builder(getActivity(), getResources().getString(R.string.admob_large_native_id));
            builder2.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {
                    NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                    TemplateView template = rootView.findViewById(R.id.my_template2);
                    if (nativeAd == null) {
                        template.setVisibility(View.GONE);
                        return;
                    }
                    template.setVisibility(View.VISIBLE);
                    template.setNativeAd(nativeAd);
                }
            });

            AdLoader adLoader2 = builder2.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                }
            }).withNativeAdOptions(new NativeAdOptions.Builder().build()).build();
            adLoader2.loadAd(new AdRequest.Builder().build());
        } catch (Exception ignore) {
            FirebaseCrashlytics.getInstance().recordException(ignore);
        }
    }

    /**
     * Stores the coordinates for the marker-map taps even when the fragment is detached. Only
     * while attached does it load a Google Static Maps image, with a red marker at that point,
     * into the map view. The isAdded check matters because the network callback can arrive after
     * the fragment has been removed.
     */
    private void showStaticMap(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        if (isAdded()) {
            try {
                ImageView imageView = rootView.findViewById(R.id.wifi_map_static);
                String imageUrl = "https://maps.googleapis.com/maps/api/staticmap?center=&markers=size:mid%7Ccolor:red%7Clabel:N%7C" + latitude + "," + longitude + "&zoom=17&size=640x640&maptype=roadmap&key=" + AppController.getInstance().getAppContext().getString(R.string.google_static_map_api_key);
                Glide.with(this)
                        .load(imageUrl)
                        .into(imageView);
            } catch (Exception exception) {
                FirebaseCrashlytics.getInstance().recordException(exception);
            }
        }
    }

    /**
     * Converts the banner width from pixels to density-independent pixels: a 1080 px container at
     * density 2.75 gives 392.7, truncated to 392 dp. If the container isn't laid out yet, its
     * width is 0, so the full display width is used instead.
     */
    private AdSize getAdaptiveAdSize() {
        Display display = ActivityHolder.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = adContainer.getWidth();
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireActivity(), adWidth);
    }


    /**
     * Requests the external IP and stores the response in AdManager's network info. Errors are
     * dropped, and caching is off as for the location request.
     */
    private void fetchExternalIp() {
        Request jsonRequest = ApiRequests.externalIpRequest("https://api.ipify.org?format=json", new Response.Listener<External_IP>() {
            @Override
            public void onResponse(External_IP response) {
                if (response != null) {
                    AdManager.getInstance().getNetworkInfo().setExternal_IP(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        jsonRequest.setShouldCache(false);
        AppController.getInstance().addToRequestQueue(jsonRequest, TAG);
    }

    /**
     * Reports scrollability to the scrollable page container; false before the view is created,
     * while scrollView is still null.
     */
    @Override
    public boolean canScrollVertically(int direction) {
        return scrollView != null && scrollView.canScrollVertically(direction);
    }

    /**
     * Scrolls the page to y when the container passes a fling on; ignored before the view exists,
     * and the duration is not used.
     */
    @Override
    public void onFlingOver(int y, long duration) {
        if (scrollView != null) {
            scrollView.smoothScrollTo(0, y);
        }
    }
    /**
     * Runs after onCreateView, so the text views that updateNetworkViews writes to have already
     * been found.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        updateNetworkViews();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // The inflated view is kept across view recreation, so inflation, listeners and ad loading
        // run only once per fragment instance; later calls return the same view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_speed_map, parent, false);
            // Settings are applied with defaults. The banner flag just below is read from the
            // splash screen's config object rather than from this one.
            remoteConfig = FirebaseRemoteConfig.getInstance();
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().build();
            remoteConfig.setConfigSettingsAsync(configSettings);
            useAdaptiveBanner = Splashscreen.remoteConfig.getBoolean("exp_banner");

            scrollView =  rootView.findViewById(R.id.scrollView);

            cityView = rootView.findViewById(R.id.ip_city);
            regionView = rootView.findViewById(R.id.ip_region);
            countryView = rootView.findViewById(R.id.ip_country);
            latitudeView = rootView.findViewById(R.id.ip_latitude);
            longitudeView = rootView.findViewById(R.id.ip_longitude);
            timeZoneView = rootView.findViewById(R.id.ip_time_zone);
            postalCodeView = rootView.findViewById(R.id.ip_postal_code);
            asnView = rootView.findViewById(R.id.ip_asn);
            orgView = rootView.findViewById(R.id.ip_org);

            ImageView mapView = rootView.findViewById(R.id.wifi_map_zoom);
            mapView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap opens the marker map only after a location was stored; before that,
                    // both fields are 0.
                    if (latitude != 0 && longitude != 0) {
                        openMarkerMap();
                    }
                }
            });
            LinearLayout linearWifiMap = rootView.findViewById(R.id.linear_wifi_map);
            linearWifiMap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (latitude != 0 && longitude != 0) {
                        openMarkerMap();
                    }
                }
            });
            TextView openMapExplorer = rootView.findViewById(R.id.txt_wifi_map_explorer);
            openMapExplorer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openMapActivity();
                }
            });

            // Native ads load only when display_all_native is true; the banner and Facebook ads
            // below depend on adOrder regardless of this flag.
            remoteConfig = FirebaseRemoteConfig.getInstance();

            if (remoteConfig.getBoolean("display_all_native")) {
                loadNativeAds();
            }
            loadAdsByConfig();
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        // The adOrder 0 path creates the Facebook banner and the adOrder 1 path the AdMob one;
        // each is released before the fragment is torn down.
        if (facebookBannerAd != null) {
            facebookBannerAd.destroy();
        }
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        super.onDestroy();
    }
}
