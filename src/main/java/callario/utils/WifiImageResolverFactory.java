/*
 * Builds WifiImageResolver objects from a WifiModel provider and a FavouritesStore provider. get
 * runs provideInstance, which reads both providers and calls the constructor, while newInstance
 * calls the constructor with plain values.
 */
package callario.utils;

import dagger.internal.Factory;
import javax.inject.Provider;
import store.FavouritesStore;
import callario.model.wifi.WifiModel;

public final class WifiImageResolverFactory implements Factory<WifiImageResolver> {
  /**
   * Held as providers, so the values are read only when a resolver is made.
   */
  private final Provider<WifiModel> wifiModel;

  private final Provider<FavouritesStore> favouritesStore;

  public WifiImageResolverFactory(Provider<WifiModel> wifiModel,
      Provider<FavouritesStore> favouritesStore) {
    this.wifiModel = wifiModel;
    this.favouritesStore = favouritesStore;
  }

  /**
   * Returns a new resolver on every call; none is kept.
   */
  @Override
  public WifiImageResolver get() {
    return provideInstance(wifiModel, favouritesStore);
  }

  /**
   * Static twin of the constructor.
   */
  public static WifiImageResolverFactory create(Provider<WifiModel> wifiModel, Provider<FavouritesStore> favouritesStore) {
    return new WifiImageResolverFactory(wifiModel, favouritesStore);
  }

  /**
   * Takes values already in hand. provideInstance reads them from the providers first, model
   * before store.
   */
  public static WifiImageResolver newInstance(WifiModel wifiModel, FavouritesStore favouritesStore) {
    return new WifiImageResolver(wifiModel, favouritesStore);
  }

  /**
   * Unlike the module factories there is no null check, since a constructor cannot return null.
   */
  public static WifiImageResolver provideInstance(Provider<WifiModel> wifiModel, Provider<FavouritesStore> favouritesStore) {
    return new WifiImageResolver(wifiModel.get(), favouritesStore.get());
  }
}
