/*
 * Wraps the Android WifiManager and turns its scan results into WifiElement objects shared by the
 * Wi-Fi model, the favourites store and the location model. startScan asks the manager for a scan.
 * refreshScanResults later reads the results the manager holds and pushes one list to all three
 * consumers.
 */
package wifiscan;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import store.FavouritesStore;
import callario.model.location.LocationModel;
import callario.model.wifi.WifiElement;
import callario.model.wifi.WifiModel;

public class WifiScanController {

    private final FavouritesStore favourites;
    private final LocationModel location;
    private final WifiManager wifiManager;
    private final WifiModel wifiModel;

    @Inject
    public WifiScanController(WifiModel wifiModel, FavouritesStore favourites, LocationModel location, WifiManager wifiManager) {
        this.wifiModel = wifiModel;
        this.favourites = favourites;
        this.location = location;
        this.wifiManager = wifiManager;
    }

    public void resetModel() {
        wifiModel.clear();
    }

    public boolean isFavourite(WifiElement element) {
        return favourites.isFavourite(element);
    }

    public boolean isModelEmpty() {
        return wifiModel.size() == 0;
    }

    /**
     * One WifiElement is built for each ScanResult, in the manager's order. The same list then
     * goes to the model, the favourites store and the location model, so an empty scan passes an
     * empty list to each.
     */
    public void refreshScanResults() {
        List<ScanResult> results = wifiManager.getScanResults();
        List<WifiElement> elementList = new ArrayList<>(results.size());
        for (ScanResult result : results) {
            elementList.add(new WifiElement(result));
        }

        wifiModel.updateWifiList(elementList);
        favourites.refresh(elementList);
        location.updateLocations(elementList);
    }

    public void startScan() {
        wifiManager.startScan();
    }

    public void addFavourite(WifiElement element) {
        favourites.add(element);
    }

    // Returns true only if Wi-Fi was off and has just been switched on.
    public boolean enableWifi() {
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
            return true;
        }
        return false;
    }
}
