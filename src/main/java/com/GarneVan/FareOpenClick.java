/*
 * Starts FareEnquiry when the dialog's fare button is tapped, with the dialog's train number and
 * CurrentBooking's routeResponse, which is null until something sets it after the item click.
 */
package com.GarneVan;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

// Opens FareEnquiry from the booking dialog (passes routeResponse as JSON).
class FareOpenClick implements View.OnClickListener {

    final BookingItemClickListener owner;
    final TextView numView;

    FareOpenClick(BookingItemClickListener owner, TextView numView) {
        this.owner   = owner;
        this.numView = numView;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.activity.getApplicationContext(), FareEnquiry.class);
        // The number extra is a CharSequence, as getText returns one.
        intent.putExtra("train_num",  numView.getText());
        intent.putExtra("train_json", owner.activity.routeResponse);
        owner.activity.startActivity(intent);
    }
}
