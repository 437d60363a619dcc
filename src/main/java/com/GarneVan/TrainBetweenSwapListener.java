/*
 * Swaps the from and to station texts on the TrainBetween screen after hiding the keyboard and
 * starting the rotate animation. It then resets focus on both fields.
 */
package com.GarneVan;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class TrainBetweenSwapListener implements View.OnClickListener {
	final TrainBetween trainBetween;

	TrainBetweenSwapListener(TrainBetween trainBetween) {
		this.trainBetween = trainBetween;
	}

	@Override
	public void onClick(View v) {
		InputMethodManager imm = (InputMethodManager) trainBetween
				.getSystemService(trainBetween.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(trainBetween.fromStationView.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		trainBetween.rotateImage.startAnimation(trainBetween.rotateAnimation);
		// Both texts are read before either is set, so neither value is lost in the swap.
		String from_name = trainBetween.fromStationView.getText().toString();
		String to_name = trainBetween.toStationView.getText().toString();
		trainBetween.fromStationView.setText(to_name);
		trainBetween.toStationView.setText(from_name);
		// Each field's focusability is switched off and back on, then both are cleared, so neither
		// field keeps focus after the swap.
		trainBetween.fromStationView.setFocusableInTouchMode(false);
		trainBetween.fromStationView.setFocusable(false);
		trainBetween.fromStationView.setFocusableInTouchMode(true);
		trainBetween.fromStationView.setFocusable(true);
		trainBetween.toStationView.setFocusableInTouchMode(false);
		trainBetween.toStationView.setFocusable(false);
		trainBetween.toStationView.setFocusableInTouchMode(true);
		trainBetween.toStationView.setFocusable(true);
		trainBetween.fromStationView.clearFocus();
		trainBetween.toStationView.clearFocus();
	}
}
