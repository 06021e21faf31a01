package cytemex.internet;

import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;

import java.util.ArrayList;

import loaders.ServerLoader;

/**
 * For a location, the distance to each speed-test server that the app ships: one entry per server,
 * in the list's order, holding its latitude, longitude and distance in kilometres.
 */
public class NearestServerTask extends AsyncTask<Location, Void, ArrayList<ArrayList<Float>>> {

    private final Context context;

    public NearestServerTask(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    protected ArrayList<ArrayList<Float>> doInBackground(Location... locations) {
        ArrayList<ArrayList<Float>> distances = new ArrayList<>();
        for (Object server : ServerLoader.loadServers(context)) {
            String[] fields = (String[]) server;
            float latitude = Float.parseFloat(fields[1]);
            float longitude = Float.parseFloat(fields[2]);
            float[] meters = new float[1];
            Location.distanceBetween(locations[0].getLatitude(), locations[0].getLongitude(), latitude, longitude, meters);
            ArrayList<Float> entry = new ArrayList<>();
            entry.add(latitude);
            entry.add(longitude);
            entry.add(meters[0] / 1000f);
            distances.add(entry);
        }
        return distances;
    }
}
