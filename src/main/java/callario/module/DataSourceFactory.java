/*
 * Builds a DataSource by calling MapModule.provideDataSource with a Client and a Service taken
 * from two providers. get, the static provideDataSource and proxyProvideDataSource form one chain,
 * and its last step turns a null result into a NullPointerException carrying the given message.
 */
package callario.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import data.DataSource;
import api.Client;
import api.Service;

public final class DataSourceFactory implements Factory<DataSource> {
	private final MapModule module;

	private final Provider<Client> client;

	private final Provider<Service> service;

	public DataSourceFactory(MapModule module, Provider<Client> client, Provider<Service> service) {
		this.module = module;
		this.client = client;
		this.service = service;
	}

	/**
	 * Nothing is cached here, so every call reads both providers and runs the module method again.
	 */
	@Override 
	public DataSource get() {
		return provideDataSource(module, client, service);
	}

	public static DataSourceFactory create(MapModule module, Provider<Client> client, Provider<Service> service) {
		return new DataSourceFactory(module, client, service);
	}

	/**
	 * Client is read before Service because Java evaluates arguments left to right; if the client
	 * provider throws, the service provider is never read.
	 */
	public static DataSource provideDataSource(MapModule instance, Provider<Client> client, Provider<Service> service) {
		return proxyProvideDataSource(instance, client.get(), service.get());
	}

	public static DataSource proxyProvideDataSource(MapModule instance, Client client, Service service) {
		return Preconditions.checkNotNull(instance.provideDataSource(client, service), "Cannot return null from a non-@Nullable @Provides method");
	}
}
