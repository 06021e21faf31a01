/*
 * Builds a FavouritesStore as a Dagger-style Factory. get hands the module and three providers to
 * provideFavouritesStore. That method resolves the preferences, location model and WifiModel
 * providers in that order, and then calls proxyProvideFavouritesStore, which asks MapModule for
 * the store.
 */
package callario.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import store.FavouritesStore;
import preferences.PreferencesStore;
import callario.model.location.LocationModel;
import callario.model.wifi.WifiModel;

/**
 * Builds FavouritesStore through MapModule, calling the module again on every get().
 */
public final class FavouritesStoreFactory implements Factory<FavouritesStore> {
	private final MapModule module;

	private final Provider<PreferencesStore> preferences;

	private final Provider<LocationModel> locationModel;

	private final Provider<WifiModel> wifiModel;

	public FavouritesStoreFactory(MapModule module, Provider<PreferencesStore> preferences, Provider<LocationModel> locationModel, Provider<WifiModel> wifiModel) {
		this.module = module;
		this.preferences = preferences;
		this.locationModel = locationModel;
		this.wifiModel = wifiModel;
	}

	@Override 
	public FavouritesStore get() {
		// Nothing is cached here, so each call yields whatever the module builds from freshly
		// resolved dependencies.
		return provideFavouritesStore(module, preferences, locationModel, wifiModel);
	}

	public static FavouritesStoreFactory create(MapModule module, Provider<PreferencesStore> preferences, Provider<LocationModel> locationModel, Provider<WifiModel> wifiModel) {
		return new FavouritesStoreFactory(module, preferences, locationModel, wifiModel);
	}

	public static FavouritesStore provideFavouritesStore(MapModule instance, Provider<PreferencesStore> preferences, Provider<LocationModel> locationModel, Provider<WifiModel> wifiModel) {
		// All three providers are resolved on every call, so building their objects happens here
		// too.
		return proxyProvideFavouritesStore(instance, preferences.get(), locationModel.get(), wifiModel.get());
	}

	public static FavouritesStore proxyProvideFavouritesStore(MapModule instance, PreferencesStore preferences, LocationModel locationModel, WifiModel wifiModel) {
		// Preconditions.checkNotNull turns a null from the module into a NullPointerException with
		// this message.
		return Preconditions.checkNotNull(instance.provideFavouritesStore(preferences, locationModel, wifiModel), "Cannot return null from a non-@Nullable @Provides method");
	}
}
