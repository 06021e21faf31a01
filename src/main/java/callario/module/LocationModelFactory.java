/*
 * Builds a LocationModel as a Dagger-style Factory. get passes the module and both providers to
 * provideLocationModel. That method resolves the context and then the preferences, and calls
 * proxyProvideLocationModel, which asks the module for the model.
 */
package callario.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import callario.model.location.LocationModel;
import android.content.Context;
import preferences.PreferencesStore;

/**
 * Builds LocationModel from the context and the preferences through MapModule, calling the module again on
 * every get().
 */
public final class LocationModelFactory implements Factory<LocationModel> {
	private final MapModule module;

	private final Provider<Context> context;

	private final Provider<PreferencesStore> preferences;

	public LocationModelFactory(MapModule module, Provider<Context> context, Provider<PreferencesStore> preferences) {
		this.module = module;
		this.context = context;
		this.preferences = preferences;
	}

	@Override 
	public LocationModel get() {
		// Without caching here, each call creates another LocationModel. Every one of them reads
		// and writes the same preference keys through the PreferencesStore it is given.
		return provideLocationModel(module, context, preferences);
	}

	public static LocationModelFactory create(MapModule module, Provider<Context> context, Provider<PreferencesStore> preferences) {
		return new LocationModelFactory(module, context, preferences);
	}

	public static LocationModel provideLocationModel(MapModule instance, Provider<Context> context, Provider<PreferencesStore> preferences) {
		return proxyProvideLocationModel(instance, context.get(), preferences.get());
	}

	public static LocationModel proxyProvideLocationModel(MapModule instance, Context context, PreferencesStore preferences) {
		// If the module returns null, Preconditions.checkNotNull throws a NullPointerException
		// with this message.
		return Preconditions.checkNotNull(instance.provideLocationModel(context, preferences), "Cannot return null from a non-@Nullable @Provides method");
	}
}
