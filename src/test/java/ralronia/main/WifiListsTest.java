/*
 * Exercises the scan list, favourites and map explorer through the activity's injected
 * resultsUpdater, without running the activity's lifecycle. A bare MainAppActivity_v2 is injected
 * from the application's component, and each scan sets the shadow WifiManager's results and then
 * calls refreshAll directly. The setup grants fine location, gives GPS a last known position and
 * switches Wi-Fi off, so enableWifiAndRefresh has something to turn on. Rows are built by calling
 * the adapter's getView, and icons are identified by the resource id their drawable was created
 * from.
 */
package ralronia.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.wimosalsafi.wifi.password.anywhere.map.connection.hotspot.wifianalyzer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import callario.activity.MapActivity;
import callario.component.DaggerMapComponent;
import callario.model.wifi.WifiElement;
import callario.module.MapModule;
import callario.utils.ColorPalette;
import callario.utils.DataBaseAction;
import ralronia.application.AppController;

@RunWith(RobolectricTestRunner.class)
public class WifiListsTest {

    /**
     * Drawable resource ids compared with getCreatedFromResId in icon(); the names say which
     * picture each assertion expects.
     */
    private static final int FAVOURITE = 0x7f0801a0, LEVEL_0 = 0x7f0801a1, LEVEL_1 = 0x7f0801a2, LEVEL_3 = 0x7f0801a4;

    private final Application app = RuntimeEnvironment.getApplication();
    private final WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
    /**
     * Created with new rather than through Robolectric, so only the fields filled by injection are
     * usable.
     */
    private final MainAppActivity_v2 main = new MainAppActivity_v2();

