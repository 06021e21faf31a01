/*
 * Coordinates WifiScanController with the favourites and scan result adapters. Each action changes
 * scan, favourite or model state through the controller and then notifies the adapters that show
 * that data.
 */
package wifiscan;

import javax.inject.Inject;

import callario.adapter.FavouritesAdapter;
import callario.adapter.ScanResultAdapter;
import callario.model.wifi.WifiElement;
import callario.utils.DataBaseAction;

public class WifiResultsUpdater {
    private final WifiScanController wifiScanController;
    private final FavouritesAdapter favouritesAdapter;
    private final ScanResultAdapter scanResultAdapter;

    @Inject
    public WifiResultsUpdater(WifiScanController wifiScanController, FavouritesAdapter favouritesAdapter, ScanResultAdapter scanResultAdapter) {
        this.wifiScanController = wifiScanController;
        this.favouritesAdapter = favouritesAdapter;
        this.scanResultAdapter = scanResultAdapter;
    }

    /**
     * Returns whether Wi-Fi was just switched on. A rescan runs only when the model holds no
     * networks, so a list that is already filled is kept.
     */
    public boolean enableWifiAndRefresh() {
        boolean wifiWasEnabled = wifiScanController.enableWifi();
        if (wifiScanController.isModelEmpty()) {
            rescan();
        }
        return wifiWasEnabled;
    }

    public DataBaseAction checkFavourite(WifiElement element) {
        return wifiScanController.isFavourite(element) ? DataBaseAction.IS_PRESENT : DataBaseAction.NOT_PRESENT;
    }

    public void refreshAll() {
        wifiScanController.refreshScanResults();
        favouritesAdapter.notifyDataSetChanged();
        scanResultAdapter.notifyDataSetChanged();
    }

    /**
     * The model is cleared and the adapter notified before the scan starts, so old rows disappear
     * while the scan runs; the result of enableWifi is not needed here.
     */
    public void rescan() {
        wifiScanController.enableWifi();
        wifiScanController.resetModel();
        scanResultAdapter.notifyDataSetChanged();
        wifiScanController.startScan();
    }

    public void addFavourite(WifiElement element) {
        wifiScanController.addFavourite(element);
        favouritesAdapter.notifyDataSetChanged();
        scanResultAdapter.notifyDataSetChanged();
    }
}
