/*
 * Runs a three-step network speed test inside a fragment and switches ad placements around it.
 * Tapping the start button starts a latency probe, then a download measurement, then an upload
 * measurement; each is an AsyncTask whose onPostExecute starts the next, and all of them target
 * the host copied from AdManager at the moment of the tap. Readings from SpeedTestClient are
 * scaled into text and progress-bar values on the UI thread. The latest formatted ping, download
 * and upload strings are kept in fields, which the upload step saves as a record and the share
 * button posts as a link. AdManager.adOrder selects the ad type: 1 uses an adaptive banner plus an
 * optional native ad, and 0 uses Facebook banner and native ads. Flags in the activity's
 * preferences make each intro overlay appear only once.
 */
package cytemex.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import co.mobiwise.materialintro.shape.Focus;
import co.mobiwise.materialintro.shape.FocusGravity;
import co.mobiwise.materialintro.shape.ShapeType;
import co.mobiwise.materialintro.view.MaterialIntroView;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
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

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;
import java.util.concurrent.ExecutionException;

import common.ActivityHolder;
import loaders.ServerLoader;
import utils.AdManager;
import ralronia.Splashscreen;
import ralronia.application.AppController;

import cytemex.internet.CircularProgressBar;
import cytemex.internet.NearestServerTask;
import cytemex.internet.SpeedTestDatabase;
import cytemex.internet.SpeedTestRecord;
import cytemex.speedtestminilib.SpeedTestClient;
import cytemex.speedtestminilib.SpeedTestListener;

public class SpeedTestMiniFragment extends Fragment {

    private LinearLayout logoLayout;
    private RelativeLayout speedTestLayout;
    private View rootView;
    private TextView downloadText, uploadText, latencyText,statusText,unitText;
    private LinearLayout measurementLayout ;
    private SpeedTestDatabase resultStore;
    /**
     * Latest formatted results. Each progress update overwrites the download and upload strings,
     * so when a step ends they hold its final reading; the upload step saves them and the share
     * button posts them.
     */
    private String pingText, downloadSpeedText, uploadSpeedText;
    /**
     * testHost is copied from AdManager.speedTestServerHost on every start tap and passed to all
     * three tasks. currentDate and currentTime are set only when a record is saved.
     */
    private String currentDate = "", currentTime = "", testLabel, hostLabel, testHost;
    /**
     * Filled by the location listener from the result of NearestServerTask.
     */
    private ArrayList<ArrayList<Float>> speedResults;
    private Button startButton, finishedButton, shareButton;
    private ScrollView scrollView;
    private float speedValue = 0;
    private CircularProgressBar progressBar;
    private AlphaAnimation pulseAnimation;
    private long startTime = 0;
    private int testCount = 0;
    private int testStep = 1;
    private int testState = 0;
    private String statusMessage = "";
    private ArrayList<Object> serverList;
    private LocationManager locationManager;
    private ProgressDialog progressDialog = null;
    private ConnectivityManager connectivityManager;
    private ArrayList<String> pendingLogs = new ArrayList<>();
    private FrameLayout adContainer;
    /**
     * Replaced on each call to loadBannerAd. It is paused and resumed with the fragment and
     * destroyed in onDestroy.
     */
    private AdView bannerAdView;
    /**
     * Assigned only in the adOrder 0 branch of loadAds. resetLayout and the upload step use it
     * only in that same branch.
     */
    private com.facebook.ads.AdView facebookAdView;
    /**
     * Read from remote config under the "exp_banner" key when the view is first built.
     */
    boolean expBannerEnabled;
    private ShareDialog shareDialog;

    /**
     * The hosting activity's private preferences, set in onCreate. They hold the one-time intro
     * flags.
     */
    private SharedPreferences preferences;


    private int adLayoutMode;

