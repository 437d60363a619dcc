/*
 * Robolectric tests for the live-train flow. A middle screen lists the route stations taken from
 * train_json, and tapping a station opens LiveTrain. LiveTrain has tabs for yesterday, today and
 * tomorrow, a per-tab cache, reload and food menu items, a dialog for code 999, and a local mode.
 * The helpers chain these steps: middle builds the middle screen from an intent, and liveTrain
 * taps station 2 and builds LiveTrain from the intent that tap starts. The status and selectTab
 * helpers read the status rows and switch tabs.
 */
package com.GarneVan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LiveTrainTest {

    @Before
    public void server() {
        TestEnv.startServer();
    }

    /**
     * The train number is fixed at 12951 whatever JSON is passed; json may also be null, which the
     * bad-JSON test relies on.
     */
    static LiveTrainMiddleActivity middle(String json) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveTrainMiddleActivity.class)
                .putExtra("train_num", "12951").putExtra("train_json", json);
        return Robolectric.buildActivity(LiveTrainMiddleActivity.class, intent).setup().get();
    }

    /**
     * Station index 2 is BRC in the 12951 route. The method returns only after the first fetch has
     * ended, so callers can read the status rows at once.
     */
    static LiveTrain liveTrain(String json) {
        LiveTrainMiddleActivity stations = middle(json);
        ListView list = (ListView) stations.findViewById(R.id.list_of_stations);
        TrainSearchTest.tap(list, 2);
        Intent intent = shadowOf(stations).getNextStartedActivity();
        LiveTrain screen = Robolectric.buildActivity(LiveTrain.class, intent).setup().get();
        TestEnv.waitFor(() -> screen.findViewById(R.id.progressBar1).getVisibility() == View.GONE);
        return screen;
    }

    /** The status value of the row with the given key. */
    static TextView status(Activity screen, String key) {
        ListView list = (ListView) screen.findViewById(R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (TrainSearchTest.text(row, R.id.tv1).equals(key)) {
                return (TextView) row.findViewById(R.id.tv2);
            }
        }
        throw new AssertionError("no row " + key);
    }

    /**
     * The tab layout's first child holds one view per tab; clicking view i selects tab i, where 0,
     * 1 and 2 are yesterday, today and tomorrow.
     */
    static void selectTab(LiveTrain screen, int i) {
        ((LinearLayout) screen.tabLayout.getChildAt(0)).getChildAt(i).performClick();
    }

    @Test
    public void middleListsStationsAndOpensLiveTrain() {
        LiveTrainMiddleActivity screen = middle(TestEnv.route("12951"));
        ListView list = (ListView) screen.findViewById(R.id.list_of_stations);
        // Station labels take the form "Name (CODE)", but the started intent carries the code and
        // the name as separate extras.
        assertEquals("Vadodara Junction (BRC)", list.getAdapter().getItem(2));
        assertEquals("12951 Mumbai Rajdhani Express", screen.getActionBar().getSubtitle());
        TrainSearchTest.tap(list, 2);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LiveTrain.class.getName(), next.getComponent().getClassName());
        assertEquals("BRC Vadodara Junction 12951 Mumbai Rajdhani Express", next.getStringExtra("station_chosen") + " "
                + next.getStringExtra("station_chosen_name") + " " + next.getStringExtra("train_num") + " "
                + next.getStringExtra("train_name"));
    }

    @Test
    public void missingOrBadJsonDialogClosesTheScreen() {
        // The three inputs are a missing extra, text that is not JSON, and the route for 99999.
        // Each must raise the material-design dialog, and its positive button must finish the
        // screen.
        for (String json : new String[] {null, "not json", TestEnv.route("99999")}) {
            LiveTrainMiddleActivity screen = middle(json);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof com.gc.materialdesign.widgets.Dialog && dialog.isShowing());
            dialog.findViewById(android.R.id.button1).performClick();
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void tabsFetchTheirDayOnceThenUseTheCache() {
        LiveTrain screen = liveTrain(TestEnv.route("12951"));
        assertEquals("Mumbai Rajdhani Express -- BRC", TestEnv.text(screen, R.id.message));
        // Today, index 1, is the tab selected when the screen opens.
        assertEquals(1, screen.selectedTab);
        TextView delay = status(screen, "Delay");
        assertEquals("12 min late", delay.getText().toString());
        // A late delay is drawn in the red that #D32F2F parses to.
        assertEquals(Color.parseColor("#D32F2F"), delay.getCurrentTextColor());
        assertEquals("Vadodara Junction (BRC)", status(screen, "Station").getText().toString());
        assertEquals(6, ((ListView) screen.findViewById(R.id.list2)).getAdapter().getCount());
        // The Today tab label is "Today", a line break, then the English short weekday, for
        // example "Today\nMon".
        String today = new SimpleDateFormat("EEE", Locale.ENGLISH).format(new Date());
        assertEquals("Today\n" + today,
                ((TextView) ((LinearLayout) screen.tabLayout.getChildAt(0)).getChildAt(1)).getText().toString());

        // Yesterday and tomorrow are fetched with their own day type, as their delays show.
        selectTab(screen, 0);
        TestEnv.waitFor(() -> screen.findViewById(R.id.progressBar1).getVisibility() == View.GONE);
        assertEquals("35 min late", status(screen, "Delay").getText().toString());
        selectTab(screen, 2);
        TestEnv.waitFor(() -> screen.findViewById(R.id.progressBar1).getVisibility() == View.GONE);
        assertEquals("On time", status(screen, "Delay").getText().toString());

        // Today again comes from the cache: no fetch starts.
        selectTab(screen, 1);
        assertEquals(View.GONE, screen.findViewById(R.id.progressBar1).getVisibility());
        assertEquals("12 min late", status(screen, "Delay").getText().toString());

        // Reload fetches the tab shown again.
        shadowOf(screen).clickMenuItem(R.id.reload);
        // Read before waiting: reload first shows "Fetching data…", and the train and station
        // title returns once the fetch ends.
        assertEquals("Fetching data…", TestEnv.text(screen, R.id.message));
        TestEnv.waitFor(() -> screen.findViewById(R.id.progressBar1).getVisibility() == View.GONE);
        assertEquals("Mumbai Rajdhani Express -- BRC", TestEnv.text(screen, R.id.message));

        shadowOf(screen).clickMenuItem(R.id.food);
        Intent food = shadowOf(screen).getNextStartedActivity();
        assertEquals(UrlWebView.class.getName(), food.getComponent().getClassName());
        // The food URL ends with the train number as its train_no parameter.
        assertTrue(food.getStringExtra("URL").endsWith("train_no=12951"));
    }

    @Test
    public void answer999OpensMobileSite() throws Exception {
        String json = TestEnv.route("12951");
        HttpServer canned = TestEnv.cannedServer("{\"response_code\":999,\"error\":\"Use the mobile site\"}");
        try {
            // The intent holds the same extras that the middle screen passes, so LiveTrain is
            // built here without going through it.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveTrain.class)
                    .putExtra("train_num", "12951").putExtra("train_name", "Mumbai Rajdhani Express")
                    .putExtra("train_json", json).putExtra("station_chosen", "BRC")
                    .putExtra("station_chosen_name", "Vadodara Junction");
            LiveTrain screen = Robolectric.buildActivity(LiveTrain.class, intent).setup().get();
            // The fetch is asynchronous, so the test waits for the material dialog before pressing
            // its positive button.
            TestEnv.waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.gc.materialdesign.widgets.Dialog);
            ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
            assertEquals(WebView.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
            assertTrue(screen.isFinishing());
        } finally {
            canned.stop(0);
        }
    }

    @Test
    public void localModeReadsBundledData() {
        // localOrRemote set to true in your_prefs switches LiveTrain to local mode before any
        // screen is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("your_prefs", Activity.MODE_PRIVATE).edit()
                .putBoolean("localOrRemote", true).commit();
        String json = TestEnv.route("12903");
        // Called before the screens are built; the delay and expected arrival asserted below are
        // then the ones read in local mode.
        server.TrainDataServer.start(System.getenv("TRAIN_API_KEY")).stop();
        LiveTrain screen = liveTrain(json);
        assertEquals("Golden Temple Mail -- BRC", TestEnv.text(screen, R.id.message));
        assertEquals("25 min late", status(screen, "Delay").getText().toString());
        assertEquals("03:12", status(screen, "Expected Arrival").getText().toString());
    }
}
