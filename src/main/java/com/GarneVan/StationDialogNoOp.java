package com.GarneVan;

import android.content.DialogInterface;

// Dialog button listener for LiveStation that does nothing.
class StationDialogNoOp implements DialogInterface.OnClickListener {

    final LiveStation station;

    /**
     * The station reference is stored but never read by onClick.
     */
    StationDialogNoOp(LiveStation station) {
        this.station = station;
    }

    /**
     * Any button wired to this listener just lets the dialog close with no further action.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // intentionally empty
    }
}
