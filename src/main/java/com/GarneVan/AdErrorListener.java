package com.GarneVan;

final class AdErrorListener extends com.google.android.gms.ads.b_2{

        @Override
        public void a(int errorCode) {
        }
    }
