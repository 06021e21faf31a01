/*
 * Supplies the Client as a Dagger-style Factory. get goes through provideClient to
 * proxyProvideClient, which asks MapModule for a new Client and rejects a null.
 */
package callario.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import api.Client;

/**
 * Builds the api Client through MapModule; it needs nothing else.
 */
public final class SourceFactory implements Factory<Client> {
	private final MapModule module;

	public SourceFactory(MapModule module) {
		this.module = module;
	}

	@Override 
	public Client get() {
		// Each call builds another Client, because nothing is cached on this path.
		return provideClient(module);
	}

	public static SourceFactory create(MapModule module) {
		return new SourceFactory(module);
	}

	public static Client provideClient(MapModule instance) {
		return proxyProvideClient(instance);
	}

	public static Client proxyProvideClient(MapModule instance) {
		return Preconditions.checkNotNull(instance.provideClient(), "Cannot return null from a non-@Nullable @Provides method");
	}
}
