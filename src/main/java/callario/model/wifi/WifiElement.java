/*
 * Holds one scanned network. The ScanResult constructor turns the raw capabilities string into a
 * secured flag and the RSSI in dBm into a level from 0 to 3. Every field except available is
 * final. setAvailable lets WifiModel mark session entries as not seen by the latest scan.
 */
package callario.model.wifi;

import android.net.wifi.ScanResult;

/**
 * One network, keyed by its BSSID: its name, whether it is secured, its signal level (0 to 3) and
 * whether the latest scan saw it.
 */
public class WifiElement {
    /**
     * Matched as substrings of the capabilities string. "[WPA2-PSK-CCMP][ESS]" contains "WPA", so
     * it counts as secured; "[ESS]" alone counts as open.
     */
    private static final String[] SECURE_CAPABILITIES = {"WEP", "WPA", "PSK", "EAP", "SAE"};
    private static final int MIN_RSSI = -100;
    private static final int MAX_RSSI = -55;

    private final String key;
    private final String ssid;
    private final boolean secure;
    private final int level;
    private boolean available;

    public WifiElement(ScanResult result) {
        // A ScanResult comes from the scan that just ran, so the network starts out available.
        this(result.BSSID, result.SSID, isSecure(result.capabilities),
                level(result.level), true);
    }

    public WifiElement(String key, String ssid, boolean secure, int level, boolean available) {
        this.key = key;
        this.ssid = ssid;
        this.secure = secure;
        this.level = level;
        this.available = available;
    }

    /** 0 at -100 dBm or below, 3 at -55 dBm or above, evenly between. */
    private static int level(int rssi) {
        if (rssi <= MIN_RSSI) {
            return 0;
        }
        if (rssi >= MAX_RSSI) {
            return 3;
        }
        // Integer division truncates, so values in between give only 0 to 2. For example, -70
        // gives 30 * 3 / 45 = 2 and -80 gives 60 / 45 = 1.
        return (rssi - MIN_RSSI) * 3 / (MAX_RSSI - MIN_RSSI);
    }

    private static boolean isSecure(String capabilities) {
        for (String capability : SECURE_CAPABILITIES) {
            // A null capabilities string is treated as open.
            if (capabilities != null && capabilities.contains(capability)) {
                return true;
            }
        }
        return false;
    }

    public String getKey() {
        return key;
    }

    public String getSSID() {
        return ssid;
    }

    public boolean isSecure() {
        return secure;
    }

    public int getLevel() {
        return level;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }
}
