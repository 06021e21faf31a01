/*
 * Runs the speed-test history screen. onCreate inflates the layout, makes the toolbar the action
 * bar with an up arrow, optionally tints it from an intent extra, and then shows a banner chosen
 * by AdManager.adOrder. An order of 1 builds an AdMob adaptive banner once the container's posted
 * message runs. An order of 0 loads a Facebook banner through AdManager, and any other value shows
 * no banner. A back press, including one from the up arrow, first asks AdManager to show a
 * full-screen ad and then closes the screen.
 */
package cytemex.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.wimosalsafi.wifi.password.anywhere.map.connection.hotspot.wifianalyzer.R;

import utils.AdManager;
import ralronia.main.IntentKeys;

public class SpeedTestHistoryActivity extends AppCompatActivity {
    /**
     * AdMob banner built by loadAdmobBanner; it stays null unless the order-1 path has run, which
     * onDestroy checks.
     */
    private AdView adView;
    /**
     * Holds the AdMob banner; it is assigned only on the order-1 path.
     */
    private FrameLayout adContainer;
    /**
     * Facebook banner returned by AdManager on the order-0 path.
     */
    private com.facebook.ads.AdView facebookAdView;

    /**
     * The adaptive size API takes dp, so the display width is divided by density. For example,
     * 1080 px at density 2.75 gives 392.7, which the cast truncates to 392.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
         display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Step 3 - Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Must run after setContentView, because it looks up the ad containers in the inflated layout.
     */
    private void setupAds() {
        if (AdManager.adOrder == 1) {
            adContainer = findViewById(R.id.ad_view_container);
            adContainer.setVisibility(View.VISIBLE);
            // The AdMob load is deferred to a message on the container's queue, which runs after
            // the container has been made visible.
            adContainer.post(new Runnable() {
                @Override
                public void run() {
                    loadAdmobBanner();
                }
            });
        } else if (AdManager.adOrder == 0) {
            RelativeLayout adViewContainer = findViewById(R.id.adViewContainer);
            facebookAdView = AdManager.getInstance().loadFacebookBanner(this,adViewContainer);
        }
    }

    private void loadAdmobBanner() {
        // Create an AdView and put it into your FrameLayout container.
        adView = new AdView(this);
        adContainer.removeAllViews(); // Remove existing views if any
        adContainer.addView(adView);

        // Step 2 - Determine the screen width (less decorations) to use for the ad width.
        AdSize adSize = getAdSize();

        // Step 3 - Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);

        // Step 4 - Create an ad request to load the ad
        Bundle extras = new Bundle();
        // This network extra asks for a collapsible banner anchored at the top edge. It reaches
        // the request through the AdMobAdapter extras bundle.
        extras.putString("collapsible", "top");
        // setAdUnitId can be called only once per AdView, and creating a fresh view on each call
        // meets that rule; it must also come before loadAd.
        adView.setAdUnitId(getResources().getString(R.string.admob_banner_collap_id));
        AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();

        // Step 5 - Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    /**
     * Any Exception from the ad calls is recorded to Crashlytics and swallowed, so
     * super.onBackPressed still runs and the screen closes. When isAdFree is set, showFullBannerAd
     * runs for any order except -1. Otherwise, orders 1 and 0 pick the AdMob or the Facebook
     * interstitial.
     */
    @Override
    public void onBackPressed() {
        try {

            if (AdManager.isAdFree) {
                if (AdManager.adOrder != -1) {
                    AdManager.getInstance().showFullBannerAd(null);
                }
            } else {
                if (AdManager.adOrder == 1) {
                    AdManager.getInstance().showAdmobInterstitialIfDue(null);
                } else if (AdManager.adOrder == 0) {
                    AdManager.getInstance().showFacebookInterstitialIfDue(null);
                }
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.speedtest_history_activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionbar = getSupportActionBar();
        // The up arrow is enabled only when getSupportActionBar returns an action bar.
        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true);
        }

        // A missing extra yields 0, which keeps the layout's toolbar background, so a color value
        // of exactly 0 can never be applied.
        int toolbarColor = getIntent().getIntExtra(IntentKeys.EXTRA_TOOLBAR_COLOR, 0);
        if (toolbarColor != 0) {
            toolbar.setBackgroundColor(toolbarColor);
        }

        // Runs last, so the layout exists before the ad containers are looked up.
        setupAds();
    }

    @Override
    public void onDestroy() {
        // adView is still null when order 1 was not chosen or its posted load has not run yet, so
        // destroy is skipped in that case.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The up arrow enabled in onCreate arrives as android.R.id.home. Sending it through
        // onBackPressed gives it the same ad step before closing; other items fall through to
        // super.
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
