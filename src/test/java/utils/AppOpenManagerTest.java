/*
 * Counts app-open ad shows by the "Will show ad." lines logged under the AppOpenManager tag, with
 * each visit to the foreground played out as an activity started, stopped and destroyed.
 * MainState's main-shown flag decides whether a held ad may show, and the teardown clears it and
 * turns ad fill off.
 */
package utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.startup.InitializationProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import ralronia.main.MainState;

@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerTest {

    @After
    public void reset() {
        com.google.android.gms.ads.StandIn.setFill(false);
        MainState.setMainShown(false);
    }

    /** One visit of the app in the foreground: an activity started, then stopped and left. */
    private void foreground() {
        ActivityController<Activity> visit = Robolectric.buildActivity(Activity.class).setup();
        visit.pause().stop().destroy();
        // Advances the looper by a second so callbacks posted by the lifecycle and the ad load
        // have run before the log is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private long shows() {
        return ShadowLog.getLogsForTag("AppOpenManager").stream().filter(l -> l.msg.equals("Will show ad.")).count();
    }

    @Test
    public void heldAdShowsOncePerForegroundAndIsReloaded() {
        // Runs the app's startup initializers first, so the manager is in place before the first
        // visit.
        Robolectric.setupContentProvider(InitializationProvider.class,
                RuntimeEnvironment.getApplication().getPackageName() + ".androidx-startup");
        com.google.android.gms.ads.StandIn.setFill(true);

        foreground();                 // behind the splash: not allowed, an ad is loaded
        assertEquals(0, shows());
        // From here on, every visit to the foreground may show the held ad.
        MainState.setMainShown(true);
        foreground();
        assertEquals(1, shows());
        foreground();                 // the shown ad was replaced by a new load
        assertEquals(2, shows());
    }
}
