/*
 * Checks the details, IP-location and hotspot pages, each hosted in a plain activity, against a
 * local look-up server whose address goes into the "lookup.server" system property before each
 * test. Background look-ups are waited for by pumping the main looper, and Android services are
 * set through Robolectric shadows. The hotspot checks follow the settings form, the confirm
 * dialog, the access-point switch and the write-settings permission round trip.
 */
package ralronia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.mady.wifi.api.f_2;
import com.sun.net.httpserver.HttpServer;
import com.wimosalsafi.wifi.password.anywhere.map.connection.hotspot.wifianalyzer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import callario.activity.MapActivity;
import callario.fragment.SpeedMapFragment;
import cn.pedant.SweetAlert.SweetAlertDialog;
import cytemex.fragment.SpeedDetailFragment;
import lookupserver.LookupServer;
import ralronia.application.AppController;
import ralronia.main.MapsMarkerActivity;
import utils.AdManager;
import wimosalsafihotspot8.MagicActivity;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private LookupServer lookups;

    @Before
    public void lookUpsOnThisMachine() throws Exception {
        // The cached network information is static, so it is cleared to make each test look up
        // afresh.
        AdManager.networkInfo = null;
        // Port 0 takes any free port; its address is handed to the app through the system
        // property.
        lookups = LookupServer.start(0);
        System.setProperty("lookup.server", lookups.address());
    }

    @After
    public void stopLookUps() {
        System.clearProperty("lookup.server");
        lookups.close();
    }

    private static AppCompatActivity host(Fragment page) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow makes the page's view exist by the time the activity is returned.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return activity;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Returns once the text is non-empty or 20 seconds have passed; it never fails itself, so the
     * checks that follow do.
     */
    private static void waitFor(View root, int id) throws InterruptedException {
        for (long deadline = System.currentTimeMillis() + 20000;
             text(root, id).isEmpty() && System.currentTimeMillis() < deadline; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void detailsPageOnWifiShowsTheConnectionAndCachesTheLookUps() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // The active network reports Wi-Fi transport, so the page takes its Wi-Fi path.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Home");
        shadowOf(info).setBSSID("aa:bb:cc:dd:ee:ff");
        shadowOf(info).setLinkSpeed(72);
        shadowOf(info).setInetAddress(InetAddress.getByName("192.168.0.7"));
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);

        View page = host(new SpeedDetailFragment()).findViewById(R.id.scrollView);
        assertEquals("Home", text(page, R.id.wifi_name));
        assertEquals("aa:bb:cc:dd:ee:ff", text(page, R.id.security_bssid));
        // Link speed 72 is shown with its unit.
        assertEquals("72 Mbps", text(page, R.id.linkspeed));
        assertEquals("192.168.0.7", text(page, R.id.internal_ip_address));
        assertEquals(View.VISIBLE, page.findViewById(R.id.linear_wifi_name).getVisibility());

        waitFor(page, R.id.external_ip_address);
        waitFor(page, R.id.ip_city);
        assertEquals("127.0.0.1", text(page, R.id.external_ip_address));
        // The city and latitude come from the local look-up server's answer.
        assertEquals("Bangkok", text(page, R.id.ip_city));
        assertEquals("13.7563", text(page, R.id.ip_latitude));

        lookups.close();    // a second page takes both from the cache
        View second = host(new SpeedDetailFragment()).findViewById(R.id.scrollView);
        assertEquals("127.0.0.1", text(second, R.id.external_ip_address));
        assertEquals("Thailand", text(second, R.id.ip_country));
    }

    @Test
    public void detailsPageOnMobileShowsOperatorAndNetworkType() {
        // Without Wi-Fi capabilities the page shows mobile details; reading them needs
        // READ_PHONE_STATE.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setNetworkOperatorName("Carrier");
        shadowOf(telephony).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);

        View page = host(new SpeedDetailFragment()).findViewById(R.id.scrollView);
        assertEquals("Carrier", text(page, R.id.network_name));
        // On mobile the link-speed field holds the network type name, here LTE.
        assertEquals("LTE", text(page, R.id.linkspeed));
        assertEquals(View.GONE, page.findViewById(R.id.linear_wifi_name).getVisibility());
    }

    @Test
    public void ipPageOpensTheMarkerMapOnlyOnceALocationExists() throws Exception {
        AppCompatActivity activity = host(new SpeedMapFragment());
        View page = activity.findViewById(R.id.scrollView);
        page.findViewById(R.id.wifi_map_zoom).performClick();
        // Before the location arrives the zoom click starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        waitFor(page, R.id.ip_latitude);
        page.findViewById(R.id.wifi_map_zoom).performClick();
        Intent marker = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapsMarkerActivity.class.getName(), marker.getComponent().getClassName());
        // The coordinates travel as double extras.
        assertEquals(13.7563, marker.getDoubleExtra("LAT_MESSAGE", 0), 1e-9);
        assertEquals(100.5018, marker.getDoubleExtra("LNG_MESSAGE", 0), 1e-9);
        MapsMarkerActivity map = Robolectric.buildActivity(MapsMarkerActivity.class, marker).setup().get();
        // The marker screen shows the position with five decimals.
        assertEquals("13.75630, 100.50180", text(map.findViewById(R.id.marker_position).getRootView(), R.id.marker_position));

        page.findViewById(R.id.txt_wifi_map_explorer).performClick();
        assertEquals(MapActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedLocationLookUpIsNotTakenForALocation() throws Exception {
        // This server listens on the loopback address and answers every path with status 200 and a
        // "fail" body.
        HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        failing.createContext("/", exchange -> {
            byte[] body = "{\"status\":\"fail\",\"message\":\"private range\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        failing.start();
        // The @After step clears this property too.
        System.setProperty("lookup.server", "http://127.0.0.1:" + failing.getAddress().getPort());
        int[] finished = {0};
        // Counts every finished request on the app's queue, whatever its result.
        AppController.getInstance().getRequestQueue().addRequestFinishedListener(request -> finished[0]++);
        try {
            AppCompatActivity activity = host(new SpeedMapFragment());
            for (long deadline = System.currentTimeMillis() + 20000;
                 finished[0] < 3 && System.currentTimeMillis() < deadline; ) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertEquals(3, finished[0]);     // the external IP, and the location asked twice
            // A "fail" answer stores no location.
            assertNull(AdManager.getInstance().getNetworkInfo().getNetworkInformation());
            activity.findViewById(R.id.wifi_map_zoom).performClick();
            assertNull(shadowOf(activity).getNextStartedActivity());
        } finally {
            // stop(0) does not wait for open exchanges.
            failing.stop(0);
        }
    }

    @Test
    public void hotspotPageSavesValidSettingsAndSwitchesTheAccessPoint() {
        // hotspotEnabled is static and outlives a test, so it is reset first.
        HotspotFragment.hotspotEnabled = false;
        AppCompatActivity activity = host(new HotspotFragment());
        View page = activity.findViewById(R.id.scrollView);
        EditText name = page.findViewById(R.id.vmkoom_edit_SSID);
        EditText password = page.findViewById(R.id.vmkoom_edit_password);
        View save = page.findViewById(R.id.vmkoom_setting_save);
        // The form starts with these default values.
        assertEquals("FreeWiFi", name.getText().toString());
        assertEquals("11111111", password.getText().toString());

        name.setText("");
        // An empty name disables saving; a 7-character password does too, and 8 characters enable
        // it.
        assertFalse(save.isEnabled());
        name.setText("Cafe");
        password.setText("abcdefg");
        assertFalse(save.isEnabled());
        password.setText("abcdefgh");
        assertTrue(save.isEnabled());
        save.performClick();
        View again = host(new HotspotFragment()).findViewById(R.id.scrollView);
        // A freshly hosted page reads back the saved password.
        assertEquals("abcdefgh", ((EditText) again.findViewById(R.id.vmkoom_edit_password)).getText().toString());

        ImageView toggle = page.findViewById(R.id.vmkoom_image_toggle);
        toggle.performClick();
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        f_2 device = new f_2(activity);
        assertTrue(device.isWifiApEnabled());
        assertEquals("Cafe", device.getSsid());
        // The toggle image changes to a different drawable once switched on.
        assertEquals(0x7f08019b, shadowOf(toggle.getDrawable()).getCreatedFromResId());
        Intent magic = shadowOf(activity).getNextStartedActivity();
        assertEquals(MagicActivity.class.getName(), magic.getComponent().getClassName());
        // MagicActivity finishes during onCreate.
        assertTrue(Robolectric.buildActivity(MagicActivity.class, magic).create().get().isFinishing());

        // Switching off happens without a confirm click here.
        toggle.performClick();
        assertFalse(device.isWifiApEnabled());
        assertEquals(0x7f08019a, shadowOf(toggle.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void hotspotRefusesBadSettingsAndAsksForTheWriteSettingsPermission() {
        HotspotFragment.hotspotEnabled = false;
        AppCompatActivity activity = host(new HotspotFragment());
        View page = activity.findViewById(R.id.scrollView);
        ((EditText) page.findViewById(R.id.vmkoom_edit_password)).setText("short");
        page.findViewById(R.id.vmkoom_image_toggle).performClick();
        // A short password is refused with this toast.
        assertEquals("Password (at least 8 character)", ShadowToast.getTextOfLatestToast());
        ((EditText) page.findViewById(R.id.vmkoom_edit_SSID)).setText("");
        page.findViewById(R.id.vmkoom_image_toggle).performClick();
        // With an empty name and a short password at once, the name message comes, so the name is
        // checked first.
        assertEquals("No network name", ShadowToast.getTextOfLatestToast());

        ((EditText) page.findViewById(R.id.vmkoom_edit_SSID)).setText("Cafe");
        ((EditText) page.findViewById(R.id.vmkoom_edit_password)).setText("abcdefgh");
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // Write-settings access is denied, so confirming sends the user to the system screen and
        // the hotspot stays off.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        page.findViewById(R.id.vmkoom_image_toggle).performClick();
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        Intent askWrite = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, askWrite.getAction());
        assertFalse(HotspotFragment.hotspotEnabled);

        // granted on the system screen, which answers RESULT_CANCELED: the hotspot starts
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // Only the permission is checked again on return; the result code plays no part.
        shadowOf(activity).receiveResult(askWrite, Activity.RESULT_CANCELED, null);
        assertTrue(HotspotFragment.hotspotEnabled);
    }
}
