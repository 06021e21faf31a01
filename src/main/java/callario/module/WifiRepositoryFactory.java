/*
 * Produces a WifiModel by giving MapModule.provideWifiRepository a DataSource read from a
 * provider. Control runs get, then provideWifiRepository, then proxyProvideWifiRepository, and the
 * last step throws NullPointerException if the module returns null.
 */
package callario.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import data.DataSource;
import callario.model.wifi.WifiModel;

public final class WifiRepositoryFactory implements Factory<WifiModel> {
	private final MapModule module;

	/**
	 * Read on each get call, when the WifiModel is built, not when the factory is made.
	 */
	private final Provider<DataSource> dataSource;

	public WifiRepositoryFactory(MapModule module, Provider<DataSource> dataSource) {
		this.module = module;
		this.dataSource = dataSource;
	}

	@Override 
	public WifiModel get() {
		return provideWifiRepository(module, dataSource);
	}

	public static WifiRepositoryFactory create(MapModule module, Provider<DataSource> dataSource) {
		return new WifiRepositoryFactory(module, dataSource);
	}

	public static WifiModel provideWifiRepository(MapModule instance, Provider<DataSource> dataSource) {
		return proxyProvideWifiRepository(instance, dataSource.get());
	}

	public static WifiModel proxyProvideWifiRepository(MapModule instance, DataSource dataSource) {
		return Preconditions.checkNotNull(instance.provideWifiRepository(dataSource), "Cannot return null from a non-@Nullable @Provides method");
	}
}
