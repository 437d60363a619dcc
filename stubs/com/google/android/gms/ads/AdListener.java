/*
 * Stand-in for Google Mobile Ads' AdListener: onAdClosed() the ad was closed,
 * onAdFailedToLoad(errorCode) it failed to load, onAdLoaded() it loaded. All do nothing unless
 * overridden.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
