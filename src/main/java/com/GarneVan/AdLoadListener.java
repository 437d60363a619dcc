package com.GarneVan;

// AdLoads listener
final class AdLoadListener extends com.google.android.gms.ads.b_2 {
    @Override
    public void a(int errorCode) {
    }
}
