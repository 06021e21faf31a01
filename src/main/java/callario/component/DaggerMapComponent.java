package callario.component;

import android.content.Context;
import android.net.wifi.WifiManager;

import api.Client;
import api.Service;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import data.DataSource;

import domain.Repository;
import domain.UseCase;

import javax.inject.Provider;

import preferences.PreferencesStore;

import store.FavouritesStore;

import wifiscan.WifiFilterController;
import wifiscan.WifiFilterControllerFactory;
import wifiscan.WifiResultsUpdater;
import wifiscan.WifiResultsUpdaterFactory;
import wifiscan.WifiScanController;
import wifiscan.WifiScanControllerFactory;

import ralronia.application.AppController;
import ralronia.main.MainAppActivityInjector;
import ralronia.main.MainAppActivity_v2;

import callario.activity.MapActivity;
import callario.activity.MapActivityInjector;
import callario.adapter.FavouritesAdapter;
import callario.adapter.ScanResultAdapter;
import callario.model.location.LocationModel;
import callario.model.wifi.WifiModel;
import callario.module.ContextFactory;
import callario.module.DataSourceFactory;
import callario.module.FavouritesAdapterFactory;
import callario.module.FavouritesStoreFactory;
import callario.module.LocationModelFactory;
import callario.module.MapModule;
import callario.module.PreferencesFactory;
import callario.module.RepositoryFactory;
import callario.module.ScanResultAdapterFactory;
import callario.module.ServiceFactory;
import callario.module.SourceFactory;
import callario.module.UseCaseFactory;
import callario.module.WifiManagerFactory;
import callario.module.WifiRepositoryFactory;
import callario.utils.WifiImageResolver;
import callario.utils.WifiImageResolverFactory;

