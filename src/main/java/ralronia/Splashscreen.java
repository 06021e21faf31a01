package ralronia;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.wimosalsafi.wifi.password.anywhere.map.connection.hotspot.wifianalyzer.R;

import ralronia.main.MainAppActivity_v2;
import utils.AdManager;

/**
 * The launcher screen: loads the remote config defaults that every page reads and the AdMob
 * interstitial that the pages show when due, then opens the main screen.
 */
public class Splashscreen extends AppCompatActivity {

    public static FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        AdManager.getInstance().preloadAdmobInterstitial(getApplicationContext());
        startActivity(new Intent(this, MainAppActivity_v2.class));
        finish();
    }
}
