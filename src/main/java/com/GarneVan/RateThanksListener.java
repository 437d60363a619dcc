/*
 * Does the same as RateNowListener: stores 1 under "exit_key" and opens the store page. It also
 * shows a thank-you toast.
 */
package com.GarneVan;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

class RateThanksListener implements DialogInterface.OnClickListener {

    final LaunchActivity activity;
    RateThanksListener(LaunchActivity activity) {
        this.activity = activity;
    }
    public void onClick(DialogInterface dialog, int which) {
        SharedPreferences.Editor prefEditor = activity.prefs.edit();
        prefEditor.putInt("exit_key", 1);
        prefEditor.apply();

        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.GarneVan"));
        activity.startActivity(i);
        // The toast is shown as soon as the store intent is sent, whether or not a rating is made.
        Toast.makeText(activity.getApplicationContext(), "Thanks for rating us", Toast.LENGTH_LONG).show();
    }
}
