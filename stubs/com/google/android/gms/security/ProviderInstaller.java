/*
 * Stand-in for Play services' security provider installer. There is no Play services here; the
 * platform's security provider stays as it is.
 */
package com.google.android.gms.security;

import android.content.Context;

public class ProviderInstaller {
    /**
     * Never throws, unlike the real one when Play services are missing.
     */
    public static void installIfNeeded(Context context) {
    }
}
