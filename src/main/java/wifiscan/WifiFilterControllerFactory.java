/*
 * Dagger factory for WifiFilterController that holds providers for the model and the scan result
 * adapter and builds a controller from them when asked.
 */
package wifiscan;

import dagger.internal.Factory;

import javax.inject.Provider;

import callario.adapter.ScanResultAdapter;
import callario.model.wifi.WifiModel;

public final class WifiFilterControllerFactory implements Factory<WifiFilterController> {
    private final Provider<WifiModel> wifiModelProvider;

    private final Provider<ScanResultAdapter> scanResultAdapterProvider;

    public WifiFilterControllerFactory(Provider<WifiModel> wifiModelProvider,
                                       Provider<ScanResultAdapter> scanResultAdapterProvider) {
        this.wifiModelProvider = wifiModelProvider;
        this.scanResultAdapterProvider = scanResultAdapterProvider;
    }

    /**
     * Only wraps the providers; nothing is resolved until get is called.
     */
    public static WifiFilterControllerFactory create(Provider<WifiModel> wifiModelProvider,
                                                     Provider<ScanResultAdapter> scanResultAdapterProvider) {
        return new WifiFilterControllerFactory(wifiModelProvider, scanResultAdapterProvider);

    }

    /**
     * Takes dependencies that are already resolved, for callers that do not go through the
     * providers.
     */
    public static WifiFilterController newInstance(WifiModel wifiModel,
                                                   ScanResultAdapter scanResultAdapter) {
        return new WifiFilterController(wifiModel, scanResultAdapter);
    }

    /**
     * Calls get on both providers on every call, so whether instances are shared depends on the
     * providers passed in; each call builds a new controller.
     */
    public static WifiFilterController provideInstance(Provider<WifiModel> wifiModelProvider,
                                                       Provider<ScanResultAdapter> scanResultAdapterProvider) {
        return new WifiFilterController(wifiModelProvider.get(), scanResultAdapterProvider.get());
    }

    @Override
    public WifiFilterController get() {
        return provideInstance(wifiModelProvider, scanResultAdapterProvider);
    }
}
