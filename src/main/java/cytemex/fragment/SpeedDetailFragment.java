/*
 * Shows details about the device's current connection. It fills in the network name, link speed,
 * internal IP and MAC address from local Wi-Fi or telephony state. It also fetches the external IP
 * and IP-based location fields over HTTP through the Volley queue. Fetched results are stored in
 * the network-info object held by AdManager, so later instances reuse them instead of requesting
 * them again. onCreateView inflates and binds the views once and chooses the ad layout from
 * AdManager.adOrder; onActivityCreated then calls refreshInfo, which depends on those bound views.
 * The boost button may show an ad first and then opens OptimizeActivity, while the two scroll
 * overrides let the scrollable page host query and drive the NestedScrollView.
 */
package cytemex.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.facebook.ads.NativeAdScrollView;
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
import utils.NetworkUtils;
import ralronia.Splashscreen;
import ralronia.application.AppController;
import ralronia.main.IntentKeys;
import ralronia.services.ApiRequests;
import ralronia.services.model.External_IP;
import ralronia.services.model.NetworkInformation;
import telvavel.scrollable.fragment.ScrollablePageFragment;

import cytemex.activity.OptimizeActivity;

public class SpeedDetailFragment extends ScrollablePageFragment {

    private static final String DISPLAY_NATIVE_LARGE = "display_native_large";
    public static final String TAG = SpeedDetailFragment.class.getSimpleName();
    private static final String DISPLAY_NATIVE_SMALL = "display_native_small";
    private NestedScrollView scrollView;
    /**
     * Set in onCreateView from the "exp_banner" remote flag; loadBannerAd uses it to choose the
     * adaptive banner unit over the collapsible one.
     */
    boolean useAdaptiveBanner;
    private TextView wifiName, networkName, externalIpAddress, internalIpAddress, macAddress, linkSpeed;

    private LinearLayout linearWifiName, linearWifiSecurityBssid;
    private TextView ipCity, ipRegion, ipCountry, ipLatitude, ipLongitude, ipTimeZone, ipPostalCode, ipAsn, ipOrg, securityBssid;
    private com.facebook.ads.AdView facebookAdView;
    /**
     * Kept across onCreateView calls so the layout is inflated and bound only once per fragment
     * instance; every view field and ad callback looks views up through it.
     */
    private View rootView;
    private NativeAdScrollView nativeAdScrollView;
    private FirebaseRemoteConfig remoteConfig;
    /**
     * Assigned only in showAds when adOrder is 1, and getAdSize and loadBannerAd read its width
     * and children, so both must run only on that path.
     */
    private FrameLayout adContainer;
    /**
     * Replaced on each loadBannerAd call and released in onDestroy.
     */
    private com.google.android.gms.ads.AdView adView;

    public static SpeedDetailFragment newInstance() {
        return new SpeedDetailFragment();
    }

