/*
 * Turns Repository's favourites into list rows. The list is fetched in the constructor and fetched
 * again in notifyDataSetChanged, and each row is drawn by ScanResultAdapter.bindRow, so this list
 * and the scan list share one row format.
 */
package callario.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import callario.model.wifi.WifiElement;
import callario.utils.WifiImageResolver;
import domain.Repository;

/**
 * The favourites list: the stored favourites, read again on every notifyDataSetChanged, in rows
 * like the scan list's.
 */
public class FavouritesAdapter extends BaseAdapter {
    private final Repository repository;
    private final WifiImageResolver imageResolver;
    private List<WifiElement> favourites;

    public FavouritesAdapter(Repository repository, WifiImageResolver imageResolver) {
        this.repository = repository;
        this.imageResolver = imageResolver;
        this.favourites = repository.getFavourites();
    }

    @Override
    public void notifyDataSetChanged() {
        // Callers must call this after changing favourites; until then, count and items come from
        // the last snapshot.
        favourites = repository.getFavourites();
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return favourites.size();
    }

    @Override
    public WifiElement getItem(int position) {
        return favourites.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever the favourites list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return ScanResultAdapter.bindRow(convertView, parent, getItem(position), imageResolver);
    }
}
