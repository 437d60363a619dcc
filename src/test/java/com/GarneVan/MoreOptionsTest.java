/*
 * Checks the More Options buttons. The four network buttons each open their screen when a
 * connection exists and show a toast and start nothing when it does not. The privacy-policy and
 * food buttons open in both cases, which assertOfflineButtonsOpen checks at the end of both tests.
 */
package com.GarneVan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MoreOptionsTest {

    /**
     * NETWORK_BUTTONS and NETWORK_SCREENS are parallel arrays: the button at each index must open
     * the screen at that index.
     */
    private static final int[] NETWORK_BUTTONS = {R.id.button1, R.id.button2, R.id.button3, R.id.button4};
    private static final Class<?>[] NETWORK_SCREENS = {CancelledTrains.class, DivertedTrains.class,
            ReschTrains.class, WebView.class};

    @Test
    public void buttonsOpenTheirScreens() {
        MoreOptions screen = Robolectric.buildActivity(MoreOptions.class).setup().get();
        assertEquals("More Options", String.valueOf(screen.getActionBar().getTitle()));
        for (int i = 0; i < NETWORK_BUTTONS.length; i++) {
            screen.findViewById(NETWORK_BUTTONS[i]).performClick();
            assertEquals(NETWORK_SCREENS[i].getName(),
                    shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
        assertOfflineButtonsOpen(screen);
    }

    @Test
    public void networkButtonsNeedAConnection() {
        MoreOptions screen = Robolectric.buildActivity(MoreOptions.class).setup().get();
        ConnectivityManager cm = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network stands for having no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        for (int button : NETWORK_BUTTONS) {
            // Reset on each pass, so the toast read below can only come from this click.
            ShadowToast.reset();
            screen.findViewById(button).performClick();
            assertEquals("Turn on Internet", ShadowToast.getTextOfLatestToast());
            // A null intent shows that the click started no screen.
            assertNull(shadowOf(screen).getNextStartedActivity());
        }
        assertOfflineButtonsOpen(screen);
    }

    /** Privacy policy and food order open without a connection check. */
    private static void assertOfflineButtonsOpen(MoreOptions screen) {
        screen.findViewById(R.id.button6).performClick();
        assertEquals(PrivacyPolicyWebView.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.button7).performClick();
        Intent food = shadowOf(screen).getNextStartedActivity();
        assertEquals(UrlWebView.class.getName(), food.getComponent().getClassName());
        // The food screen gets a URL, the title "Order Food in Train", and foodUrl set to true.
        assertTrue(food.getStringExtra("URL").startsWith("http://omitra.in/Services/FoodOnPnr.html"));
        assertEquals("Order Food in Train", food.getStringExtra("title"));
        assertTrue(food.getBooleanExtra("foodUrl", false));
    }
}
