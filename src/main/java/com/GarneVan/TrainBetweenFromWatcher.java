/*
 * Sets fromStationName on the TrainBetween screen to null whenever the from-station text changes,
 * including text set by code. The other two callbacks do nothing.
 */
package com.GarneVan;

import android.text.Editable;
import android.text.TextWatcher;

class TrainBetweenFromWatcher implements TextWatcher {
	final TrainBetween trainBetween;

	TrainBetweenFromWatcher(TrainBetween trainBetween) {
		this.trainBetween = trainBetween;
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		trainBetween.fromStationName = null;
	}
}
