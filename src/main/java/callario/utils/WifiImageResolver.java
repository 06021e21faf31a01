/*
 * Chooses the drawable to show for a WifiElement, using the FavouritesStore, whether the WifiModel
 * holds the element's key, and the element's own level, availability and security flags.
 */
package callario.utils;

import com.wimosalsafi.wifi.password.anywhere.map.connection.hotspot.wifianalyzer.R;

import javax.inject.Inject;
import callario.model.wifi.WifiElement;
import callario.model.wifi.WifiModel;
import store.FavouritesStore;

public class WifiImageResolver {
    private final WifiModel wifiModel;
    private final FavouritesStore favouritesStore;

    @Inject
    public WifiImageResolver(final WifiModel wifiModel, final FavouritesStore favouritesStore) {
        this.wifiModel = wifiModel;
        this.favouritesStore = favouritesStore;
    }

    /**
     * Favourites get the favourite icon; every other network gets the full-strength level icon.
     */
    public int getSecureImage(WifiElement wifi) {
        if (this.favouritesStore.isFavourite(wifi)) {
            return R.drawable.wifi_favourite;
        } else {
            return R.drawable.wifi_level_3;
        }
    }

    // Signal level icon for a known, available network; the lowest level otherwise.
    public int getLevelImage(WifiElement wifi) {
        if (this.wifiModel.contains(wifi.getKey()) && wifi.isAvailable()) {
            // Level must be 0 to 3, the size of both enums, or values()[level] throws
            // ArrayIndexOutOfBoundsException; for example a secure element at level 2 picks
            // LEVEL_2_WPA, which is wifi_level_2.
            return wifi.isSecure() ? WifiSecureImageEnum.values()[wifi.getLevel()].getResource() : WifiImageEnum.values()[wifi.getLevel()].getResource();
        }

        return R.drawable.wifi_level_0;
    }

    /**
     * Returns the same drawable as a favourite.
     */
    public int getUnknownImage() {
        return R.drawable.wifi_favourite;
    }

}
