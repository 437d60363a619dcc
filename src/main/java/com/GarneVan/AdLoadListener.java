/*
 * Ad listener that ignores load failures: onAdFailedToLoad does nothing with the error code.
 */
package com.GarneVan;

import com.google.android.gms.ads.AdListener;

// AdLoads listener
final class AdLoadListener extends AdListener {
    @Override
    public void onAdFailedToLoad(int errorCode) {
    }
}
