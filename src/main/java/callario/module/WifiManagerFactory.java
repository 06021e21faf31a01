/*
 * Hands out the Android WifiManager that MapModule.provideWifiManager returns, taking no other
 * inputs. get and provideWifiManager both lead to proxyProvideWifiManager, where a null
 * WifiManager raises NullPointerException instead of reaching the caller.
 */
package callario.module;

import android.net.wifi.WifiManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WifiManagerFactory implements Factory<WifiManager> {
	private final MapModule module;

	public WifiManagerFactory(MapModule module) {
		this.module = module;
	}

	/**
	 * Calls the module on every call; no instance is kept.
	 */
	@Override 
	public WifiManager get() {
		return provideWifiManager(module);
	}

	public static WifiManagerFactory create(MapModule module) {
		return new WifiManagerFactory(module);
	}

	public static WifiManager provideWifiManager(MapModule instance) {
		return proxyProvideWifiManager(instance);
	}

	public static WifiManager proxyProvideWifiManager(MapModule instance) {
		return Preconditions.checkNotNull(instance.provideWifiManager(), "Cannot return null from a non-@Nullable @Provides method");
	}
}
