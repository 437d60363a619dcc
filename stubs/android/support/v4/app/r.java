/*
 * Stand-in for the support library's fragment manager (generated name r), over the framework
 * FragmentManager.
 */
package android.support.v4.app;

import android.app.FragmentManager;

public class r {
    final FragmentManager manager;

    public r(FragmentManager manager) {
        this.manager = manager;
    }
}
