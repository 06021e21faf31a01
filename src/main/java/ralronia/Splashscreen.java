package ralronia;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * The launcher screen. Its remote config is the one that every page reads.
 */
public class Splashscreen extends AppCompatActivity {

    public static FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
}
