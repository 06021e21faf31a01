package preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own SharedPreferences, for what has to outlive a restart.
 */
public class PreferencesStore {
    private final SharedPreferences preferences;

    public PreferencesStore(Context context) {
        this.preferences = context.getSharedPreferences("wifi_store", Context.MODE_PRIVATE);
    }

    public String get(String key) {
        return preferences.getString(key, null);
    }

    public void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
