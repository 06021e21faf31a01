/*
 * The launcher activity is looked up through the package manager instead of being named, and each
 * intent an activity starts is followed until one starts nothing, so the captured screen is
 * wherever the start path ends. Two networks and location permission are set before the launch;
 * the scan broadcast is only sent once the last activity exists. The decor view is then laid out
 * at a fixed size, drawn into a bitmap with native graphics, and its text is collected by a walk
 * that skips views outside the drawn area.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.Arrays;

/**
 * Runs the app as its host would: starts it from the manifest's launcher activity, follows the
 * activities it opens and writes what the screen shows to target/start/ (main-screen.png and
 * main-screen.txt). Not part of the default test run; see the README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {
    /**
     * These sizes fix both the bitmap and the area visibleText treats as on screen.
     */
    private static final int WIDTH = 540;
    private static final int HEIGHT = 1100;

    @Test
    public void run() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Runs the androidx startup initializers, as a real process start does before any
        // activity.
        Robolectric.setupContentProvider(InitializationProvider.class, app.getPackageName() + ".androidx-startup");
        // the user allows location (for the Wi-Fi scan); the device's radio has two networks in range
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        ScanResult cafe = new ScanResult();
        cafe.SSID = "Cafe";
        cafe.BSSID = "02:00:00:00:00:01";
        cafe.capabilities = "[ESS]";
        cafe.level = -50;
        ScanResult home = new ScanResult();
        home.SSID = "Home";
        home.BSSID = "02:00:00:00:00:02";
        home.capabilities = "[WPA2-PSK-CCMP][ESS]";
        home.level = -75;
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(Arrays.asList(cafe, home));

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The first matching activity is taken; if the manifest declares no launcher, get(0)
        // throws and the run fails.
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
        Activity screen = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class)).setup().get();
        // getNextStartedActivity removes the intent it returns, so the loop ends once the newest
        // activity starts nothing.
        for (Intent next = shadowOf(screen).getNextStartedActivity(); next != null; next = shadowOf(screen).getNextStartedActivity()) {
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        // Sent after the final activity is created, so its scan receiver is registered when the
        // broadcast arrives.
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        View root = screen.getWindow().getDecorView();
        // There is no real window to size the views, so the decor view is measured and laid out at
        // exact sizes by hand.
        root.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, WIDTH, HEIGHT);
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory of the test run.
        File folder = new File("target/start");
        folder.mkdirs();
        // Both outputs are closed by the try block, even if drawing or writing fails.
        try (FileOutputStream png = new FileOutputStream(new File(folder, "main-screen.png"));
             PrintWriter text = new PrintWriter(new File(folder, "main-screen.txt"), "UTF-8")) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            // The first line names the activity that was captured, followed by its visible text.
            text.println(screen.getClass().getName());
            visibleText(root, text);
        }
        System.out.println("Started " + screen.getClass().getName() + "; wrote " + folder.getAbsolutePath()
                + "/main-screen.png and main-screen.txt");
    }

    /**
     * Depth-first walk that prints each non-empty TextView and prunes a whole subtree when its
     * root is hidden or lies fully outside the WIDTH by HEIGHT area; for example, a view whose
     * left edge sits at x 600 is skipped because 600 is at least 540.
     */
    private static void visibleText(View view, PrintWriter out) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (!view.isShown() || at[0] >= WIDTH || at[0] + view.getWidth() <= 0 || at[1] >= HEIGHT || at[1] + view.getHeight() <= 0) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                visibleText(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
