/*
 * Stand-in for Google Mobile Ads' ad listener base (generated name b_2): a() the ad was closed,
 * a(errorCode) it failed to load, d() it loaded. All do nothing unless overridden.
 */
package com.google.android.gms.ads;

public abstract class b_2 {
    public void a() {
    }

    public void a(int errorCode) {
    }

    public void d() {
    }
}
