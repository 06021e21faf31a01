/*
 * Builds a PreferencesStore as a Dagger-style Factory. get calls providePreferences, which
 * resolves the context provider and passes the context to proxyProvidePreferences. That method
 * asks MapModule for the store and rejects a null.
 */
package callario.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import preferences.PreferencesStore;
import android.content.Context;

/**
 * Builds PreferencesStore from the context through MapModule, calling the module again on every get().
 */
public final class PreferencesFactory implements Factory<PreferencesStore> {
	private final MapModule module;

	private final Provider<Context> context;

	public PreferencesFactory(MapModule module, Provider<Context> context) {
		this.module = module;
		this.context = context;
	}

	@Override 
	public PreferencesStore get() {
		// No caching, so each call yields a new PreferencesStore from the module.
		return providePreferences(module, context);
	}

	public static PreferencesFactory create(MapModule module, Provider<Context> context) {
		return new PreferencesFactory(module, context);
	}

	public static PreferencesStore providePreferences(MapModule instance, Provider<Context> context) {
		return proxyProvidePreferences(instance, context.get());
	}

	public static PreferencesStore proxyProvidePreferences(MapModule instance, Context context) {
		// Preconditions.checkNotNull raises a NullPointerException with this message if the module
		// hands back null.
		return Preconditions.checkNotNull(instance.providePreferences(context), "Cannot return null from a non-@Nullable @Provides method");
	}
}
