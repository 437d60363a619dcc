/*
 * Finishes the LiveTrainMiddleActivity given at construction on every tap of its view; the view
 * argument plays no part.
 */
package com.GarneVan;

import android.view.View;

// Closes LiveTrainMiddleActivity.
class MiddleFinishClickB implements View.OnClickListener {

    final LiveTrainMiddleActivity activity;

    MiddleFinishClickB(LiveTrainMiddleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
