/*
 * Builds the main screen around a scan list, a favourites list and a four-page ViewPager whose
 * page fragments are created lazily by factories. Fields are injected first, then the lists get
 * their adapters and the pager its pages. pages and hook keep the scrolling container pointed at
 * the page in view. Between onStart and onStop a receiver refreshes all lists on each scan-results
 * broadcast and updates the menu header through showWifiCount, which also runs when the menu page
 * first gets its view.
 */
package ralronia.main;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.wimosalsafi.wifi.password.anywhere.map.connection.hotspot.wifianalyzer.R;

import java.util.Arrays;

import callario.adapter.FavouritesAdapter;
import callario.adapter.ScanResultAdapter;
import callario.fragment.SpeedMapFragment;
import callario.model.wifi.WifiElement;
import callario.utils.DataBaseAction;
import cytemex.fragment.MainMenuFragment;
import cytemex.fragment.SpeedDetailFragment;
import ralronia.application.AppController;
import ralronia.fragment.HotspotFragment;
import ru.noties.scrollable.ScrollableLayout;
import telvavel.scrollable.fragment.ScrollablePageFragment;
import telvavel.scrollable.fragment.TabPagerAdapter;
import utils.CustomViewPager;
import wifiscan.WifiResultsUpdater;

/**
 * The main screen, injected from AppController's component: the scan and favourites lists above
 * the pager with the menu, connection details, IP location and hotspot pages. Scan results
 * refresh the lists and the menu's count, which the menu page also shows when its view is made;
 * a long press on a scanned network makes it a favourite.
 */
public class MainAppActivity_v2 extends AppCompatActivity {

    /**
     * Both the index of the last page and the pager's offscreen limit; the pages array has
     * HOTSPOT_PAGE + 1 = 4 slots.
     */
    static final int HOTSPOT_PAGE = 3;

    /**
     * Set by MainAppActivityInjector during injection in onCreate; all three are null before then.
     */
    WifiResultsUpdater resultsUpdater;
    ScanResultAdapter scanResultAdapter;
    FavouritesAdapter favouritesAdapter;

    /**
     * Null until the pager creates page 0, so showWifiCount checks it.
     */
    private MainMenuFragment menuFragment;
    /**
     * Filled by page() as the pager creates each fragment; a slot stays null until then, which
     * hook tolerates.
     */
    private final ScrollablePageFragment[] pages = new ScrollablePageFragment[HOTSPOT_PAGE + 1];
    private CustomViewPager pager;
    private ScrollableLayout scrollableLayout;

    /**
     * Registered in onStart and unregistered in onStop, so it only runs while the screen is
     * visible.
     */
    private final BroadcastReceiver scanResultsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            resultsUpdater.refreshAll();
            showWifiCount();
        }
    };

    /** The menu's header counts the networks of the latest scan. */
    private void showWifiCount() {
        // The count comes from the system's latest scan results, not from the adapters.
        int count = ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getScanResults().size();
        if (menuFragment != null) {
            menuFragment.setWifiCountText(getString(R.string.wifi_in_range, count));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the adapters are read below, since injection is what sets them.
        AppController.getInstance().getComponent().injectMainAppActivity(this);
        // From here on MainState allows the app open ad.
        MainState.setMainShown(true);
        setContentView(R.layout.activity_main_v2);

        ListView scanList = findViewById(R.id.scan_list);
        scanList.setAdapter(scanResultAdapter);
        scanList.setOnItemClickListener(scanResultAdapter);
        // A long press adds the network to favourites only when the database reports it
        // NOT_PRESENT, so repeated presses add no duplicate; returning true consumes the press so
        // no click follows.
        scanList.setOnItemLongClickListener((parent, view, position, id) -> {
            WifiElement element = scanResultAdapter.getItem(position);
            if (resultsUpdater.checkFavourite(element) == DataBaseAction.NOT_PRESENT) {
                resultsUpdater.addFavourite(element);
            }
            return true;
        });
        ((ListView) findViewById(R.id.favourites_list)).setAdapter(favouritesAdapter);

        scrollableLayout = findViewById(R.id.scrollable_layout);
        pager = findViewById(R.id.pager);
        pager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), Arrays.asList(
                new TabPagerAdapter.TabPage(getString(R.string.page_menu), () -> {
                    // Kept in a field so showWifiCount can reach the menu page; pressing its
                    // hotspot entry switches the pager to the last page.
                    menuFragment = MainMenuFragment.newInstance();
                    menuFragment.setHotspotListener(() -> pager.setCurrentItem(HOTSPOT_PAGE));
                    // The count is shown as soon as the page has its view, not only on the next scan.
                    menuFragment.getViewLifecycleOwnerLiveData().observe(this, owner -> showWifiCount());
                    // Each factory goes through page() so the new fragment is recorded and, if it
                    // is the page in view, hooked at once.
                    return page(0, menuFragment);
                }),
                new TabPagerAdapter.TabPage(getString(R.string.page_details), () -> page(1, SpeedDetailFragment.newInstance())),
                new TabPagerAdapter.TabPage(getString(R.string.page_ip_location), () -> page(2, SpeedMapFragment.newInstance())),
                new TabPagerAdapter.TabPage(getString(R.string.page_hotspot), () -> page(HOTSPOT_PAGE, HotspotFragment.newInstance())))));
        // A limit of 3 with four pages keeps every page alive, so the fragments stored in pages
        // stay in use.
        pager.setOffscreenPageLimit(HOTSPOT_PAGE);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Switching pages moves the scroll delegate and fling listener to the newly shown
                // page.
                hook(pages[position]);
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(pager);

        // Location permission is requested with request code 1 when not yet granted.
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
    }

    private ScrollablePageFragment page(int position, ScrollablePageFragment page) {
        // Records the fragment first, so a later page selection can hook it.
        pages[position] = page;
        // Covers a page created after the selection was made, such as page 0 on first display,
        // which onPageSelected does not report.
        if (position == pager.getCurrentItem()) {
            hook(page);
        }
        return page;
    }

    /** The page in view takes the scrolling container's scroll questions and flings. */
    private void hook(ScrollablePageFragment page) {
        if (page != null) {
            scrollableLayout.setCanScrollVerticallyDelegate(page);
            scrollableLayout.setOnFlingOverListener(page);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The receiver is registered before the refresh, so broadcasts that arrive during or after
        // it reach the lists.
        registerReceiver(scanResultsReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        resultsUpdater.enableWifiAndRefresh();
    }

    @Override
    protected void onStop() {
        // Mirrors onStart; unregistering here keeps the receiver from running while the screen is
        // stopped.
        unregisterReceiver(scanResultsReceiver);
        super.onStop();
    }
}
