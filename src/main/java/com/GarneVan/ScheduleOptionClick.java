/*
 * Starts ScheduleActivity from the train search dialog with the shown number, the JSON captured at
 * construction, and method "2", the same extra TrainSearchItemClick sends when option is "1".
 */
package com.GarneVan;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

// Opens ScheduleActivity from the train search options dialog.
class ScheduleOptionClick implements View.OnClickListener {

    final TrainSearchItemClick owner;
    final TextView numView;
    /**
     * Set once by the constructor and sent unchanged on every tap.
     */
    final String trainJson;

    ScheduleOptionClick(TrainSearchItemClick owner, TextView numView, String trainJson) {
        this.owner     = owner;
        this.numView   = numView;
        this.trainJson = trainJson;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.activity.getApplicationContext(), ScheduleActivity.class);
        intent.putExtra("train_num",  numView.getText());
        intent.putExtra("train_json", trainJson);
        intent.putExtra("method", "2");
        owner.activity.startActivity(intent);
    }
}