/**
 * Component that wires the MapModule bindings into the map and main activities. Every binding is
 * wrapped in DoubleCheck, so each type is created at most once per component and then shared by
 * every consumer.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerMapComponent implements MapComponent {
  private Provider<Client> dataSourceProvider;

  private Provider<Service> repositoryProvider;

  private Provider<DataSource> apiProvider;

  private Provider<WifiModel> wifiModelProvider;

  private Provider<Context> contextProvider;

  private Provider<PreferencesStore> preferencesProvider;

  private Provider<LocationModel> locationModelProvider;

  // Holds the FavouritesStore. The scan controller, adapter helper, image resolver, favourites
  // adapter and dialog factories all receive this one provider.
  private Provider<FavouritesStore> wifiRepositoryProvider;

  private Provider<WifiManager> wifiManagerProvider;

  private Provider<WifiScanController> scanControllerProvider;

  private Provider<Repository> adapterHelperProvider;

  private Provider<WifiImageResolver> utilsProvider;

  private Provider<FavouritesAdapter> favouritesAdapterProvider;

  private Provider<UseCase> dialogProvider;

  private Provider<ScanResultAdapter> scanResultAdapterProvider;

  // Holds the WifiResultsUpdater, which is built from the scan controller and both adapters.
  private Provider<WifiResultsUpdater> mainPresenterProvider;

  // Holds the WifiFilterController. It shares scanResultAdapterProvider with the results updater,
  // so both see one adapter instance.
  private Provider<WifiFilterController> mapPresenterProvider;

  private DaggerMapComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  // Assignment order is dependency order. Each factory captures provider fields that are already
  // assigned, so moving a line above the providers it uses would pass null. Nothing is built here;
  // each instance is created on its first get().
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.dataSourceProvider = DoubleCheck.provider(SourceFactory.create(builder.mapModule));
    this.repositoryProvider = DoubleCheck.provider(ServiceFactory.create(builder.mapModule));
    this.apiProvider =
        DoubleCheck.provider(
            DataSourceFactory.create(builder.mapModule, dataSourceProvider, repositoryProvider));
    this.wifiModelProvider =
        DoubleCheck.provider(WifiRepositoryFactory.create(builder.mapModule, apiProvider));
    this.contextProvider = DoubleCheck.provider(ContextFactory.create(builder.mapModule));
    this.preferencesProvider =
        DoubleCheck.provider(PreferencesFactory.create(builder.mapModule, contextProvider));
    this.locationModelProvider =
        DoubleCheck.provider(LocationModelFactory.create(builder.mapModule, contextProvider, preferencesProvider));
    this.wifiRepositoryProvider =
        DoubleCheck.provider(
            FavouritesStoreFactory.create(
                builder.mapModule, preferencesProvider, locationModelProvider, wifiModelProvider));
    this.wifiManagerProvider = DoubleCheck.provider(WifiManagerFactory.create(builder.mapModule));
    this.scanControllerProvider =
        DoubleCheck.provider(
            WifiScanControllerFactory.create(
                wifiModelProvider,
                wifiRepositoryProvider,
                locationModelProvider,
                wifiManagerProvider));
    this.adapterHelperProvider =
        DoubleCheck.provider(RepositoryFactory.create(builder.mapModule, wifiRepositoryProvider));
    this.utilsProvider =
        DoubleCheck.provider(
            WifiImageResolverFactory.create(
                wifiModelProvider,
                wifiRepositoryProvider));
    this.favouritesAdapterProvider =
        DoubleCheck.provider(
            FavouritesAdapterFactory.create(
                builder.mapModule,
                wifiRepositoryProvider,
                adapterHelperProvider,
                utilsProvider));
    this.dialogProvider =
        DoubleCheck.provider(UseCaseFactory.create(builder.mapModule, wifiRepositoryProvider));
    this.scanResultAdapterProvider =
        DoubleCheck.provider(
            ScanResultAdapterFactory.create(
                builder.mapModule, wifiModelProvider, dialogProvider, utilsProvider));
    this.mainPresenterProvider =
        DoubleCheck.provider(
            WifiResultsUpdaterFactory.create(
                scanControllerProvider,
                favouritesAdapterProvider,
                scanResultAdapterProvider));
    this.mapPresenterProvider =
        DoubleCheck.provider(
                WifiFilterControllerFactory.create(
                    wifiModelProvider,
                    scanResultAdapterProvider));
  }

  @Override
  public void injectAppController(AppController appController) {
  }

  @Override
  public void injectMainAppActivity(MainAppActivity_v2 mainAppActivity) {
    injectMainAppActivity2(mainAppActivity);
  }

  @Override
  public void injectMapActivity(MapActivity mapActivity) {
    injectMapActivity2(mapActivity);
  }

  @com.google.errorprone.annotations.CanIgnoreReturnValue
  private MainAppActivity_v2 injectMainAppActivity2(MainAppActivity_v2 instance) {
    // When both activities are injected by the same component, this adapter is the same object the
    // updater and the map's filter controller hold, because every provider is memoized.
    MainAppActivityInjector.injectResultsUpdater(instance, mainPresenterProvider.get());
    MainAppActivityInjector.injectScanResultAdapter(instance, scanResultAdapterProvider.get());
    MainAppActivityInjector.injectFavouritesAdapter(instance, favouritesAdapterProvider.get());
    return instance;
  }

  @com.google.errorprone.annotations.CanIgnoreReturnValue
  private MapActivity injectMapActivity2(MapActivity instance) {
    // The map activity receives the same WifiModel, LocationModel and FavouritesStore instances
    // that the scan controller and adapters were built with.
    MapActivityInjector.injectWifiModel(instance, wifiModelProvider.get());
    MapActivityInjector.injectLocationModel(instance, locationModelProvider.get());
    MapActivityInjector.injectFavouritesStore(instance, wifiRepositoryProvider.get());
    MapActivityInjector.injectFilterController(instance, mapPresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private MapModule mapModule;

    private Builder() {
    }

    /**
     * Rejects null at once instead of at build time.
     */
    public Builder setMapModule(MapModule mapModule) {
      this.mapModule = Preconditions.checkNotNull(mapModule);
      return this;
    }

    public MapComponent build() {
      // Throws if setMapModule was never called. That one module instance then backs every
      // factory.
      Preconditions.checkBuilderRequirement(mapModule, MapModule.class);
      return new DaggerMapComponent(this);
    }
  }
}
