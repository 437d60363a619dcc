/*
 * Keeps the ad timing state in the default shared preferences: whether the first ad was shown,
 * when the last one was shown, and when timing started. These are stored under "firstShown",
 * "lastShown" and "timaCreated". Getters return false or 0 when a key was never written. Every
 * setter commits synchronously, so a following read sees the new value.
 */
package com.GarneVan;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.Date;

public class AdPrefs {

    public static boolean isFirstShown(Context context) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        return settings.getBoolean("firstShown", false);
    }

    public static Long getLastShown(Context context) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        // 0 means no ad has been shown yet; a gap measured from it equals the full current epoch
        // time.
        return settings.getLong("lastShown", 0);
    }

    public static Long getTimeCreated(Context context) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        return settings.getLong("timaCreated", 0);
    }

    /**
     * Records the start of the first-ad wait in milliseconds; until this is called, getTimeCreated
     * returns 0.
     */
    public static void saveTimeCreated(Context context) {


        Date currentTime = new Date(System.currentTimeMillis());
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong("timaCreated", currentTime.getTime());
        editor.commit();

        Log.d("FirstCreated Time",currentTime.getTime()+"");
    }

    /**
     * JobLastShown is stored as given under "firstShown".
     */
    public static void setFirstShown(Context context, boolean JobLastShown) {

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("firstShown", JobLastShown);
        editor.commit();

    }
    public static void setLastShown(Date date,Context context) {

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong("lastShown", date.getTime());
        editor.commit();
    }


}
