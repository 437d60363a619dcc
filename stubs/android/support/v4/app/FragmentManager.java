/*
 * Stand-in for the support library's fragment manager, over the framework FragmentManager.
 */
package android.support.v4.app;

public class FragmentManager {
    final android.app.FragmentManager manager;

    public FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }
}
