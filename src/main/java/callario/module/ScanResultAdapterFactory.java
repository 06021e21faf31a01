package callario.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import callario.adapter.ScanResultAdapter;
import callario.model.wifi.WifiModel;
import callario.utils.WifiImageResolver;
import domain.UseCase;

/**
 * Builds ScanResultAdapter through MapModule. It holds no built instance, so every get() calls the
 * module method again with all three dependencies read anew.
 */
public final class ScanResultAdapterFactory implements Factory<ScanResultAdapter> {
	private final MapModule module;

	private final Provider<WifiModel> wifiRepository;

	private final Provider<UseCase> wifiScanner;

	private final Provider<WifiImageResolver> imageResolver;

	public ScanResultAdapterFactory(MapModule module, Provider<WifiModel> wifiRepository, Provider<UseCase> wifiScanner,
			Provider<WifiImageResolver> imageResolver) {
		this.module = module;
		this.wifiRepository = wifiRepository;
		this.wifiScanner = wifiScanner;
		this.imageResolver = imageResolver;
	}

	@Override 
	public ScanResultAdapter get() {
		return provideScanResultAdapter(module, wifiRepository, wifiScanner, imageResolver);
	}

	public static ScanResultAdapterFactory create(MapModule module, Provider<WifiModel> wifiRepository, Provider<UseCase> wifiScanner,
			Provider<WifiImageResolver> imageResolver) {
		return new ScanResultAdapterFactory(module, wifiRepository, wifiScanner, imageResolver);
	}

	/**
	 * Dependencies are read in order: repository, scanner, resolver. A throw from an earlier one
	 * means the later ones are never read.
	 */
	public static ScanResultAdapter provideScanResultAdapter(MapModule instance, Provider<WifiModel> wifiRepository, Provider<UseCase> wifiScanner,
			Provider<WifiImageResolver> imageResolver) {
		return proxyProvideScanResultAdapter(instance, wifiRepository.get(), wifiScanner.get(), imageResolver.get());
	}

	public static ScanResultAdapter proxyProvideScanResultAdapter(MapModule instance, WifiModel wifiRepository, UseCase wifiScanner,
			WifiImageResolver imageResolver) {
		// A null from the module method throws NullPointerException here instead of being handed
		// on.
		return Preconditions.checkNotNull(instance.provideScanResultAdapter(wifiRepository, wifiScanner, imageResolver), "Cannot return null from a non-@Nullable @Provides method");
	}
}
