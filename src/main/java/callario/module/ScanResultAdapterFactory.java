/*
 * Assembles a ScanResultAdapter from a WifiModel, a UseCase and a WifiImageResolver, each held as
 * a provider, by calling MapModule.provideScanResultAdapter. get and the static
 * provideScanResultAdapter share one path: unwrap all three providers, then pass the values to
 * proxyProvideScanResultAdapter, which rejects a null adapter with a NullPointerException.
 */
package callario.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import callario.adapter.ScanResultAdapter;
import callario.model.wifi.WifiModel;
import callario.utils.WifiImageResolver;
import domain.UseCase;

public final class ScanResultAdapterFactory implements Factory<ScanResultAdapter> {
	private final MapModule module;

	private final Provider<WifiModel> wifiModel;

	private final Provider<UseCase> useCase;

	private final Provider<WifiImageResolver> imageResolver;

	public ScanResultAdapterFactory(MapModule module, Provider<WifiModel> wifiModel, Provider<UseCase> useCase,
			Provider<WifiImageResolver> imageResolver) {
		this.module = module;
		this.wifiModel = wifiModel;
		this.useCase = useCase;
		this.imageResolver = imageResolver;
	}

	/**
	 * Each call repeats the whole path, so every call makes three new provider reads and one new
	 * module call.
	 */
	@Override 
	public ScanResultAdapter get() {
		return provideScanResultAdapter(module, wifiModel, useCase, imageResolver);
	}

	public static ScanResultAdapterFactory create(MapModule module, Provider<WifiModel> wifiModel, Provider<UseCase> useCase,
			Provider<WifiImageResolver> imageResolver) {
		return new ScanResultAdapterFactory(module, wifiModel, useCase, imageResolver);
	}

	/**
	 * Dependencies are read in order: model, use case, resolver. A throw from an earlier one
	 * means the later ones are never read.
	 */
	public static ScanResultAdapter provideScanResultAdapter(MapModule instance, Provider<WifiModel> wifiModel, Provider<UseCase> useCase,
			Provider<WifiImageResolver> imageResolver) {
		return proxyProvideScanResultAdapter(instance, wifiModel.get(), useCase.get(), imageResolver.get());
	}

	/**
	 * For callers that already hold the three values; the module's result is returned unchanged
	 * once it is known to be non-null.
	 */
	public static ScanResultAdapter proxyProvideScanResultAdapter(MapModule instance, WifiModel wifiModel, UseCase useCase,
			WifiImageResolver imageResolver) {
		return Preconditions.checkNotNull(instance.provideScanResultAdapter(wifiModel, useCase, imageResolver), "Cannot return null from a non-@Nullable @Provides method");
	}
}
