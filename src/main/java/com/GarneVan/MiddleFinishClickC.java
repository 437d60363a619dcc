/*
 * On each tap of the view it is attached to, finishes the LiveTrainMiddleActivity supplied to the
 * constructor.
 */
package com.GarneVan;

import android.view.View;

// Closes LiveTrainMiddleActivity.
class MiddleFinishClickC implements View.OnClickListener {

    final LiveTrainMiddleActivity activity;

    MiddleFinishClickC(LiveTrainMiddleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
