/*
 * Records, for each network a scan saw, the device's newest last known location. It stores each
 * one in PreferencesStore as a "latitude,longitude" string under a key made from the prefix and
 * the network's key. getLocation reads that string and parses it back into a Location. Nothing is
 * stored when neither location permission is granted or no enabled provider has a fix.
 */
package callario.model.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import java.util.List;

import callario.model.wifi.WifiElement;
import preferences.PreferencesStore;

/**
 * Where each network was seen: the device's last known location when a scan saw it, kept in
 * PreferencesStore across restarts.
 */
public class LocationModel {
    /**
     * Prefixed so that location entries have their own keys in a preferences store that other data
     * may share.
     */
    private static final String PREFIX = "location_";

    private final Context context;
    private final PreferencesStore preferences;

    public LocationModel(Context context, PreferencesStore preferences) {
        this.context = context;
        this.preferences = preferences;
    }

    /** Records the current location for each network; without a known location nothing changes. */
    public void updateLocations(List<WifiElement> elements) {
        // One location is used for every network in the scan.
        Location location = lastKnownLocation();
        if (location == null) {
            return;
        }
        for (WifiElement element : elements) {
            // Double's string form always uses a dot, so the comma separates the two numbers
            // unambiguously. For example, 52.52 and 13.405 are stored as "52.52,13.405".
            preferences.put(PREFIX + element.getKey(), location.getLatitude() + "," + location.getLongitude());
        }
    }

    /** The location recorded for the network, or null. */
    public Location getLocation(String key) {
        String stored = preferences.get(PREFIX + key);
        if (stored == null) {
            return null;
        }
        String[] latLng = stored.split(",");
        // The provider name only labels the rebuilt Location; it carries no time or accuracy.
        Location location = new Location("stored");
        location.setLatitude(Double.parseDouble(latLng[0]));
        location.setLongitude(Double.parseDouble(latLng[1]));
        return location;
    }

    private Location lastKnownLocation() {
        // Either permission is enough; only when both are missing is null returned.
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        // getProviders(true) lists only enabled providers. The fix with the latest time wins: a
        // gps fix at time 1000 loses to a network fix at time 2000.
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }
}
