/*
 * Serves the favourites list by returning whatever FavouritesStore.getFavourites gives, unchanged.
 */
package domain;

import java.util.List;

import callario.model.wifi.WifiElement;
import store.FavouritesStore;

/**
 * What the favourites list shows: the stored favourites.
 */
public class Repository {
    private final FavouritesStore favouritesStore;

    public Repository(FavouritesStore favouritesStore) {
        this.favouritesStore = favouritesStore;
    }

    public List<WifiElement> getFavourites() {
        return favouritesStore.getFavourites();
    }
}
