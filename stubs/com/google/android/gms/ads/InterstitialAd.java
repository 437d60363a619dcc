/*
 * Stand-in for Google Mobile Ads' InterstitialAd (the ad h under its public name). No ad service
 * is reached: the ad counts as loaded once loadAd or a(request) is called; showing it (c())
 * displays nothing, uses the ad up and tells the listener at once that it was closed.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd extends h {
    private final Context context;
    private String adUnitId;
    private boolean loaded;
    private b_2 listener;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        a(request);
    }

    public void a(d_2 request) {
        loaded = true;
    }

    public void a(b_2 listener) {
        this.listener = listener;
    }

    @Override
    public boolean b() {
        return loaded;
    }

    @Override
    public void c() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (listener != null) {
            listener.a();
        }
    }
}
