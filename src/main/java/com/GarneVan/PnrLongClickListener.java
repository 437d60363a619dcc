/*
 * Deletes a history PNR on long press: the row's pnr_num text picks the type-0 wallet row to
 * delete, then the history is rebuilt and rebound on the UI thread. Returning true consumes the
 * press, so the row's tap listener does not also fire.
 */
package com.GarneVan;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

class PnrLongClickListener implements AdapterView.OnItemLongClickListener {
    final PNRActivity activity;

    PnrLongClickListener(PNRActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long j) {
        TrainDatabaseHelper trainDatabaseHelper = new TrainDatabaseHelper(activity.getApplicationContext());
        trainDatabaseHelper.deleteWallet(((TextView) view.findViewById(R.id.pnr_num)).getText().toString(), 0);
        Toast.makeText(activity, "PNR has been deleted ", Toast.LENGTH_LONG).show();
        activity.loadHistory();
        activity.showHistory();
        trainDatabaseHelper.close();
        return true;
    }
}
