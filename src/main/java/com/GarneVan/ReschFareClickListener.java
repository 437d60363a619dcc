/*
 * Opens FareEnquiry for the train in the rescheduling dialog. It passes the number shown in the
 * dialog and the route JSON the activity holds.
 */
package com.GarneVan;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

class ReschFareClickListener implements android.view.View.OnClickListener {

    final ReschTrainItemClickListener parent;
    final TextView trainNumView;
    ReschFareClickListener(ReschTrainItemClickListener parent, TextView textView) {
        this.parent = parent;
        this.trainNumView = textView;
    }
    @Override
    public void onClick(View v) {

        Intent intent = new Intent(parent.activity.getApplicationContext(), FareEnquiry.class);
        // getText returns a CharSequence, so the extra is stored as one, not as a String.
        intent.putExtra("train_num", trainNumView.getText());
        // Still the null set in onItemClick if this is tapped before LoadTrainsTask has stored a
        // route.
        intent.putExtra("train_json",parent.activity.routeJson);
        parent.activity.startActivity(intent);
    }
}
