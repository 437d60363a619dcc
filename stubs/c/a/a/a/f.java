/*
 * Stand-in for Fabric's entry point (generated name f): a(context, kits) starts the given kits.
 * No crash or analytics service is reached; the kits only log on this device.
 */
package c.a.a.a;

import android.content.Context;
import android.util.Log;

public class f {
    public static void a(Context context, Object... kits) {
        for (Object kit : kits) {
            Log.d("Fabric", "kit started: " + kit.getClass().getName());
        }
    }
}
