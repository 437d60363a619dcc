/*
 * Stand-in for Fabric's entry point: with(context, kits) starts the given kits.
 * No crash or analytics service is reached; the kits only log on this device.
 */
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {
    public static void with(Context context, Object... kits) {
        for (Object kit : kits) {
            Log.d("Fabric", "kit started: " + kit.getClass().getName());
        }
    }
}
