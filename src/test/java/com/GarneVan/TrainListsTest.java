/*
 * Tests the cancelled, diverted and rescheduled trains screens. Each screen loads its list from
 * the server and shows a header message and rows whose last columns differ by list. Tapping a row
 * opens a dialog whose four buttons start the schedule, live status, availability and fare screens
 * with the train's route. A shared date string, helpers for loading the list and checking rows,
 * and one dialog check keep the three tests alike. The last test swaps in canned answers to
 * compare an empty train array with an answer that has no train array at all.
 */
package com.GarneVan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class TrainListsTest {

    /**
     * Computed once when the class loads, in the day-month-year form that rows show after "Dated :
     * ".
     */
    private static final String TODAY = LocalDate.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));

    @Before
    public void server() {
        TestEnv.startServer();
    }

    @Test
    public void cancelledTrainsListAndDialog() throws Exception {
        CancelledTrains screen = Robolectric.buildActivity(CancelledTrains.class).setup().get();
        ListView list = loadedList(screen);
        assertEquals("Cancelled Trains", String.valueOf(screen.getActionBar().getTitle()));
        assertEquals("Fully Cancelled Trains", text(screen, R.id.message));
        assertEquals(2, list.getCount());
        // Nine expected texts, one per id in assertRow and in its order; the two empty strings are
        // the time columns, which this list is expected to leave blank.
        assertRow(list.getChildAt(0), "12903", "MMCT-NDLS", "Golden Temple Mail", "Mumbai Central",
                "New Delhi", "Dated : " + TODAY, "", "", "Fully Cancelled");
        assertDialogOpensScreens(screen, list, "12903");
    }

    @Test
    public void divertedTrainsListAndDialog() throws Exception {
        DivertedTrains screen = Robolectric.buildActivity(DivertedTrains.class).setup().get();
        ListView list = loadedList(screen);
        assertEquals("Diverted Trains", text(screen, R.id.message));
        assertRow(list.getChildAt(0), "19019", "ST-KOTA", "Dehradun Express", "Surat", "Kota Junction",
                "Dated : " + TODAY, "", "", "Diverted from Vadodara Junction (BRC)");
        assertDialogOpensScreens(screen, list, "19019");
    }

    @Test
    public void rescheduledTrainsListAndDialog() throws Exception {
        ReschTrains screen = Robolectric.buildActivity(ReschTrains.class).setup().get();
        ListView list = loadedList(screen);
        assertEquals("Rescheduled Trains", String.valueOf(screen.getActionBar().getTitle()));
        assertEquals("Rescheduled Trains", text(screen, R.id.message));
        // Only the rescheduled list fills the time columns, here with the old time, the new time
        // and their difference: 16:55 plus 01:30 is 18:25.
        assertRow(list.getChildAt(0), "12952", "NDLS-MMCT", "New Delhi Rajdhani Express", "New Delhi",
                "Mumbai Central", "Dated : " + TODAY, "Scheduled : 16:55", "Rescheduled : 18:25",
                "Delay : 01:30");
        assertDialogOpensScreens(screen, list, "12952");
    }

    @Test
    public void emptyListsShowTheMessageAndAnswersWithoutTrainsAnError() throws Exception {
        // An answer with code 200 and an empty trains array must give an empty list and a visible
        // msg view on each of the three screens.
        HttpServer canned = TestEnv.cannedServer("{\"response_code\":200,\"trains\":[]}");
        try {
            for (Class<? extends Activity> type : new Class[]{CancelledTrains.class, DivertedTrains.class,
                    ReschTrains.class}) {
                Activity screen = Robolectric.buildActivity(type).setup().get();
                assertEquals(0, loadedList(screen).getCount());
                assertEquals(View.VISIBLE, screen.findViewById(R.id.msg).getVisibility());
            }
        } finally {
            // stop(0) shuts the canned server at once; the @Before of the next test starts the
            // normal server again.
            canned.stop(0);
        }
        // An answer with only the code and no trains key counts as an error: the generic message
        // shows and the empty-list msg view stays hidden.
        canned = TestEnv.cannedServer("{\"response_code\":200}");
        try {
            for (Class<? extends Activity> type : new Class[]{CancelledTrains.class, DivertedTrains.class,
                    ReschTrains.class}) {
                Activity screen = Robolectric.buildActivity(type).setup().get();
                // Without a list there is no adapter to wait for, so the hidden progress bar marks
                // the end of the request.
                TestEnv.waitFor(() -> screen.findViewById(R.id.progressBar1).getVisibility() == View.GONE);
                assertEquals("Something went wrong", text(screen, R.id.message));
                assertEquals(View.GONE, screen.findViewById(R.id.msg).getVisibility());
            }
        } finally {
            canned.stop(0);
        }
    }

    /**
     * Waits for the background load to set an adapter, then has the shadow create the row views so
     * getChildAt returns real rows rather than null.
     */
    private static ListView loadedList(Activity screen) {
        ListView list = (ListView) screen.findViewById(R.id.list);
        TestEnv.waitFor(() -> list.getAdapter() != null);
        shadowOf(list).populateItems();
        return list;
    }

    /** Taps the first row; once the route is in, each dialog button opens its screen with it. */
    private static void assertDialogOpensScreens(Activity screen, ListView list, String number) throws Exception {
        // Clicks position 0 through the shadow, which finds the row view itself.
        shadowOf(list).performItemClick(0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(number, ((TextView) dialog.findViewById(R.id.train_num)).getText().toString());
        View schedule = dialog.findViewById(R.id.button2);
        // The schedule button appears once the route is loaded; the other three buttons are used
        // right after it without their own wait.
        TestEnv.waitFor(() -> schedule.getVisibility() == View.VISIBLE);
        int[] buttons = {R.id.button2, R.id.button3, R.id.button4, R.id.button5};
        Class<?>[] targets = {ScheduleActivity.class, LiveTrainMiddleActivity.class, AvailActivity.class,
                FareEnquiry.class};
        for (int i = 0; i < buttons.length; i++) {
            dialog.findViewById(buttons[i]).performClick();
            Intent next = shadowOf(screen).getNextStartedActivity();
            assertEquals(targets[i].getName(), next.getComponent().getClassName());
            assertEquals(number, next.getCharSequenceExtra("train_num").toString());
            // The train_json extra must parse as a JSON object whose train_num equals the tapped
            // number.
            assertEquals(number, new JSONObject(next.getStringExtra("train_json")).getString("train_num"));
        }
    }

    /**
     * texts must hold at least nine values in the order of ids; any extra values are ignored.
     */
    private static void assertRow(View row, String... texts) {
        int[] ids = {R.id.train_num, R.id.route, R.id.train_name, R.id.fscode, R.id.tscode, R.id.runs,
                R.id.fstime, R.id.tstime, R.id.valid};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(texts[i], ((TextView) row.findViewById(ids[i])).getText().toString());
        }
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

}
