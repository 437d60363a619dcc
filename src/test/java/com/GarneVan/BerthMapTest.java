/*
 * Robolectric tests for BerthMap, the berth finder. They pick a class in its spinner by SelectItem
 * code and type a berth number, then read the message view, which updates with no button press.
 * They cover the placeholder state, each class's berth cycle, numbers out of range, zero and a
 * leading zero.
 */
package com.GarneVan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BerthMapTest {
    /**
     * Shown while the number or the class is missing.
     */
    private static final String NO_INPUT = "Please enter a berth number and select a class";
    /**
     * Shown when both are given but the number is not a berth in that class.
     */
    private static final String NOT_FOUND = "Please enter a correct berth number and select a class";

    private BerthMap activity;
    private Spinner classes;
    private EditText number;
    private TextView msg;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(BerthMap.class).setup().get();
        // Lets work posted during setup finish before the views are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        classes = (Spinner) activity.findViewById(R.id.spinner1);
        number = (EditText) activity.findViewById(R.id.berth_num);
        msg = (TextView) activity.findViewById(R.id.msg);
    }

    private void selectClass(String code) {
        // Searches the spinner by code. An unknown code fails the test instead of silently keeping
        // the old selection.
        for (int i = 0; i < classes.getCount(); i++) {
            if (((SelectItem) classes.getItemAtPosition(i)).getCode().equals(code)) {
                classes.setSelection(i);
                // Spinner selection callbacks are posted, so the looper must run before the
                // message reflects the new class.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no class " + code);
    }

    private String answer(String code, String num) {
        selectClass(code);
        number.setText(num);
        // The message is read right after setText with no idling, so the number's change updates
        // it at once.
        return msg.getText().toString();
    }

    @Test
    public void answerFollowsTypingAndClassChange() {
        assertEquals(NO_INPUT, msg.getText().toString());
        assertEquals("---Select Class---", classes.getSelectedItem().toString());

        // A number without a class still gives NO_INPUT.
        number.setText("15");
        assertEquals(NO_INPUT, msg.getText().toString());
        selectClass("SL");
        // Under SL, berth 15 is a side lower, and 14 in the same class is an upper.
        assertEquals(" Wow !!!! You have got a Side Lower", msg.getText().toString());
        number.setText("14");
        assertEquals("You have got a Upper Berth", msg.getText().toString());
        selectClass("SCC");
        assertEquals(" Wow !!!! You have got a Window Seat", msg.getText().toString());
        // An emptied number goes back to NO_INPUT, not NOT_FOUND.
        number.setText("");
        assertEquals(NO_INPUT, msg.getText().toString());
    }

    @Test
    public void lookupFollowsEachClassCycleAndRange() {
        // cycle positions
        assertEquals("You have got a Side Upper", answer("3A", "40"));
        // Each line checks one class's cycle with a number inside its range.
        assertEquals(" Wow !!!! You have got a Side Lower", answer("2A", "23"));
        assertEquals("You have got a Upper Berth", answer("1A", "18"));
        assertEquals(" Wow !!!! You have got a Lower Berth", answer("FC", "25"));
        assertEquals("You have got a Aisle Seat", answer("ECC", "10"));
        assertEquals("You have got a Middle Seat", answer("SCC", "6"));
        assertEquals(" Wow !!!! You have got a Lower Berth", answer("SL", "9"));
        // out of range or not a berth number
        assertEquals(NOT_FOUND, answer("SL", "73"));
        assertEquals(NOT_FOUND, answer("3A", "65"));
        assertEquals(NOT_FOUND, answer("1A", "19"));
        assertEquals(NOT_FOUND, answer("SL", "0"));
        // "09" is rejected although "9" gives a Lower Berth, so the text must match a berth number
        // exactly, not merely parse to one.
        assertEquals(NOT_FOUND, answer("SL", "09"));
        // placeholder class
        assertEquals(NO_INPUT, answer("X", "5"));
    }
}
