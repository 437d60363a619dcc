/*
 * Tests the train search screen. A text search lists matching trains, and tapping one stores it
 * among the recent trains and opens a dialog whose buttons start the four train screens. The
 * option extra chosen on the home screen can instead send a tap straight to one screen. Further
 * tests cover answer codes other than 200, a missing network, the empty-history hint, and the
 * recent list, which shows newer trains first, drops old entries and deletes on long press. The
 * static helpers are package-visible and shared with other tests.
 */
package com.GarneVan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TrainSearchTest {

    @Before
    public void server() {
        TestEnv.startServer();
    }

    static TrainSearch start() {
        // Option "0" is the plain search, in which tapping a train shows the dialog.
        return start("0");
    }

    static TrainSearch start(String option) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrainSearch.class).putExtra("option", option);
        return Robolectric.buildActivity(TrainSearch.class, intent).setup().get();
    }

    static TrainSearch search(String text) {
        return search("0", text);
    }

    static TrainSearch search(String option, String text) {
        TrainSearch screen = start(option);
        ((EditText) screen.findViewById(R.id.editText1)).setText(text);
        screen.findViewById(R.id.button1).performClick();
        // The progress bar goes away when the request finishes, whether trains were found or not,
        // so this wait also covers error answers.
        TestEnv.waitFor(() -> screen.findViewById(R.id.progressBar1).getVisibility() == View.GONE);
        return screen;
    }

    static View tap(ListView list, int position) {
        // The row is created by the adapter rather than taken from the list, so this works before
        // layout; it is returned so its texts can be read.
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, position);
        return row;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Clicks a button of the train dialog and returns the screen it started. */
    static Intent open(Activity screen, int button) {
        // Needs a dialog already shown by a tap; the buttons are looked up in the most recent one.
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void searchListsTrainsAndTheDialogOpensEachScreen() throws Exception {
        TrainSearch screen = search("rajdhani");
        assertEquals("Select a train", TestEnv.text(screen, R.id.message));
        ListView list = (ListView) screen.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        // Tapping the same train twice lets the database check below prove that it is stored only
        // once.
        View row = tap(list, 0);
        tap(list, 0);
        assertEquals("12951 Mumbai Central New Delhi Mumbai Rajdhani Express", text(row, R.id.train_num) + " "
                + text(row, R.id.from_stn) + " " + text(row, R.id.to_stn) + " " + text(row, R.id.train_name));
        assertEquals(1, new TrainDatabaseHelper(screen).countTrainNum("12951"));

        Class<?>[] targets = {ScheduleActivity.class, LiveTrainMiddleActivity.class, AvailActivity.class, FareEnquiry.class};
        int[] buttons = {R.id.button2, R.id.button3, R.id.button4, R.id.button5};
        for (int i = 0; i < 4; i++) {
            Intent next = open(screen, buttons[i]);
            assertEquals(targets[i].getName(), next.getComponent().getClassName());
            assertEquals("12951", next.getCharSequenceExtra("train_num").toString());
            assertEquals("Mumbai Rajdhani Express", new JSONObject(next.getStringExtra("train_json")).getString("train_name"));
        }
    }

    @Test
    public void homeOptionsOpenTheirScreenDirectly() {
        // Options 1, 2 and 4 map in order to the schedule, live status and fare screens; each
        // opens on tap without a dialog and carries method "2".
        String[] options = {"1", "2", "4"};
        Class<?>[] targets = {ScheduleActivity.class, LiveTrainMiddleActivity.class, FareEnquiry.class};
        for (int i = 0; i < 3; i++) {
            TrainSearch screen = search(options[i], "12903");
            tap((ListView) screen.findViewById(R.id.list), 0);
            Intent next = shadowOf(screen).getNextStartedActivity();
            assertEquals(targets[i].getName(), next.getComponent().getClassName());
            assertEquals("12903 2", next.getStringExtra("train_num") + " " + next.getStringExtra("method"));
        }
    }

    @Test
    public void answerCodesOtherThan200ShowTheirMessage() throws Exception {
        TrainSearch screen = search("zzz");
        // A search with no match shows a not-found message quoting the text, and the list gets an
        // adapter with no rows rather than none.
        assertEquals("No train found for \"zzz\"", TestEnv.text(screen, R.id.message));
        assertEquals(0, ((ListView) screen.findViewById(R.id.list)).getAdapter().getCount());

        // The canned server answers 404 to every request, which the screen shows as a busy
        // message.
        HttpServer canned = TestEnv.cannedServer("{\"response_code\":404}");
        try {
            screen = search("12951");
            assertEquals("Server is busy, please try again later.", TestEnv.text(screen, R.id.message));
        } finally {
            canned.stop(0);
        }
    }

    @Test
    public void noConnectionShowsToast() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the screen stops before any request, so the toast is read at once
        // without waiting and the progress bar is left hidden.
        shadowOf(cm).setActiveNetworkInfo(null);
        TrainSearch screen = start();
        screen.findViewById(R.id.button1).performClick();
        assertEquals("No Internet connection", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.findViewById(R.id.progressBar1).getVisibility());
    }

    @Test
    public void emptyHistoryShowsHint() {
        TrainSearch screen = start();
        // The hint appears after the history is loaded, so the test waits for its text; waitFor
        // fails after ten seconds.
        TestEnv.waitFor(() -> "No recent trains".equals(TestEnv.text(screen, R.id.msg)));
    }

    @Test
    public void recentTrainsNewestFirstPrunedAndLongPressDeletes() {
        TrainDatabaseHelper db = new TrainDatabaseHelper(RuntimeEnvironment.getApplication());
        db.insertTrain("12951", "Mumbai Rajdhani Express", "Mumbai Central", "New Delhi", "{\"n\":1}");
        db.insertTrain("12903", "Golden Temple Mail", "Mumbai Central", "New Delhi", "{\"n\":2}");
        db.insertTrain("19019", "Dehradun Express", "Surat", "Kota Junction", "{\"n\":3}");
        SQLiteDatabase w = db.getWritableDatabase();
        // Ages the rows by rewriting created_on: 12951 becomes one day old, 19019 six days old,
        // and 12903 keeps its insert time, so it is the newest.
        w.execSQL("UPDATE train SET created_on = datetime('now', '-1 day') WHERE train_num = ?", new Object[] {"12951"});
        w.execSQL("UPDATE train SET created_on = datetime('now', '-6 day') WHERE train_num = ?", new Object[] {"19019"});
        w.close();

        TrainSearch screen = start();
        ListView list = (ListView) screen.findViewById(R.id.list1);
        TestEnv.waitFor(() -> list.getAdapter() != null);
        // Of three stored trains two are listed, 12903 first as the newest and then 12951; the
        // six-day-old 19019 is gone from both the list and the table.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("12903", text(list.getAdapter().getView(0, null, list), R.id.train_num));
        assertEquals("12951", text(list.getAdapter().getView(1, null, list), R.id.train_num));
        assertEquals(0, db.countTrainNum("19019"));

        // Tapping a recent train opens the same dialog and stores nothing twice.
        tap(list, 1);
        assertEquals(1, db.countTrainNum("12951"));
        Intent fare = open(screen, R.id.button5);
        assertEquals(FareEnquiry.class.getName(), fare.getComponent().getClassName());
        // The fare screen receives the stored JSON string exactly as it was inserted, not a fresh
        // answer from the server.
        assertEquals("{\"n\":1}", fare.getStringExtra("train_json"));
        assertEquals(LiveTrainMiddleActivity.class.getName(), open(screen, R.id.button3).getComponent().getClassName());

        View first = list.getAdapter().getView(0, null, list);
        // The long-press listener is called directly; returning true means it consumed the press,
        // and it removes 12903 from both the list and the database.
        assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, first, 0, 0));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("12951", text(list.getAdapter().getView(0, null, list), R.id.train_num));
        assertEquals(0, db.countTrainNum("12903"));
    }
}
