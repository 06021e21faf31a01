/*
 * Creates the objects the Wi-Fi screens need, one package-private method per kind of object. The
 * factories in this package call these methods. Each method builds a new object on every call, so
 * whether two users share an instance depends on what calls these methods. Dependencies come in as
 * parameters, except for the context, which the constructor holds.
 */
package callario.module;

import android.content.Context;
import android.net.wifi.WifiManager;

import api.Client;
import api.Service;
import callario.adapter.FavouritesAdapter;
import callario.adapter.ScanResultAdapter;
import callario.model.location.LocationModel;
import callario.model.wifi.WifiModel;
import callario.utils.WifiImageResolver;
import data.DataSource;
import domain.Repository;
import domain.UseCase;
import preferences.PreferencesStore;
import store.FavouritesStore;

/**
 * What the Wi-Fi screens are built from, one method per binding, on the application context.
 */
public class MapModule {
    private final Context context;

    public MapModule(Context context) {
        // Keeps the application context, so long-lived objects built here never hold on to the
        // activity that created the module.
        this.context = context.getApplicationContext();
    }

    Client provideClient() {
        return new Client();
    }

    Service provideService() {
        return new Service();
    }

    DataSource provideDataSource(Client client, Service service) {
        return new DataSource();
    }

    /**
     * The network lists live in the DataSource, so WifiModels built on one DataSource share them.
     * Each WifiModel still keeps its own list choice and show method.
     */
    WifiModel provideWifiRepository(DataSource dataSource) {
        return new WifiModel(dataSource);
    }

    Context provideContext() {
        return context;
    }

    /**
     * Each call wraps the given context in a new PreferencesStore.
     */
    PreferencesStore providePreferences(Context context) {
        return new PreferencesStore(context);
    }

    LocationModel provideLocationModel(Context context, PreferencesStore preferences) {
        return new LocationModel(context, preferences);
    }

    /** The store keeps its own state; locations and the scan model are not needed for it. */
    FavouritesStore provideFavouritesStore(PreferencesStore preferences, LocationModel locationModel, WifiModel wifiModel) {
        return new FavouritesStore(preferences);
    }

    WifiManager provideWifiManager() {
        // Looked up from the application context on every call.
        return (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    Repository provideRepository(FavouritesStore favouritesStore) {
        // The repository and the use case are each handed the FavouritesStore passed in, so they
        // share favourites only when the caller passes the same store to both.
        return new Repository(favouritesStore);
    }

    UseCase provideUseCase(FavouritesStore favouritesStore) {
        return new UseCase(favouritesStore);
    }

    /**
     * The adapter takes its first snapshot of the WifiModel list while it is being constructed
     * here.
     */
    ScanResultAdapter provideScanResultAdapter(WifiModel wifiModel, UseCase useCase, WifiImageResolver imageResolver) {
        return new ScanResultAdapter(wifiModel, useCase, imageResolver);
    }

    FavouritesAdapter provideFavouritesAdapter(FavouritesStore favouritesStore, Repository repository, WifiImageResolver imageResolver) {
        return new FavouritesAdapter(repository, imageResolver);
    }
}
