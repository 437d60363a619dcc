/*
 * Reads and writes single string or int values in a named SharedPreferences file opened in private
 * mode. Each method opens the file from the Context and file name passed to it on that call; the
 * key constants name entries for the latest version code and its features. A key not yet written
 * returns the given default, and the put methods save with apply, which writes to disk in the
 * background.
 */
package com.GarneVan;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {

    public final String prefFileName = "LTSData";

    public final String latestVersionCodeKey = "LatestVersionCode";
    public final String latestVersionFeaturesKey = "LatestVersionFeatures";

    Context context;

    public PrefsHelper(Context context) {
        this.context = context;
    }

    public String getStringPref(Context context, String prefFileName, String stringPrefKey, String defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
        return sharedPreferences.getString(stringPrefKey, defaultValue);
    }

    public void putStringPref(Context context, String prefFileName, String stringPrefKey, String value) {
        SharedPreferences.Editor edit = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE).edit();
        edit.putString(stringPrefKey, value);
        edit.apply();
    }

    public int getIntPref(Context context, String prefFileName, String intPrefKey, int defaultValue) {
        return context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE).getInt(intPrefKey, defaultValue);
    }

    public void putIntPref(Context context, String prefFileName, String intPrefKey, int value) {
        SharedPreferences.Editor edit = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE).edit();
        edit.putInt(intPrefKey, value);
        edit.apply();
    }

}
