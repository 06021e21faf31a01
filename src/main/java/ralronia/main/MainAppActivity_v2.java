package ralronia.main;

import androidx.appcompat.app.AppCompatActivity;

import callario.adapter.ScanResultAdapter;
import wifiscan.WifiResultsUpdater;

/**
 * The main screen, injected from AppController's component.
 */
public class MainAppActivity_v2 extends AppCompatActivity {

    WifiResultsUpdater resultsUpdater;
    ScanResultAdapter scanResultAdapter;
}
