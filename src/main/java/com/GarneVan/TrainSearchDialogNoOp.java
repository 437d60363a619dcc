package com.GarneVan;

import android.content.DialogInterface;

// Dialog button listener for TrainSearch that does nothing.
class TrainSearchDialogNoOp implements DialogInterface.OnClickListener {

    final TrainSearch activity;

    /**
     * The activity reference is kept but onClick never uses it.
     */
    TrainSearchDialogNoOp(TrainSearch activity) {
        this.activity = activity;
    }

    /**
     * Leaves dismissal to the dialog's default behaviour.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // intentionally empty
    }
}