    @Before
    public void deviceWithLocationAndWifiOff() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(13.7563);
        here.setLongitude(100.5018);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        wifiManager.setWifiEnabled(false);
        // Injection supplies resultsUpdater and the adapters that the tests reach as fields of
        // main.
        AppController.getInstance().getComponent().injectMainAppActivity(main);
    }

    /**
     * level is the received signal strength in dBm; it picks the level icon, e.g. -50 gives
     * LEVEL_3 and -101 gives LEVEL_0 in the first test.
     */
    private static ScanResult result(String ssid, String bssid, String capabilities, int rssi) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.BSSID = bssid;
        result.capabilities = capabilities;
        result.level = rssi;
        return result;
    }

    /**
     * Replaces the whole result list, so a later call drops networks missing from it, as the last
     * test relies on.
     */
    private void scan(ScanResult... results) {
        shadowOf(wifiManager).setScanResults(Arrays.asList(results));
        main.resultsUpdater.refreshAll();
    }

    /**
     * One open, one PSK-secured and one EAP-secured network, at strong, weak and below-weakest
     * signal.
     */
    private void scanThree() {
        scan(result("Cafe", "aa", "[ESS]", -50),
                result("Home", "bb", "[WPA2-PSK-CCMP][ESS]", -80),
                result("Office", "cc", "[WPA2-EAP-CCMP]", -101));
    }

    private static int icon(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Each call builds a new activity to give the row a parent with a themed context.
     */
    private View scanRow(int position) {
        return main.scanResultAdapter.getView(position, null,
                new ListView(Robolectric.buildActivity(AppCompatActivity.class).setup().get()));
    }

    @Test
    public void scanResultsAreListedWithTheirIcons() {
        // Returns true because the setup turned Wi-Fi off, and it switches Wi-Fi on.
        assertTrue(main.resultsUpdater.enableWifiAndRefresh());
        assertTrue(wifiManager.isWifiEnabled());
        scanThree();

        assertEquals(3, main.scanResultAdapter.getCount());
        assertEquals("Cafe", ((TextView) scanRow(0).findViewById(R.id.wifi_name)).getText().toString());
        assertEquals(LEVEL_3, icon(scanRow(0), R.id.wifi_level));
        assertEquals(LEVEL_1, icon(scanRow(1), R.id.wifi_level));
        assertEquals(LEVEL_0, icon(scanRow(2), R.id.wifi_level));
        // The secure column of the PSK row shows the same resource as the strongest level icon.
        assertEquals(LEVEL_3, icon(scanRow(1), R.id.wifi_secure));
        assertFalse(main.resultsUpdater.enableWifiAndRefresh());   // already on, model kept
        assertEquals(3, main.scanResultAdapter.getCount());
    }

    @Test
    public void favouriteIsMarkedAndKeptAcrossRestarts() {
        scanThree();
        WifiElement home = main.scanResultAdapter.getItem(1);
        // The favourite check and add both work on the WifiElement taken from the adapter, not on
        // the raw ScanResult.
        assertEquals(DataBaseAction.NOT_PRESENT, main.resultsUpdater.checkFavourite(home));
        main.resultsUpdater.addFavourite(home);
        assertEquals(DataBaseAction.IS_PRESENT, main.resultsUpdater.checkFavourite(home));
        // Once the network is a favourite, the secure column shows the favourite drawable instead.
        assertEquals(FAVOURITE, icon(scanRow(1), R.id.wifi_secure));

        // a tap on the row shows its details
        main.scanResultAdapter.onItemClick(null, scanRow(1), 1, 1);
        AlertDialog details = (AlertDialog) ShadowDialog.getLatestDialog();
        // "Signal level: 1 of 3" matches the LEVEL_1 icon from -80 dBm, and "secured" comes from
        // the PSK capabilities.
        assertEquals("BSSID: bb\nSecurity: secured\nSignal level: 1 of 3\nFavourite: yes",
                ((TextView) details.findViewById(android.R.id.message)).getText().toString());

        MainAppActivity_v2 restarted = new MainAppActivity_v2();
        // A new component built from a new MapModule means the favourite is read back from storage
        // rather than from the first activity's objects.
        DaggerMapComponent.builder().setMapModule(new MapModule(app)).build().injectMainAppActivity(restarted);
        assertEquals(DataBaseAction.IS_PRESENT, restarted.resultsUpdater.checkFavourite(home));
    }

    @Test
    public void mapExplorerShowsLocationsAndItsMenuFiltersBothLists() {
        scanThree();
        main.resultsUpdater.addFavourite(main.scanResultAdapter.getItem(1));
        // The map activity lists the same three networks that the main screen's updater scanned.
        MapActivity map = Robolectric.buildActivity(MapActivity.class).setup().get();
        ListView list = map.findViewById(R.id.map_list);
        assertEquals(3, list.getAdapter().getCount());
        View cafe = list.getAdapter().getView(0, null, list);
        // The last known GPS position from the setup, printed with five decimals: 13.7563 becomes
        // "13.75630".
        assertEquals("13.75630, 100.50180", ((TextView) cafe.findViewById(R.id.wifi_detail)).getText().toString());
        // The open network's row is green and hides its secure mark; the secured row at position 1
        // shows it.
        assertEquals(ColorPalette.getGreen(), ((ColorDrawable) cafe.getBackground()).getColor());
        assertEquals(View.INVISIBLE, cafe.findViewById(R.id.wifi_secure).getVisibility());
        assertEquals(View.VISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.wifi_secure).getVisibility());

        // A map menu filter narrows both the map list and the main scan adapter: open leaves only
        // Cafe, closed leaves Home and Office.
        shadowOf(map).clickMenuItem(R.id.map_show_open);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(1, main.scanResultAdapter.getCount());
        shadowOf(map).clickMenuItem(R.id.map_show_closed);
        assertEquals(2, main.scanResultAdapter.getCount());
        shadowOf(map).clickMenuItem(R.id.map_show_all);
        assertEquals(3, list.getAdapter().getCount());
    }

    @Test
    public void nearListFollowsTheLatestScanSessionKeepsAllAndRescanClears() {
        scanThree();
        // The second scan finds only Home, so the near list drops Cafe and Office.
        scan(result("Home", "bb", "[WEP]", -60));
        assertEquals(1, main.scanResultAdapter.getCount());

        MapActivity map = Robolectric.buildActivity(MapActivity.class).setup().get();
        // The session filter lists every network seen since the scans began, so all three come
        // back.
        shadowOf(map).clickMenuItem(R.id.map_show_session);
        assertEquals(3, main.scanResultAdapter.getCount());
        // Cafe is known but not near: lowest level icon, pale colour on the map
        assertEquals(LEVEL_0, icon(scanRow(0), R.id.wifi_level));
        ListView list = map.findViewById(R.id.map_list);
        assertEquals(ColorPalette.getLightGreen(),
                ((ColorDrawable) list.getAdapter().getView(0, null, list).getBackground()).getColor());
        // Back to the near filter before the rescan.
        shadowOf(map).clickMenuItem(R.id.map_show_near);

        wifiManager.setWifiEnabled(false);
        // rescan switches Wi-Fi back on and empties the list until the next scan comes.
        main.resultsUpdater.rescan();
        assertTrue(wifiManager.isWifiEnabled());
        assertEquals(0, main.scanResultAdapter.getCount());
    }
}
