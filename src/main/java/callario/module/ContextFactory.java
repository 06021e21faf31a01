/*
 * Supplies MapModule's context as a Dagger-style Factory. get goes through provideContext to
 * proxyProvideContext, which calls the module each time.
 */
package callario.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import android.content.Context;

/**
 * Hands out the application context that MapModule was built with.
 */
public final class ContextFactory implements Factory<Context> {
	private final MapModule module;

	public ContextFactory(MapModule module) {
		this.module = module;
	}

	@Override 
	public Context get() {
		return provideContext(module);
	}

	public static ContextFactory create(MapModule module) {
		return new ContextFactory(module);
	}

	public static Context provideContext(MapModule instance) {
		return proxyProvideContext(instance);
	}

	public static Context proxyProvideContext(MapModule instance) {
		// Preconditions.checkNotNull throws a NullPointerException with this message if the module
		// returns null.
		return Preconditions.checkNotNull(instance.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
	}
}
