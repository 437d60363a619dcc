/*
 * Robolectric tests for interstitial pacing. They move the clock with ShadowSystemClock while
 * leaving and returning to MoreOptions, then read AdPrefs. The first test checks that no ad is
 * marked shown before one has loaded, and that a second launch keeps the first creation time. The
 * second test checks that the first show needs more than 40 seconds and later shows need more than
 * 80 seconds between them.
 */
package com.GarneVan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.android.gms.ads.InterstitialAd;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

/** The app's own classes are instrumented here so their System.currentTimeMillis follows the test clock. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.GarneVan")
public class AdPacingTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Leaves the screen, lets the given seconds pass and comes back to it (onRestart). */
    private static void goAwayAndBack(ActivityController<?> screen, long seconds) {
        // Pauses and stops before the clock moves, so the time passes while the screen is stopped
        // and the return goes through onRestart.
        screen.pause().stop();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(seconds));
        screen.restart().resume();
    }

    @Test
    public void interstitialWaitsForItsLoadThenShowsOnRestart() {
        Robolectric.buildActivity(LaunchActivity.class).setup();
        long created = AdPrefs.getTimeCreated(app);
        // LaunchActivity must have saved a creation time during its first setup.
        assertTrue(created > 0);
        // Replaces the app's interstitial with a new one on which no load has been called, so 60
        // seconds later nothing is shown yet.
        AppController.getInstance().interstitialAd = new InterstitialAd(app);
        ActivityController<MoreOptions> screen = Robolectric.buildActivity(MoreOptions.class).setup();

        goAwayAndBack(screen, 60);
        assertFalse(AdPrefs.isFirstShown(app));

        AppController.getInstance().loadInterstitialAd();
        goAwayAndBack(screen, 1);
        assertTrue(AdPrefs.isFirstShown(app));
        // 60 seconds plus 1 second have passed since creation, so the last show must be at least
        // 61000 ms after it.
        assertTrue(AdPrefs.getLastShown(app) >= created + 61000);

        // Started again, the launch screen keeps the first creation time.
        Robolectric.buildActivity(LaunchActivity.class).setup();
        assertEquals(created, (long) AdPrefs.getTimeCreated(app));
    }

    @Test
    public void firstAfterMoreThan40SecondsThenAtLeast80Apart() {
        Robolectric.buildActivity(LaunchActivity.class).setup();
        ActivityController<MoreOptions> screen = Robolectric.buildActivity(MoreOptions.class).setup();

        // Exactly 40 seconds is not enough, while 41 seconds is; the threshold is strictly more
        // than 40 seconds.
        goAwayAndBack(screen, 40);
        assertFalse(AdPrefs.isFirstShown(app));
        goAwayAndBack(screen, 1);
        assertTrue(AdPrefs.isFirstShown(app));
        long first = AdPrefs.getLastShown(app);

        // Exactly 80 seconds after the first show, last-shown has not moved; after 81 seconds it
        // has, so the gap must exceed 80 seconds.
        goAwayAndBack(screen, 80);
        assertEquals(first, (long) AdPrefs.getLastShown(app));
        goAwayAndBack(screen, 1);
        assertTrue(AdPrefs.getLastShown(app) >= first + 81000);
    }
}
