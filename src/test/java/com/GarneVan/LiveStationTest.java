/*
 * Robolectric tests for the live-station screen and the current-booking screen. A station is
 * either typed and picked from the suggestions or stored beforehand with remember and replayed
 * through the rec1 button. Each test then waits for the fetch to answer and checks the train rows,
 * the message line, the stored preference and the dialogs and intents that follow. The fetches are
 * answered by the server that TestEnv starts before each test, or by a canned server where a test
 * needs a single fixed answer.
 */
package com.GarneVan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LiveStationTest {

    /**
     * Runs before every test, so each test begins with the server up; one test stops it partway
     * through to force a failed fetch.
     */
    @Before
    public void server() {
        TestEnv.startServer();
    }

    /**
     * Uses the same preference file and key that the screens write after a pick. commit writes
     * synchronously, so the value is stored before the activity is built, and every caller builds
     * its screen afterwards so that rec1 shows this station.
     */
    private static void remember(String station) {
        RuntimeEnvironment.getApplication().getSharedPreferences("liveStn", Context.MODE_PRIVATE)
                .edit().putString("stnkey", station).commit();
    }

    /** Writes the stored station list: the given entries of [code, name], then one malformed entry. */
    private static void storeStations(int count) throws Exception {
        // With count 2 the text becomes [["C0","Station 0"],["C1","Station 1"],["BAD"]]. The comma
        // left by the last loop pass is always followed by the one-element BAD entry, so the array
        // stays closed and well-formed JSON.
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < count; i++) {
            json.append("[\"C").append(i).append("\",\"Station ").append(i).append("\"],");
        }
        // The file goes into the app's files directory under the name stationList; the test using
        // it checks that suggestions still come from the bundled list.
        java.nio.file.Files.write(new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "stationList").toPath(),
                json.append("[\"BAD\"]]").toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Waits until the station's fetch has answered. */
    private static void fetched(Activity screen) {
        // A hidden progress bar is the only sign of completion used here, so every click that
        // starts a fetch is followed by this wait before the results are read.
        TestEnv.waitFor(() -> screen.findViewById(R.id.progressBar1).getVisibility() == View.GONE);
    }

    /** Types the station and picks it from the suggestions. */
    private static void pick(Activity screen, String station) {
        AutoCompleteTextView input = (AutoCompleteTextView) screen.findViewById(R.id.actv);
        input.requestFocus();
        input.setText(station);
        // Waits until the filter has narrowed the suggestions to exactly one. Only then can
        // setListSelection(0) below select the typed station, because the filtering runs
        // asynchronously.
        TestEnv.waitFor(() -> input.getAdapter().getCount() == 1);
        input.showDropDown();
        // Idles the main looper so work posted by showDropDown runs before the row is selected;
        // performCompletion then picks it, which starts the fetch that fetched waits for.
        shadowOf(Looper.getMainLooper()).idle();
        input.setListSelection(0);
        input.performCompletion();
        fetched(screen);
    }

    /** Taps the first train, checks its dialog, then that each button opens its screen with the route. */
    private static void tapFirstTrain(Activity screen, String num, String name, int[] buttons, Class<?>[] screens) {
        ListView list = (ListView) screen.findViewById(R.id.list);
        // The row view comes straight from the adapter, so the click does not depend on the list
        // having been laid out.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(num, ((TextView) dialog.findViewById(R.id.train_num)).getText().toString());
        assertEquals(name, ((TextView) dialog.findViewById(R.id.train_name)).getText().toString());
        // button2 is hidden when the dialog first opens and becomes visible only after the wait
        // below; the button loop runs only after that point.
        assertEquals(View.GONE, dialog.findViewById(R.id.button2).getVisibility());
        TestEnv.waitFor(() -> dialog.findViewById(R.id.button2).getVisibility() == View.VISIBLE);
        // The route JSON for the train number is the value each started screen must receive as
        // train_json.
        String route = TestEnv.route(num);
        for (int i = 0; i < buttons.length; i++) {
            dialog.findViewById(buttons[i]).performClick();
            // getNextStartedActivity takes intents off the queue one at a time, so each click is
            // checked against its own intent. buttons and screens are read by the same index and
            // must keep the same length and order.
            Intent opened = shadowOf(screen).getNextStartedActivity();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            // train_num is compared through String.valueOf, so the check holds whatever type the
            // extra is stored as.
            assertEquals(num, String.valueOf(opened.getExtras().get("train_num")));
            assertEquals(route, opened.getStringExtra("train_json"));
        }
    }

    @Test
    public void pickedStationListsItsTrainsAndEachOpensItsScreens() {
        LiveStation screen = Robolectric.buildActivity(LiveStation.class).setup().get();
        // In a fresh test nothing is stored yet, so the recent-station button starts hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.rec1).getVisibility());
        pick(screen, "Surat - ST");

        ListView list = (ListView) screen.findViewById(R.id.list);
        assertEquals(4, list.getAdapter().getCount());
        // ids and row are parallel arrays: each view id of the first row is compared with the
        // value at the same index.
        int[] ids = {R.id.train_num, R.id.train_name, R.id.route, R.id.sch_arr, R.id.sch_dep,
                R.id.exp_arr, R.id.exp_dep, R.id.del_arr, R.id.del_dep};
        String[] row = {"12903", "Golden Temple Mail", "MMCT-NDLS", "00:45", "00:53", "01:10", "01:18",
                "25 min late", "25 min late"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(row[i], TestEnv.row(list, 0, ids[i]));
        }
        assertEquals("Live Station", TestEnv.text(screen, R.id.message));
        assertEquals(View.GONE, screen.findViewById(R.id.recent).getVisibility());
        // A pick stores the full suggestion text, code included, under the same key that remember
        // writes.
        assertEquals("Surat - ST", screen.getSharedPreferences("liveStn", Context.MODE_PRIVATE).getString("stnkey", null));

        // Here button3 opens LiveTrainMiddleActivity; the current-booking test expects LiveTrain
        // for the same button.
        tapFirstTrain(screen, "12903", "Golden Temple Mail",
                new int[]{R.id.button2, R.id.button3, R.id.button4, R.id.button5},
                new Class<?>[]{ScheduleActivity.class, LiveTrainMiddleActivity.class, AvailActivity.class, FareEnquiry.class});
    }

    @Test
    public void recentButtonRefetchesClearEmptiesAndHelpExplains() {
        remember("Vadodara Junction - BRC");
        LiveStation screen = Robolectric.buildActivity(LiveStation.class).setup().get();
        TextView input = (TextView) screen.findViewById(R.id.actv);
        // Text typed before clear is pressed is emptied.
        input.setText("Ko");
        screen.findViewById(R.id.clear).performClick();
        assertEquals("", input.getText().toString());

        // The recent button writes the remembered station back into the input and starts a fetch
        // for it.
        screen.findViewById(R.id.rec1).performClick();
        assertEquals("Vadodara Junction - BRC", input.getText().toString());
        fetched(screen);
        ListView list = (ListView) screen.findViewById(R.id.list);
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("19019", TestEnv.row(list, 0, R.id.train_num));

        // No answer after a good one is an error, not the old success.
        TestEnv.stopServer();
        // With the server stopped, a repeat fetch must replace the earlier success with
        // err_unexpected.
        screen.findViewById(R.id.rec1).performClick();
        fetched(screen);
        assertEquals(screen.getString(R.string.err_unexpected), TestEnv.text(screen, R.id.message));

        // The help menu item opens an alert dialog whose message is msg_help_stn.
        shadowOf(screen).clickMenuItem(R.id.menu_help);
        assertEquals(screen.getString(R.string.msg_help_stn),
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
    }

    @Test
    public void currentBookingListsDeparturesAndOpensEachTrainScreen() {
        CurrentBooking screen = Robolectric.buildActivity(CurrentBooking.class).setup().get();
        assertEquals(View.GONE, screen.findViewById(R.id.header1).getVisibility());
        pick(screen, "Surat - ST");

        ListView list = (ListView) screen.findViewById(R.id.list);
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("12951", TestEnv.row(list, 0, R.id.train_num));
        assertEquals("Mumbai Rajdhani Express", TestEnv.row(list, 0, R.id.train_name));
        assertEquals("GOING TO New Delhi", TestEnv.row(list, 0, R.id.going_to));
        // The availability cell joins class:count pairs with commas, for example "1A: 4, 2A: 22,
        // 3A: 0".
        assertEquals("1A: 4, 2A: 22, 3A: 0", TestEnv.row(list, 0, R.id.avail));
        assertEquals("Dep : 19:48", TestEnv.row(list, 0, R.id.duration));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.header1).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.recent).getVisibility());

        tapFirstTrain(screen, "12951", "Mumbai Rajdhani Express",
                new int[]{R.id.button2, R.id.button3, R.id.button4, R.id.button5},
                new Class<?>[]{ScheduleActivity.class, LiveTrain.class, AvailActivity.class, FareEnquiry.class});
    }

    @Test
    public void stationCodeIsTheTextAfterTheHyphenElseTheTypedText() {
        // The stored text has no hyphen, so the whole of it, "Surat", is sent as the station code.
        remember("Surat");
        LiveStation screen = Robolectric.buildActivity(LiveStation.class).setup().get();
        screen.findViewById(R.id.rec1).performClick();
        fetched(screen);
        // The server knows no station "Surat": its 503 error text is shown.
        assertEquals("Station Surat not found", TestEnv.text(screen, R.id.message));
        assertEquals(0, ((ListView) screen.findViewById(R.id.list)).getAdapter().getCount());
        // CurrentBooking is built in the same test with the same stored preferences. For the same
        // failure it shows its own fixed text, not the server's message.
        CurrentBooking booking = Robolectric.buildActivity(CurrentBooking.class).setup().get();
        booking.findViewById(R.id.rec1).performClick();
        fetched(booking);
        assertEquals("Something went wrong..Check internet and try again", TestEnv.text(booking, R.id.message));

        // With " New Delhi -  NDLS " the text after the hyphen, trimmed of its spaces, gives NDLS,
        // and the first row returned is train 12951.
        remember(" New Delhi -  NDLS ");
        screen = Robolectric.buildActivity(LiveStation.class).setup().get();
        screen.findViewById(R.id.rec1).performClick();
        fetched(screen);
        assertEquals("12951", TestEnv.row((ListView) screen.findViewById(R.id.list), 0, R.id.train_num));
    }

    @Test
    public void storedStationListWithABadEntryKeepsTheBundledSuggestions() throws Exception {
        // Stores 1000 good entries followed by one malformed entry.
        storeStations(1000);
        Activity[] screens = {Robolectric.buildActivity(LiveStation.class).setup().get(),
                Robolectric.buildActivity(TrainBetween.class).setup().get()};
        // inputs holds the station input of each screen, at the same index as the screen in
        // screens.
        int[] inputs = {R.id.actv, R.id.fscode};
        for (int i = 0; i < screens.length; i++) {
            AutoCompleteTextView input = (AutoCompleteTextView) screens[i].findViewById(inputs[i]);
            input.requestFocus();
            input.setText("Surat");
            TestEnv.waitFor(() -> input.getAdapter().getCount() == 1);
            // The stored entries are all named "Station i", so finding "Surat - ST" shows that the
            // bundled list still feeds the suggestions.
            assertEquals("Surat - ST", input.getAdapter().getItem(0));
        }
    }

    @Test
    public void otherCodesShowLocalTextsAnd999LeadsToTheMobileSite() throws Exception {
        remember("Surat - ST");
        LiveStation screen = Robolectric.buildActivity(LiveStation.class).setup().get();
        // The answers are a different response code, text that is not JSON, and code 999. messages
        // has entries only for the first two; the third is checked through the dialog after the
        // loop.
        String[] answers = {"{\"response_code\":404}", "not json", "{\"response_code\":999,\"error\":\"Use the site\"}"};
        String[] messages = {screen.getString(R.string.err_503), screen.getString(R.string.err_unexpected)};
        for (int i = 0; i < answers.length; i++) {
            // Each answer comes from its own canned server. That server is stopped in finally,
            // even when the fetch or wait fails, so the next pass can start a new one.
            HttpServer canned = TestEnv.cannedServer(answers[i]);
            try {
                screen.findViewById(R.id.rec1).performClick();
                fetched(screen);
            } finally {
                canned.stop(0);
            }
            if (i < messages.length) {
                assertEquals(messages[i], TestEnv.text(screen, R.id.message));
            }
        }
        // Only the 999 answer produces the "Attention" dialog. Its positive button opens WebView
        // and finishes the live-station screen.
        Dialog attention = ShadowDialog.getLatestDialog();
        assertEquals("Attention", String.valueOf(shadowOf(attention).getTitle()));
        attention.findViewById(android.R.id.button1).performClick();
        assertEquals(WebView.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
