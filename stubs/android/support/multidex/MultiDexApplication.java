/*
 * Stand-in for the multidex application base, over the framework Application. All classes load
 * from one dex here, so there is nothing to install.
 */
package android.support.multidex;

import android.app.Application;

public class MultiDexApplication extends Application {
}
