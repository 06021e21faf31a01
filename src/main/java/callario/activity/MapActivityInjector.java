/*
 * Static setters that assign each of MapActivity's four injected fields, one call per field.
 * Nothing is checked, so whatever value is passed, including null, is stored as it is.
 */
package callario.activity;

import callario.model.location.LocationModel;
import callario.model.wifi.WifiModel;
import store.FavouritesStore;
import wifiscan.WifiFilterController;

/**
 * Sets MapActivity's injected fields, as MapComponent calls them.
 */
public final class MapActivityInjector {
    /**
     * Only static methods exist, so instances are never needed.
     */
    private MapActivityInjector() {
    }

    public static void injectWifiModel(MapActivity instance, WifiModel wifiModel) {
        instance.wifiModel = wifiModel;
    }

    public static void injectLocationModel(MapActivity instance, LocationModel locationModel) {
        instance.locationModel = locationModel;
    }

    public static void injectFavouritesStore(MapActivity instance, FavouritesStore favouritesStore) {
        instance.favouritesStore = favouritesStore;
    }

    public static void injectFilterController(MapActivity instance, WifiFilterController filterController) {
        instance.filterController = filterController;
    }
}
