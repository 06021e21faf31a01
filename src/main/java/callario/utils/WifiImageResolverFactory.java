package callario.utils;

import dagger.internal.Factory;
import javax.inject.Provider;
import store.FavouritesStore;
import callario.model.wifi.WifiModel;

/**
 * Calls the WifiImageResolver constructor directly, with no module involved. Every get() builds a
 * new resolver.
 */
public final class WifiImageResolverFactory implements Factory<WifiImageResolver> {
  private final Provider<WifiModel> wifiRepository;

  private final Provider<FavouritesStore> secureRules;

  public WifiImageResolverFactory(Provider<WifiModel> wifiRepository,
      Provider<FavouritesStore> secureRules) {
    this.wifiRepository = wifiRepository;
    this.secureRules = secureRules;
  }

  @Override
  public WifiImageResolver get() {
    return provideInstance(wifiRepository, secureRules);
  }

  public static WifiImageResolverFactory create(Provider<WifiModel> wifiRepository, Provider<FavouritesStore> secureRules) {
    return new WifiImageResolverFactory(wifiRepository, secureRules);
  }

  /**
   * Takes values already in hand. provideInstance reads them from the providers first, repository
   * before rules.
   */
  public static WifiImageResolver newInstance(WifiModel wifiRepository, FavouritesStore secureRules) {
    return new WifiImageResolver(wifiRepository, secureRules);
  }

  public static WifiImageResolver provideInstance(Provider<WifiModel> wifiRepository, Provider<FavouritesStore> secureRules) {
    return new WifiImageResolver(wifiRepository.get(), secureRules.get());
  }
}
