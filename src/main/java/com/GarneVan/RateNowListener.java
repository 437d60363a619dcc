/*
 * Stores 1 under "exit_key" in the activity's prefs, then opens the app's store page through a
 * market URI.
 */
package com.GarneVan;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

class RateNowListener implements DialogInterface.OnClickListener {

    final LaunchActivity activity;
    RateNowListener(LaunchActivity activity) {
        this.activity = activity;
    }
    public void onClick(DialogInterface dialog, int which) {
        SharedPreferences.Editor prefEditor = activity.prefs.edit();
        prefEditor.putInt("exit_key", 1);
        // apply updates the in-memory prefs at once and writes to disk in the background, so the
        // value is set before the store activity starts.
        prefEditor.apply();

        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.GarneVan"));
        activity.startActivity(i);
    }
}
