/*
 * Declares an AppCompat activity that adds no behavior of its own.
 */
package cytemex.activity;

import androidx.appcompat.app.AppCompatActivity;

public class OptimizeActivity extends AppCompatActivity {
}
