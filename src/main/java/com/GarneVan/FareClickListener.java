/*
 * Click handler that opens FareEnquiry with the train number from the given text view and the
 * route JSON held by the owner's activity.
 */
package com.GarneVan;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

class FareClickListener implements View.OnClickListener{

    final TrainItemClickListener owner ;
    final TextView textView ;
    FareClickListener(TrainItemClickListener owner, TextView textView){
        this.owner=owner;
        this.textView=textView;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(owner.trains.getApplicationContext(), FareEnquiry.class);
        // Read at click time, so it reflects the view's current text.
        intent.putExtra("train_num", textView.getText());
        intent.putExtra("train_json", owner.trains.routeJson);
        owner.trains.startActivity(intent);
    }
}
