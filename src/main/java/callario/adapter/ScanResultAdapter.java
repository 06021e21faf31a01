/*
 * Backs the scan list with a snapshot of WifiModel.getWifiList(), taken when the adapter is built
 * and again on each notifyDataSetChanged. getView draws rows through the static bindRow, which
 * FavouritesAdapter also uses. As the list's item click listener, the adapter hands the tapped
 * element to UseCase.showDetails.
 */
package callario.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wimosalsafi.wifi.password.anywhere.map.connection.hotspot.wifianalyzer.R;

import java.util.List;

import callario.model.wifi.WifiElement;
import callario.model.wifi.WifiModel;
import callario.utils.WifiImageResolver;
import domain.UseCase;

/**
 * The scan list: WifiModel's filtered list, read again on every notifyDataSetChanged. A row shows
 * the name and the two icons; as the list's item click listener, a tap shows the network's details.
 */
public class ScanResultAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    private final WifiModel wifiModel;
    private final UseCase useCase;
    private final WifiImageResolver imageResolver;
    private List<WifiElement> shown;

    public ScanResultAdapter(WifiModel wifiModel, UseCase useCase, WifiImageResolver imageResolver) {
        this.wifiModel = wifiModel;
        this.useCase = useCase;
        this.imageResolver = imageResolver;
        // Taken once here, so the list stays as it was until notifyDataSetChanged is called.
        this.shown = wifiModel.getWifiList();
    }

    @Override
    public void notifyDataSetChanged() {
        // WifiModel returns a new filtered list on each call, so a changed filter or a new scan
        // shows only after this refresh.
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindRow(convertView, parent, getItem(position), imageResolver);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Resolves the position against the current snapshot, which is the same list the rows were
        // drawn from. The view's context is passed so that showDetails has an activity context.
        useCase.showDetails(view.getContext(), getItem(position));
    }

    /** A wifi_row with the network's name, signal-level icon and secure/favourite icon. */
    static View bindRow(View convertView, ViewGroup parent, WifiElement element, WifiImageResolver imageResolver) {
        // Reuses a recycled row when there is one. Otherwise it inflates wifi_row into the parent
        // without attaching it, as an adapter row must be.
        View row = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.wifi_row, parent, false);
        ((TextView) row.findViewById(R.id.wifi_name)).setText(element.getSSID());
        ((ImageView) row.findViewById(R.id.wifi_level)).setImageResource(imageResolver.getLevelImage(element));
        ((ImageView) row.findViewById(R.id.wifi_secure)).setImageResource(imageResolver.getSecureImage(element));
        return row;
    }
}
