/*
 * Opens LiveTrainMiddleActivity when clicked, passing the train number shown in the given text
 * view at click time as "train_num" and the trainJson of the owning item listener's activity as
 * "train_json".
 */
package com.GarneVan;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

class LiveTrainClickListener implements View.OnClickListener {

	final TextView trainNumView;
	final ReschTrainItemClickListener owner;

	LiveTrainClickListener(ReschTrainItemClickListener itemClickListener, TextView paramTextView) {
		this.owner = itemClickListener;
		this.trainNumView = paramTextView;
	}
	
	@Override
	public void onClick(View v) {
		Intent tmInAct = new Intent(owner.activity.getApplicationContext(),
				LiveTrainMiddleActivity.class);
		tmInAct.putExtra("train_num", trainNumView.getText());
		tmInAct.putExtra("train_json", owner.activity.trainJson);
		owner.activity.startActivity(tmInAct);
	}
}