    /**
     * Sends two independent native ad requests: the small unit fills my_template and the large
     * unit fills my_template2. Each callback shows its own template, and failures are left to the
     * empty listeners. An exception while building either loader is recorded to Crashlytics, and
     * if the first loader throws, the second request is not made.
     */
    private void loadNativeAds() {
        try {
            AdLoader adLoader = new AdLoader.Builder(requireActivity(), getResources().getString(R.string.admob_small_native_id))
                    .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd nativeAd) {
                            new NativeTemplateStyle.Builder().build();
                            TemplateView template = rootView.findViewById(R.id.my_template);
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
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                        }
                    })
                    .withNativeAdOptions(new NativeAdOptions.Builder()
                            .build())
                    .build();
            // Loading is asynchronous, so the callback runs later and reads rootView, which this
            // class never clears.
            adLoader.loadAd(new AdRequest.Builder().build());

            AdLoader adLoader2 = new AdLoader.Builder(requireActivity(), getResources().getString(R.string.admob_large_native_id))
                    .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd nativeAd) {
                            new NativeTemplateStyle.Builder().build();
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
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                        }
                    })
                    .withNativeAdOptions(new NativeAdOptions.Builder()
                            .build())
                    .build();
            adLoader2.loadAd(new AdRequest.Builder().build());


        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    /**
     * Builds a new AdView on each call and empties the container first, so repeated calls replace
     * the banner instead of stacking them. The size comes from the container's measured width,
     * which is why showAds posts this call until after layout.
     */
    private void loadBannerAd() {
        adView = new com.google.android.gms.ads.AdView(requireActivity());
        adContainer.removeAllViews();
        adContainer.addView(adView);
        AdSize adSize = getAdSize();
        // Set the adaptive ad size to the ad view.
        adView.setAdSize(adSize);
        if (useAdaptiveBanner) {
            adView.setAdUnitId(getResources().getString(R.string.admob_adaptive_banner_id));
            AdRequest adRequest = new AdRequest.Builder()
                    .build();

            // Start loading the ad in the background.
            adView.loadAd(adRequest);
        } else {
            // Extras passed to the AdMob adapter ask for a banner that collapses, anchored at the
            // top.
            Bundle extras = new Bundle();
            extras.putString("collapsible", "top");
            adView.setAdUnitId(getResources().getString(R.string.admob_banner_collap_id));
            AdRequest adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
            // Start loading the ad in the background.
            adView.loadAd(adRequest);
        }

    }


    /**
     * Converts the container width from pixels to density-independent units for the adaptive
     * banner size. For example, a 1080 px container at density 2.75 gives 392.7, which is
     * truncated to 392 dp. A width of 0 means the container has not been laid out yet, and the
     * full display width is used instead.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = ActivityHolder.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainer.getWidth();

        // If the ad hasn't been laid out, default to the full screen width
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // The int cast truncates toward zero, so the banner is never wider than the measured
        // space.
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireActivity(), adWidth);
    }

    /**
     * Requests the public IP as JSON from ipify. On a non-null reply, it shows the IP and stores
     * the whole response in AdManager's network info, where refreshInfo looks first next time.
     * Errors are ignored, so the field keeps its layout text.
     */
    private void fetchExternalIp() {
        final Request request = ApiRequests.externalIpRequest("https://api.ipify.org?format=json", new Response.Listener<External_IP>() {
            @Override
            public void onResponse(External_IP response) {
                if (response != null) {
                    externalIpAddress.setText(response.getIp());
                    AdManager.getInstance().getNetworkInfo().setExternal_IP(response);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // Disabling the Volley cache makes each call hit the service again; the TAG passed to the
        // queue groups these requests so they can be cancelled by tag.
        request.setShouldCache(false);
        // Adding request to volley request queue
        AppController.getInstance().addToRequestQueue(request, TAG);
    }

    /**
     * Returns the host address of the first non-loopback address found, walking interfaces and
     * then their addresses in enumeration order. This can be an IPv4 or IPv6 address. It returns
     * null when there is none, or after a SocketException that is recorded to Crashlytics.
     */
    public static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
        return null;
    }

    /**
     * Requests IP-based location and network data from ip-api.com. A non-null reply is first
     * stored in AdManager's network info and then spread over the nine location and organisation
     * views. Errors are ignored, and those views keep their layout text.
     */
    private void fetchNetworkInformation() {
        final Request request = ApiRequests.networkInformationRequest("http://ip-api.com/json/", new Response.Listener<NetworkInformation>() {
            @Override
            public void onResponse(NetworkInformation response) {
                if (response != null) {
                    AdManager.getInstance().getNetworkInfo().setNetworkInformation(response);
                    ipCity.setText(response.getCity());
                    ipRegion.setText(response.getRegionName());
                    ipCountry.setText(response.getCountry());
                    ipLatitude.setText(response.getLat());
                    ipLongitude.setText(response.getLon());
                    ipTimeZone.setText(response.getTimezone());
                    ipPostalCode.setText(response.getZip());
                    ipAsn.setText(response.getAs());
                    ipOrg.setText(response.getOrg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        request.setShouldCache(false);
        // Adding request to volley request queue
        AppController.getInstance().addToRequestQueue(request, TAG);
    }

    /**
     * Decides independently for the external IP and for the location block whether to reuse
     * AdManager's stored values or fetch them, so one can come from storage while the other is
     * requested. The TextViews must already be bound, which is why it is called from
     * onActivityCreated.
     */
    private void refreshInfo() {
        // The cached branch is taken only when both the holder and its nested value are non-null.
        if (AdManager.getInstance().getNetworkInfo() != null && AdManager.getInstance().getNetworkInfo().getExternal_IP() != null) {
            externalIpAddress.setText(AdManager.getInstance().getNetworkInfo().getExternal_IP().getIp());
        } else {
            fetchExternalIp();
        }


        //Network Information
        if (AdManager.getInstance().getNetworkInfo() != null && AdManager.getInstance().getNetworkInfo().getNetworkInformation() != null) {
            ipCity.setText(AdManager.getInstance().getNetworkInfo().getNetworkInformation().getCity());
            ipRegion.setText(AdManager.getInstance().getNetworkInfo().getNetworkInformation().getRegionName());
            ipCountry.setText(AdManager.getInstance().getNetworkInfo().getNetworkInformation().getCountry());
            ipLatitude.setText(AdManager.getInstance().getNetworkInfo().getNetworkInformation().getLat());
            ipLongitude.setText(AdManager.getInstance().getNetworkInfo().getNetworkInformation().getLon());
            ipTimeZone.setText(AdManager.getInstance().getNetworkInfo().getNetworkInformation().getTimezone());
            ipPostalCode.setText(AdManager.getInstance().getNetworkInfo().getNetworkInformation().getZip());
            ipAsn.setText(AdManager.getInstance().getNetworkInfo().getNetworkInformation().getAs());
            ipOrg.setText(AdManager.getInstance().getNetworkInfo().getNetworkInformation().getOrg());
        } else {
            fetchNetworkInformation();
        }

    }


    /**
     * Runs after onCreateView, so refreshInfo finds every view field already bound.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refreshInfo();
    }

    /**
     * Setup runs only while rootView is null. Later calls return the stored view without binding
     * views, reading connection state or loading ads again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView == null) {

            rootView = inflater.inflate(R.layout.fragment_speed_detail, container, false);
            // This instance gets settings and defaults asynchronously, but the banner flag just
            // below is read from Splashscreen's static remote config instead.
            remoteConfig = FirebaseRemoteConfig.getInstance();
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().build();
            remoteConfig.setConfigSettingsAsync(configSettings);
            remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
            scrollView = rootView.findViewById(R.id.scrollView);
            useAdaptiveBanner = Splashscreen.remoteConfig.getBoolean("exp_banner");

            wifiName = rootView.findViewById(R.id.wifi_name);
            networkName = rootView.findViewById(R.id.network_name);
            externalIpAddress = rootView.findViewById(R.id.external_ip_address);
            internalIpAddress = rootView.findViewById(R.id.internal_ip_address);
            macAddress = rootView.findViewById(R.id.mac_address);
            securityBssid = rootView.findViewById(R.id.security_bssid);
            linkSpeed = rootView.findViewById(R.id.linkspeed);
            ipCity = rootView.findViewById(R.id.ip_city);
            ipRegion = rootView.findViewById(R.id.ip_region);
            ipCountry = rootView.findViewById(R.id.ip_country);
            ipLatitude = rootView.findViewById(R.id.ip_latitude);
            ipLongitude = rootView.findViewById(R.id.ip_longitude);
            ipTimeZone = rootView.findViewById(R.id.ip_time_zone);
            ipPostalCode = rootView.findViewById(R.id.ip_postal_code);
            ipAsn = rootView.findViewById(R.id.ip_asn);
            ipOrg = rootView.findViewById(R.id.ip_org);

            linearWifiName = rootView.findViewById(R.id.linear_wifi_name);
            linearWifiSecurityBssid = rootView.findViewById(R.id.linear_wifi_security_bssid);

            // Both Wi-Fi rows start hidden and become visible only when Wi-Fi is the active
            // connection.
            linearWifiName.setVisibility(View.GONE);
            linearWifiSecurityBssid.setVisibility(View.GONE);

            rootView.findViewById(R.id.txt_network_boost).setOnClickListener(onBoostClickListener);

            try {
                if (NetworkUtils.isWifiConnected(AppController.getInstance().getAppContext())) {
                    // WiFi is in use
                    linearWifiName.setVisibility(View.VISIBLE);
                    linearWifiSecurityBssid.setVisibility(View.VISIBLE);
                    WifiManager wm = (WifiManager) AppController.getInstance().getAppContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    WifiInfo wifiInfo = wm.getConnectionInfo();
                    if (!TextUtils.isEmpty(wifiInfo.getSSID())) {

                        // WifiInfo wraps UTF-8 SSIDs in double quotes, so dropping the first and
                        // last characters turns "\"Home\"" into "Home". This requires at least two
                        // characters. An empty SSID sets only wifiName to N/A, and networkName
                        // keeps its layout text.
                        wifiName.setText(wifiInfo.getSSID().substring(1, wifiInfo.getSSID().length() - 1));
                        networkName.setText(wifiInfo.getSSID().substring(1, wifiInfo.getSSID().length() - 1));
                    } else {
                        wifiName.setText("N/A");
                    }
                    linkSpeed.setText(wifiInfo.getLinkSpeed() + " Mbps");
                    int ipAddress = wifiInfo.getIpAddress();
                    // getIpAddress packs the IPv4 address with the first octet in the lowest byte.
                    // For example, 0x0501A8C0 yields C0=192, A8=168, 01=1 and 05=5, which prints
                    // as 192.168.1.5. Shifts bind tighter than &, so each term is masked after
                    // shifting, which removes sign extension from the top byte.
                    internalIpAddress.setText(String.format("%d.%d.%d.%d", (ipAddress & 0xff), (ipAddress >> 8 & 0xff), (ipAddress >> 16 & 0xff), (ipAddress >> 24 & 0xff)));

                    if (!TextUtils.isEmpty(wifiInfo.getBSSID())) {
                        securityBssid.setText(wifiInfo.getBSSID());
                    } else {
                        securityBssid.setText("N/A");
                    }

                } else {
                    final TelephonyManager telephonyManager = (TelephonyManager) AppController.getInstance().getAppContext().getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
                    String networkOperatorName = telephonyManager.getNetworkOperatorName();
                    int networkType = telephonyManager.getNetworkType();
                    // An empty operator name leaves networkName at its layout text.
                    if (!TextUtils.isEmpty(networkOperatorName)) {
                        networkName.setText(networkOperatorName);
                    }
                    try {
                        // Stop at the first non-loopback address found on any interface
                        boolean found = false;
                        for (Enumeration<NetworkInterface> en = NetworkInterface
                                .getNetworkInterfaces(); en.hasMoreElements(); ) {
                            NetworkInterface intf = en.nextElement();
                            for (Enumeration<InetAddress> enumIpAddr = intf
                                    .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                                InetAddress inetAddress = enumIpAddr.nextElement();
                                if (!inetAddress.isLoopbackAddress()) {
                                    String ip = inetAddress.getHostAddress();
                                    internalIpAddress.setText(ip);
                                    // The flag is needed because this break exits only the inner
                                    // address loop; the outer check below stops the interface loop
                                    // too.
                                    found = true;
                                    break;
                                }
                            }
                            if (found) {
                                break;
                            }
                        }
                        // On cellular, the link speed row shows the name NetworkUtils returns for
                        // the telephony network type instead of a Mbps figure.
                        linkSpeed.setText(NetworkUtils.getNetworkTypeName(0, telephonyManager.getNetworkType()));
                    } catch (Exception ex) {
                        FirebaseCrashlytics.getInstance().recordException(ex);
                    }
                }

                // Runs for both Wi-Fi and cellular, but only if nothing earlier in this try threw.
                macAddress.setText(getWifiMacAddress());
            } catch (Exception ex) {
                // A failure while reading Wi-Fi or telephony state skips the rest of this block.
                // showAds sits outside the try, so ads still load.
                FirebaseCrashlytics.getInstance().recordException(ex);
            }


            showAds();
        }
        return rootView;
    }

    /**
     * With adOrder 1, it shows the banner container and, if the "display_all_native" remote flag
     * is true, loads both native ads. With adOrder 0, it only reveals the Facebook banner and the
     * two native containers. Any other value leaves all ad containers as they are in the layout.
     */
    private void showAds() {
        if (AdManager.adOrder == 1) {
            adContainer = rootView.findViewById(R.id.ad_view_container);
            adContainer.setVisibility(View.VISIBLE);
            // Posting defers the banner until after the container's layout pass, so getAdSize
            // normally sees a nonzero width.
            adContainer.post(new Runnable() {
                @Override
                public void run() {
                    loadBannerAd();
                }
            });
            remoteConfig = FirebaseRemoteConfig.getInstance();
            boolean remoteData = remoteConfig.getBoolean("display_all_native");
            if (remoteData) {
                loadNativeAds();
            }
        } else if (AdManager.adOrder == 0) {
            RelativeLayout facebookBannerAd = rootView.findViewById(R.id.facebook_banner_ad_container);
            facebookBannerAd.setVisibility(View.VISIBLE);


            LinearLayout nativeAdContainer = rootView.findViewById(R.id.speed_detail_native_ad_container);
            nativeAdContainer.setVisibility(View.VISIBLE);
            LinearLayout nativeAdContainer2 = rootView.findViewById(R.id.speed_detail_native_ad_container_1);
            nativeAdContainer2.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Every branch ends by starting OptimizeActivity with the network-boost type. The branches
     * differ only in which AdManager call, if any, comes first, and in that case the launch
     * happens in that call's close callback. isAdFree picks between the full-banner call and the
     * two interstitial calls, and adOrder picks the ad network. An adOrder of -1 launches directly
     * when isAdFree is true, and so does any value other than 0 or 1 when it is false.
     */
    private View.OnClickListener onBoostClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The id check keeps this shared listener inert if it is attached to any other view.
            if (v.getId() == R.id.txt_network_boost) {
                try {

                    if (AdManager.isAdFree) {
                        if (AdManager.adOrder != -1) {
                            AdManager.getInstance().showFullBannerAd(new AdManager.CloseListener() {
                                @Override
                                public void onAdClosed() {
                                    Intent intent = new Intent(getActivity(), OptimizeActivity.class);
                                    intent.putExtra(IntentKeys.EXTRA_TYPE, IntentKeys.TYPE_NETWORK_BOOST);
                                    startActivity(intent);
                                }
                            });
                        } else {
                            Intent intent = new Intent(getActivity(), OptimizeActivity.class);
                            intent.putExtra(IntentKeys.EXTRA_TYPE, IntentKeys.TYPE_NETWORK_BOOST);
                            startActivity(intent);
                        }

                    } else {
                        if (AdManager.adOrder == 1) {
                            AdManager.getInstance().showAdmobInterstitialIfDue(new AdManager.CloseListener() {
                                @Override
                                public void onAdClosed() {
                                    Intent intent = new Intent(getActivity(), OptimizeActivity.class);
                                    intent.putExtra(IntentKeys.EXTRA_TYPE, IntentKeys.TYPE_NETWORK_BOOST);
                                    startActivity(intent);
                                }
                            });
                        } else if (AdManager.adOrder == 0) {
                            AdManager.getInstance().showFacebookInterstitialIfDue(new AdManager.CloseListener() {
                                @Override
                                public void onAdClosed() {
                                    Intent intent = new Intent(getActivity(), OptimizeActivity.class);
                                    intent.putExtra(IntentKeys.EXTRA_TYPE, IntentKeys.TYPE_NETWORK_BOOST);
                                    startActivity(intent);
                                }
                            });
                        } else {
                            Intent intent = new Intent(getActivity(), OptimizeActivity.class);
                            intent.putExtra(IntentKeys.EXTRA_TYPE, IntentKeys.TYPE_NETWORK_BOOST);
                            startActivity(intent);
                        }
                    }

                } catch (Exception ex) {
                    // An exception from showing the ad or starting the activity is recorded to
                    // Crashlytics, and the click does nothing.
                    FirebaseCrashlytics.getInstance().recordException(ex);
                }
            }
        }
    };

    /**
     * Releases whichever ad views exist; adView stays null when the adOrder 1 path never created a
     * banner.
     */
    @Override
    public void onDestroy() {
        if (facebookAdView != null) {
            facebookAdView.destroy();
        }
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }


    /**
     * Finds the interface named wlan0, matching case-insensitively, and formats its hardware
     * address as lowercase hex pairs joined by colons. It returns an empty string when that
     * interface reports no hardware address. It returns the fixed fallback string when no
     * interface matches or any exception is thrown.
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
                    // Masking turns each signed byte into an int from 0 to 255, so it prints as
                    // exactly two digits; for example, (byte)0xC4 becomes "c4".
                    buf.append(String.format("%02x", aMac & 0xFF)).append(":");
                }
                // Removes the trailing colon. The guard matters for an empty address array, which
                // then gives an empty string.
                if (buf.length() > 0) {
                    buf.deleteCharAt(buf.length() - 1);
                }
                return buf.toString();
            }
        } catch (Exception ex) {
        }
        return "02:00:00:00:00:00";
    }

    /**
     * Reports false until onCreateView has bound the scroll view, so the host never scrolls a
     * missing view.
     */
    @Override
    public boolean canScrollVertically(int direction) {
        return scrollView != null && scrollView.canScrollVertically(direction);
    }

    /**
     * The host passes the target offset; only y is used, and the scroll view picks its own
     * animation timing, ignoring duration.
     */
    @Override
    public void onFlingOver(int y, long duration) {
        if (scrollView != null) {
            scrollView.smoothScrollTo(0, y);
        }
    }
}
