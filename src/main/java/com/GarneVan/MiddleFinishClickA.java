/*
 * Finishes the LiveTrainMiddleActivity passed to the constructor whenever the attached view is
 * tapped; the tapped view itself is ignored.
 */
package com.GarneVan;

import android.view.View;

// Closes LiveTrainMiddleActivity.
class MiddleFinishClickA implements View.OnClickListener {

    final LiveTrainMiddleActivity activity;

    MiddleFinishClickA(LiveTrainMiddleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
