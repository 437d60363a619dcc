/*
 * Stand-in for Google Mobile Ads' native AdLoader and its Builder. No ad service is reached, so
 * loadAd delivers no ad: it tells the failure listener (b_2.a(errorCode)) that none was filled.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.j;

public class AdLoader {
    public static final int ERROR_CODE_NO_FILL = 3;

    private final b_2 listener;

    AdLoader(b_2 listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        if (listener != null) {
            listener.a(ERROR_CODE_NO_FILL);
        }
    }

    public static class Builder {
        private final Context context;
        private final String adUnitId;
        private b_2 listener;

        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public Builder a(j.a_2 loadedListener) {
            return this;
        }

        public Builder a(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener loadedListener) {
            return this;
        }

        public Builder a(b_2 listener) {
            this.listener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(listener);
        }
    }
}
