/*
 * Checks that the schedule screen shows a train's header and stops when opened with a train number
 * and the route answer that earlier screens would pass. It also checks that the live status button
 * forwards that same answer, and that the screen shows the server's message in place of the number
 * when the answer carries another response code. Each test gets a freshly started train data
 * server from the @Before method, because TestEnv.route fetches the route answers from it.
 */
package com.GarneVan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {

    @Before
    public void server() {
        TestEnv.startServer();
    }

    /**
     * Builds the screen through its full lifecycle with the three extras it reads; the same JSON
     * string later comes back out of the live status intent, which is how the test checks it is
     * forwarded unchanged.
     */
    static ScheduleActivity open(String json) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScheduleActivity.class)
                .putExtra("train_num", "12951").putExtra("train_json", json).putExtra("method", "2");
        return Robolectric.buildActivity(ScheduleActivity.class, intent).setup().get();
    }

    @Test
    public void showsRouteAndLiveStatusOpensStations() {
        String json = TestEnv.route("12951");
        ScheduleActivity screen = open(json);
        assertEquals("12951", TestEnv.text(screen, R.id.train_num));
        assertEquals("Mumbai Rajdhani Express", TestEnv.text(screen, R.id.train_name));
        ListView list = (ListView) screen.findViewById(R.id.list);
        assertEquals(6, list.getAdapter().getCount());
        // Position 3 is the fourth of the six rows; the expected string joins five columns of that
        // row with single spaces.
        View row = list.getAdapter().getView(3, null, list);
        assertEquals("Ratlam Junction (RTM) 00:38 00:41 2 653", TrainSearchTest.text(row, R.id.stn_name) + " "
                + TrainSearchTest.text(row, R.id.arr_time) + " " + TrainSearchTest.text(row, R.id.dep_time) + " "
                + TrainSearchTest.text(row, R.id.duration) + " " + TrainSearchTest.text(row, R.id.distance));

        screen.findViewById(R.id.live_status).performClick();
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // screen can be read only once.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LiveTrainMiddleActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("12951", next.getStringExtra("train_num"));
        assertEquals(json, next.getStringExtra("train_json"));
    }

    @Test
    public void otherAnswerCodesShowTheirMessage() {
        // The number field doubles as the place for error text: a two-digit number and an unknown
        // number each give their own message, and a bare 500 code falls back to a generic one.
        assertEquals("Please enter a valid 5 digit train number",
                TestEnv.text(open(TestEnv.route("12")), R.id.train_num));
        assertEquals("Invalid train number.", TestEnv.text(open(TestEnv.route("99999")), R.id.train_num));
        assertEquals("Something went wrong", TestEnv.text(open("{\"response_code\":500}"), R.id.train_num));
    }
}
