// Stand-in for the support library's AppCompatActivity, which no registry here serves:
// the given pages call only Activity's own members on it, so it adds nothing to Activity.
package android.support.v7.app;

import android.app.Activity;

/**
 * Empty here, unlike the support library's class, which adds an AppCompat delegate and
 * getSupportActionBar.
 */
public class AppCompatActivity extends Activity {
}
