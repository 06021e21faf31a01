/*
 * Dagger factory for WifiResultsUpdater that stores providers for the scan controller and both
 * adapters and builds updaters from them.
 */
package wifiscan;

import dagger.internal.Factory;

import javax.inject.Provider;

import callario.adapter.FavouritesAdapter;
import callario.adapter.ScanResultAdapter;

public final class WifiResultsUpdaterFactory implements Factory<WifiResultsUpdater> {
    /**
     * Providers are kept unresolved; get is called on them only when an updater is built.
     */
    private final Provider<WifiScanController> wifiScanControllerProvider;

    private final Provider<FavouritesAdapter> favouritesAdapterProvider;

    private final Provider<ScanResultAdapter> scanResultAdapterProvider;

    public WifiResultsUpdaterFactory(Provider<WifiScanController> wifiScanControllerProvider,
                                     Provider<FavouritesAdapter> favouritesAdapterProvider,
                                     Provider<ScanResultAdapter> scanResultAdapterProvider) {
        this.wifiScanControllerProvider = wifiScanControllerProvider;
        this.favouritesAdapterProvider = favouritesAdapterProvider;
        this.scanResultAdapterProvider = scanResultAdapterProvider;
    }

    /**
     * Static entry point that only wraps the three providers in a new factory.
     */
    public static WifiResultsUpdaterFactory create(Provider<WifiScanController> wifiScanControllerProvider,
                                                   Provider<FavouritesAdapter> favouritesAdapterProvider,
                                                   Provider<ScanResultAdapter> scanResultAdapterProvider) {
        return new WifiResultsUpdaterFactory(wifiScanControllerProvider, favouritesAdapterProvider, scanResultAdapterProvider);

    }

    /**
     * Builds an updater from dependencies the caller has already resolved, without touching any
     * provider.
     */
    public static WifiResultsUpdater newInstance(WifiScanController wifiScanController,
                                                 FavouritesAdapter favouritesAdapter,
                                                 ScanResultAdapter scanResultAdapter) {
        return new WifiResultsUpdater(wifiScanController, favouritesAdapter, scanResultAdapter);
    }

    /**
     * Resolves each provider once per call in argument order (scan controller, favourites adapter,
     * scan result adapter) and passes the results to the constructor; every call yields a new
     * updater.
     */
    public static WifiResultsUpdater provideInstance(Provider<WifiScanController> wifiScanControllerProvider,
                                                     Provider<FavouritesAdapter> favouritesAdapterProvider,
                                                     Provider<ScanResultAdapter> scanResultAdapterProvider) {
        return new WifiResultsUpdater(wifiScanControllerProvider.get(), favouritesAdapterProvider.get(), scanResultAdapterProvider.get());
    }

    /**
     * Delegates to provideInstance with the stored providers, so repeated calls build separate
     * updaters unless the caller caches them.
     */
    @Override
    public WifiResultsUpdater get() {
        return provideInstance(wifiScanControllerProvider, favouritesAdapterProvider, scanResultAdapterProvider);
    }
}
