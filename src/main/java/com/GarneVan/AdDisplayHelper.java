/*
 * Decides when to show the interstitial ad taken from AppController. showAdIfDue reads wait times
 * in seconds from the "your_prefs" file and reads timestamps through AdPrefs. The first ad waits
 * on the time since AdPrefs.saveTimeCreated, and later ads wait on the time since the last one was
 * shown.
 */
package com.GarneVan;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Date;

public class AdDisplayHelper {

    /**
     * Fetched once in the constructor and never refreshed, so every check and show below uses that
     * same instance.
     */
    private InterstitialAd interstitialAd ;

    public AdDisplayHelper() {
        interstitialAd  = AppController.getInstance().getInterstitialAd();
    }


    public AdRequest getAdRequest() {
        return AppController.getInstance().getAdRequest();
    }
    protected AdView createBannerAd(Context context){

        return AppController.getInstance().getAdView(context);

    }

    protected InterstitialAd createInterstitialAd(Context context){

        return AppController.getInstance().getInterstitialAd();
    }

    protected void showAdIfDue(Context context) {


         // Nothing happens until the ad has loaded; no timestamps change either.
         if (interstitialAd.isLoaded()) {

             Date nextShown = new Date(System.currentTimeMillis());

             SharedPreferences prefs;
             prefs = context.getSharedPreferences("your_prefs", Context.MODE_PRIVATE);
             boolean firstShown = AdPrefs.isFirstShown(context);
             if (!firstShown)
             {
                 // Example: with ad1_time unset the wait is 40 s. Created 45000 ms ago gives 45 >
                 // 40 and the ad shows, while 40999 ms truncates to 40 and does not. A created
                 // time of 0 (never saved) makes the gap huge, so the first loaded ad shows at
                 // once.
                 long ad1Once = prefs.getInt("ad1_time", 40);

                 if (((nextShown.getTime() - AdPrefs.getTimeCreated(context)) / 1000) > ad1Once) {

                     interstitialAd.show();
                     // firstShown is set together with lastShown, so the next call takes the else
                     // branch and measures from this moment.
                     AdPrefs.setFirstShown(context, true);

                     AdPrefs.setLastShown(nextShown, context);

                     Log.d("FirstShwon time",nextShown.getTime()+"");

                     // Only this first-show branch asks AppController to load another ad.
                     AppController.getInstance().loadInterstitialAd();
                 }
             } else {

                 long ad2 = prefs.getInt("ad2_time", 80);

                 // Measured from lastShown with a default of 80 s; a lastShown of 0 makes the gap
                 // large enough to show immediately.
                 if (((nextShown.getTime() - AdPrefs.getLastShown(context)) / 1000) > ad2) {
                     interstitialAd.show();
                     AdPrefs.setLastShown(nextShown, context);
                     Log.d("NextShwon time",nextShown.getTime()+"");
                 }
             }

         }

    }
}
