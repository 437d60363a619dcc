/*
 * Opens AvailActivity when clicked, with the number currently shown in the given text view as
 * "train_num" and the trainJson of the owning item listener's activity as "train_json".
 */
package com.GarneVan;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

class ReschAvailClickListener implements View.OnClickListener {

	final TextView trainNumView;
	final ReschTrainItemClickListener owner;

	ReschAvailClickListener(ReschTrainItemClickListener itemClickListener, TextView paramTextView) {
		owner = itemClickListener;
		this.trainNumView = paramTextView;
	}
	
	@Override
	public void onClick(View v) {
		Intent tmInAct = new Intent(owner.activity.getApplicationContext(),
				AvailActivity.class);
		tmInAct.putExtra("train_num", trainNumView.getText());
		tmInAct.putExtra("train_json", owner.activity.trainJson);
		owner.activity.startActivity(tmInAct);
	}
}