    /**
     * Returns the screen to its before-test state after a finished run. For adOrder 1 it hides the
     * native ad panel, shows the test panel and reloads the banner. For adOrder 0 it reloads the
     * Facebook native ad into an emptied container and shows the Facebook banner. Any other
     * adOrder changes only the shared controls below.
     */
    private void resetLayout() {
        if (AdManager.adOrder == 1) { // Admob Ads
            rootView.findViewById(R.id.adsNativeRootview).setVisibility(View.GONE);
            rootView.findViewById(R.id.speedTestFragment).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.textview_result).setVisibility(View.GONE);
            adContainer = rootView.findViewById(R.id.ad_view_container);
            adContainer.setVisibility(View.VISIBLE);
            // Posting delays loadBannerAd until the container has been laid out, so getAdSize can
            // read its real width.
            adContainer.post(new Runnable() {
                @Override
                public void run() {
                    loadBannerAd();
                }
            });
        } else if (AdManager.adOrder == 0) { // Facebook Ads
            rootView.findViewById(R.id.adsNativeRootview).setVisibility(View.GONE);
            LinearLayout nativeAdContainer = rootView.findViewById(R.id.facebook_native_ad_container);
            // Clearing the container first keeps the old native ad view from staying next to the
            // newly loaded one.
            nativeAdContainer.removeAllViews();
            AdManager.getInstance().loadFacebookNativeAd(getActivity(), nativeAdContainer);
            rootView.findViewById(R.id.speedTestFragment).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.textview_result).setVisibility(View.GONE);
            facebookAdView.setVisibility(View.VISIBLE);
        }
        // Hides the gauge and its readout and brings back the start button and logo, as they were
        // before the first tap.
        progressBar.setVisibility(View.GONE);
        statusText.setVisibility(View.GONE);
        unitText.setVisibility(View.GONE);
        startButton.setVisibility(View.VISIBLE);
        startButton.setVisibility(View.VISIBLE);
        finishedButton.setVisibility(View.GONE);
        shareButton.setVisibility(View.GONE);
        logoLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the measurement row and test panel together with the start button. Called once after
     * the view is built.
     */
    private void showStartLayout() {
        measurementLayout.setVisibility(View.VISIBLE);
        speedTestLayout.setVisibility(View.VISIBLE);
        startButton.setVisibility(View.VISIBLE);
    }

    public ScrollView getScrollView() {
        return scrollView;
    }

    /**
     * Finds the banner width in density-independent units for an adaptive AdMob size. For example,
     * a 1080 px container at density 2.625 gives 1080 / 2.625 = 411.4, which the cast truncates to
     * 411 dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = ActivityHolder.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // The width is 0 until the container has been measured, which is why callers post
        // loadBannerAd rather than calling it directly.
        float adWidthPixels = adContainer.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);

        // Get Adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getActivity(), adWidth);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is attached by the time onCreate runs, so getActivity is usable here.
        preferences = getActivity().getPreferences(Context.MODE_PRIVATE);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        // The inflated view is kept in rootView and built only once. Later onCreateView calls
        // return the same tree without adding listeners or loading ads again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.speed_test_mini, container, false);


            // Dereferences Splashscreen.remoteConfig directly, so that static field must already
            // be set when this view is first built.
            expBannerEnabled = Splashscreen.remoteConfig.getBoolean("exp_banner");
            serverList = ServerLoader.loadServers(getActivity());
            downloadText = rootView.findViewById(R.id.textViewDownload);
            uploadText = rootView.findViewById(R.id.textViewUpload);
            latencyText = rootView.findViewById(R.id.textViewLatency);
            startButton = rootView.findViewById(R.id.buttonTest);
            finishedButton = rootView.findViewById(R.id.buttonFinished);
            shareButton = rootView.findViewById(R.id.buttonShare);
            logoLayout = rootView.findViewById(R.id.logoapp);
            finishedButton.setVisibility(View.GONE);
            shareButton.setVisibility(View.GONE);
            logoLayout.setVisibility(View.VISIBLE);
            measurementLayout = rootView.findViewById(R.id.measumentDisplay);
            speedTestLayout = rootView.findViewById(R.id.speedTestFragment);
            progressBar = rootView.findViewById(R.id.circularprogressbar);
            // Starts the gauge full. PingTask sets it to 100 again before each run.
            progressBar.setProgress(100);
            statusText = rootView.findViewById(R.id.textview_status);
            unitText = rootView.findViewById(R.id.textview_unit);

            connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

            // Fades from transparent to opaque over 1000 ms, then back, without end. It pulses the
            // gauge during the latency step, and PingTask.onPostExecute clears it.
            pulseAnimation = new AlphaAnimation(0.0f, 1.0f);
            pulseAnimation.setDuration(1000);
            pulseAnimation.setStartOffset(20);
            pulseAnimation.setRepeatMode(Animation.REVERSE);
            pulseAnimation.setRepeatCount(Animation.INFINITE);

            resultStore = new SpeedTestDatabase(getActivity());

            startButton.setText(AppController.getInstance().getAppContext().getResources().getString(R.string.start_test));
            startButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Shows the gauge, hides the start button, captures the host and starts the
                    // chain ping → download → upload.
                    progressBar.setVisibility(View.VISIBLE);
                    statusText.setVisibility(View.VISIBLE);
                    unitText.setVisibility(View.VISIBLE);
                    startButton.setVisibility(View.GONE);
                    // The host is read on each tap, so a change to AdManager.speedTestServerHost
                    // applies from the next run.
                    testHost = AdManager.speedTestServerHost;
                    new PingTask().execute();

                }
            });

            // Restores the start screen and then, based on AdManager's flags, may show a
            // full-screen ad. Any exception is recorded and swallowed, so the layout reset is not
            // undone.
            finishedButton.setText(AppController.getInstance().getAppContext().getResources().getString(R.string.test_again));
            finishedButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        resetLayout();

                        // When isAdFree is set it takes precedence, and the full banner
                        // is shown for any adOrder except -1. Otherwise an interstitial is chosen
                        // by adOrder, and no ad is shown for other values.
                        if (AdManager.isAdFree) {
                            if (AdManager.adOrder != -1) {
                                AdManager.getInstance().showFullBannerAd(null);
                            }
                        } else {
                            if (AdManager.adOrder == 1) { // Admob Ads
                                AdManager.getInstance().showAdmobInterstitialIfDue(null);
                            } else if (AdManager.adOrder == 0) { // Facebook Ads
                                AdManager.getInstance().showFacebookInterstitialIfDue(null);
                            }
                        }

                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }
            });

            // Posts a link with the latest download and upload strings through the Facebook share
            // dialog. Nothing happens when the dialog cannot show link content.
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (ShareDialog.canShow(ShareLinkContent.class)) {
                            Context context = AppController.getInstance().getAppContext();
                            String contentUrl;
                            String imageUrl;

                            try {
                                // URLs come from AdManager.appConfig when it is set and from
                                // string resources otherwise. Any exception while walking the
                                // config chain also falls back to the resources.
                                if (AdManager.appConfig != null) {
                                    contentUrl = AdManager.appConfig.getData().getSpeedTestSharing().get_share_contentUrl();
                                    imageUrl = AdManager.appConfig.getData().getSpeedTestSharing().get_share_setImageUrl();
                                } else {
                                    contentUrl = context.getString(R.string.share_contentUrl);
                                    imageUrl = context.getString(R.string.share_setImageUrl);
                                }
                            } catch (Exception ex) {
                                FirebaseCrashlytics.getInstance().recordException(ex);
                                contentUrl = context.getString(R.string.share_contentUrl);
                                imageUrl = context.getString(R.string.share_setImageUrl);
                            }

                            // The title is built from downloadSpeedText and uploadSpeedText, the
                            // values left by the most recent test.
                            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                                    .setContentUrl(Uri.parse(contentUrl))
                                    .setImageUrl(Uri.parse(imageUrl))
                                    .setContentTitle("Best Free Speed Test Try it!\nDL: " + downloadSpeedText + " | UL: " + uploadSpeedText)
                                    .setContentDescription(context.getString(R.string.share_setContentDescription))
                                    .build();
                            shareDialog.show(linkContent);
                        }
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                        // Any failure in the share path is recorded and shown as a short toast.
                        Toast.makeText(getActivity(), "Share Error : Not Found Facebook Installed On Your Device." , Toast.LENGTH_SHORT).show();
                    }
                }
            });

            showStartLayout();
            // Create the share dialog
            shareDialog = new ShareDialog(this);

            loadAds();

        }


        return rootView;
    }

    /**
     * Initial ad setup, run once when the view is built. adOrder 1 gets the adaptive banner and,
     * if remote config allows it, a native ad. adOrder 0 gets the Facebook banner and native ad.
     * Other values load nothing.
     */
    private void loadAds() {
        if (AdManager.adOrder == 1) { // Admob Ads
            adContainer = rootView.findViewById(R.id.ad_view_container);
            adContainer.setVisibility(View.VISIBLE);
            adContainer.post(new Runnable() {
                @Override
                public void run() {
                    loadBannerAd();
                }
            });
            // Sets the static Splashscreen.remoteConfig to the FirebaseRemoteConfig instance
            // before reading the "display_all_native" flag from it.
            Splashscreen.remoteConfig = FirebaseRemoteConfig.getInstance();
            boolean displayAllNativeAds = Splashscreen.remoteConfig.getBoolean("display_all_native");
            if (displayAllNativeAds){
                loadNativeAd();
            }

        } else if (AdManager.adOrder == 0) { // Facebook Ads
            // Find the Ad Container
            RelativeLayout adContainerAd = rootView.findViewById(R.id.facebook_banner_ad_container);
            adContainerAd.setVisibility(View.VISIBLE);
            // Add the ad view to our custom layout
            facebookAdView = AdManager.getInstance().loadFacebookBanner(getActivity(), adContainerAd);
            LinearLayout nativeAdContainer = rootView.findViewById(R.id.facebook_native_ad_container);
            AdManager.getInstance().loadFacebookNativeAd(getActivity(), nativeAdContainer);
        }
    }


    /**
     * Builds a new adaptive banner each time, destroying the previous one first, and puts it alone
     * in adContainer. It is called only from runnables posted to adContainer, so a measured width
     * is normally available.
     */
    private void loadBannerAd() {
        // The banner it replaces is released.
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        // requireNonNull throws if the fragment has been detached by the time the posted runnable
        // runs.
        bannerAdView = new AdView(Objects.requireNonNull(getActivity()));
        bannerAdView.setAdUnitId(getResources().getString(R.string.admob_adaptive_banner_id));
        adContainer.removeAllViews();
        adContainer.addView(bannerAdView);
        // Size and unit id are set before loadAd, as the Mobile Ads SDK requires them before a
        // request.
        AdSize adSize = getAdSize();
        bannerAdView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAdView.loadAd(adRequest);
    }

    /**
     * Releases each banner that was created before the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        // Each banner is destroyed here if it was created.
        if (facebookAdView != null) {
            facebookAdView.destroy();
        }
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Pauses the AdMob banner while the fragment is not in the foreground; onResume resumes it.
     */
    @Override
    public void onPause() {
        if (bannerAdView != null) {
            bannerAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerAdView != null) {
            bannerAdView.resume();
        }
    }

    /**
     * Requests one large native ad and shows it in the template view when it loads. Any exception
     * while building or starting the request is recorded and nothing is shown.
     */
    private void loadNativeAd() {
        try {
            AdLoader adLoader = new AdLoader.Builder(getActivity(), getResources().getString(R.string.admob_large_native_id))
                    .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd nativeAd) {

                            new NativeTemplateStyle.Builder().build();
                            TemplateView template =  rootView.findViewById(R.id.my_template);

                            // A null ad hides the template, and a loaded ad is bound to it and
                            // shown.
                            if (nativeAd == null) {
                                template.setVisibility(View.GONE);
                            } else {
                                template.setVisibility(View.VISIBLE);
                                template.setNativeAd(nativeAd);
                            }
                        }
                    })
                    .withAdListener(new AdListener() {
                        // Failures are ignored, so the template keeps whatever visibility it
                        // already had.
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                        }
                    })
                    .withNativeAdOptions(new NativeAdOptions.Builder()
                            .build())
                    .build();
            adLoader.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Shows a spinner that cannot be cancelled while a location is being found. Only the location
     * listener dismisses it.
     */
    private void showProgressDialog() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle(AppController.getInstance().getAppContext().getResources().getString(R.string.loading));
        progressDialog.setMessage(AppController.getInstance().getAppContext().getResources().getString(R.string.searching_location));
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    /**
     * Handles the first location fix. It dismisses the dialog, looks up the nearest servers for
     * that location, stores the result in speedResults and then unregisters itself, so later fixes
     * are ignored. It expects showProgressDialog to have run first, because it dismisses
     * progressDialog directly.
     */
    private final LocationListener locationListener = new LocationListener() {

        @Override
        public void onLocationChanged(Location location) {
            progressDialog.dismiss();
            NearestServerTask nearestServerTask = new NearestServerTask(getActivity());
            nearestServerTask.execute(location);
            try {
                // get() waits on the calling thread until NearestServerTask finishes. Any failure
                // is recorded, and speedResults keeps its previous value.
                speedResults = nearestServerTask.get();
            } catch (InterruptedException e1) {
                FirebaseCrashlytics.getInstance().recordException(e1);
                e1.printStackTrace();
            } catch (ExecutionException e1) {
                FirebaseCrashlytics.getInstance().recordException(e1);
                e1.printStackTrace();
            } catch (Exception ex) {
                FirebaseCrashlytics.getInstance().recordException(ex);
            }
            locationManager.removeUpdates(locationListener);
        }


        @Override
        public void onProviderDisabled(String provider) {
            Log.d("Speed test", "Provider Disabled");
        }

        @Override
        public void onProviderEnabled(String provider) {
            Log.d("Speed test", "Provider Enabled");
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            Log.d("Speed test", "Status Changed");
        }
    };

    /**
     * Estimates latency as the mean time taken to resolve testHost and open a TCP connection to
     * it. It runs before the download and upload steps and starts DownloadTask when it finishes.
     */
    private class PingTask extends AsyncTask<String, Void, Long> {

        @Override
        protected Long doInBackground(String... arg0) {
            Long total = 0L;
            long testStartTime;
            Socket testSocket;
            InetAddress address;
            int i;
            // Ten connection attempts are made to port 80 of testHost. An IOException on one
            // attempt is recorded and that attempt is left out of the average.
            int connected = 0;
            for (i = 0; i < 10; i++) {
                testStartTime = System.nanoTime();
                try {
                    // Name resolution happens inside the timed interval, so each sample counts the
                    // DNS lookup as well as the TCP handshake.
                    address = InetAddress.getByName(testHost);
                    testSocket = new Socket(address, 80);
                    // Each sample is truncated to whole milliseconds before being added. For
                    // example, 23,700,000 ns adds 23 ms.
                    total += (System.nanoTime() - testStartTime) / 1000000;
                    connected++;
                    testSocket.close();
                } catch (IOException e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
            // Integer average over the attempts that connected, 0 when none did. For example, a
            // total of 237 ms over 10 gives 23 ms.
            return total / Math.max(connected, 1);
        }

        @Override
        protected void onPostExecute(Long ms) {
            // pingText keeps the value with its unit for the saved record. The label shows the
            // same number under the ping heading.
            pingText = Long.toString(ms) + " " + AppController.getInstance().getAppContext().getResources().getString(R.string.ms);
            latencyText.setText(AppController.getInstance().getAppContext().getResources().getString(R.string.ping) +  "\n" + ms + " " + AppController.getInstance().getAppContext().getResources().getString(R.string.ms));
            latencyText.setTextColor(AppController.getInstance().getAppContext().getResources().getColor(R.color.NativeGreen));
            // Stops the pulse started in onPreExecute before the download step takes over the
            // gauge.
            progressBar.clearAnimation();
            super.onPostExecute(ms);
            // The port is passed as the string "80" because the task parameters are strings.
            // DownloadTask parses it back with Integer.parseInt.
            new DownloadTask().execute(testHost, "80");
        }

        /**
         * Runs on the UI thread before the probe starts. It resets all three labels to "waiting"
         * so that values from an earlier run are cleared.
         */
        @Override
        protected void onPreExecute() {
            measurementLayout.setVisibility(View.VISIBLE);
            latencyText.setText(AppController.getInstance().getAppContext().getResources().getString(R.string.ping) +  "\n" + AppController.getInstance().getAppContext().getResources().getString(R.string.waiting));
            latencyText.setTextColor(AppController.getInstance().getAppContext().getResources().getColor(R.color.orange));
            downloadText.setText(AppController.getInstance().getAppContext().getResources().getString(R.string.download) +  "\n" + AppController.getInstance().getAppContext().getResources().getString(R.string.waiting));
            uploadText.setText(AppController.getInstance().getAppContext().getResources().getString(R.string.upload) +  "\n" + AppController.getInstance().getAppContext().getResources().getString(R.string.waiting));
            progressBar.setProgress(100);
            progressBar.setTitle(AppController.getInstance().getAppContext().getResources().getString(R.string.latency_test));
            progressBar.startAnimation(pulseAnimation);
            super.onPreExecute();
        }
    }

    /**
     * Runs the download measurement with a host and port string as parameters. It forwards the
     * client's speed and progress reports to the UI as (speed, progress) pairs, then starts
     * UploadTask.
     */
    private class DownloadTask extends AsyncTask<String, Long, Long> {

        @Override
        protected Long doInBackground(String... params) {
            // An initial (0, 0) report resets the readout and gauge before the client sends its
            // first report.
            publishProgress(0L, 0L);
            SpeedTestClient client = new SpeedTestClient(params[0], Integer.parseInt(params[1]));

            client.setListener(new SpeedTestListener() {
                // This array is shared by both callbacks, and each report publishes a copy, as the
                // next report may change it before onProgressUpdate reads it. Only slots 0
                // (speed) and 1 (progress) are read by onProgressUpdate.
                Long[] pair = new Long[3];
                long partialProgress = 0;
                long previousReportReceived = 0;
                long totalProgress = 0;

                // A progress report is paired with the last known speed, and its value is kept so
                // that the next speed report can be paired with it.
                @Override
                public void onDownloadProgress(long total) {
                    pair[0] = partialProgress;
                    pair[1] = total;
                    publishProgress(pair.clone());
                    previousReportReceived = total;
                }

                @Override
                public void onDownloadSpeed(long progress) {
                    pair[0] = progress;
                    pair[1] = previousReportReceived;
                    publishProgress(pair.clone());
                    partialProgress = progress;
                }

                @Override
                public void onUploadSpeed(long progress) { }

                @Override
                public void onUploadProgress(long total) { }
            });

            try {
                // An IOException is recorded and swallowed, so doInBackground still returns and
                // onPostExecute still starts the upload step.
                client.startDownload();
            } catch (IOException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }

            // The result carries no data; onPostExecute does not read it.
            return 0L;
        }


        @Override
        protected void onPostExecute(Long result) {

            // Starts the upload step as soon as the download step finishes, then marks the
            // download label as finished.
            new UploadTask().execute(testHost, "80");
            downloadText.setTextColor(AppController.getInstance().getAppContext().getResources().getColor(R.color.NativeGreen));
        }

        /**
         * Scales a bits-per-second value into a unit. Values above 1,000,000 become Mbps and
         * values above 1,000 become Kbps; anything else stays in bits/sec. For example, 2,500,000
         * shows as "2.50" Mbps, and exactly 1,000 stays "1000.00" bits/sec. String.format uses the
         * default locale, so the decimal separator can be a comma.
         */
        @Override
        protected void onProgressUpdate(Long... values) {
            String unit = " " + AppController.getInstance().getAppContext().getResources().getString(R.string.bits_sec);
            double speed = values[0];
            long progress = values[1];

            if (speed > 1000000) {
                unit = " " + AppController.getInstance().getAppContext().getResources().getString(R.string.mbps);
                speed /= 1000000;
            } else if (speed > 1000) {
                unit = " " + AppController.getInstance().getAppContext().getResources().getString(R.string.kbps);
                speed /= 1000;
            }

            downloadText.setText(AppController.getInstance().getAppContext().getResources().getString(R.string.download) +  "\n" + String.format("%.2f", speed) + unit + "\n");
            // Download progress fills the gauge upward. The value is cast straight to int and
            // passed to the bar.
            progressBar.setProgress((int) progress);
            downloadSpeedText = String.format("%.2f", speed) + unit;
            statusText.setText(String.format("%.2f", speed));
            unitText.setText(unit);
        }

        @Override
        protected void onPreExecute() {
            downloadText.setTextColor(AppController.getInstance().getAppContext().getResources().getColor(R.color.orange));
            super.onPreExecute();
        }
    }

    /**
     * Runs the upload measurement the same way as DownloadTask. When it finishes, it saves the
     * record and switches the screen to its result layout.
     */
    private class UploadTask extends AsyncTask<String, Long, Long> {

        /**
         * Running sum and count of upload speed reports. They are updated from the client's
         * callbacks in doInBackground.
         */
        double totalSpeed = 0;
        int sampleCount = 0;

        @Override
        protected Long doInBackground(String... params) {
            // An initial (0, 0) report resets the readout and gauge before upload reports arrive.
            publishProgress(0L, 0L);
            SpeedTestClient client = new SpeedTestClient(params[0], Integer.parseInt(params[1]));

            client.setListener(new SpeedTestListener() {
                long progressValue = 0;
                long speedValue = 0;

                @Override
                public void onUploadSpeed(long speed) {
                    publishProgress(speed, progressValue);
                    speedValue = speed;
                    totalSpeed += speed;
                    sampleCount++;
                }

                @Override
                public void onUploadProgress(long progress) {
                    publishProgress(speedValue, progress);
                    progressValue = progress;
                }

                @Override
                public void onDownloadProgress(long total) { }

                @Override
                public void onDownloadSpeed(long total) { }
            });

            try {
                // An IOException is recorded and swallowed, so onPostExecute still saves a record
                // with whatever strings the last updates left.
                client.startUpload();
            } catch (IOException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }

            return 0L;
        }

        @Override
        protected void onPostExecute(Long result) {

            uploadText.setTextColor(AppController.getInstance().getAppContext().getResources().getColor(R.color.NativeGreen));
            // The patterns give a day with an abbreviated month name and a 24-hour time, each
            // formatted from its own new Date.
            currentDate = new SimpleDateFormat("dd-MMM").format(new Date());
            currentTime = new SimpleDateFormat("HH:mm:ss").format(new Date());
            // save the result
            SpeedTestRecord recordTmp = new SpeedTestRecord(currentDate, currentTime, downloadSpeedText, uploadSpeedText, pingText);
            resultStore.addResult(recordTmp);
            startButton.setText(AppController.getInstance().getAppContext().getResources().getString(R.string.start_test));
            startButton.setVisibility(View.GONE);
            finishedButton.setVisibility(View.VISIBLE);
            shareButton.setVisibility(View.VISIBLE);
            logoLayout.setVisibility(View.GONE);

            // Shows the share intro the first time any run completes. Its preference flag keeps it
            // from appearing again.
            showShareIntro(shareButton);

            rootView.findViewById(R.id.textview_result).setVisibility(View.VISIBLE);
            // The banner container is hidden on the result screen, but a new banner is still
            // loaded into it after layout, ready for resetLayout to show it.
            if (AdManager.adOrder == 1) { // Admob Ads
                rootView.findViewById(R.id.adsNativeRootview).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.speedTestFragment).setVisibility(View.GONE);
                adContainer = rootView.findViewById(R.id.ad_view_container);
                adContainer.setVisibility(View.GONE);
                adContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        loadBannerAd();
                    }
                });

            } else if (AdManager.adOrder == 0) { // Facebook Ads
                rootView.findViewById(R.id.adsNativeRootview).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.speedTestFragment).setVisibility(View.GONE);
                // The Facebook banner is hidden on the result screen and reloaded, so a new ad is
                // ready when resetLayout shows it again.
                facebookAdView.setVisibility(View.GONE); // Facebook Banner Ads Hide in bottom from the result page
                facebookAdView.loadAd();
            }
        }

        @Override
        protected void onProgressUpdate(Long... values) {
            String unit = " " + AppController.getInstance().getAppContext().getResources().getString(R.string.bits_sec);
            double speed = values[0];
            long progress = values[1];

            if (speed > 1000000) {
                unit = " " + AppController.getInstance().getAppContext().getResources().getString(R.string.mbps);
                speed /= 1000000;
            } else if (speed > 1000) {
                unit = " " + AppController.getInstance().getAppContext().getResources().getString(R.string.kbps);
                speed /= 1000;
            }

            uploadText.setText(AppController.getInstance().getAppContext().getResources().getString(R.string.upload) +  "\n" + String.format("%.2f", speed) + unit + "\n");
            // Upload progress drains the gauge instead of filling it. For example, a progress of
            // 30 sets the bar to 70.
            progressBar.setProgress(100 - (int) progress);
            uploadSpeedText = String.format("%.2f", speed) + unit;
            statusText.setText(String.format("%.2f", speed));
            unitText.setText(unit);
        }
        @Override
        protected void onPreExecute() {
            uploadText.setTextColor(AppController.getInstance().getAppContext().getResources().getColor(R.color.orange));
            super.onPreExecute();
        }
    }

    /**
     * Shows a one-time highlight on the given view. It returns early when the view, the
     * preferences or the activity is missing, or when the flag is already set. Any exception is
     * recorded.
     */
    private void showSpeedBoosterIntro(View speedBoosterItemButton) {
        if (speedBoosterItemButton == null) {
            return;
        }
        try {
            if (preferences == null) {
                return;
            }
            if (getActivity() == null) {
                return;
            }
            // The flag defaults to false, so the overlay is shown until the flag has been written
            // once.
            boolean showIntroFirst = preferences.getBoolean("show_intro_speedtest_speedbooster_type_key", false);
            if (showIntroFirst) {
                return;
            }

            new MaterialIntroView.Builder(getActivity())
                    .setTargetPadding(40)
                    .enableIcon(false)
                    .setFocusGravity(FocusGravity.CENTER)
                    .setFocusType(Focus.MINIMUM)
                    .setDelayMillis(500)
                    .enableFadeAnimation(true)
                    .performClick(true)
                    .setInfoText("Hi There! You can now boost your internet speed, what are you waiting for boost it up now!")
                    .setShapeType(ShapeType.CIRCLE)
                    .setTarget(speedBoosterItemButton)
                    .setUsageId("intro_speed_booster")
                    .dismissOnTouch(true)
                    .show();

            // The flag is written right after show() is called, so the overlay is not offered
            // again even if it is dismissed at once.
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("show_intro_speedtest_speedbooster_type_key", true);
            editor.apply();

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    //------------------- Sharing


    private void showShareIntro(View shareButton) {

        // Same one-time pattern as showSpeedBoosterIntro, targeting the share button with its own
        // preference key and usage id.
        if (shareButton == null) {
            return;
        }
        try {

            if (preferences == null) {
                return;
            }
            if (getActivity() == null) {
                return;
            }
            boolean showIntroFirst = preferences.getBoolean("show_intro_speedtest_share_type_key", false);
            if (showIntroFirst) {
                return;
            }

            new MaterialIntroView.Builder(getActivity())
                    .setTargetPadding(40)
                    .enableIcon(false)
                    .setFocusGravity(FocusGravity.CENTER)
                    .setFocusType(Focus.MINIMUM)
                    .setDelayMillis(500)
                    .enableFadeAnimation(true)
                    .performClick(true)
                    .setInfoText("Hi There! You can now share speed internet to your friend, what are you waiting for Share it now !")
                    .setShapeType(ShapeType.CIRCLE)
                    .setTarget(shareButton)
                    .setUsageId("intro_speed_share")
                    .dismissOnTouch(true)
                    .show();

            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("show_intro_speedtest_share_type_key", true);
            editor.apply();

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    /**
     * Passes the requested state to the system Wi-Fi service through the application context. A
     * null Boolean would throw when unboxed.
     */
    private void setWifiEnabled(Boolean stateON) {
        WifiManager wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(stateON);
    }

}
