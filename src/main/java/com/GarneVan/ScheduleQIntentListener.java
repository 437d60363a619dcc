/*
 * Starts ScheduleActivity for one train when clicked. It passes three extras: the number shown in
 * the given TextView at click time, the owning activity's route JSON, and a method value of "2".
 */
package com.GarneVan;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

// Opens ScheduleActivity from the cancelled trains dialog.
class ScheduleQIntentListener implements View.OnClickListener {

    final CancelledTrainsItemClick owner;
    final TextView numView;

    ScheduleQIntentListener(CancelledTrainsItemClick owner, TextView numView) {
        this.owner   = owner;
        this.numView = numView;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.activity.getApplicationContext(), ScheduleActivity.class);
        // The number is read when the click happens, and getText returns a CharSequence, so the
        // extra is stored through the CharSequence overload, not as a String.
        intent.putExtra("train_num",  numView.getText());
        intent.putExtra("train_json", owner.activity.routeJson);
        intent.putExtra("method", "2");
        owner.activity.startActivity(intent);
    }
}
