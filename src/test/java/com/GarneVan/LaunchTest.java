/*
 * Robolectric tests for LaunchActivity, the home screen with Home and Games tabs. They check that
 * each home button opens its screen with the right extra, online and offline, and that the games
 * page loads once, keeps same-site links and sends other links to an outside viewer. They also
 * check that the language dialog saves a code and restarts the screen in that language. Pressing
 * back offers rate, share or exit, and after rating, a later back finishes with no new dialog.
 * LocaleContextWrapper must leave the locale alone for an empty or matching code.
 */
package com.GarneVan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * Games start URL for Hindi, the language stored before the games test launches the screen.
     */
    private static final String GAMES_HI = "https://games.gamezop.com/?id=GAMEZOP_PROPERTY_ID&lang=hi";

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Ten home buttons; the label, screen and extra arrays in the first test are indexed in step
     * with this one.
     */
    private static final int[] BUTTONS = {R.id.Button1, R.id.Button2, R.id.Button3, R.id.Button4,
            R.id.Button5, R.id.Button6, R.id.Button7, R.id.Button8, R.id.Button11, R.id.Button12};

    private static String tab(LaunchActivity activity, int i) {
        // The tab layout's first child is the strip with one view per tab, and child i is the
        // label of tab i.
        ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tab_layout)).getChildAt(0);
        return ((TextView) strip.getChildAt(i)).getText().toString();
    }

    private static String label(LaunchActivity activity, int id) {
        return ((Button) activity.findViewById(id)).getText().toString();
    }

    private Intent next() {
        // Removes and returns the next started intent, or null if none was started since the last
        // call.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void homeButtonsOpenTheirScreensAlsoOffline() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertEquals("Home", tab(activity, 0));
        assertEquals("Games", tab(activity, 1));
        String[] labels = {"Live Train Status", "Live Station", "Search Train", "Trains Between Stations",
                "Seat Availability", "Train Schedule", "Fare Enquiry", "PNR Status", "Wallet", "More Options"};
        // Three buttons open TrainSearch and two open TrainBetween; they are told apart only by
        // their extras.
        Class<?>[] screens = {TrainSearch.class, LiveStation.class, TrainSearch.class, TrainBetween.class,
                TrainBetween.class, TrainSearch.class, TrainSearch.class, PNRActivity.class, Wallet.class,
                MoreOptions.class};
        // Each entry is "key=value" for the string extra the intent must carry, or null where no
        // extra is checked.
        String[] extras = {"option=2", null, "option=0", "avail=0", "avail=1", "option=1", "option=4",
                "method=1", null, null};

        // The same loop runs first online and then with the active network cleared.
        for (boolean online : new boolean[] {true, false}) {
            if (!online) {
                shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                        .setActiveNetworkInfo(null);
            }
            for (int i = 0; i < BUTTONS.length; i++) {
                assertEquals(labels[i], label(activity, BUTTONS[i]));
                ShadowToast.reset();
                activity.findViewById(BUTTONS[i]).performClick();
                Intent started = next();
                // A button counts as networked if it sends an extra or opens LiveStation; those
                // show "Turn on Internet" when offline.
                boolean networked = extras[i] != null || screens[i] == LiveStation.class;
                assertEquals(networked && !online ? "Turn on Internet" : null, ShadowToast.getTextOfLatestToast());
                // Offline, LiveStation is not started at all, while every other button still opens
                // its screen after any toast.
                if (!online && screens[i] == LiveStation.class) {
                    assertNull(started);
                    continue;
                }
                assertEquals(screens[i].getName(), started.getComponent().getClassName());
                if (extras[i] != null) {
                    String[] kv = extras[i].split("=");
                    assertEquals(kv[1], started.getStringExtra(kv[0]));
                }
            }
        }

        // The menu opens the two screens nothing else opens.
        shadowOf(activity).clickMenuItem(R.id.berth_map);
        assertEquals(BerthMap.class.getName(), next().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.current_booking);
        assertEquals(CurrentBooking.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void gamesTabLoadsOnceReloadsAndSendsOutsideLinksOut() {
        // Stores "hi" under the key "en" before launch; the lang=hi games URL asserted below
        // follows from it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("en", "hi").commit();
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Pager index 1 holds the games fragment, and its webView field is read directly.
        GamesFragment games = (GamesFragment) ((MainPagerAdapter) activity.viewPager.getAdapter()).fragments.get(1);
        android.webkit.WebView page = games.webView;
        ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tab_layout)).getChildAt(0);
        // Nothing loads until the Games tab is selected.
        assertNull(shadowOf(page).getLastLoadedUrl());

        strip.getChildAt(1).performClick();
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals(GAMES_HI, shadowOf(page).getLastLoadedUrl());

        // A link inside the site loads in place; going back to the tab does not reload the page.
        WebViewClient client = shadowOf(page).getWebViewClient();
        // true means the client handles the URL itself; a same-site link loads in the web view and
        // starts no intent.
        assertTrue(client.shouldOverrideUrlLoading(page, "https://games.gamezop.com/play/7"));
        assertNull(next());
        strip.getChildAt(0).performClick();
        strip.getChildAt(1).performClick();
        // Leaving the tab and coming back keeps the same-site page, so selecting the tab again
        // does not reload the start URL.
        assertEquals("https://games.gamezop.com/play/7", shadowOf(page).getLastLoadedUrl());

        // Refresh goes back to the language's start page.
        activity.findViewById(R.id.refresh).performClick();
        assertEquals(GAMES_HI, shadowOf(page).getLastLoadedUrl());

        // A link to another host also returns true, but it starts an ACTION_VIEW intent for that
        // URL instead.
        assertTrue(client.shouldOverrideUrlLoading(page, "https://example.com/shop"));
        Intent out = next();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("https://example.com/shop", out.getDataString());
    }

    /** Picks a language in the launch menu's dialog and returns the restarted screen. */
    private LaunchActivity switchLanguage(LaunchActivity activity, int button, String code) {
        // The dialog's button saves the code under locale_lang, finishes this screen and starts a
        // new LaunchActivity. That restart intent is then built into a fresh screen to check its
        // locale.
        shadowOf(activity).clickMenuItem(R.id.language);
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        assertEquals(code, PreferenceManager.getDefaultSharedPreferences(app).getString(
                app.getString(R.string.locale_lang), null));
        assertTrue(activity.isFinishing());
        Intent restart = next();
        assertEquals(LaunchActivity.class.getName(), restart.getComponent().getClassName());
        LaunchActivity restarted = Robolectric.buildActivity(LaunchActivity.class, restart).setup().get();
        assertEquals(code, restarted.getResources().getConfiguration().getLocales().get(0).getLanguage());
        return restarted;
    }

    @Test
    public void languageDialogRestartsTheScreenInHindiTamilAndEnglish() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();

        // Each switch starts from the screen the previous switch produced, so the dialog works
        // from any language.
        activity = switchLanguage(activity, R.id.lang_hi, "hi");
        assertEquals("होम", tab(activity, 0));
        assertEquals("लाइव ट्रेन स्थिति", label(activity, R.id.Button1));
        assertEquals("अधिक विकल्प", label(activity, R.id.Button12));

        activity = switchLanguage(activity, R.id.lang_ta, "ta");
        assertEquals("விளையாட்டுகள்", tab(activity, 1));
        assertEquals("பிஎன்ஆர் நிலை", label(activity, R.id.Button8));

        activity = switchLanguage(activity, R.id.lang_en, "en");
        assertEquals("Home", tab(activity, 0));
        assertEquals("Wallet", label(activity, R.id.Button11));
    }

    private static AlertDialog back(LaunchActivity activity) {
        // getLatestAlertDialog returns the newest dialog shown so far, so if back shows none it
        // returns the earlier one.
        activity.onBackPressed();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void backAsksToRateShareOrExitUntilRated() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();

        // Neutral is Share: it opens a chooser around a send intent whose text ends with the app's
        // store link, and it leaves the screen open.
        back(activity).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("https://play.google.com/store/apps/details?id=com.GarneVan"));
        assertFalse(activity.isFinishing());

        // Negative is exit and finishes the screen.
        back(activity).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());

        // A new screen is needed because the previous one has finished.
        activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        AlertDialog dialog = back(activity);
        assertTrue(dialog.isShowing());
        assertEquals("Share", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        // Positive is rate: it stores exit_key = 1 in your_prefs and opens the store page by its
        // market URI.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, app.getSharedPreferences("your_prefs", Context.MODE_PRIVATE).getInt("exit_key", 0));
        Intent rate = next();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.GarneVan", rate.getDataString());

        assertFalse(activity.isFinishing());
        // With exit_key set, back shows no new dialog, so the latest is still the old one, and it
        // finishes the screen.
        assertSame(dialog, back(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void localeLeftAloneForEmptyOrMatchingCode() {
        // The default locale is saved so the test can check that wrapping does not change it.
        Locale before = Locale.getDefault();
        Locale system = app.getResources().getConfiguration().getLocales().get(0);
        // Both an empty code and the system's own language must leave the wrapped context on the
        // system locale.
        for (String code : new String[] {"", system.getLanguage()}) {
            PreferenceManager.getDefaultSharedPreferences(app).edit()
                    .putString(app.getString(R.string.locale_lang), code).commit();
            Context wrapped = LocaleContextWrapper.wrapWithLocale(app);
            assertEquals(system, wrapped.getResources().getConfiguration().getLocales().get(0));
            assertEquals(before, Locale.getDefault());
        }
    }
}
