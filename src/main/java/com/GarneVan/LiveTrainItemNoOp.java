package com.GarneVan;

import android.view.View;
import android.widget.AdapterView;

// Item click listener for LiveTrain that does nothing.
class LiveTrainItemNoOp implements AdapterView.OnItemClickListener {

    /**
     * Stored but unused; taps on LiveTrain list rows deliberately do nothing.
     */
    final LiveTrain activity;

    LiveTrainItemNoOp(LiveTrain activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // intentionally empty
    }
}
