package com.GarneVan;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

// Opens AvailActivity from the cancelled trains dialog.
class AvailLaunchClick implements View.OnClickListener {

    final CancelledTrainsItemClick owner;
    final TextView numView;

    AvailLaunchClick(CancelledTrainsItemClick owner, TextView numView) {
        this.owner   = owner;
        this.numView = numView;
    }

    @Override
    public void onClick(View v) {
        // Same pattern as the other cancelled-train buttons; only the target activity differs.
        Intent intent = new Intent(owner.activity.getApplicationContext(), AvailActivity.class);
        intent.putExtra("train_num",  numView.getText());
        // May be null if CancelledRouteTask has not finished, since the item click resets routeJson
        // first.
        intent.putExtra("train_json", owner.activity.routeJson);
        owner.activity.startActivity(intent);
    }
}
