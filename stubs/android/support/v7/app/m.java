/*
 * Stand-in for the support library's activity base (generated name m), over the framework
 * Activity: q() gives the action bar, getSupportFragmentManager() the fragment manager.
 */
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.r;

public class m extends Activity {
    private ActionBar actionBar;

    public ActionBar q() {
        if (actionBar == null) {
            actionBar = new ActionBar(getActionBar());
        }
        return actionBar;
    }

    public r getSupportFragmentManager() {
        return new r(getFragmentManager());
    }
}
