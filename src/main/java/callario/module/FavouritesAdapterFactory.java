/*
 * Builds a FavouritesAdapter as a Dagger-style Factory. get passes the module and the three
 * providers to provideFavouritesAdapter. That method resolves each provider and then calls
 * proxyProvideFavouritesAdapter, which asks MapModule for the adapter and rejects a null result.
 */
package callario.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import callario.adapter.FavouritesAdapter;
import store.FavouritesStore;
import domain.Repository;
import callario.utils.WifiImageResolver;

/**
 * Builds FavouritesAdapter through MapModule, calling the module again on every get().
 */
public final class FavouritesAdapterFactory implements Factory<FavouritesAdapter> {
	private final MapModule module;

	private final Provider<FavouritesStore> favouritesStore;

	private final Provider<Repository> repository;

	private final Provider<WifiImageResolver> imageResolver;

	public FavouritesAdapterFactory(MapModule module, Provider<FavouritesStore> favouritesStore, Provider<Repository> repository, Provider<WifiImageResolver> imageResolver) {
		this.module = module;
		this.favouritesStore = favouritesStore;
		this.repository = repository;
		this.imageResolver = imageResolver;
	}

	@Override 
	public FavouritesAdapter get() {
		// Nothing is cached here, so each call asks the module again and gets a new adapter.
		return provideFavouritesAdapter(module, favouritesStore, repository, imageResolver);
	}

	public static FavouritesAdapterFactory create(MapModule module, Provider<FavouritesStore> favouritesStore, Provider<Repository> repository, Provider<WifiImageResolver> imageResolver) {
		return new FavouritesAdapterFactory(module, favouritesStore, repository, imageResolver);
	}

	public static FavouritesAdapter provideFavouritesAdapter(MapModule instance, Provider<FavouritesStore> favouritesStore, Provider<Repository> repository, Provider<WifiImageResolver> imageResolver) {
		// The providers are resolved in argument order: store, repository, then image resolver.
		// Each is resolved once per call, and whether that returns a shared instance depends on
		// the provider.
		return proxyProvideFavouritesAdapter(instance, favouritesStore.get(), repository.get(), imageResolver.get());
	}

	public static FavouritesAdapter proxyProvideFavouritesAdapter(MapModule instance, FavouritesStore favouritesStore, Repository repository, WifiImageResolver imageResolver) {
		// A null result from the module raises a NullPointerException carrying this message,
		// rather than handing null to the caller.
		return Preconditions.checkNotNull(instance.provideFavouritesAdapter(favouritesStore, repository, imageResolver), "Cannot return null from a non-@Nullable @Provides method");
	}
}
