/*
 * Robolectric tests for AvailActivity, the seat availability screen, run against the local server
 * that TestEnv starts before each test. They check the header and spinners built from a route
 * JSON, the rows for a query, and the message for a station pair the train does not run. They also
 * cover the offline toast, station preselection from intent extras, the date pickers of this
 * screen and FareEnquiry, and how a two-class reply expands into rows. FareTest reuses the static
 * helpers get and labels.
 */
package com.GarneVan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.sun.net.httpserver.HttpServer;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AvailTest {

    @Before
    public void server() {
        TestEnv.startServer();
    }

    /**
     * Returns the server code of a spinner's selected item. It throws a ClassCastException if the
     * spinner holds items that are not SpinnerItems.
     */
    static String code(Activity screen, int spinner) {
        return ((SpinnerItem) ((Spinner) screen.findViewById(spinner)).getSelectedItem()).getCode();
    }

    /**
     * Collects each item's toString in spinner order; for a SpinnerItem that is its label.
     */
    static List<String> labels(Activity screen, int spinner) {
        Spinner s = (Spinner) screen.findViewById(spinner);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < s.getCount(); i++) {
            out.add(s.getItemAtPosition(i).toString());
        }
        return out;
    }

    /** Presses Get and waits until the screen has answered. */
    static void get(Activity screen) {
        screen.findViewById(R.id.btnSts).performClick();
        // The progress bar turning GONE is the sign that a reply or an error has been shown, so
        // get returns only after that.
        TestEnv.waitFor(() -> screen.findViewById(R.id.progressBar1).getVisibility() == View.GONE);
    }

    private static AvailActivity open(Intent intent) {
        // setup runs create, start and resume, so the views and spinners are filled before any
        // assertion.
        return Robolectric.buildActivity(AvailActivity.class, intent).setup().get();
    }

    @Test
    public void getListsAvailabilityOrShowsErrors() {
        AvailActivity screen = open(new Intent().putExtra("train_json", TestEnv.route("12951")));
        assertEquals("12951", TestEnv.text(screen, R.id.train_num));
        assertEquals("Mumbai Rajdhani Express", TestEnv.text(screen, R.id.train_name));
        assertEquals("12951 Mumbai Rajdhani Express", String.valueOf(screen.getActionBar().getTitle()));
        // Class and quota spinners are built from the route JSON and the screen's quota list.
        assertEquals("[CLASS-1A, CLASS-2A, CLASS-3A]", labels(screen, R.id.class_list).toString());
        assertEquals("[GENERAL, TATKAL, PREMIUM TATKAL, LADIES, LOWER BERTH, HANDICAPPED]",
                labels(screen, R.id.quota_list).toString());
        // The date field starts at today in dd-MM-yyyy form; for example, 5 March 2024 shows as
        // 05-03-2024.
        String today = LocalDate.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
        assertEquals(today, TestEnv.text(screen, R.id.date));

        get(screen);
        assertEquals("Seat Availability", TestEnv.text(screen, R.id.message));
        ListView list = (ListView) screen.findViewById(R.id.list);
        // The test server's reply to the default query gives six rows, and the first is class 1A
        // on today's date.
        assertEquals(6, list.getAdapter().getCount());
        assertEquals("1A", TestEnv.row(list, 0, R.id.class_label_1));
        assertEquals("AVAILABLE-0004", TestEnv.row(list, 0, R.id.class_1));
        assertEquals(today, TestEnv.row(list, 0, R.id.date));

        ((Spinner) screen.findViewById(R.id.from_list)).setSelection(5);
        ((Spinner) screen.findViewById(R.id.to_list)).setSelection(0);
        get(screen);
        // Selecting from index 5 and to index 0 picks NDLS and MMCT. The screen reports that pair
        // as a message instead of listing rows.
        assertEquals("Train 12951 does not run from NDLS to MMCT", TestEnv.text(screen, R.id.message));

        ConnectivityManager cm = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the click stops at the connectivity check and shows the toast,
        // so no wait is needed.
        shadowOf(cm).setActiveNetworkInfo(null);
        screen.findViewById(R.id.btnSts).performClick();
        assertEquals("No Internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void stationsArePreselectedFromNameAndCode() {
        // Station extras have the form "Name (CODE)", and the spinner item with the code in
        // parentheses is selected, here ST and NDLS. The subtitle comes from the runDays extra.
        AvailActivity picked = open(new Intent().putExtra("train_json", TestEnv.route("12951")).putExtra("trainBw", true)
                .putExtra("selectedFromStn", "Surat (ST)").putExtra("selectedToStn", "New Delhi (NDLS)")
                .putExtra("runDays", "Runs : Daily"));
        assertEquals("ST", code(picked, R.id.from_list));
        assertEquals("NDLS", code(picked, R.id.to_list));
        assertEquals("Runs : Daily", String.valueOf(picked.getActionBar().getSubtitle()));

        // With no station extras, route 19019 still settles on ST and KOTA. Its subtitle is built
        // from the route's own run days.
        AvailActivity whole = open(new Intent().putExtra("train_json", TestEnv.route("19019")));
        assertEquals("ST", code(whole, R.id.from_list));
        assertEquals("KOTA", code(whole, R.id.to_list));
        assertEquals("Runs on : Mon, Wed, Fri, Sat", String.valueOf(whole.getActionBar().getSubtitle()));
        // For this route, the first class offered is sleeper, not 1A.
        assertEquals("CLASS-SL", labels(whole, R.id.class_list).get(0));
    }

    @Test
    public void bothDatePickersWriteDayMonthYear() {
        Activity[] screens = {open(new Intent().putExtra("train_json", TestEnv.route("12951"))),
                Robolectric.buildActivity(FareEnquiry.class, new Intent().putExtra("train_json", TestEnv.route("12951")))
                        .setup().get()};
        for (Activity screen : screens) {
            // DatePicker months are zero-based, so {2024, 2, 5} is 5 March 2024, shown as
            // 05-03-2024, and {2025, 10, 15} is 15 November 2025.
            int[][] picks = {{2024, 2, 5}, {2025, 10, 15}};
            String[] shown = {"05-03-2024", "15-11-2025"};
            for (int i = 0; i < picks.length; i++) {
                screen.findViewById(R.id.date).performClick();
                DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
                dialog.updateDate(picks[i][0], picks[i][1], picks[i][2]);
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                // Idling lets the date-set callback run before the field is read.
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(shown[i], TestEnv.text(screen, R.id.date));
            }
        }
    }

    @Test
    public void twoClassesGiveTwoRowsPerDate() throws Exception {
        AvailActivity screen = open(new Intent().putExtra("train_json", TestEnv.route("12951")));
        // A canned server answers this query in place of the test server, with two classes over
        // two dates.
        HttpServer canned = TestEnv.cannedServer("{\"response_code\":200,\"class_name1\":\"1A\",\"class_count\":2,"
                + "\"class_code1\":\"1A\",\"class_code2\":\"2A\",\"availability_status\":["
                + "{\"date\":\"01-06-2030\",\"class_1\":\"AVAILABLE-0004\",\"class_2\":\"GNWL5/WL3\"},"
                + "{\"date\":\"02-06-2030\",\"class_1\":\"REGRET/WL\",\"class_2\":\"AVAILABLE-0010\"}]}");
        try {
            get(screen);
        } finally {
            // stop(0) shuts down at once; the finally block frees it even if the wait fails.
            canned.stop(0);
        }
        ListView list = (ListView) screen.findViewById(R.id.list);
        // Rows go date by date, with class 1 then class 2 within each date, so 2 dates times 2
        // classes gives 4 rows.
        String[][] rows = {{"1A", "AVAILABLE-0004", "01-06-2030"}, {"2A", "GNWL5/WL3", "01-06-2030"},
                {"1A", "REGRET/WL", "02-06-2030"}, {"2A", "AVAILABLE-0010", "02-06-2030"}};
        assertEquals(rows.length, list.getAdapter().getCount());
        for (int i = 0; i < rows.length; i++) {
            assertEquals(rows[i][0], TestEnv.row(list, i, R.id.class_label_1));
            assertEquals(rows[i][1], TestEnv.row(list, i, R.id.class_1));
            assertEquals(rows[i][2], TestEnv.row(list, i, R.id.date));
        }
    }
}
