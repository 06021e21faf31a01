/*
 * Supplies a Repository by passing a FavouritesStore, read from a provider, to
 * MapModule.provideRepository. get forwards to the static provideRepository, which unwraps the
 * provider and hands the plain value to proxyProvideRepository, where a null from the module is
 * rejected with a NullPointerException.
 */
package callario.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import domain.Repository;
import store.FavouritesStore;

public final class RepositoryFactory implements Factory<Repository> {
	private final MapModule module;

	private final Provider<FavouritesStore> favouritesStore;

	public RepositoryFactory(MapModule module, Provider<FavouritesStore> favouritesStore) {
		this.module = module;
		this.favouritesStore = favouritesStore;
	}

	/**
	 * No value is kept between calls; each call reads the store provider and calls the module
	 * again.
	 */
	@Override 
	public Repository get() {
		return provideRepository(module, favouritesStore);
	}

	public static RepositoryFactory create(MapModule module, Provider<FavouritesStore> favouritesStore) {
		return new RepositoryFactory(module, favouritesStore);
	}

	public static Repository provideRepository(MapModule instance, Provider<FavouritesStore> favouritesStore) {
		return proxyProvideRepository(instance, favouritesStore.get());
	}

	public static Repository proxyProvideRepository(MapModule instance, FavouritesStore favouritesStore) {
		return Preconditions.checkNotNull(instance.provideRepository(favouritesStore), "Cannot return null from a non-@Nullable @Provides method");
	}
}
