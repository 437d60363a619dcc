/*
 * Robolectric test for FareEnquiry that reuses AvailTest's get and labels helpers and TestEnv's
 * server. It checks the header and spinners and a one-class fare breakup. It also checks that no
 * server, a station pair the train does not run, and a reply with response_code 404 each show a
 * message instead of the breakup.
 */
package com.GarneVan;

import static com.GarneVan.AvailTest.get;
import static com.GarneVan.AvailTest.labels;
import static com.GarneVan.TestEnv.route;
import static com.GarneVan.TestEnv.row;
import static com.GarneVan.TestEnv.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FareTest {

    @Before
    public void server() {
        TestEnv.startServer();
    }

    @Test
    public void getShowsFareBreakupOrErrors() throws Exception {
        FareEnquiry screen = Robolectric.buildActivity(FareEnquiry.class, new Intent()
                .putExtra("train_json", route("12951")).putExtra("trainBw", true)
                .putExtra("selectedFromStn", "Surat (ST)").putExtra("selectedToStn", "New Delhi (NDLS)"))
                .setup().get();
        assertEquals("12951", text(screen, R.id.train_num));
        assertEquals("Mumbai Rajdhani Express", text(screen, R.id.train_name));
        // Unlike the availability screen, the class list starts with ALL CLASSES, and each quota
        // label carries its code in front.
        assertEquals("[ALL CLASSES, CLASS-1A, CLASS-2A, CLASS-3A]", labels(screen, R.id.class_list).toString());
        assertEquals("[GN-GENERAL, CK-TATKAL, PT-PREMIUM TATKAL]", labels(screen, R.id.quota_list).toString());

        ((Spinner) screen.findViewById(R.id.class_list)).setSelection(1);
        get(screen);
        assertEquals("Fare Breakup", text(screen, R.id.message));
        ListView list = (ListView) screen.findViewById(R.id.list);
        // 4036 + 60 + 75 = 4171 for the total; the distance is shown but not added.
        String[][] lines = {{"Distance (km)", "1121"}, {"Base Fare", "4036"}, {"Reservation Charge", "60"},
                {"Superfast Charge", "75"}, {"Total Fare", "4171"}};
        assertEquals(lines.length, list.getAdapter().getCount());
        for (int i = 0; i < lines.length; i++) {
            assertEquals(lines[i][0], row(list, i, R.id.tv1));
            assertEquals(lines[i][1], row(list, i, R.id.tv3));
        }

        // No answer after a good one is an error, not the old breakup.
        TestEnv.stopServer();
        get(screen);
        assertEquals("Something went wrong... \nCheck the Class/Date/Quota", text(screen, R.id.message));
        // Restarted so the following queries reach a server again.
        TestEnv.startServer();

        ((Spinner) screen.findViewById(R.id.to_list)).setSelection(0);
        get(screen);
        // to_list index 0 is MMCT; with ST as the start, the screen reports the pair instead of
        // fares.
        assertEquals("Train 12951 does not run from ST to MMCT", text(screen, R.id.message));

        // A reply whose response_code field is 404 must give the same error text as no reply at
        // all.
        HttpServer canned = TestEnv.cannedServer("{\"response_code\":404,\"error\":\"Not found\"}");
        try {
            get(screen);
        } finally {
            canned.stop(0);
        }
        assertEquals("Something went wrong... \nCheck the Class/Date/Quota", text(screen, R.id.message));
    }
}
