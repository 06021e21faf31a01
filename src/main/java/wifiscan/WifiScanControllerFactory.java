/*
 * Dagger factory for WifiScanController that holds one provider per constructor dependency: the
 * Wi-Fi model, the favourites store, the location model and the Android WifiManager. create wraps
 * the providers, get builds a controller through provideInstance, and newInstance takes values
 * that are already resolved.
 */
package wifiscan;

import android.net.wifi.WifiManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import store.FavouritesStore;
import callario.model.location.LocationModel;
import callario.model.wifi.WifiModel;

public final class WifiScanControllerFactory implements Factory<WifiScanController> {
    /**
     * The four provider fields are set once in the constructor and read on every call to get.
     */
    private final Provider<WifiModel> wifiModelProvider;

    private final Provider<FavouritesStore> favouritesProvider;

    private final Provider<LocationModel> locationProvider;

    private final Provider<WifiManager> wifiManagerProvider;

    public WifiScanControllerFactory(Provider<WifiModel> wifiModelProvider,
                                     Provider<FavouritesStore> favouritesProvider,
                                     Provider<LocationModel> locationProvider,
                                     Provider<WifiManager> wifiManagerProvider) {
        this.wifiModelProvider = wifiModelProvider;
        this.favouritesProvider = favouritesProvider;
        this.locationProvider = locationProvider;
        this.wifiManagerProvider = wifiManagerProvider;
    }

    /**
     * Resolves nothing; the providers are first queried when get runs.
     */
    public static WifiScanControllerFactory create(Provider<WifiModel> wifiModelProvider,
                                                   Provider<FavouritesStore> favouritesProvider,
                                                   Provider<LocationModel> locationProvider,
                                                   Provider<WifiManager> wifiManagerProvider) {
        return new WifiScanControllerFactory(wifiModelProvider, favouritesProvider, locationProvider, wifiManagerProvider);

    }

    /**
     * The argument order matches the WifiScanController constructor: the model comes first and the
     * WifiManager last.
     */
    public static WifiScanController newInstance(WifiModel wifiModel,
                                                 FavouritesStore favourites,
                                                 LocationModel location,
                                                 WifiManager wifiManager) {
        return new WifiScanController(wifiModel, favourites, location, wifiManager);
    }

    /**
     * Calls get on each provider once per call, in the order model, favourites, location,
     * WifiManager, and passes the values straight to the constructor; whether the underlying
     * objects are shared depends on those providers.
     */
    public static WifiScanController provideInstance(Provider<WifiModel> wifiModelProvider,
                                                     Provider<FavouritesStore> favouritesProvider,
                                                     Provider<LocationModel> locationProvider,
                                                     Provider<WifiManager> wifiManagerProvider) {
        return new WifiScanController(wifiModelProvider.get(), favouritesProvider.get(), locationProvider.get(), wifiManagerProvider.get());
    }

    /**
     * Each call returns a new controller built from freshly requested dependencies.
     */
    @Override
    public WifiScanController get() {
        return provideInstance(wifiModelProvider, favouritesProvider, locationProvider, wifiManagerProvider);
    }
}
