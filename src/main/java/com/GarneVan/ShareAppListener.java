/*
 * Opens a chooser to share a plain-text recommendation of the app, with a subject and a store
 * link, then shows a thank-you toast.
 */
package com.GarneVan;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

class ShareAppListener implements DialogInterface.OnClickListener {

    final LaunchActivity activity;
    ShareAppListener(LaunchActivity activity) {
        this.activity = activity;
    }
    public void onClick(final DialogInterface dialog, int whichButton) {
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Download Live Train Status");
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Hi,I recommend this Live Train Status android mobile application. Visit the link and download it from play store " +
                "https://play.google.com/store/apps/details?id=com.GarneVan");

        // createChooser shows the target picker each time instead of a default app; the toast
        // follows at once, whether or not the user shares.
        activity.startActivity(Intent.createChooser(shareIntent, "Share via"));
        Toast.makeText(activity.getApplicationContext(), "Thanks for sharing ", Toast.LENGTH_LONG).show();

    }
}
