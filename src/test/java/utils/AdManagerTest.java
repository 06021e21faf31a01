/*
 * Tests AdManager's interstitial pacing and its fall-through between the two ad networks, whose
 * fill is switched on or off with each network's StandIn.setFill. The setup clears the singleton
 * by reflection and resets the static frequency, counter and order, so every test starts with an
 * ad due; the teardown turns fill off for both networks. The listener counts closings in closed,
 * and idling the main looper lets a shown ad close.
 */
package utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import ralronia.Splashscreen;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    private int closed;
    /**
     * Each call of the close listener adds one, so closed counts how often a caller was allowed to
     * continue.
     */
    private final AdManager.CloseListener listener = () -> closed++;

    /** A shown stand-in ad is closed on the next turn of the main looper. */
    private void userClosesAd() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void freshManager() throws Exception {
        // The singleton field is private and static, so reflection is the only way to make
        // getInstance build a new manager.
        Field instance = AdManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // With the counter equal to the frequency, the first call finds an ad due.
        AdManager.interstitialFrequency = 3;
        AdManager.interstitialCount = 3;
        AdManager.adOrder = AdManager.ORDER_NONE;
    }

    @After
    public void noFill() {
        com.google.android.gms.ads.StandIn.setFill(false);
        com.facebook.ads.StandIn.setFill(false);
    }

    @Test
    public void admobInterstitialShowsOnEveryFourthCallAndListenerAlwaysRuns() {
        com.google.android.gms.ads.StandIn.setFill(true);
        // the app's start loads the ad
        Robolectric.buildActivity(Splashscreen.class).setup();
        AdManager ads = AdManager.getInstance();

        int[] countAfter = new int[5];
        // Trace: counter 3 shows the ad and resets to 0; the next three calls only count up to 1,
        // 2 and 3; the fifth shows again and resets to 0. The listener runs on all five calls.
        for (int i = 0; i < 5; i++) {
            ads.showAdmobInterstitialIfDue(listener);
            userClosesAd();
            countAfter[i] = AdManager.interstitialCount;
        }
        // shown (count reset), three skipped, shown again
        assertEquals("[0, 1, 2, 3, 0]", java.util.Arrays.toString(countAfter));
        assertEquals(5, closed);

        // disabled: each caller's own listener runs at once
        AdManager.interstitialFrequency = AdManager.adsDisabledValue;
        int[] latest = {0};
        ads.showAdmobInterstitialIfDue(() -> latest[0]++);
        ads.showFacebookInterstitialIfDue(() -> latest[0]++);
        assertEquals(2, latest[0]);
        // closed is unchanged because only the two lambdas just passed ran.
        assertEquals(5, closed);
    }

    @Test
    public void noFillFallsThroughToTheOtherNetworkAndStillCloses() {
        AdManager ads = AdManager.getInstance();
        AdManager.adOrder = AdManager.ORDER_NONE;
        // No network fills, so the listener runs at once and no ad is shown.
        ads.showFullBannerAd(listener);
        assertEquals(1, closed);

        // admob first, only facebook fills: the first call loads it, the second shows it
        com.facebook.ads.StandIn.setFill(true);
        AdManager.adOrder = AdManager.ORDER_ADMOB_FIRST;
        // The first call only loads the Facebook ad, leaving the counter at 3; the second shows it
        // and resets it to 0.
        ads.showFullBannerAd(listener);
        assertEquals(3, AdManager.interstitialCount);
        ads.showFullBannerAd(listener);
        assertEquals(0, AdManager.interstitialCount);
        // Across both calls the listener ran once more; the shown ad adds the third run only when
        // it is closed.
        assertEquals(2, closed);
        userClosesAd();
        assertEquals(3, closed);

        // facebook first, only admob fills
        com.facebook.ads.StandIn.setFill(false);
        com.google.android.gms.ads.StandIn.setFill(true);
        // The counter is put back to the due value so the next shown ad is counted from scratch.
        AdManager.interstitialCount = 3;
        AdManager.adOrder = AdManager.ORDER_FACEBOOK_FIRST;
        ads.showFullBannerAd(listener);
        ads.showFullBannerAd(listener);
        userClosesAd();
        assertEquals(0, AdManager.interstitialCount);
        assertEquals(5, closed);
    }

    @Test
    public void networkInfoIsCreatedOnFirstUse() {
        // With the field cleared, the first getNetworkInfo creates it and later calls return the
        // same object.
        AdManager.networkInfo = null;
        assertNotNull(AdManager.getInstance().getNetworkInfo());
        assertSame(AdManager.getInstance().getNetworkInfo(), AdManager.getInstance().getNetworkInfo());
    }
}
