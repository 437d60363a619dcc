/*
 * Click handler that opens AvailActivity with the train number from the given text view and the
 * route JSON held by the owner's activity.
 */
package com.GarneVan;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

class AvailClickListener implements View.OnClickListener {
    final TrainItemClickListener owner ;
    final TextView textView ;

    AvailClickListener(TrainItemClickListener owner, TextView textView){
        this.owner=owner;
        this.textView=textView;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(owner.trains.getApplicationContext(), AvailActivity.class);
        // The text is read when the click happens, so it carries whatever the view shows at that
        // moment.
        intent.putExtra("train_num", textView.getText());
        intent.putExtra("train_json", owner.trains.routeJson);
        owner.trains.startActivity(intent);
    }
}
