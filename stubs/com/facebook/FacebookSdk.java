// Stand-in for the Facebook SDK (not served by any registry here): like the real SDK, it counts as
// initialized once the app has started.
package com.facebook;

public final class FacebookSdk {
    private FacebookSdk() {
    }

    public static boolean isInitialized() {
        return true;
    }
}
