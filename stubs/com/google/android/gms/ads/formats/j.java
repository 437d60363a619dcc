/*
 * Stand-in for Google Mobile Ads' unified native ad under its generated name j, with its loaded
 * listener a_2.
 */
package com.google.android.gms.ads.formats;

public abstract class j extends UnifiedNativeAd {
    public interface a_2 {
        void a(j nativeAd);
    }
}
