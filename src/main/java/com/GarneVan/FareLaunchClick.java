/*
 * Launches FareEnquiry for the train in the cancelled-trains dialog, passing the dialog's number
 * text and the route JSON held by the owner's activity.
 */
package com.GarneVan;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

// Opens FareEnquiry from the cancelled trains dialog.
class FareLaunchClick implements View.OnClickListener {

    final CancelledTrainsItemClick owner;
    final TextView numView;

    FareLaunchClick(CancelledTrainsItemClick owner, TextView numView) {
        this.owner   = owner;
        this.numView = numView;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.activity.getApplicationContext(), FareEnquiry.class);
        intent.putExtra("train_num",  numView.getText());
        // Read at tap time, so it holds whatever CancelledRouteTask has stored so far, possibly
        // null.
        intent.putExtra("train_json", owner.activity.routeJson);
        owner.activity.startActivity(intent);
    }
}
