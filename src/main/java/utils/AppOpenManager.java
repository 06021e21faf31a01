/*
 * Shows an AdMob app-open ad whenever the app process comes to the foreground. The constructor
 * registers for activity callbacks, which track the current activity, and for process lifecycle
 * events, whose ON_START calls showAdIfAvailable. That method shows the held ad only if it is
 * fresh, not already showing and allowed by MainState; otherwise it requests a new one. After a
 * dismissal or a failed show, the ad is dropped and another load starts, so at most one ad is held
 * at a time.
 */
package utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.wimosalsafi.wifi.password.anywhere.map.connection.hotspot.wifianalyzer.R;

import java.util.Date;

import ralronia.application.AppController;

public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    private static final String logTag = "AppOpenManager";
    private static final String adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    /**
     * Loaded ad, or null; it is cleared after dismissal or a failed show so it is never shown
     * twice.
     */
    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private final AppController appController;
    private Activity currentActivity;
    /**
     * Static flag, true from the moment an ad is shown until it is dismissed, which blocks a
     * second show while one is on screen.
     */
    private static boolean isShowingAd = false;
    /**
     * Wall-clock milliseconds of the last successful load; 0 until then, so isAdAvailable also
     * depends on appOpenAd being set.
     */
    private long loadTime = 0;


    public AppOpenManager(AppController appController) {
        this.appController = appController;
        this.appController.registerActivityLifecycleCallbacks(this);

        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    private AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Example: numHours 4 allows 14,400,000 ms, so an ad loaded 3 hours 59 minutes ago is valid
     * and one loaded exactly 4 hours ago is not.
     */
    private boolean isLoadTimeValid(long numHours) {
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000L;
        return dateDifference < numMilliSecondsPerHour * numHours;
    }

    /**
     * A failed load leaves appOpenAd null, so the next foregrounding retries through
     * showAdIfAvailable.
     */
    public void loadAd() {
        //don't preload ads if an ad is already available
        if (isAdAvailable()) return;
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    public void onAdLoaded(AppOpenAd ad) {
                        // Hook called when an app open ad has loaded.
                        appOpenAd = ad;
                        loadTime = (new Date()).getTime();
                    }

                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Hook called when an app open ad has failed to load.
                    }
                };
        AdRequest request = createAdRequest();
        AppOpenAd.load(
                this.appController, AppController.getInstance().getAppContext().getString(R.string.admob_appopen_id), request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }


    public boolean isAdAvailable() {
        return appOpenAd != null && isLoadTimeValid(4L);
    }

    public void showAdIfAvailable() {
        // Also requires ralronia.main.MainState.isAdAllowed() to return true before an ad is
        // shown.
        if (!isShowingAd && isAdAvailable() && ralronia.main.MainState.isAdAllowed()) {

            Log.d(logTag, "Will show ad.");
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        public void onAdDismissedFullScreenContent() {
                            appOpenAd = null;
                            isShowingAd = false;
                            loadAd();
                        }

                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // The ad that failed is dropped and a new one requested.
                            appOpenAd = null;
                            loadAd();
                        }

                        public void onAdShowedFullScreenContent() {
                            isShowingAd = true;
                        }
                    };
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            // Shown on the activity recorded by the last started or resumed callback.
            appOpenAd.show(currentActivity);
        } else {
            Log.d(logTag, "Can not show ad.");
            loadAd();
        }
    }

    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    public void onActivityPreCreated(@NonNull Activity activity, @Nullable Bundle saveInstanceState) {
    }

    public void onActivityResumed(Activity activity) {
        this.currentActivity = activity;
    }

    public void onActivityStarted(Activity activity) {
        this.currentActivity = activity;
    }

    public void onActivityStopped(Activity activity) {
    }

    public void onActivityPaused(Activity activity) {
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    public void onActivityDestroyed(Activity activity) {
        // Cleared on any activity's destruction, even if that activity is not the one recorded.
        this.currentActivity = null;
    }

    /**
     * Fires on process-level start, not per activity, because the observer is registered with
     * ProcessLifecycleOwner.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAdIfAvailable();
        Log.d(logTag, "onStart");
    }
}
