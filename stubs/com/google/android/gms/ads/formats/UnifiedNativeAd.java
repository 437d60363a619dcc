/*
 * Stand-in for Google Mobile Ads' UnifiedNativeAd: d() headline, b() body, c() call to action,
 * g() price, i() store, a() advertiser. The stand-in loader never delivers one.
 */
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoController;

import java.util.List;

public abstract class UnifiedNativeAd extends NativeAd {
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }

    public abstract VideoController getVideoController();

    public abstract List<NativeAd.Image> getImages();

    public abstract NativeAd.Image getIcon();

    public abstract Double getStarRating();

    public abstract String a();

    public abstract String b();

    public abstract String c();

    public abstract String d();

    public abstract String g();

    public abstract String i();
}
