// Stand-in for the hotspot manager library (not served by any registry here). It is a device:
// the phone's one access point, whose state (on or off, name, password) it keeps.
package com.mady.wifi.api;

import android.content.Context;

public class f_2 {
    private static boolean enabled;
    private static String ssid;
    private static String password;

    public f_2(Context context) {
    }

    /** Switches the access point on or off with this name and password. */
    public void v(boolean on, String ssid, String password) {
        f_2.ssid = ssid;
        f_2.password = password;
        enabled = on;
    }

    /** Switches the access point on or off with the name and password it has. */
    public void setWifiApEnabled(boolean on) {
        enabled = on;
    }

    public boolean isWifiApEnabled() {
        return enabled;
    }

    public String getSsid() {
        return ssid;
    }
}
