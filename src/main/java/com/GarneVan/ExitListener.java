/*
 * Closes the LaunchActivity when the dialog button it is attached to is pressed, whichever button
 * index arrives.
 */
package com.GarneVan;

import android.content.DialogInterface;

class ExitListener implements DialogInterface.OnClickListener {

    final LaunchActivity activity;
    ExitListener(LaunchActivity activity) {
        this.activity = activity;
    }
    public void onClick(DialogInterface dialog, int whichButton) {
        activity.finish();
    }
}
