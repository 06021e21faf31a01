/*
 * Implements MapComponent with Dagger's runtime helpers. The private initialize step builds one
 * provider per dependency, each fed the providers it depends on, and the inject methods copy
 * objects from those providers into activity fields. Every provider is wrapped in DoubleCheck, so
 * an object is created lazily on its first get() and is then shared by all later injections into
 * either activity. Instances come only through Builder, which must receive a MapModule before
 * build(); that module is passed to the factories that take one.
 */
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

@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerMapComponent implements MapComponent {
  private Provider<Client> clientProvider;

  private Provider<Service> serviceProvider;

  private Provider<DataSource> dataSourceProvider;

  private Provider<WifiModel> wifiModelProvider;

  private Provider<Context> contextProvider;

  private Provider<PreferencesStore> preferencesProvider;

  private Provider<LocationModel> locationModelProvider;

  // The scan controller, repository, image resolver, favourites adapter and use case factories
  // all receive this one provider.
  private Provider<FavouritesStore> favouritesStoreProvider;

  private Provider<WifiManager> wifiManagerProvider;

  private Provider<WifiScanController> scanControllerProvider;

  private Provider<Repository> repositoryProvider;

  private Provider<WifiImageResolver> imageResolverProvider;

  private Provider<FavouritesAdapter> favouritesAdapterProvider;

  private Provider<UseCase> useCaseProvider;

  private Provider<ScanResultAdapter> scanResultAdapterProvider;

  // Built from the scan controller and both adapters.
  private Provider<WifiResultsUpdater> resultsUpdaterProvider;

  // Shares scanResultAdapterProvider with the results updater, so both see one adapter instance.
  private Provider<WifiFilterController> filterControllerProvider;

  // Private so that instances come only from Builder.build(), which has already checked that a
  // MapModule is present.
  private DaggerMapComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Assignments follow dependency order. Each create call receives provider fields already set
    // above, so moving an assignment below its first use would pass a null provider to the
    // factory. DoubleCheck makes the first get() build the object and every later get() return
    // that same instance, matching the component's @Singleton scope.
    this.clientProvider = DoubleCheck.provider(SourceFactory.create(builder.mapModule));
    this.serviceProvider = DoubleCheck.provider(ServiceFactory.create(builder.mapModule));
    // Client and Service are wired first because the data source factory takes both.
    this.dataSourceProvider =
        DoubleCheck.provider(
            DataSourceFactory.create(builder.mapModule, clientProvider, serviceProvider));
    this.wifiModelProvider =
        DoubleCheck.provider(WifiRepositoryFactory.create(builder.mapModule, dataSourceProvider));
    this.contextProvider = DoubleCheck.provider(ContextFactory.create(builder.mapModule));
    // Preferences and the location model share the one context provider, so both receive the same
    // Context instance.
    this.preferencesProvider =
        DoubleCheck.provider(PreferencesFactory.create(builder.mapModule, contextProvider));
    this.locationModelProvider =
        DoubleCheck.provider(LocationModelFactory.create(builder.mapModule, contextProvider, preferencesProvider));
    // If none of its dependencies exist yet, the first favouritesStoreProvider.get() builds them.
    // It builds the context, preferences and location model, then client, service, data source and
    // wifi model, and finally the store.
    this.favouritesStoreProvider =
        DoubleCheck.provider(
            FavouritesStoreFactory.create(
                builder.mapModule, preferencesProvider, locationModelProvider, wifiModelProvider));
    this.wifiManagerProvider = DoubleCheck.provider(WifiManagerFactory.create(builder.mapModule));
    // The scan controller reuses the singletons above, plus the WifiManager from the module.
    this.scanControllerProvider =
        DoubleCheck.provider(
            WifiScanControllerFactory.create(
                wifiModelProvider,
                favouritesStoreProvider,
                locationModelProvider,
                wifiManagerProvider));
    this.repositoryProvider =
        DoubleCheck.provider(RepositoryFactory.create(builder.mapModule, favouritesStoreProvider));
    this.imageResolverProvider =
        DoubleCheck.provider(
            WifiImageResolverFactory.create(
                wifiModelProvider,
                favouritesStoreProvider));
    this.favouritesAdapterProvider =
        DoubleCheck.provider(
            FavouritesAdapterFactory.create(
                builder.mapModule,
                favouritesStoreProvider,
                repositoryProvider,
                imageResolverProvider));
    this.useCaseProvider =
        DoubleCheck.provider(UseCaseFactory.create(builder.mapModule, favouritesStoreProvider));
    // The use case and image resolver must be assigned first because this adapter's factory
    // captures both.
    this.scanResultAdapterProvider =
        DoubleCheck.provider(
            ScanResultAdapterFactory.create(
                builder.mapModule, wifiModelProvider, useCaseProvider, imageResolverProvider));
    this.resultsUpdaterProvider =
        DoubleCheck.provider(
            WifiResultsUpdaterFactory.create(
                scanControllerProvider,
                favouritesAdapterProvider,
                scanResultAdapterProvider));
    this.filterControllerProvider =
        DoubleCheck.provider(
                WifiFilterControllerFactory.create(
                    wifiModelProvider,
                    scanResultAdapterProvider));
  }

  // Nothing is injected into the AppController; the method only satisfies the interface.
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
    // Getting the results updater first builds, or reuses, the scan controller and both adapters.
    // The two adapter gets below therefore return the same instances the updater already holds.
    MainAppActivityInjector.injectResultsUpdater(instance, resultsUpdaterProvider.get());
    MainAppActivityInjector.injectScanResultAdapter(instance, scanResultAdapterProvider.get());
    MainAppActivityInjector.injectFavouritesAdapter(instance, favouritesAdapterProvider.get());
    return instance;
  }

  @com.google.errorprone.annotations.CanIgnoreReturnValue
  private MapActivity injectMapActivity2(MapActivity instance) {
    // These models are the same singletons that the favourites store and filter controller were
    // built with, so the activity and those objects share instances.
    MapActivityInjector.injectWifiModel(instance, wifiModelProvider.get());
    MapActivityInjector.injectLocationModel(instance, locationModelProvider.get());
    MapActivityInjector.injectFavouritesStore(instance, favouritesStoreProvider.get());
    MapActivityInjector.injectFilterController(instance, filterControllerProvider.get());
    return instance;
  }

  public static final class Builder {
    private MapModule mapModule;

    private Builder() {
    }

    /**
     * checkNotNull throws NullPointerException at once for a null module, instead of failing later
     * in build().
     */
    public Builder setMapModule(MapModule mapModule) {
      this.mapModule = Preconditions.checkNotNull(mapModule);
      return this;
    }

    public MapComponent build() {
      // Throws IllegalStateException if setMapModule was never called.
      Preconditions.checkBuilderRequirement(mapModule, MapModule.class);
      return new DaggerMapComponent(this);
    }
  }
}
