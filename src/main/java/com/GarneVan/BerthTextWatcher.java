/*
 * Reruns BerthMap's berth lookup after every change to the watched text; of the three callbacks
 * only afterTextChanged acts.
 */
package com.GarneVan;

import android.text.Editable;
import android.text.TextWatcher;

// Looks the berth up again each time the number is edited.
class BerthTextWatcher implements TextWatcher {
    final BerthMap activity;

    BerthTextWatcher(BerthMap activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Called after every edit, including a setText from code, so findBerth sees the text as it
        // now stands.
        activity.findBerth();
    }
}
