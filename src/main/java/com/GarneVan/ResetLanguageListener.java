/*
 * Resets the stored app language to English, then restarts LaunchActivity so it starts again with
 * that setting.
 */
package com.GarneVan;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

class ResetLanguageListener implements View.OnClickListener {
    final LaunchActivity activity;
    final Context context;

    ResetLanguageListener(LaunchActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor mEdit1 = sp.edit();
        mEdit1.putString(context.getString(R.string.locale_lang), "en");
        // commit writes synchronously, so the restarted activity already reads "en".
        mEdit1.commit();
        // The language dialog is dismissed before finish so its window does not outlive the
        // activity.
        activity.languageDialog.dismiss();
        activity.finish();
        // Starting the activity's own intent after finish recreates the screen from scratch.
        activity.startActivity(activity.getIntent());
    }
}
