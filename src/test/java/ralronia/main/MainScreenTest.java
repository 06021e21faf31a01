/*
 * Drives a launcher start under Robolectric: the splash activity is built, the intent it starts is
 * handed to MainAppActivity_v2, and the tests then inspect the main screen's pager pages, list
 * adapters and the activities its menu entries start. Before each start the ad order and
 * interstitial counter are set to fixed values, since they are static fields the start path reads.
 * Scan results reach the screen through a SCAN_RESULTS_AVAILABLE_ACTION broadcast followed by
 * idling the main looper. The last test destroys the activity and starts again from the splash to
 * check that the list and count survive without a new scan.
 */
package ralronia.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.wimosalsafi.wifi.password.anywhere.map.connection.hotspot.wifianalyzer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;

import callario.activity.MapActivity;
import cytemex.activity.OptimizeActivity;
import cytemex.fragment.MainMenuFragment;
import cytemex.fragment.SpeedDetailFragment;
import ralronia.Splashscreen;
import ralronia.activity.ChartActivity;
import ralronia.activity.SpeedTestMiniActivity;
import ralronia.activity.WifiConnectActivity;
import ralronia.fragment.HotspotFragment;
import utils.AdManager;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Kept beside the activity so a test can drive its lifecycle to pause, stop and destroy before
     * a restart.
     */
    private ActivityController<MainAppActivity_v2> mainController;
    private MainAppActivity_v2 main;

    @Before
    public void noNetworksInRange() {
        // the device's radio has scanned and found nothing (Robolectric's default is no list at all)
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setScanResults(Collections.emptyList());
        // Runs after the empty scan list is set, so the first refresh of the main screen sees zero
        // networks.
        startFromTheLauncher();
    }

    /**
     * Shared by the setup and by the restart in the last test, so both starts go through the same
     * splash path.
     */
    private void startFromTheLauncher() {
        AdManager.adOrder = AdManager.ORDER_FACEBOOK_FIRST;
        // With the counter equal to the frequency an interstitial counts as due, which is how
        // AdManagerTest's first call ends up showing one.
        AdManager.interstitialCount = AdManager.interstitialFrequency;
        Splashscreen splash = Robolectric.buildActivity(Splashscreen.class).setup().get();
        // The intent the splash started is reused, so MainAppActivity_v2 receives the same
        // component and extras as in a real start.
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The splash must finish itself; otherwise back from the main screen would return to it.
        assertTrue(splash.isFinishing());
        mainController = Robolectric.buildActivity(MainAppActivity_v2.class, next).setup();
        main = mainController.get();
        // Lets work posted during setup, such as filling adapters and attaching pager fragments,
        // run before any assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the fragment the pager's adapter holds for that position, so tests can reach views
     * inside pages that are not on screen.
     */
    private Fragment page(int position) {
        ViewPager pager = main.findViewById(R.id.pager);
        return (Fragment) pager.getAdapter().instantiateItem(pager, position);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so consecutive calls each see the
     * activity started by the latest click.
     */
    private String opened(int entry) {
        page(0).getView().findViewById(entry).performClick();
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void startReachesTheMainScreenWithItsPagesAndLists() {
        ViewPager pager = main.findViewById(R.id.pager);
        // Four pages, and index 2 is the one titled "IP location"; only pages 0, 1 and 3 are
        // checked for their fragment type.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("IP location", pager.getAdapter().getPageTitle(2));
        assertTrue(page(0) instanceof MainMenuFragment);
        assertTrue(page(1) instanceof SpeedDetailFragment);
        assertTrue(page(3) instanceof HotspotFragment);
        // The lists must be bound to the adapter objects the activity keeps as fields, which later
        // scans update.
        assertEquals(main.scanResultAdapter, ((ListView) main.findViewById(R.id.scan_list)).getAdapter());
        assertEquals(main.favouritesAdapter, ((ListView) main.findViewById(R.id.favourites_list)).getAdapter());
        assertTrue(MainState.isAdAllowed());
        assertTrue(((WifiManager) main.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled());
    }

    @Test
    public void everyMenuEntryOpensItsScreen() {
        assertEquals(WifiConnectActivity.class.getName(), opened(R.id.txt_wifi_connect));
        assertEquals(ChartActivity.class.getName(), opened(R.id.txt_wifi_analyzer));
        assertEquals(MapsMarkerActivity.class.getName(), opened(R.id.txt_wifi_map));
        assertEquals(SpeedTestMiniActivity.class.getName(), opened(R.id.txt_wifi_speed_test));
        assertEquals(MapActivity.class.getName(), opened(R.id.txt_wifi_map_explorer));

        // Checked separately because this entry also passes a toolbar colour extra to
        // OptimizeActivity.
        page(0).getView().findViewById(R.id.txt_wifi_speed_boost).performClick();
        Intent boost = shadowOf(main).getNextStartedActivity();
        assertEquals(OptimizeActivity.class.getName(), boost.getComponent().getClassName());
        assertEquals(IntentKeys.SPEED_BOOST_COLOR, boost.getIntExtra(IntentKeys.EXTRA_TOOLBAR_COLOR, 0));

        // The hotspot entry starts no activity; it moves the pager to the hotspot page instead.
        page(0).getView().findViewById(R.id.txt_wifi_hotspot).performClick();
        assertEquals(MainAppActivity_v2.HOTSPOT_PAGE, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void networkBoostOpensOptimizeAfterTheAdRules() {
        // The network boost entry sits on page 1, not on the menu page.
        page(1).getView().findViewById(R.id.txt_network_boost).performClick();
        Intent boost = shadowOf(main).getNextStartedActivity();
        assertEquals(OptimizeActivity.class.getName(), boost.getComponent().getClassName());
        assertEquals(IntentKeys.TYPE_NETWORK_BOOST, boost.getIntExtra(IntentKeys.EXTRA_TYPE, 0));
    }

    @Test
    public void scanResultsUpdateTheCountAndListsAndALongPressKeepsAFavourite() {
        ScanResult cafe = new ScanResult();
        cafe.SSID = "Cafe";
        cafe.BSSID = "aa";
        cafe.capabilities = "[ESS]";
        ScanResult home = new ScanResult();
        home.SSID = "Home";
        home.BSSID = "bb";
        home.capabilities = "[WPA2-PSK]";
        // The fake radio now reports two networks, but nothing reads them until the broadcast
        // below.
        shadowOf((WifiManager) main.getSystemService(Context.WIFI_SERVICE)).setScanResults(Arrays.asList(cafe, home));
        main.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        // The count text is built from the two results: "2 Wi-Fi in range".
        assertEquals("2 Wi-Fi in range", ((TextView) page(0).getView().findViewById(R.id.text_number_wifi_in_range)).getText().toString());
        ListView scanList = main.findViewById(R.id.scan_list);
        assertEquals(2, scanList.getAdapter().getCount());

        // Position 1 is "Home", the second result; the row view is passed as null, so the listener
        // must not need it.
        scanList.getOnItemLongClickListener().onItemLongClick(scanList, null, 1, 1);
        ListView favourites = main.findViewById(R.id.favourites_list);
        assertEquals(1, favourites.getAdapter().getCount());
        assertEquals("Home", ((callario.model.wifi.WifiElement) favourites.getAdapter().getItem(0)).getSSID());

        // back, then the launcher again: the networks are kept, no scan comes, the count still shows
        mainController.pause().stop().destroy();
        // Builds a fresh splash and main activity; the shadow WifiManager still holds the two
        // results, but no broadcast is sent this time.
        startFromTheLauncher();
        assertEquals(2, ((ListView) main.findViewById(R.id.scan_list)).getAdapter().getCount());
        assertEquals("2 Wi-Fi in range", ((TextView) page(0).getView().findViewById(R.id.text_number_wifi_in_range)).getText().toString());
    }
}
