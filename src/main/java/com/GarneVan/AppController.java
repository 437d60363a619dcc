/*
 * Application-wide singleton that sets up crash reporting, builds one shared ad request and starts
 * loading an interstitial ad, then tries to update the security provider. The request carries the
 * most accurate last known location when any enabled provider has one, and a plain request
 * otherwise. Other code reaches this object through getInstance, which returns a value only once
 * onCreate has run, and reuses adRequest for new banners and for reloading the interstitial.
 */
package com.GarneVan;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.security.ProviderInstaller;

import io.fabric.sdk.android.Fabric;
import java.util.List;

public class AppController extends MultiDexApplication {
    /**
     * Assigned in onCreate, so getInstance returns null if called before the application is
     * created.
     */
    private static AppController instance;
    private String bannerAdUnitId = "ca-app-pub-0000000000000000/0000000000";
    private String interstitialAdUnitId = "ca-app-pub-0000000000000000/1111111111";
    AdRequest adRequest;
    private LocationManager locationManager;

    InterstitialAd interstitialAd;

    public static synchronized AppController getInstance() {
        return instance;
    }

    /**
     * Relies on interstitialAd and adRequest, both of which are assigned in onCreate.
     */
    public void loadInterstitialAd() {
        interstitialAd.loadAd(adRequest);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        // initialize the singleton
        instance = this;

        Log.d("Application created", "hh");

        // The location must be looked up before the request is built, because the request is built
        // only once and every later ad load shares it.
        Location loc = getBestLocation(this);

        if (loc != null) {
            AdRequest.Builder adBuilder = new AdRequest.Builder();
            adBuilder.setLocation(loc);
            adRequest = adBuilder.build();
            Log.d("got location YO!!", "YOYo");
        } else {
            adRequest = new AdRequest.Builder().build();
            Log.d("No location found!!", ":(");
        }

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(interstitialAdUnitId);
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdCloseListener(this));

        // A failure to install or update the provider is only logged, so startup carries on either
        // way.
        try {
            ProviderInstaller.installIfNeeded(getApplicationContext());
        } catch (Exception e) {
            Log.d("SECURITY", "NOT INSTALLED");
            e.printStackTrace();
        }

    }

    /**
     * Each call makes a new banner view and starts loading it with the shared request; no view is
     * cached.
     */
    private AdView createAdView(Context context) {
        AdView adView = new AdView(context);
        adView.setAdUnitId(bannerAdUnitId);
        adView.setAdSize(AdSize.BANNER);
        adView.loadAd(adRequest);
        return adView;
    }

    // Picks the most accurate last known location among the enabled providers
    private Location getBestLocation(Context ctx) {
        Location location = null;
        locationManager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = locationManager.getProviders(true);
        // getProviders(true) lists only the enabled providers.
        for (String provider : providers) {
            Location temp = null;
            // A provider that throws, for example when location permission is denied, is treated
            // the same as one with no fix.
            try {
                temp = locationManager.getLastKnownLocation(provider);
            } catch (Exception e) {
            }

            if (temp == null)
                continue;
            // A lower accuracy value means a smaller error radius, so a fix reporting 20 m
            // replaces one reporting 50 m.
            if (location == null || temp.getAccuracy() < location.getAccuracy()) {
                location = temp;
            }

        }
        // Null when no enabled provider has a last known fix.
        return location;
    }

    public AdView getAdView(Context context) {
        return createAdView(context);
    }

    public InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    public AdRequest getAdRequest() {
        return adRequest;
    }
}
