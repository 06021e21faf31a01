package wimosalsafihotspot8;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mady.wifi.api.f_2;

/**
 * A screen with no view that switches the access point on or off, as it was started for, and
 * finishes at once.
 */
public class MagicActivity extends Activity {
    private static final String EXTRA_ON = "hotspot_on";

    public static void turnOnHotspot(Activity activity) {
        activity.startActivity(new Intent(activity, MagicActivity.class).putExtra(EXTRA_ON, true));
    }

    public static void turnOffHotspot(Activity activity) {
        activity.startActivity(new Intent(activity, MagicActivity.class).putExtra(EXTRA_ON, false));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean on = getIntent().getBooleanExtra(EXTRA_ON, false);
        f_2 accessPoint = new f_2(this);
        if (accessPoint.isWifiApEnabled() != on) {
            accessPoint.setWifiApEnabled(on);
        }
        finish();
    }
}
