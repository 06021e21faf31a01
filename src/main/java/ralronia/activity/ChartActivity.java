package ralronia.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Adds nothing to AppCompatActivity; the Wi-Fi analyzer menu entry opens it.
 */
public class ChartActivity extends AppCompatActivity {
}
