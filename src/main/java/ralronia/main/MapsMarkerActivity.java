/*
 * Shows the latitude and longitude it is opened with, as text in a single centred TextView built
 * in code.
 */
package ralronia.main;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.wimosalsafi.wifi.password.anywhere.map.connection.hotspot.wifianalyzer.R;

/**
 * Shows the point it is opened with (LAT_MESSAGE, LNG_MESSAGE) as its coordinates.
 */
public class MapsMarkerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra reads as 0, so an intent without coordinates shows 0, 0.
        double latitude = getIntent().getDoubleExtra("LAT_MESSAGE", 0);
        double longitude = getIntent().getDoubleExtra("LNG_MESSAGE", 0);
        TextView point = new TextView(this);
        // The view gets a fixed id so it can be found in the layout.
        point.setId(R.id.marker_position);
        point.setGravity(Gravity.CENTER);
        point.setTextSize(20);
        // R.string.location_at is formatted with latitude first, then longitude.
        point.setText(getString(R.string.location_at, latitude, longitude));
        setContentView(point);
    }
}
