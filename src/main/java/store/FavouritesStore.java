/*
 * Keeps favourite Wi-Fi networks in insertion order, keyed by each element's key, and mirrors the
 * whole map into PreferencesStore as a JSON array on every change. The constructor loads what was
 * stored, add and refresh change the map and then save it, and isFavourite and getFavourites read
 * it. The available flag is not part of the stored JSON.
 */
package store;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import callario.model.wifi.WifiElement;
import preferences.PreferencesStore;

/**
 * The favourite networks, by key, kept in PreferencesStore across restarts. A favourite is
 * available while the latest scan sees it.
 */
public class FavouritesStore {
    private static final String KEY = "favourites";

    private final PreferencesStore preferences;
    /**
     * LinkedHashMap keeps the order in which keys were first added; replacing the value for an
     * existing key keeps its place.
     */
    private final Map<String, WifiElement> favourites = new LinkedHashMap<>();

    public FavouritesStore(PreferencesStore preferences) {
        this.preferences = preferences;
        // Loading runs in the constructor, so an unreadable stored value makes construction fail.
        load();
    }

    public boolean isFavourite(WifiElement element) {
        return favourites.containsKey(element.getKey());
    }

    public void add(WifiElement element) {
        // Adding an element whose key is already present replaces the stored element but keeps its
        // position.
        favourites.put(element.getKey(), element);
        save();
    }

    /**
     * Favourites that the latest scan saw take its name, security and level; the others become
     * unavailable.
     */
    public void refresh(List<WifiElement> elements) {
        // Every favourite is marked unavailable first, so any favourite the scan does not contain
        // ends up unavailable.
        for (WifiElement favourite : favourites.values()) {
            favourite.setAvailable(false);
        }
        for (WifiElement element : elements) {
            if (favourites.containsKey(element.getKey())) {
                // The scanned element replaces the stored one, so its name, security, level and
                // availability are what remain; scanned networks that are not favourites are
                // ignored.
                favourites.put(element.getKey(), element);
            }
        }
        save();
    }

    public List<WifiElement> getFavourites() {
        // A copy is returned, so callers cannot change the map through it.
        return new ArrayList<>(favourites.values());
    }

    private void load() {
        String stored = preferences.get(KEY);
        // With nothing stored the map stays empty.
        if (stored == null) {
            return;
        }
        try {
            JSONArray array = new JSONArray(stored);
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                // Each entry needs key, ssid, secure and level; a missing or wrongly typed one
                // throws JSONException. A repeated key keeps the later entry.
                favourites.put(o.getString("key"), new WifiElement(o.getString("key"), o.getString("ssid"),
                        o.getBoolean("secure"), o.getInt("level"), false));
            }
        } catch (JSONException e) {
            throw new IllegalStateException("stored favourites are unreadable", e);
        }
    }

    private void save() {
        JSONArray array = new JSONArray();
        try {
            for (WifiElement favourite : favourites.values()) {
                array.put(new JSONObject().put("key", favourite.getKey()).put("ssid", favourite.getSSID())
                        .put("secure", favourite.isSecure()).put("level", favourite.getLevel()));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // The whole list is rewritten on each save.
        preferences.put(KEY, array.toString());
    }
}
