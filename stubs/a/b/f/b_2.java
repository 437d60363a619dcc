/*
 * Stand-in for the multidex application base (generated name b_2), over the framework
 * Application. All classes load from one dex here, so there is nothing to install.
 */
package a.b.f;

import android.app.Application;

public class b_2 extends Application {
}
