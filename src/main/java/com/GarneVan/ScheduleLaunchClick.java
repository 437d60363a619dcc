/*
 * Starts ScheduleActivity for a booking, sending the dialog's number text, the owner activity's
 * routeResponse as route JSON, and method set to the string "2".
 */
package com.GarneVan;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

// Opens ScheduleActivity from the booking dialog (passes routeResponse as JSON).
class ScheduleLaunchClick implements View.OnClickListener {

    final BookingItemClickListener owner;
    final TextView numView;

    ScheduleLaunchClick(BookingItemClickListener owner, TextView numView) {
        this.owner   = owner;
        this.numView = numView;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.activity.getApplicationContext(), ScheduleActivity.class);
        intent.putExtra("train_num",  numView.getText());
        // Read from the activity at tap time rather than stored in this listener.
        intent.putExtra("train_json", owner.activity.routeResponse);
        intent.putExtra("method", "2");
        owner.activity.startActivity(intent);
    }
}
