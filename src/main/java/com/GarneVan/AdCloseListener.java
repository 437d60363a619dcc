package com.GarneVan;

/**
 * After the ad is closed, loads the next interstitial with the shared request.
 */
class AdCloseListener extends com.google.android.gms.ads.b_2 {

    final AppController controller;
    AdCloseListener(AppController controller) {
        super();
        this.controller = controller;
    }
    @Override
    public void a() {
        controller.interstitialAd.a(controller.adRequest);
    }
}
