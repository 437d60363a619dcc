/*
 * Ad listener whose load-failure callback has an empty body.
 */
package com.GarneVan;

import com.google.android.gms.ads.AdListener;

final class AdErrorListener extends AdListener{

        @Override
        public void onAdFailedToLoad(int errorCode) {
        }
    }
