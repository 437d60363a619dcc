/*
 * Stand-in for the support library's AppCompatActivity, over the framework Activity:
 * getSupportActionBar() gives the action bar, getSupportFragmentManager() the fragment manager.
 */
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.FragmentManager;

public class AppCompatActivity extends Activity {
    private ActionBar actionBar;

    public ActionBar getSupportActionBar() {
        if (actionBar == null) {
            actionBar = new ActionBar(getActionBar());
        }
        return actionBar;
    }

    public FragmentManager getSupportFragmentManager() {
        // New wrapper per call, unlike AppCompatActivity.
        return new FragmentManager(getFragmentManager());
    }
}
