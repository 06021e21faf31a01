/*
 * Hosts SpeedTestMiniFragment in the content view and adds a History action to the toolbar that
 * opens SpeedTestHistoryActivity.
 */
package ralronia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.wimosalsafi.wifi.password.anywhere.map.connection.hotspot.wifianalyzer.R;

import cytemex.activity.SpeedTestHistoryActivity;
import cytemex.fragment.SpeedTestMiniFragment;

/**
 * The speed test screen: hosts SpeedTestMiniFragment; its menu opens the history.
 */
public class SpeedTestMiniActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment it already holds; adding one
        // again here would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new SpeedTestMiniFragment())
                    .commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item is created in code with the id R.id.menu_history, which onOptionsItemSelected
        // matches; it shows in the bar only if there is room, otherwise in the overflow.
        menu.add(Menu.NONE, R.id.menu_history, Menu.NONE, R.string.speed_test_history)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the history item is handled here; every other item, such as the home button, is
        // left to the superclass.
        if (item.getItemId() == R.id.menu_history) {
            startActivity(new Intent(this, SpeedTestHistoryActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
