/*
 * Supplies a Service straight from MapModule.provideService with no dependencies of its own; get
 * and the static provideService both end in proxyProvideService.
 */
package callario.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import api.Service;

public final class ServiceFactory implements Factory<Service> {
	private final MapModule module;

	public ServiceFactory(MapModule module) {
		this.module = module;
	}

	@Override 
	public Service get() {
		return provideService(module);
	}

	public static ServiceFactory create(MapModule module) {
		return new ServiceFactory(module);
	}

	public static Service provideService(MapModule instance) {
		return proxyProvideService(instance);
	}

	/**
	 * A null from the module throws NullPointerException with the given message instead of being
	 * returned.
	 */
	public static Service proxyProvideService(MapModule instance) {
		return Preconditions.checkNotNull(instance.provideService(), "Cannot return null from a non-@Nullable @Provides method");
	}
}
