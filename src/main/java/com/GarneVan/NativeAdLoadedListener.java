/*
 * Receives a loaded unified native ad, inflates the ad_unified_native layout, lets
 * NativeAdHelper.populateNativeAdView fill it, and places it in the activity's FrameLayout found
 * by containerId.
 */
package com.GarneVan;

import android.app.Activity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

final class NativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener 
{
	final Activity activity;
	final int containerId;
	
	NativeAdLoadedListener(Activity activity, int containerId){
		this.activity = activity;
		this.containerId = containerId;
	}
	
	@Override
	public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
		
        FrameLayout frameLayout = (FrameLayout) activity.findViewById(containerId);
        
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.ad_unified_native, null);
        
        NativeAdHelper.populateNativeAdView(ad, adView);
        
        // Clearing first keeps only the newest ad in the container instead of stacking views.
        frameLayout.removeAllViews();
        
        frameLayout.addView(adView);
	}
}
