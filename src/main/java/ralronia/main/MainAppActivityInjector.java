/*
 * Writes the three injected collaborators straight into MainAppActivity_v2's package-private
 * fields, one static method per field. Each overwrites the field, and they must all have run
 * before onCreate goes on to use the adapters, which it ensures by calling the component's
 * injection first.
 */
package ralronia.main;

import callario.adapter.FavouritesAdapter;
import callario.adapter.ScanResultAdapter;
import wifiscan.WifiResultsUpdater;

/**
 * Sets MainAppActivity_v2's injected fields, as MapComponent calls them.
 */
public final class MainAppActivityInjector {
    private MainAppActivityInjector() {
    }

    public static void injectResultsUpdater(MainAppActivity_v2 instance, WifiResultsUpdater resultsUpdater) {
        instance.resultsUpdater = resultsUpdater;
    }

    public static void injectScanResultAdapter(MainAppActivity_v2 instance, ScanResultAdapter scanResultAdapter) {
        instance.scanResultAdapter = scanResultAdapter;
    }

    public static void injectFavouritesAdapter(MainAppActivity_v2 instance, FavouritesAdapter favouritesAdapter) {
        instance.favouritesAdapter = favouritesAdapter;
    }
}
