/*
 * When an ad loads, adds the fragment's banner view to its container once, guarded by the
 * fragment's adLoaded flag.
 */
package com.GarneVan;

import com.google.android.gms.ads.AdListener;

class AdAttachListener extends AdListener {
    final MainFragment fragment;

    AdAttachListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdLoaded() {
        if (!fragment.adLoaded) {
            fragment.adContainer.addView(fragment.adView);
            fragment.adLoaded = true;
        }
    }
}
