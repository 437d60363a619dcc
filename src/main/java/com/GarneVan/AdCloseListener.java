/*
 * Starts loading the next interstitial into the controller's shared ad as soon as one is closed,
 * reusing the controller's ad request, so a loaded ad is ready for the next show.
 */
package com.GarneVan;

import com.google.android.gms.ads.AdListener;

class AdCloseListener extends AdListener {

    final AppController controller;
    AdCloseListener(AppController controller) {
        super();
        this.controller = controller;
    }
    @Override
    public void onAdClosed() {
        controller.interstitialAd.loadAd(controller.adRequest);
    }
}
