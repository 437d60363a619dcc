/*
 * When a unified native ad finishes loading, inflates the ad layout, fills it through
 * NativeAdHelper and places it in the FrameLayout found by layoutId inside the stored view. The
 * view, the container id and the inflater are fixed at construction.
 */
package com.GarneVan;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

final class NativeAdLayoutListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    final View view;
    final int layoutId;
    final LayoutInflater inflater;

    NativeAdLayoutListener(View view , int layoutId, LayoutInflater inflater){
        this.view=view;
        this.layoutId=layoutId;
        this.inflater=inflater;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        FrameLayout frameLayout =
                (FrameLayout) view.findViewById(layoutId);
        UnifiedNativeAdView adView = (UnifiedNativeAdView) inflater
                .inflate(R.layout.ad_unified_native, null);
        NativeAdHelper.populateNativeAdView(nativeAd, adView);
        // Clearing the container first means each newly loaded ad replaces the previous one rather
        // than stacking beside it.
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
    }
}
