/*
 * Shows the networks from WifiModel's current list in a plain ListView, one wifi_row per network,
 * with the location LocationModel has stored for it and a favourite mark from FavouritesStore. The
 * four collaborators are set by the injection call in onCreate, and that call has to come before
 * the adapter is built, because the adapter's field initializer already reads wifiModel. The
 * options menu shows the filter controller's state as checked items. Choosing an item calls the
 * matching controller method and then notifyDataSetChanged, which fetches the list again.
 */
package callario.activity;

import android.location.Location;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.wimosalsafi.wifi.password.anywhere.map.connection.hotspot.wifianalyzer.R;

import java.util.List;

import callario.model.location.LocationModel;
import callario.model.wifi.WifiElement;
import callario.model.wifi.WifiModel;
import callario.utils.ColorPalette;
import ralronia.application.AppController;
import store.FavouritesStore;
import wifiscan.WifiFilterController;

/**
 * The map explorer: every network the lists show, with the location recorded for it. Open
 * networks are green and secured ones red, pale when the latest scan did not see them; favourites
 * carry the favourite icon. The menu filters what is shown, here and in the scan list.
 */
public class MapActivity extends AppCompatActivity {

    /**
     * Package-private rather than private so that MapActivityInjector, in the same package, can
     * assign them.
     */
    WifiModel wifiModel;
    LocationModel locationModel;
    FavouritesStore favouritesStore;
    WifiFilterController filterController;

    private NetworksAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before NetworksAdapter is constructed; its field initializer calls
        // wifiModel.getWifiList(), which throws NullPointerException while wifiModel is still
        // null.
        AppController.getInstance().getComponent().injectMapActivity(this);
        adapter = new NetworksAdapter();
        ListView list = new ListView(this);
        list.setId(R.id.map_list);
        list.setAdapter(adapter);
        setContentView(list);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The ids added here are the ones onPrepareOptionsMenu looks up with findItem and
        // onOptionsItemSelected compares against. With Menu.NONE as order, items appear in the
        // order they are added.
        menu.add(Menu.NONE, R.id.map_show_all, Menu.NONE, R.string.show_all);
        menu.add(Menu.NONE, R.id.map_show_open, Menu.NONE, R.string.show_open);
        menu.add(Menu.NONE, R.id.map_show_closed, Menu.NONE, R.string.show_closed);
        menu.add(Menu.NONE, R.id.map_show_near, Menu.NONE, R.string.show_near);
        menu.add(Menu.NONE, R.id.map_show_session, Menu.NONE, R.string.show_session);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs each time the menu is about to show, so the checks follow the controller's current
        // flags. Each item is checkable on its own rather than in a group, so every flag that
        // reports true shows as checked.
        menu.findItem(R.id.map_show_all).setCheckable(true).setChecked(filterController.isAllNetwork());
        menu.findItem(R.id.map_show_open).setCheckable(true).setChecked(filterController.isOpenNetwork());
        menu.findItem(R.id.map_show_closed).setCheckable(true).setChecked(filterController.isClosedNetwork());
        menu.findItem(R.id.map_show_near).setCheckable(true).setChecked(filterController.isNearList());
        menu.findItem(R.id.map_show_session).setCheckable(true).setChecked(filterController.isSessionList());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.map_show_all) {
            filterController.showAllNetworks();
        } else if (id == R.id.map_show_open) {
            filterController.showOpenNetworks();
        } else if (id == R.id.map_show_closed) {
            filterController.showClosedNetworks();
        } else if (id == R.id.map_show_near) {
            filterController.showNearList();
        } else if (id == R.id.map_show_session) {
            filterController.showSessionList();
        } else {
            // Ids not handled here go to the superclass and skip the list refresh below.
            return super.onOptionsItemSelected(item);
        }
        // Reloads the shown list so that the filter just chosen takes effect at once.
        adapter.notifyDataSetChanged();
        return true;
    }

    private class NetworksAdapter extends BaseAdapter {
        /**
         * As an inner class, this reads the activity's injected wifiModel when the adapter is
         * created, and holds that snapshot until the next notifyDataSetChanged.
         */
        private List<WifiElement> shown = wifiModel.getWifiList();

        @Override
        public void notifyDataSetChanged() {
            // getWifiList builds a new list on each call, so the snapshot is swapped here before
            // the views redraw. Without this line, the rows would keep showing the old filter.
            shown = wifiModel.getWifiList();
            super.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return shown.size();
        }

        @Override
        public WifiElement getItem(int position) {
            return shown.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids are not stable across refreshes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            WifiElement element = getItem(position);
            // A recycled row is rebound in full below, so nothing from its previous network
            // remains.
            View row = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.wifi_row, parent, false);
            ((TextView) row.findViewById(R.id.wifi_name)).setText(element.getSSID());
            Location location = locationModel.getLocation(element.getKey());
            TextView detail = row.findViewById(R.id.wifi_detail);
            // Set on every bind, whatever visibility the row layout gives this view by default.
            detail.setVisibility(View.VISIBLE);
            // With a stored fix, latitude and longitude fill the two arguments of location_at, for
            // example 52.5 and 13.4. A network with no stored location gets location_unknown.
            detail.setText(location == null ? getString(R.string.location_unknown)
                    : getString(R.string.location_at, location.getLatitude(), location.getLongitude()));
            // Security picks the hue and availability the shade. A secured network the latest scan
            // saw gets red, and one it missed gets light red; open networks get green or light
            // green in the same way.
            row.setBackgroundColor(element.isSecure()
                    ? (element.isAvailable() ? ColorPalette.getRed() : ColorPalette.getLightRed())
                    : (element.isAvailable() ? ColorPalette.getGreen() : ColorPalette.getLightGreen()));
            // The wifi_secure view is reused to hold the favourite icon. It stays INVISIBLE rather
            // than GONE, so rows keep the same layout whether or not the network is a favourite.
            ImageView favourite = row.findViewById(R.id.wifi_secure);
            favourite.setVisibility(favouritesStore.isFavourite(element) ? View.VISIBLE : View.INVISIBLE);
            favourite.setImageResource(R.drawable.wifi_favourite);
            // GONE hides the signal-level view and frees its space, since the latest level means
            // little next to a stored location.
            row.findViewById(R.id.wifi_level).setVisibility(View.GONE);
            return row;
        }
    }
}
