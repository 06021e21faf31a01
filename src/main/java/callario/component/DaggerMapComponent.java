package callario.component;

import android.content.Context;
import android.net.wifi.WifiManager;

import api.WifiApi;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import data.DataService;
import data.DataSource;

import favourites.FavouritesStore;

import helper.AdapterHelper;
import helper.DialogHelper;

import i5.c_2;

import preferences.PreferencesStore;

import wifiscan.WifiFilterController;
import wifiscan.WifiResultsUpdater;
import wifiscan.WifiScanController;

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
import callario.module.FilterControllerFactory;
import callario.module.ImageResolverFactory;
import callario.module.LocationModelFactory;
import callario.module.MapModule;
import callario.module.PreferencesFactory;
import callario.module.RepositoryFactory;
import callario.module.ResultsUpdaterFactory;
import callario.module.ScanControllerFactory;
import callario.module.ScanResultAdapterFactory;
import callario.module.ServiceFactory;
import callario.module.SourceFactory;
import callario.module.UseCaseFactory;
import callario.module.WifiManagerFactory;
import callario.module.WifiRepositoryFactory;
import callario.utils.WifiImageResolver;

/**
 * Component that wires the MapModule bindings into the map and main activities. Every binding is
 * wrapped in DoubleCheck, so each type is created at most once per component and then shared by
 * every consumer.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerMapComponent implements MapComponent {
  private c_2<DataSource> dataSourceProvider;

  private c_2<DataService> repositoryProvider;

  private c_2<WifiApi> apiProvider;

  private c_2<WifiModel> wifiModelProvider;

  private c_2<Context> contextProvider;

  private c_2<PreferencesStore> preferencesProvider;

  private c_2<LocationModel> locationModelProvider;

  // Holds the FavouritesStore. The scan controller, adapter helper, image resolver, favourites
  // adapter and dialog factories all receive this one provider.
  private c_2<FavouritesStore> wifiRepositoryProvider;

  private c_2<WifiManager> wifiManagerProvider;

  private c_2<WifiScanController> scanControllerProvider;

  private c_2<AdapterHelper> adapterHelperProvider;

  private c_2<WifiImageResolver> utilsProvider;

  private c_2<FavouritesAdapter> favouritesAdapterProvider;

  private c_2<DialogHelper> dialogProvider;

  private c_2<ScanResultAdapter> scanResultAdapterProvider;

  // Holds the WifiResultsUpdater, which is built from the scan controller and both adapters.
  private c_2<WifiResultsUpdater> mainPresenterProvider;

  // Holds the WifiFilterController. It shares scanResultAdapterProvider with the results updater,
  // so both see one adapter instance.
  private c_2<WifiFilterController> mapPresenterProvider;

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
            ScanControllerFactory.create(
                builder.mapModule,
                wifiModelProvider,
                wifiRepositoryProvider,
                locationModelProvider,
                wifiManagerProvider));
    this.adapterHelperProvider =
        DoubleCheck.provider(RepositoryFactory.create(builder.mapModule, wifiRepositoryProvider));
    this.utilsProvider =
        DoubleCheck.provider(
            ImageResolverFactory.create(
                builder.mapModule,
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
            ResultsUpdaterFactory.create(
                builder.mapModule,
                scanControllerProvider,
                favouritesAdapterProvider,
                scanResultAdapterProvider));
    this.mapPresenterProvider =
        DoubleCheck.provider(
                FilterControllerFactory.create(
                    builder.mapModule,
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

  @a3.a_2
  private MainAppActivity_v2 injectMainAppActivity2(MainAppActivity_v2 instance) {
    // When both activities are injected by the same component, this adapter is the same object the
    // updater and the map's filter controller hold, because every provider is memoized.
    MainAppActivityInjector.injectResultsUpdater(instance, mainPresenterProvider.get());
    MainAppActivityInjector.injectScanResultAdapter(instance, scanResultAdapterProvider.get());
    return instance;
  }

  @a3.a_2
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
