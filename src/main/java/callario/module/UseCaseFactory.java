/*
 * Supplies a UseCase built by MapModule.provideUseCase from a FavouritesStore pulled from a
 * provider. The call runs get, then provideUseCase, which reads the store, then
 * proxyProvideUseCase, which throws NullPointerException if the module returns null.
 */
package callario.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import domain.UseCase;
import store.FavouritesStore;

public final class UseCaseFactory implements Factory<UseCase> {
	private final MapModule module;

	private final Provider<FavouritesStore> favouritesStore;

	public UseCaseFactory(MapModule module, Provider<FavouritesStore> favouritesStore) {
		this.module = module;
		this.favouritesStore = favouritesStore;
	}

	/**
	 * Each call reads the provider and calls the module again; nothing is stored.
	 */
	@Override 
	public UseCase get() {
		return provideUseCase(module, favouritesStore);
	}

	public static UseCaseFactory create(MapModule module, Provider<FavouritesStore> favouritesStore) {
		return new UseCaseFactory(module, favouritesStore);
	}

	public static UseCase provideUseCase(MapModule instance, Provider<FavouritesStore> favouritesStore) {
		return proxyProvideUseCase(instance, favouritesStore.get());
	}

	public static UseCase proxyProvideUseCase(MapModule instance, FavouritesStore favouritesStore) {
		return Preconditions.checkNotNull(instance.provideUseCase(favouritesStore), "Cannot return null from a non-@Nullable @Provides method");
	}
}
