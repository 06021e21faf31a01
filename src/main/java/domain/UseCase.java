/*
 * Builds and shows the details dialog for a tapped network, reading whether it is a favourite from
 * FavouritesStore at the moment of the tap.
 */
package domain;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.wimosalsafi.wifi.password.anywhere.map.connection.hotspot.wifianalyzer.R;

import callario.model.wifi.WifiElement;
import store.FavouritesStore;

/**
 * What a tap on a scanned network does: a dialog with its details, favourite or not.
 */
public class UseCase {
    private final FavouritesStore favouritesStore;

    public UseCase(FavouritesStore favouritesStore) {
        this.favouritesStore = favouritesStore;
    }

    public AlertDialog showDetails(Context context, WifiElement element) {
        // The four arguments fill R.string.wifi_details in this order: key, secured or open text,
        // signal level, and yes or no for favourite; the format string's placeholders must match
        // that order.
        String details = context.getString(R.string.wifi_details, element.getKey(),
                context.getString(element.isSecure() ? R.string.wifi_secured : R.string.wifi_open),
                element.getLevel(),
                context.getString(favouritesStore.isFavourite(element) ? R.string.yes : R.string.no));
        // show() displays the dialog and also returns it; the OK button has no listener, so it
        // only dismisses.
        return new AlertDialog.Builder(context)
                .setTitle(element.getSSID())
                .setMessage(details)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
