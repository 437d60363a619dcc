/*
 * Runnable that, when run, sets PNRActivity's message view text to "No Recent PNRs".
 */
package com.GarneVan;

import android.widget.TextView;

/**
 * Shows that there are no recent PNRs.
 */
class PnrEmptyUpdater implements Runnable{
    final PNRActivity activity;

    PnrEmptyUpdater(final PNRActivity activity) {

        super();

        this.activity = activity;

    }

    @Override
    public void run() {

        ((TextView)activity.findViewById(R.id.message)).setText("No Recent PNRs");

    }
}
