// Stand-in for androidx.appcompat (AppCompatActivity): a plain Activity, so the activities built on
// it run with the platform themes of the manifest. The code calls only the Activity API on it.
package androidx.appcompat.app;

import android.app.Activity;

/**
 * Unlike the library's AppCompatActivity, which throws IllegalStateException in onCreate when the
 * activity's theme is not a Theme.AppCompat descendant, this stub makes no theme check.
 */
public class AppCompatActivity extends Activity {
}
