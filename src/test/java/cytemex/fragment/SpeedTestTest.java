/*
 * Drives the speed test page, its saved results and the history list under Robolectric. runTest
 * points the app's server host at the loopback address, starts a test and pumps the main looper
 * until the finish button appears. The tests then check the shown texts, the database record,
 * sharing and the history screen. Reflection reaches the page's private download and upload steps
 * to check the unit thresholds and the progress ring.
 */
package cytemex.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.wimosalsafi.wifi.password.anywhere.map.connection.hotspot.wifianalyzer.R;

import com.facebook.share.widget.ShareDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import cytemex.activity.SpeedTestHistoryActivity;
import cytemex.internet.CircularProgressBar;
import cytemex.internet.SpeedTestDatabase;
import cytemex.internet.SpeedTestRecord;
import ralronia.activity.SpeedTestMiniActivity;
import speedtestserver.SpeedTestServer;
import utils.AdManager;

@RunWith(RobolectricTestRunner.class)
public class SpeedTestTest {

    /**
     * The host is a static value shared across tests, so it is captured here and restored after
     * each test.
     */
    private final String defaultHost = AdManager.speedTestServerHost;

    @After
    public void restoreHost() {
        AdManager.speedTestServerHost = defaultHost;
    }

    /**
     * Fails when the finish button has not become visible within 60 seconds.
     */
    private SpeedTestMiniActivity runTest() throws InterruptedException {
        AdManager.speedTestServerHost = "127.0.0.1";
        SpeedTestMiniActivity activity = Robolectric.buildActivity(SpeedTestMiniActivity.class).setup().get();
        activity.findViewById(R.id.buttonTest).performClick();
        View finished = activity.findViewById(R.id.buttonFinished);
        for (long deadline = System.currentTimeMillis() + 60000;
             finished.getVisibility() != View.VISIBLE && System.currentTimeMillis() < deadline; ) {
            // Idling the main looper runs the callbacks posted by the background measuring work;
            // without it the page would never change.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(View.VISIBLE, finished.getVisibility());
        return activity;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void speedTestMeasuresSavesAndIsListedInTheHistory() throws Exception {
        SpeedTestMiniActivity activity;
        // The local server is closed by try-with-resources once the run ends; only the activity is
        // kept for the checks.
        try (SpeedTestServer ignored = SpeedTestServer.start(80)) {
            activity = runTest();
        }
        assertTrue(text(activity, R.id.textViewLatency).matches("Ping\n\\d+ ms"));
        // The actual text is the failure message; the pattern needs two decimals, Mbps or Kbps,
        // and a trailing newline.
        assertTrue(text(activity, R.id.textViewDownload), text(activity, R.id.textViewDownload).matches("Download\n\\d+\\.\\d\\d (Mbps|Kbps)\n"));
        assertTrue(text(activity, R.id.textViewUpload).matches("Upload\n\\d+\\.\\d\\d (Mbps|Kbps)\n"));
        List<SpeedTestRecord> saved = new SpeedTestDatabase(activity).getAllRecords();
        assertEquals(1, saved.size());
        // The stored download is the second line of the shown text, for example "2.50 Mbps".
        assertEquals(text(activity, R.id.textViewDownload).split("\n")[1], saved.get(0).getDownload());

        // Share dialogs are allowed only around the click, so the share path runs and is then
        // switched back off.
        ShareDialog.setCanShow(true);
        activity.findViewById(R.id.buttonShare).performClick();
        ShareDialog.setCanShow(false);
        // The started activity is a chooser; the share intent itself is inside its EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_SUBJECT).endsWith("DL: " + saved.get(0).getDownload()
                + " | UL: " + saved.get(0).getUpload()));

        shadowOf(activity).clickMenuItem(R.id.menu_history);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The history screen is built from the intent that the menu item started.
        SpeedTestHistoryActivity history = Robolectric.buildActivity(SpeedTestHistoryActivity.class, next).setup().get();
        ListView list = history.findViewById(R.id.placelist);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(saved.get(0).getUpload(), ((TextView) row.findViewById(R.id.textUl)).getText().toString());

        // Finishing brings the start button back for another run.
        activity.findViewById(R.id.buttonFinished).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.buttonTest).getVisibility());
    }

    @Test
    public void unreachableServerStillEndsInASavedResult() throws Exception {
        SpeedTestMiniActivity activity = runTest();   // nothing listens on 127.0.0.1:80
        // Even with no server, a record is saved with zero ping and zero speeds.
        SpeedTestRecord record = new SpeedTestDatabase(activity).getAllRecords().get(0);
        assertEquals("0 ms", record.getPing());
        assertEquals("0.00 bits/s", record.getDownload());
        assertEquals("0.00 bits/s", record.getUpload());
    }

    @Test
    public void historyShowsNoHistoryTextOrEveryRecordInOrder() {
        SpeedTestHistoryActivity empty = Robolectric.buildActivity(SpeedTestHistoryActivity.class).setup().get();
        // With nothing saved yet, the no-history text shows and the list is empty.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.text_no_history).getVisibility());
        assertEquals(0, ((ListView) empty.findViewById(R.id.placelist)).getAdapter().getCount());

        SpeedTestDatabase database = new SpeedTestDatabase(RuntimeEnvironment.getApplication());
        database.addResult(new SpeedTestRecord("01-Dec", "10:00:00", "5.00 Mbps", "1.00 Mbps", "12 ms"));
        database.addResult(new SpeedTestRecord("02-Dec", "11:00:00", "7.00 Mbps", "2.00 Mbps", "9 ms"));
        SpeedTestHistoryActivity history = Robolectric.buildActivity(SpeedTestHistoryActivity.class).setup().get();
        ListView list = history.findViewById(R.id.placelist);
        assertEquals(View.GONE, history.findViewById(R.id.text_no_history).getVisibility());
        assertEquals(2, list.getAdapter().getCount());
        // Row index 1 is the second record added, so rows follow the order of saving.
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("02-Dec", ((TextView) second.findViewById(R.id.textDate)).getText().toString());
        assertEquals("9 ms", ((TextView) second.findViewById(R.id.textPing)).getText().toString());

        // a kept fragment makes its view again: each record is still listed once
        SpeedTestHistoryFragment page = new SpeedTestHistoryFragment();
        FragmentManager pages = Robolectric.buildActivity(AppCompatActivity.class).setup().get().getSupportFragmentManager();
        pages.beginTransaction().add(android.R.id.content, page).commitNow();
        // Detaching and attaching again makes the fragment build its view a second time; the count
        // stays 2, not 4.
        pages.beginTransaction().detach(page).commitNow();
        pages.beginTransaction().attach(page).commitNow();
        assertEquals(2, ((ListView) page.getView().findViewById(R.id.placelist)).getAdapter().getCount());
    }

    /** Calls a step's onProgressUpdate(speed, progress) as its background work would. */
    private static void progress(SpeedTestMiniFragment fragment, String step, long speed, long progress) throws Exception {
        Class<?> task = Class.forName(SpeedTestMiniFragment.class.getName() + "$" + step);
        // The step is an inner class, so its constructor takes the enclosing fragment.
        Constructor<?> constructor = task.getDeclaredConstructor(SpeedTestMiniFragment.class);
        constructor.setAccessible(true);
        Method update = task.getDeclaredMethod("onProgressUpdate", Long[].class);
        update.setAccessible(true);
        // The array is cast to Object so it is passed as the single Long[] argument, not spread.
        update.invoke(constructor.newInstance(fragment), (Object) new Long[]{speed, progress});
    }

    @Test
    public void unitsFollowStrictThresholdsAndUploadDrainsTheRing() throws Exception {
        SpeedTestMiniActivity activity = Robolectric.buildActivity(SpeedTestMiniActivity.class).setup().get();
        SpeedTestMiniFragment fragment = (SpeedTestMiniFragment) activity.getSupportFragmentManager()
                .findFragmentById(android.R.id.content);

        // 2,500,000 is above 1,000,000, so it shows as 2.50 Mbps.
        progress(fragment, "DownloadTask", 2_500_000, 40);
        assertEquals("Download\n2.50 Mbps\n", text(activity, R.id.textViewDownload));
        // Exactly 1,000,000 is not above the threshold and falls to Kbps: 1000.00.
        progress(fragment, "DownloadTask", 1_000_000, 40);
        assertEquals("Download\n1000.00 Kbps\n", text(activity, R.id.textViewDownload));
        // Exactly 1,000 likewise stays in bits per second.
        progress(fragment, "DownloadTask", 1_000, 40);
        assertEquals("Download\n1000.00 bits/s\n", text(activity, R.id.textViewDownload));

        // 1,001 is above 1,000, giving 1.001 Kbps shown as 1.00.
        progress(fragment, "UploadTask", 1_001, 30);
        assertEquals("Upload\n1.00 Kbps\n", text(activity, R.id.textViewUpload));
        Field ring = CircularProgressBar.class.getDeclaredField("progress");
        ring.setAccessible(true);
        // Upload progress 30 leaves the ring at 100 - 30 = 70; the ring's private field is read by
        // reflection.
        assertEquals(70, ring.getInt(activity.findViewById(R.id.circularprogressbar)));
    }
}
