package com.GarneVan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveStationTest {

    @Before
    public void server() {
        TestEnv.startServer();
    }

    @Test
    public void pick() {
        LiveStation screen = Robolectric.buildActivity(LiveStation.class).setup().get();
        AutoCompleteTextView actv = (AutoCompleteTextView) screen.findViewById(R.id.actv);
        actv.requestFocus();
        actv.setText("Surat - ST");
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("popup " + actv.isPopupShowing() + " count " + actv.getAdapter().getCount());
        actv.setListSelection(0);
        actv.performCompletion();
        TestEnv.waitFor(() -> screen.findViewById(R.id.progressBar1).getVisibility() == View.GONE);
        ListView list = (ListView) screen.findViewById(R.id.list);
        System.out.println("rows " + list.getAdapter().getCount() + " " + AvailTest.text(screen, R.id.message));
    }
}
