/*
 * Checks that a train search is answered only when the server expects the key the app sends. With
 * the normal server the search lists one train and shows the select prompt. After the server is
 * restarted with another key, the same search shows the authorisation error and leaves the list
 * empty.
 */
package com.GarneVan;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.TrainDataServer;

@RunWith(RobolectricTestRunner.class)
public class SigningTest {

    @Test
    public void searchIsAnsweredOnlyWithTheAppKey() {
        TestEnv.startServer();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrainSearch.class)
                .putExtra("option", "0");
        TrainSearch activity = Robolectric.buildActivity(TrainSearch.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.list);
        TextView message = activity.findViewById(R.id.message);
        ((EditText) activity.findViewById(R.id.editText1)).setText("12951");

        activity.findViewById(R.id.button1).performClick();
        // The search runs in the background, so the main looper is pumped until the adapter holds
        // exactly one row.
        TestEnv.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Mumbai Rajdhani Express", ((TextView) row.findViewById(R.id.train_name)).getText().toString());
        assertEquals(activity.getString(R.string.msg_select_train), message.getText().toString());

        try {
            // Restarts the server expecting a different key; the finally block brings back the
            // normal server so later tests are not left with one that rejects every request.
            TrainDataServer.start("someOtherKey8");
            activity.findViewById(R.id.button1).performClick();
            TestEnv.waitFor(() -> message.getText().toString().equals("Request not authorised: invalid api_key"));
            assertEquals(0, list.getAdapter().getCount());
        } finally {
            TestEnv.startServer();
        }
    }
}
