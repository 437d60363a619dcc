/*
 * Starts LiveTrain for a booking entry, taking the number from the dialog's text view and the
 * route JSON from the owner activity's routeResponse, both read at the moment of the tap.
 */
package com.GarneVan;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

// Opens LiveTrain from the booking dialog (passes routeResponse as JSON).
class LiveTrainOpenClick implements View.OnClickListener {

    final BookingItemClickListener owner;
    final TextView numView;

    LiveTrainOpenClick(BookingItemClickListener owner, TextView numView) {
        this.owner   = owner;
        this.numView = numView;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.activity.getApplicationContext(), LiveTrain.class);
        intent.putExtra("train_num",  numView.getText());
        // No method extra is added here, unlike ScheduleLaunchClick.
        intent.putExtra("train_json", owner.activity.routeResponse);
        owner.activity.startActivity(intent);
    }
}
