package com.GarneVan;

import android.view.View;
import android.widget.Toast;

/**
 * Search button of the PNR screen: looks up the PNR typed in editText1 when a connection is up.
 */
class PnrSearchClickListener implements View.OnClickListener {
    final PNRActivity activity;

    PnrSearchClickListener(PNRActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A fresh checker on each press reads the connection state at that moment.
        this.activity.connectivity = new NetworkChecker(this.activity.getApplicationContext());
        if (!this.activity.connectivity.isConnected()) {
            // When offline, only the toast shows and no lookup starts.
            Toast.makeText(this.activity.getApplicationContext(), "No Internet connection", Toast.LENGTH_LONG).show();
        } else {
            this.activity.new FetchPnrTask().execute(new Void[0]);
        }
    }
}
