package ralronia.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Adds nothing to AppCompatActivity; the Wi-Fi connect menu entry opens it.
 */
public class WifiConnectActivity extends AppCompatActivity {
}
