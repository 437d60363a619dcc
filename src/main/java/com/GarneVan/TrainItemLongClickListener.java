/*
 * Handles a long press on TrainSearch's recent-train list. It deletes the train whose number the
 * pressed row shows, then reloads the list from the database and redraws it.
 */
package com.GarneVan;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Long-pressing a recent train row deletes that train and redraws the recent list.
 */
class TrainItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final TrainSearch activity;

    TrainItemLongClickListener(TrainSearch activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long j) {
        TrainDatabaseHelper trainDatabaseHelper = new TrainDatabaseHelper(activity.getApplicationContext());
        // The key is the number shown in the row's train_num view, not the position i. The row
        // layout must therefore contain that id.
        trainDatabaseHelper.deleteTrain(((TextView) view.findViewById(R.id.train_num)).getText().toString());
        Toast.makeText(activity, "Train has been deleted ", Toast.LENGTH_LONG).show();
        // Reloading comes before showTrainList, so the redrawn list no longer holds the deleted
        // train.
        activity.loadTrainsFromDb();
        activity.showTrainList();
        trainDatabaseHelper.close();
        // Returning true consumes the long press, so no ordinary item click follows it.
        return true;
    }
}
