/*
 * Tests the two-station search through three screens. The form screen swaps and clears stations,
 * resolves station codes, handles a missing server answer and remembers the last stations. It
 * opens a result list, and each train's dialog has buttons that open the schedule, live status,
 * availability and fare screens. The package-visible helpers let other tests reach a result list
 * or a tapped train the same way: search drives the form until an intent is started, and tapTrain
 * builds the list screen from that intent and clicks the row with the given number. With "avail"
 * set to "1" a tap shows the dialog; with "0" it goes straight to availability after fetching the
 * route.
 */
package com.GarneVan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TrainBetweenTest {

    @Before
    public void server() {
        TestEnv.startServer();
    }

    /**
     * The activity reads "avail" from a bare intent; setup() runs create, start and resume, so the
     * views exist when it returns.
     */
    private static TrainBetween open(String avail) {
        return Robolectric.buildActivity(TrainBetween.class, new Intent().putExtra("avail", avail)).setup().get();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text fields directly instead of picking from suggestions, reaching them through the
     * activity's own fields rather than by id.
     */
    private static void setStations(TrainBetween screen, String from, String to) {
        screen.fromStationView.setText(from);
        screen.toStationView.setText(to);
    }

    /** Searches from the home screen's form and returns the intent that opens the result list. */
    static Intent search(String avail, String from, String to) {
        TrainBetween screen = open(avail);
        setStations(screen, from, to);
        screen.findViewById(R.id.btnGet).performClick();
        // peek leaves the intent in the queue, so the getNextStartedActivity call that follows
        // still returns it.
        TestEnv.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Opens the result list of a search and taps the row of the given train. */
    static TrainBwResult tapTrain(Intent found, String number) {
        TrainBwResult result = Robolectric.buildActivity(TrainBwResult.class, found).setup().get();
        // The list's adapter is set only after the background fetch, so a null adapter means the
        // results are not in yet.
        TestEnv.waitFor(() -> ((ListView) result.findViewById(R.id.list)).getAdapter() != null);
        ListView list = (ListView) result.findViewById(R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (text(row, R.id.train_num).equals(number)) {
                // Rows are built by the adapter rather than taken from the laid-out list, and the
                // click passes the row's position as its id too.
                list.performItemClick(row, i, i);
                return result;
            }
        }
        // Reached when no row shows the number, which includes an empty list.
        throw new AssertionError("no train " + number);
    }

    @Test
    public void formSwapsClearsKeepsStationsAndSearches() {
        TrainBetween screen = open("1");
        setStations(screen, "Mumbai Central - MMCT", "Kota Junction - KOTA");
        // The rotate button exchanges the two fields, checked by reading each back.
        screen.findViewById(R.id.rotate).performClick();
        assertEquals("Kota Junction - KOTA", screen.fromStationView.getText().toString());
        assertEquals("Mumbai Central - MMCT", screen.toStationView.getText().toString());
        screen.findViewById(R.id.clear_fscode).performClick();
        screen.findViewById(R.id.clear_tscode).performClick();
        // Concatenating both fields checks in one assertion that each is empty.
        assertEquals("", screen.fromStationView.getText().toString() + screen.toStationView.getText());

        setStations(screen, "Surat - ST", "Nowhere - XYZ");
        screen.findViewById(R.id.btnGet).performClick();
        // An unknown code makes the screen show a message instead of starting the result list; the
        // wait ends as soon as any text appears.
        TestEnv.waitFor(() -> text(screen.getWindow().getDecorView(), R.id.message).length() > 0);
        assertEquals("Station XYZ not found", text(screen.getWindow().getDecorView(), R.id.message));

        // Codes typed without a name are searched as they are.
        setStations(screen, "ST", "NDLS");
        // The codes go into the extras unchanged, so "NDLS" typed alone comes out as the
        // destination code.
        screen.findViewById(R.id.btnGet).performClick();
        TestEnv.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals("NDLS", shadowOf(screen).getNextStartedActivity().getStringExtra("given_tscode"));
        // No answer after a good one is an error, not a list of nothing.
        TestEnv.stopServer();
        screen.findViewById(R.id.btnGet).performClick();
        // The hidden progress bar marks the end of the failed request; only then can the test be
        // sure no intent was started.
        TestEnv.waitFor(() -> screen.findViewById(R.id.progressBar1).getVisibility() == View.GONE);
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(screen.getString(R.string.err_unexpected), ShadowToast.getTextOfLatestToast());
        // Restores the server before the remaining searches in this test.
        TestEnv.startServer();

        Intent found = search("1", "Mumbai Central - MMCT", "Kota Junction - KOTA");
        assertEquals(TrainBwResult.class.getName(), found.getComponent().getClassName());
        // The codes are cut from the text after " - ", so "Mumbai Central - MMCT" yields "MMCT".
        assertEquals("MMCT", found.getStringExtra("given_fscode"));
        assertEquals("KOTA", found.getStringExtra("given_tscode"));
        assertEquals("1", found.getStringExtra("avail"));

        // A newly opened form starts with the stations of the last search, even in the other mode.
        TrainBetween again = open("0");
        assertEquals("Mumbai Central - MMCT", again.fromStationView.getText().toString());
        assertEquals("Kota Junction - KOTA", again.toStationView.getText().toString());
    }

    @Test
    public void resultListsTrainsAndDialogButtonsUseRouteAndStations() {
        Intent found = search("1", "Surat - ST", "New Delhi - NDLS");
        TrainBwResult result = Robolectric.buildActivity(TrainBwResult.class, found).setup().get();
        TestEnv.waitFor(() -> ((ListView) result.findViewById(R.id.list)).getAdapter() != null);
        // The subtitle joins the two searched codes with " - ".
        assertEquals("ST - NDLS", String.valueOf(result.getActionBar().getSubtitle()));
        ListView list = (ListView) result.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        // Expected texts of the first row, matched pairwise with the view ids below; the two
        // arrays must keep the same length and order.
        String[] shown = {"12951", "Rajdhani", "Mumbai Rajdhani Express", "Surat (ST)", "New Delhi (NDLS)",
                "Runs : Daily", "19:48", "08:32", "Duration  : 12:44", "1A:2A:3A"};
        int[] ids = {R.id.train_num, R.id.route, R.id.train_name, R.id.fscode, R.id.tscode, R.id.runs,
                R.id.fstime, R.id.tstime, R.id.duration, R.id.classes};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(shown[i], text(row, ids[i]));
        }
        assertEquals("mail", text(list.getAdapter().getView(1, null, list), R.id.route));

        TrainBwResult tapped = tapTrain(found, "12903");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Golden Temple Mail", text(dialog.getWindow().getDecorView(), R.id.train_name));
        // The availability button appears only once the dialog has loaded the train's route, so
        // waiting on it means all four buttons can be used.
        TestEnv.waitFor(() -> dialog.findViewById(R.id.button4).getVisibility() == View.VISIBLE);
        Class<?>[] opened = {ScheduleActivity.class, LiveTrainMiddleActivity.class, AvailActivity.class, FareEnquiry.class};
        int[] buttons = {R.id.button2, R.id.button3, R.id.button4, R.id.button5};
        for (int i = 0; i < buttons.length; i++) {
            dialog.findViewById(buttons[i]).performClick();
            Intent next = shadowOf(tapped).getNextStartedActivity();
            assertEquals(opened[i].getName(), next.getComponent().getClassName());
            // The train number may be put as any CharSequence, so it is read that way and
            // converted before comparing.
            assertEquals("12903", String.valueOf(next.getCharSequenceExtra("train_num")));
            assertTrue(next.getStringExtra("train_json").contains("\"train_name\":\"Golden Temple Mail\""));
            // Only the availability and fare buttons, at indices 2 and 3, must also carry the
            // chosen stations and running days.
            if (i >= 2) {
                assertEquals("Surat (ST)", next.getStringExtra("selectedFromStn"));
                assertEquals("New Delhi (NDLS)", next.getStringExtra("selectedToStn"));
                assertEquals("Runs : Daily", next.getStringExtra("runDays"));
            }
        }
    }

    @Test
    public void seatAvailabilityModeOpensAvailabilityAfterTheRoute() {
        Intent found = search("0", "Surat - ST", "New Delhi - NDLS");
        TrainBwResult tapped = tapTrain(found, "12951");
        // In this mode the tap fetches the route in the background, so the test waits for a
        // started intent instead of a dialog.
        TestEnv.waitFor(() -> shadowOf(tapped).peekNextStartedActivity() != null);
        Intent next = shadowOf(tapped).getNextStartedActivity();
        assertEquals(AvailActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("trainBw", false));
        assertEquals("Surat (ST)", next.getStringExtra("selectedFromStn"));
        assertEquals("New Delhi (NDLS)", next.getStringExtra("selectedToStn"));
        assertEquals("Runs : Daily", next.getStringExtra("runDays"));
        assertTrue(next.getStringExtra("train_json").contains("\"train_num\":\"12951\""));

        // Without a route the screen stays and says so.
        TestEnv.stopServer();
        // A second list is built from the same search intent after the server is stopped, so the
        // route fetch for the tapped row fails.
        TrainBwResult failed = tapTrain(found, "12951");
        // The toast is the only sign that the failed fetch has finished, so the test waits for it
        // before checking that nothing was started.
        TestEnv.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(failed.getString(R.string.err_unexpected), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(failed).getNextStartedActivity());
    }
}
