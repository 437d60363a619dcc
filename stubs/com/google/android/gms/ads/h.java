/*
 * Stand-in for Google Mobile Ads' interstitial ad (generated name h): b() whether it has loaded,
 * c() show it.
 */
package com.google.android.gms.ads;

public abstract class h {
    public abstract boolean b();

    public abstract void c();
}
