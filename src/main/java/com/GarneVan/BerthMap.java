/*
 * Looks up the seat or berth position for a number the user types in a chosen coach class and
 * shows the result as a message. onCreate styles the action bar and logs a content-view event. It
 * then fills the class spinner with coded items, builds a fixed lookup table keyed by class code
 * plus berth number, and attaches a text watcher to the number field. findBerth reads both inputs,
 * joins them into a key and picks one of four messages: a prompt when no class or number is given,
 * an error when the key is absent, an excited message for positions containing Lower or Window,
 * and a plain message otherwise. Spinner selection changes call findBerth, which reads the spinner
 * and table set up in onCreate, so both must exist before it runs.
 */
package com.GarneVan;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;

/**
 * Acts as its own spinner listener, so a class change re-runs the lookup with whatever number text
 * is currently in the field.
 */
public class BerthMap extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    private JSONArray jsonData = null;

    /**
     * Holds SelectItem entries whose codes are the key prefixes in berthTypes. Position 0 is the
     * placeholder with code X, which findBerth treats as no class chosen.
     */
    private Spinner classSpinner;
    /**
     * Filled once in onCreate and only read afterwards. findBerth chooses its message by testing
     * substrings of these values, so renaming a label (for example Side Lower to Side Bottom)
     * changes which message is shown.
     */
    private Hashtable<String, String> berthTypes;
    /**
     * Assigned and styled once in onCreate.
     */
    ActionBar actionBar;


    /**
     * Package-visible and final, so code elsewhere in the package that holds this activity can
     * call it. It only reads the two input views and sets the msg text, so it can run any number
     * of times. The layout, classSpinner and berthTypes from onCreate must already be in place.
     */
    final void findBerth() {
        EditText editText = (EditText) findViewById(R.id.berth_num);
        // Trimming turns input like ' 12 ' into the suffix 12. Inner characters are kept, so '1 2'
        // or '012' form keys absent from the table, since stored keys use plain digits with no
        // leading zeros, and fall through to the correct-number message.
        String num = editText.getText().toString().trim();
        Log.e("number: ", num);
        // The item code, not its display label, forms the key: the entry whose label begins with
        // 2S contributes SS, and the GR entry contributes 3E.
        SelectItem si = (SelectItem) classSpinner.getSelectedItem();
        String classcode = si.getCode();
        Log.e("class: ", classcode + num);
        // Class SL with number 7 gives key SL7. The placeholder with 12 gives X12. A real class
        // with an empty field gives just SL.
        String key = classcode + num;
        // Hashtable.get returns null for any key not in the table, e.g. SL73 (sleeper entries stop
        // at 72) or 3A65. The lookup happens before validation, but its result is only used in the
        // else branch.
        String posi = berthTypes.get(key);
        TextView berth_status = (TextView) findViewById(R.id.msg);
        // The X prefix is the only code starting with X, so every real class passes this part of
        // the test. An empty number with a real class (key SL) also lands here, giving the prompt
        // rather than the correct-number message.
        if (key.startsWith("X") || num == null || num.isEmpty()) {
            berth_status.setText("Please enter a berth number and select a class");
        } else {
            Log.e("posi: ", " " + posi);
            // Reached for a real class with non-empty text that is not a key, e.g. 1A19 or SLabc.
            // Every stored value is a non-empty literal, so in practice only the null case
            // triggers this branch.
            if (posi == null || posi.isEmpty()) {
                berth_status.setText("Please enter a correct berth number and select a class");
            } else {
                // Substring test on the label: SL7 maps to Side Lower and ECC1 to Window Seat, so
                // both get the Wow message. Upper Berth, Side Upper, Middle Berth, Aisle Seat,
                // Side Middle and Middle Seat take the plain branch. That message text starts with
                // a space, so it is displayed with a leading blank.
                if (posi.contains("Lower") || posi.contains("Window")) {
                    berth_status.setText(" Wow !!!! You have got a " + posi);
                } else {
                    berth_status.setText("You have got a " + posi);
                }
            }
        }
    }

    /**
     * Builds a fresh list and installs a new adapter on each call. ArrayAdapter renders each item
     * through its toString, so what the user sees comes from SelectItem rather than from the codes
     * used in keys.
     */
    private void populateClassSpinner() {
        List<SelectItem> lables = new ArrayList<SelectItem>();

        // Added first so it is the initial selection. Its code X is what findBerth checks to
        // demand a class choice, so changing this code means changing that check too.
        lables.add(new SelectItem("X", "---Select Class---"));
        lables.add(new SelectItem("SL", "SL - Sleeper"));
        lables.add(new SelectItem("3A", "3A - Three Tier AC"));
        lables.add(new SelectItem("2A", "2A - Two Tier AC"));
        lables.add(new SelectItem("1A", "1A - First AC"));
        lables.add(new SelectItem("FC", "FC - First Class"));
        // ECC and SCC share the CC prefix in their labels but have distinct codes, so each reaches
        // its own block of table entries.
        lables.add(new SelectItem("ECC", "CC - Executive AC Chair Car"));
        lables.add(new SelectItem("SCC", "CC - Shatabdi AC Chair Car"));
        lables.add(new SelectItem("SS", "2S - Second Sitting"));
        // Every code in this list needs matching keys in berthTypes. A class added here without
        // table entries would always produce the correct-number message.
        lables.add(new SelectItem("3E", "GR - Garib Rath"));

        // Creating adapter for spinner
        ArrayAdapter<SelectItem> dataAdapter = new ArrayAdapter<SelectItem>(this, android.R.layout.simple_spinner_item, lables);

        // Drop down layout style
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        classSpinner.setAdapter(dataAdapter);
    }

    /**
     * Runs before onCreate. The wrapped context becomes the activity's base, so resources read
     * later in onCreate, such as the action bar title and colour, resolve through it.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        Context localeContext = LocaleContextWrapper.wrapWithLocale(newBase);
        super.attachBaseContext(localeContext);
    }

    /**
     * Order matters here: the layout must be set before any findViewById. The spinner listener,
     * adapter, table and watcher are all in place before this method returns, so any later
     * findBerth call finds them ready.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.berth_layout);

        // Logs one content-view event each time the activity is created, using the class simple
        // name as both content name and id, so a recreated activity counts as another visit.
        Answers tracker = Answers.getInstance();
        ContentViewEvent eventTracker = new ContentViewEvent();
        eventTracker.putContentName(BerthMap.class.getSimpleName());
        eventTracker.putContentType("Activity Visit");
        eventTracker.putContentId(BerthMap.class.getSimpleName());
        tracker.logContentView(eventTracker);

        // Enabling home and showing it as up is what delivers android.R.id.home to
        // onOptionsItemSelected below.
        actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ab_color)));
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getResources().getString(R.string.berth_finder_activity_name));

        classSpinner = (Spinner) findViewById(R.id.spinner1);
        // The listener is registered before the adapter is attached. Its callback only calls
        // findBerth, which also reads berthTypes, filled further down in this method.
        classSpinner.setOnItemSelectedListener(this);
        populateClassSpinner();
        // Key is the class code followed by the berth number
        berthTypes = new Hashtable<String, String>();
        // Sleeper entries 1 to 72 repeat an eight-berth cycle: Lower, Middle, Upper, Lower,
        // Middle, Upper, Side Lower, Side Upper. Berth n takes index (n - 1) mod 8, so SL15 has
        // index 14 mod 8 = 6, which is Side Lower.
        berthTypes.put("SL1", "Lower Berth");
        berthTypes.put("SL2", "Middle Berth");
        berthTypes.put("SL3", "Upper Berth");
        berthTypes.put("SL4", "Lower Berth");
        berthTypes.put("SL5", "Middle Berth");
        berthTypes.put("SL6", "Upper Berth");
        berthTypes.put("SL7", "Side Lower");
        berthTypes.put("SL8", "Side Upper");
        berthTypes.put("SL9", "Lower Berth");
        berthTypes.put("SL10", "Middle Berth");
        berthTypes.put("SL11", "Upper Berth");
        berthTypes.put("SL12", "Lower Berth");
        berthTypes.put("SL13", "Middle Berth");
        berthTypes.put("SL14", "Upper Berth");
        berthTypes.put("SL15", "Side Lower");
        berthTypes.put("SL16", "Side Upper");
        berthTypes.put("SL17", "Lower Berth");
        berthTypes.put("SL18", "Middle Berth");
        berthTypes.put("SL19", "Upper Berth");
        berthTypes.put("SL20", "Lower Berth");
        berthTypes.put("SL21", "Middle Berth");
        berthTypes.put("SL22", "Upper Berth");
        berthTypes.put("SL23", "Side Lower");
        berthTypes.put("SL24", "Side Upper");
        berthTypes.put("SL25", "Lower Berth");
        berthTypes.put("SL26", "Middle Berth");
        berthTypes.put("SL27", "Upper Berth");
        berthTypes.put("SL28", "Lower Berth");
        berthTypes.put("SL29", "Middle Berth");
        berthTypes.put("SL30", "Upper Berth");
        berthTypes.put("SL31", "Side Lower");
        berthTypes.put("SL32", "Side Upper");
        berthTypes.put("SL33", "Lower Berth");
        berthTypes.put("SL34", "Middle Berth");
        berthTypes.put("SL35", "Upper Berth");
        berthTypes.put("SL36", "Lower Berth");
        berthTypes.put("SL37", "Middle Berth");
        berthTypes.put("SL38", "Upper Berth");
        berthTypes.put("SL39", "Side Lower");
        berthTypes.put("SL40", "Side Upper");
        berthTypes.put("SL41", "Lower Berth");
        berthTypes.put("SL42", "Middle Berth");
        berthTypes.put("SL43", "Upper Berth");
        berthTypes.put("SL44", "Lower Berth");
        berthTypes.put("SL45", "Middle Berth");
        berthTypes.put("SL46", "Upper Berth");
        berthTypes.put("SL47", "Side Lower");
        berthTypes.put("SL48", "Side Upper");
        berthTypes.put("SL49", "Lower Berth");
        berthTypes.put("SL50", "Middle Berth");
        berthTypes.put("SL51", "Upper Berth");
        berthTypes.put("SL52", "Lower Berth");
        berthTypes.put("SL53", "Middle Berth");
        berthTypes.put("SL54", "Upper Berth");
        berthTypes.put("SL55", "Side Lower");
        berthTypes.put("SL56", "Side Upper");
        berthTypes.put("SL57", "Lower Berth");
        berthTypes.put("SL58", "Middle Berth");
        berthTypes.put("SL59", "Upper Berth");
        berthTypes.put("SL60", "Lower Berth");
        berthTypes.put("SL61", "Middle Berth");
        berthTypes.put("SL62", "Upper Berth");
        berthTypes.put("SL63", "Side Lower");
        berthTypes.put("SL64", "Side Upper");
        berthTypes.put("SL65", "Lower Berth");
        berthTypes.put("SL66", "Middle Berth");
        berthTypes.put("SL67", "Upper Berth");
        berthTypes.put("SL68", "Lower Berth");
        berthTypes.put("SL69", "Middle Berth");
        berthTypes.put("SL70", "Upper Berth");
        berthTypes.put("SL71", "Side Lower");
        berthTypes.put("SL72", "Side Upper");
        // 3A uses the same eight-berth cycle as SL but stops at 64, so 3A65 and above are not
        // found.
        berthTypes.put("3A1", "Lower Berth");
        berthTypes.put("3A2", "Middle Berth");
        berthTypes.put("3A3", "Upper Berth");
        berthTypes.put("3A4", "Lower Berth");
        berthTypes.put("3A5", "Middle Berth");
        berthTypes.put("3A6", "Upper Berth");
        berthTypes.put("3A7", "Side Lower");
        berthTypes.put("3A8", "Side Upper");
        berthTypes.put("3A9", "Lower Berth");
        berthTypes.put("3A10", "Middle Berth");
        berthTypes.put("3A11", "Upper Berth");
        berthTypes.put("3A12", "Lower Berth");
        berthTypes.put("3A13", "Middle Berth");
        berthTypes.put("3A14", "Upper Berth");
        berthTypes.put("3A15", "Side Lower");
        berthTypes.put("3A16", "Side Upper");
        berthTypes.put("3A17", "Lower Berth");
        berthTypes.put("3A18", "Middle Berth");
        berthTypes.put("3A19", "Upper Berth");
        berthTypes.put("3A20", "Lower Berth");
        berthTypes.put("3A21", "Middle Berth");
        berthTypes.put("3A22", "Upper Berth");
        berthTypes.put("3A23", "Side Lower");
        berthTypes.put("3A24", "Side Upper");
        berthTypes.put("3A25", "Lower Berth");
        berthTypes.put("3A26", "Middle Berth");
        berthTypes.put("3A27", "Upper Berth");
        berthTypes.put("3A28", "Lower Berth");
        berthTypes.put("3A29", "Middle Berth");
        berthTypes.put("3A30", "Upper Berth");
        berthTypes.put("3A31", "Side Lower");
        berthTypes.put("3A32", "Side Upper");
        berthTypes.put("3A33", "Lower Berth");
        berthTypes.put("3A34", "Middle Berth");
        berthTypes.put("3A35", "Upper Berth");
        berthTypes.put("3A36", "Lower Berth");
        berthTypes.put("3A37", "Middle Berth");
        berthTypes.put("3A38", "Upper Berth");
        berthTypes.put("3A39", "Side Lower");
        berthTypes.put("3A40", "Side Upper");
        berthTypes.put("3A41", "Lower Berth");
        berthTypes.put("3A42", "Middle Berth");
        berthTypes.put("3A43", "Upper Berth");
        berthTypes.put("3A44", "Lower Berth");
        berthTypes.put("3A45", "Middle Berth");
        berthTypes.put("3A46", "Upper Berth");
        berthTypes.put("3A47", "Side Lower");
        berthTypes.put("3A48", "Side Upper");
        berthTypes.put("3A49", "Lower Berth");
        berthTypes.put("3A50", "Middle Berth");
        berthTypes.put("3A51", "Upper Berth");
        berthTypes.put("3A52", "Lower Berth");
        berthTypes.put("3A53", "Middle Berth");
        berthTypes.put("3A54", "Upper Berth");
        berthTypes.put("3A55", "Side Lower");
        berthTypes.put("3A56", "Side Upper");
        berthTypes.put("3A57", "Lower Berth");
        berthTypes.put("3A58", "Middle Berth");
        berthTypes.put("3A59", "Upper Berth");
        berthTypes.put("3A60", "Lower Berth");
        berthTypes.put("3A61", "Middle Berth");
        berthTypes.put("3A62", "Upper Berth");
        berthTypes.put("3A63", "Side Lower");
        berthTypes.put("3A64", "Side Upper");
        // 2A has no middle berths: a six-berth cycle Lower, Upper, Lower, Upper, Side Lower, Side
        // Upper covers 1 to 46. 2A11 has index (11 - 1) mod 6 = 4, which is Side Lower.
        berthTypes.put("2A1", "Lower Berth");
        berthTypes.put("2A2", "Upper Berth");
        berthTypes.put("2A3", "Lower Berth");
        berthTypes.put("2A4", "Upper Berth");
        berthTypes.put("2A5", "Side Lower");
        berthTypes.put("2A6", "Side Upper");
        berthTypes.put("2A7", "Lower Berth");
        berthTypes.put("2A8", "Upper Berth");
        berthTypes.put("2A9", "Lower Berth");
        berthTypes.put("2A10", "Upper Berth");
        berthTypes.put("2A11", "Side Lower");
        berthTypes.put("2A12", "Side Upper");
        berthTypes.put("2A13", "Lower Berth");
        berthTypes.put("2A14", "Upper Berth");
        berthTypes.put("2A15", "Lower Berth");
        berthTypes.put("2A16", "Upper Berth");
        berthTypes.put("2A17", "Side Lower");
        berthTypes.put("2A18", "Side Upper");
        berthTypes.put("2A19", "Lower Berth");
        berthTypes.put("2A20", "Upper Berth");
        berthTypes.put("2A21", "Lower Berth");
        berthTypes.put("2A22", "Upper Berth");
        berthTypes.put("2A23", "Side Lower");
        berthTypes.put("2A24", "Side Upper");
        berthTypes.put("2A25", "Lower Berth");
        berthTypes.put("2A26", "Upper Berth");
        berthTypes.put("2A27", "Lower Berth");
        berthTypes.put("2A28", "Upper Berth");
        berthTypes.put("2A29", "Side Lower");
        berthTypes.put("2A30", "Side Upper");
        berthTypes.put("2A31", "Lower Berth");
        berthTypes.put("2A32", "Upper Berth");
        berthTypes.put("2A33", "Lower Berth");
        berthTypes.put("2A34", "Upper Berth");
        berthTypes.put("2A35", "Side Lower");
        berthTypes.put("2A36", "Side Upper");
        berthTypes.put("2A37", "Lower Berth");
        berthTypes.put("2A38", "Upper Berth");
        berthTypes.put("2A39", "Lower Berth");
        berthTypes.put("2A40", "Upper Berth");
        berthTypes.put("2A41", "Side Lower");
        berthTypes.put("2A42", "Side Upper");
        berthTypes.put("2A43", "Lower Berth");
        berthTypes.put("2A44", "Upper Berth");
        berthTypes.put("2A45", "Lower Berth");
        berthTypes.put("2A46", "Upper Berth");
        // 1A gives odd numbers Lower Berth and even numbers Upper Berth for 1 to 18, so every odd
        // number gets the Wow message.
        berthTypes.put("1A1", "Lower Berth");
        berthTypes.put("1A2", "Upper Berth");
        berthTypes.put("1A3", "Lower Berth");
        berthTypes.put("1A4", "Upper Berth");
        berthTypes.put("1A5", "Lower Berth");
        berthTypes.put("1A6", "Upper Berth");
        berthTypes.put("1A7", "Lower Berth");
        berthTypes.put("1A8", "Upper Berth");
        berthTypes.put("1A9", "Lower Berth");
        berthTypes.put("1A10", "Upper Berth");
        berthTypes.put("1A11", "Lower Berth");
        berthTypes.put("1A12", "Upper Berth");
        berthTypes.put("1A13", "Lower Berth");
        berthTypes.put("1A14", "Upper Berth");
        berthTypes.put("1A15", "Lower Berth");
        berthTypes.put("1A16", "Upper Berth");
        berthTypes.put("1A17", "Lower Berth");
        berthTypes.put("1A18", "Upper Berth");
        // FC follows the same odd Lower, even Upper rule as 1A, over 1 to 26.
        berthTypes.put("FC1", "Lower Berth");
        berthTypes.put("FC2", "Upper Berth");
        berthTypes.put("FC3", "Lower Berth");
        berthTypes.put("FC4", "Upper Berth");
        berthTypes.put("FC5", "Lower Berth");
        berthTypes.put("FC6", "Upper Berth");
        berthTypes.put("FC7", "Lower Berth");
        berthTypes.put("FC8", "Upper Berth");
        berthTypes.put("FC9", "Lower Berth");
        berthTypes.put("FC10", "Upper Berth");
        berthTypes.put("FC11", "Lower Berth");
        berthTypes.put("FC12", "Upper Berth");
        berthTypes.put("FC13", "Lower Berth");
        berthTypes.put("FC14", "Upper Berth");
        berthTypes.put("FC15", "Lower Berth");
        berthTypes.put("FC16", "Upper Berth");
        berthTypes.put("FC17", "Lower Berth");
        berthTypes.put("FC18", "Upper Berth");
        berthTypes.put("FC19", "Lower Berth");
        berthTypes.put("FC20", "Upper Berth");
        berthTypes.put("FC21", "Lower Berth");
        berthTypes.put("FC22", "Upper Berth");
        berthTypes.put("FC23", "Lower Berth");
        berthTypes.put("FC24", "Upper Berth");
        berthTypes.put("FC25", "Lower Berth");
        berthTypes.put("FC26", "Upper Berth");
        // ECC seats 1 to 46 repeat a four-seat cycle Window, Aisle, Aisle, Window. ECC10 has index
        // (10 - 1) mod 4 = 1, which is Aisle Seat.
        berthTypes.put("ECC1", "Window Seat");
        berthTypes.put("ECC2", "Aisle Seat");
        berthTypes.put("ECC3", "Aisle Seat");
        berthTypes.put("ECC4", "Window Seat");
        berthTypes.put("ECC5", "Window Seat");
        berthTypes.put("ECC6", "Aisle Seat");
        berthTypes.put("ECC7", "Aisle Seat");
        berthTypes.put("ECC8", "Window Seat");
        berthTypes.put("ECC9", "Window Seat");
        berthTypes.put("ECC10", "Aisle Seat");
        berthTypes.put("ECC11", "Aisle Seat");
        berthTypes.put("ECC12", "Window Seat");
        berthTypes.put("ECC13", "Window Seat");
        berthTypes.put("ECC14", "Aisle Seat");
        berthTypes.put("ECC15", "Aisle Seat");
        berthTypes.put("ECC16", "Window Seat");
        berthTypes.put("ECC17", "Window Seat");
        berthTypes.put("ECC18", "Aisle Seat");
        berthTypes.put("ECC19", "Aisle Seat");
        berthTypes.put("ECC20", "Window Seat");
        berthTypes.put("ECC21", "Window Seat");
        berthTypes.put("ECC22", "Aisle Seat");
        berthTypes.put("ECC23", "Aisle Seat");
        berthTypes.put("ECC24", "Window Seat");
        berthTypes.put("ECC25", "Window Seat");
        berthTypes.put("ECC26", "Aisle Seat");
        berthTypes.put("ECC27", "Aisle Seat");
        berthTypes.put("ECC28", "Window Seat");
        berthTypes.put("ECC29", "Window Seat");
        berthTypes.put("ECC30", "Aisle Seat");
        berthTypes.put("ECC31", "Aisle Seat");
        berthTypes.put("ECC32", "Window Seat");
        berthTypes.put("ECC33", "Window Seat");
        berthTypes.put("ECC34", "Aisle Seat");
        berthTypes.put("ECC35", "Aisle Seat");
        berthTypes.put("ECC36", "Window Seat");
        berthTypes.put("ECC37", "Window Seat");
        berthTypes.put("ECC38", "Aisle Seat");
        berthTypes.put("ECC39", "Aisle Seat");
        berthTypes.put("ECC40", "Window Seat");
        berthTypes.put("ECC41", "Window Seat");
        berthTypes.put("ECC42", "Aisle Seat");
        berthTypes.put("ECC43", "Aisle Seat");
        berthTypes.put("ECC44", "Window Seat");
        berthTypes.put("ECC45", "Window Seat");
        berthTypes.put("ECC46", "Aisle Seat");
        // SCC is not a single cycle. Seats 1 to 5 run Window, Aisle, Aisle, Window, Window. From 6
        // to 75 the pattern is five-seat groups of Middle, Aisle, Aisle, Window, Window. Seats 76
        // to 78 are Aisle, Aisle, Window. SCC21 starts a group, so it is Middle Seat.
        berthTypes.put("SCC1", "Window Seat");
        berthTypes.put("SCC2", "Aisle Seat");
        berthTypes.put("SCC3", "Aisle Seat");
        berthTypes.put("SCC4", "Window Seat");
        berthTypes.put("SCC5", "Window Seat");
        berthTypes.put("SCC6", "Middle Seat");
        berthTypes.put("SCC7", "Aisle Seat");
        berthTypes.put("SCC8", "Aisle Seat");
        berthTypes.put("SCC9", "Window Seat");
        berthTypes.put("SCC10", "Window Seat");
        berthTypes.put("SCC11", "Middle Seat");
        berthTypes.put("SCC12", "Aisle Seat");
        berthTypes.put("SCC13", "Aisle Seat");
        berthTypes.put("SCC14", "Window Seat");
        berthTypes.put("SCC15", "Window Seat");
        berthTypes.put("SCC16", "Middle Seat");
        berthTypes.put("SCC17", "Aisle Seat");
        berthTypes.put("SCC18", "Aisle Seat");
        berthTypes.put("SCC19", "Window Seat");
        berthTypes.put("SCC20", "Window Seat");
        berthTypes.put("SCC21", "Middle Seat");
        berthTypes.put("SCC22", "Aisle Seat");
        berthTypes.put("SCC23", "Aisle Seat");
        berthTypes.put("SCC24", "Window Seat");
        berthTypes.put("SCC25", "Window Seat");
        berthTypes.put("SCC26", "Middle Seat");
        berthTypes.put("SCC27", "Aisle Seat");
        berthTypes.put("SCC28", "Aisle Seat");
        berthTypes.put("SCC29", "Window Seat");
        berthTypes.put("SCC30", "Window Seat");
        berthTypes.put("SCC31", "Middle Seat");
        berthTypes.put("SCC32", "Aisle Seat");
        berthTypes.put("SCC33", "Aisle Seat");
        berthTypes.put("SCC34", "Window Seat");
        berthTypes.put("SCC35", "Window Seat");
        berthTypes.put("SCC36", "Middle Seat");
        berthTypes.put("SCC37", "Aisle Seat");
        berthTypes.put("SCC38", "Aisle Seat");
        berthTypes.put("SCC39", "Window Seat");
        berthTypes.put("SCC40", "Window Seat");
        berthTypes.put("SCC41", "Middle Seat");
        berthTypes.put("SCC42", "Aisle Seat");
        berthTypes.put("SCC43", "Aisle Seat");
        berthTypes.put("SCC44", "Window Seat");
        berthTypes.put("SCC45", "Window Seat");
        berthTypes.put("SCC46", "Middle Seat");
        berthTypes.put("SCC47", "Aisle Seat");
        berthTypes.put("SCC48", "Aisle Seat");
        berthTypes.put("SCC49", "Window Seat");
        berthTypes.put("SCC50", "Window Seat");
        berthTypes.put("SCC51", "Middle Seat");
        berthTypes.put("SCC52", "Aisle Seat");
        berthTypes.put("SCC53", "Aisle Seat");
        berthTypes.put("SCC54", "Window Seat");
        berthTypes.put("SCC55", "Window Seat");
        berthTypes.put("SCC56", "Middle Seat");
        berthTypes.put("SCC57", "Aisle Seat");
        berthTypes.put("SCC58", "Aisle Seat");
        berthTypes.put("SCC59", "Window Seat");
        berthTypes.put("SCC60", "Window Seat");
        berthTypes.put("SCC61", "Middle Seat");
        berthTypes.put("SCC62", "Aisle Seat");
        berthTypes.put("SCC63", "Aisle Seat");
        berthTypes.put("SCC64", "Window Seat");
        berthTypes.put("SCC65", "Window Seat");
        berthTypes.put("SCC66", "Middle Seat");
        berthTypes.put("SCC67", "Aisle Seat");
        berthTypes.put("SCC68", "Aisle Seat");
        berthTypes.put("SCC69", "Window Seat");
        berthTypes.put("SCC70", "Window Seat");
        berthTypes.put("SCC71", "Middle Seat");
        berthTypes.put("SCC72", "Aisle Seat");
        berthTypes.put("SCC73", "Aisle Seat");
        berthTypes.put("SCC74", "Window Seat");
        berthTypes.put("SCC75", "Window Seat");
        berthTypes.put("SCC76", "Aisle Seat");
        berthTypes.put("SCC77", "Aisle Seat");
        berthTypes.put("SCC78", "Window Seat");
        // SS seats 1 to 108 repeat a six-seat cycle Window, Middle, Aisle, Aisle, Middle, Window,
        // so both ends of each group are Window. SS30 has index (30 - 1) mod 6 = 5, which is
        // Window Seat.
        berthTypes.put("SS1", "Window Seat");
        berthTypes.put("SS2", "Middle Seat");
        berthTypes.put("SS3", "Aisle Seat");
        berthTypes.put("SS4", "Aisle Seat");
        berthTypes.put("SS5", "Middle Seat");
        berthTypes.put("SS6", "Window Seat");
        berthTypes.put("SS7", "Window Seat");
        berthTypes.put("SS8", "Middle Seat");
        berthTypes.put("SS9", "Aisle Seat");
        berthTypes.put("SS10", "Aisle Seat");
        berthTypes.put("SS11", "Middle Seat");
        berthTypes.put("SS12", "Window Seat");
        berthTypes.put("SS13", "Window Seat");
        berthTypes.put("SS14", "Middle Seat");
        berthTypes.put("SS15", "Aisle Seat");
        berthTypes.put("SS16", "Aisle Seat");
        berthTypes.put("SS17", "Middle Seat");
        berthTypes.put("SS18", "Window Seat");
        berthTypes.put("SS19", "Window Seat");
        berthTypes.put("SS20", "Middle Seat");
        berthTypes.put("SS21", "Aisle Seat");
        berthTypes.put("SS22", "Aisle Seat");
        berthTypes.put("SS23", "Middle Seat");
        berthTypes.put("SS24", "Window Seat");
        berthTypes.put("SS25", "Window Seat");
        berthTypes.put("SS26", "Middle Seat");
        berthTypes.put("SS27", "Aisle Seat");
        berthTypes.put("SS28", "Aisle Seat");
        berthTypes.put("SS29", "Middle Seat");
        berthTypes.put("SS30", "Window Seat");
        berthTypes.put("SS31", "Window Seat");
        berthTypes.put("SS32", "Middle Seat");
        berthTypes.put("SS33", "Aisle Seat");
        berthTypes.put("SS34", "Aisle Seat");
        berthTypes.put("SS35", "Middle Seat");
        berthTypes.put("SS36", "Window Seat");
        berthTypes.put("SS37", "Window Seat");
        berthTypes.put("SS38", "Middle Seat");
        berthTypes.put("SS39", "Aisle Seat");
        berthTypes.put("SS40", "Aisle Seat");
        berthTypes.put("SS41", "Middle Seat");
        berthTypes.put("SS42", "Window Seat");
        berthTypes.put("SS43", "Window Seat");
        berthTypes.put("SS44", "Middle Seat");
        berthTypes.put("SS45", "Aisle Seat");
        berthTypes.put("SS46", "Aisle Seat");
        berthTypes.put("SS47", "Middle Seat");
        berthTypes.put("SS48", "Window Seat");
        berthTypes.put("SS49", "Window Seat");
        berthTypes.put("SS50", "Middle Seat");
        berthTypes.put("SS51", "Aisle Seat");
        berthTypes.put("SS52", "Aisle Seat");
        berthTypes.put("SS53", "Middle Seat");
        berthTypes.put("SS54", "Window Seat");
        berthTypes.put("SS55", "Window Seat");
        berthTypes.put("SS56", "Middle Seat");
        berthTypes.put("SS57", "Aisle Seat");
        berthTypes.put("SS58", "Aisle Seat");
        berthTypes.put("SS59", "Middle Seat");
        berthTypes.put("SS60", "Window Seat");
        berthTypes.put("SS61", "Window Seat");
        berthTypes.put("SS62", "Middle Seat");
        berthTypes.put("SS63", "Aisle Seat");
        berthTypes.put("SS64", "Aisle Seat");
        berthTypes.put("SS65", "Middle Seat");
        berthTypes.put("SS66", "Window Seat");
        berthTypes.put("SS67", "Window Seat");
        berthTypes.put("SS68", "Middle Seat");
        berthTypes.put("SS69", "Aisle Seat");
        berthTypes.put("SS70", "Aisle Seat");
        berthTypes.put("SS71", "Middle Seat");
        berthTypes.put("SS72", "Window Seat");
        berthTypes.put("SS73", "Window Seat");
        berthTypes.put("SS74", "Middle Seat");
        berthTypes.put("SS75", "Aisle Seat");
        berthTypes.put("SS76", "Aisle Seat");
        berthTypes.put("SS77", "Middle Seat");
        berthTypes.put("SS78", "Window Seat");
        berthTypes.put("SS79", "Window Seat");
        berthTypes.put("SS80", "Middle Seat");
        berthTypes.put("SS81", "Aisle Seat");
        berthTypes.put("SS82", "Aisle Seat");
        berthTypes.put("SS83", "Middle Seat");
        berthTypes.put("SS84", "Window Seat");
        berthTypes.put("SS85", "Window Seat");
        berthTypes.put("SS86", "Middle Seat");
        berthTypes.put("SS87", "Aisle Seat");
        berthTypes.put("SS88", "Aisle Seat");
        berthTypes.put("SS89", "Middle Seat");
        berthTypes.put("SS90", "Window Seat");
        berthTypes.put("SS91", "Window Seat");
        berthTypes.put("SS92", "Middle Seat");
        berthTypes.put("SS93", "Aisle Seat");
        berthTypes.put("SS94", "Aisle Seat");
        berthTypes.put("SS95", "Middle Seat");
        berthTypes.put("SS96", "Window Seat");
        berthTypes.put("SS97", "Window Seat");
        berthTypes.put("SS98", "Middle Seat");
        berthTypes.put("SS99", "Aisle Seat");
        berthTypes.put("SS100", "Aisle Seat");
        berthTypes.put("SS101", "Middle Seat");
        berthTypes.put("SS102", "Window Seat");
        berthTypes.put("SS103", "Window Seat");
        berthTypes.put("SS104", "Middle Seat");
        berthTypes.put("SS105", "Aisle Seat");
        berthTypes.put("SS106", "Aisle Seat");
        berthTypes.put("SS107", "Middle Seat");
        berthTypes.put("SS108", "Window Seat");
        // 3E has nine berths per cycle, adding Side Middle: Lower, Middle, Upper, Lower, Middle,
        // Upper, Side Lower, Side Middle, Side Upper, for 1 to 81. 3E8 has index 7, Side Middle,
        // which gets the plain message.
        berthTypes.put("3E1", "Lower Berth");
        berthTypes.put("3E2", "Middle Berth");
        berthTypes.put("3E3", "Upper Berth");
        berthTypes.put("3E4", "Lower Berth");
        berthTypes.put("3E5", "Middle Berth");
        berthTypes.put("3E6", "Upper Berth");
        berthTypes.put("3E7", "Side Lower");
        berthTypes.put("3E8", "Side Middle");
        berthTypes.put("3E9", "Side Upper");
        berthTypes.put("3E10", "Lower Berth");
        berthTypes.put("3E11", "Middle Berth");
        berthTypes.put("3E12", "Upper Berth");
        berthTypes.put("3E13", "Lower Berth");
        berthTypes.put("3E14", "Middle Berth");
        berthTypes.put("3E15", "Upper Berth");
        berthTypes.put("3E16", "Side Lower");
        berthTypes.put("3E17", "Side Middle");
        berthTypes.put("3E18", "Side Upper");
        berthTypes.put("3E19", "Lower Berth");
        berthTypes.put("3E20", "Middle Berth");
        berthTypes.put("3E21", "Upper Berth");
        berthTypes.put("3E22", "Lower Berth");
        berthTypes.put("3E23", "Middle Berth");
        berthTypes.put("3E24", "Upper Berth");
        berthTypes.put("3E25", "Side Lower");
        berthTypes.put("3E26", "Side Middle");
        berthTypes.put("3E27", "Side Upper");
        berthTypes.put("3E28", "Lower Berth");
        berthTypes.put("3E29", "Middle Berth");
        berthTypes.put("3E30", "Upper Berth");
        berthTypes.put("3E31", "Lower Berth");
        berthTypes.put("3E32", "Middle Berth");
        berthTypes.put("3E33", "Upper Berth");
        berthTypes.put("3E34", "Side Lower");
        berthTypes.put("3E35", "Side Middle");
        berthTypes.put("3E36", "Side Upper");
        berthTypes.put("3E37", "Lower Berth");
        berthTypes.put("3E38", "Middle Berth");
        berthTypes.put("3E39", "Upper Berth");
        berthTypes.put("3E40", "Lower Berth");
        berthTypes.put("3E41", "Middle Berth");
        berthTypes.put("3E42", "Upper Berth");
        berthTypes.put("3E43", "Side Lower");
        berthTypes.put("3E44", "Side Middle");
        berthTypes.put("3E45", "Side Upper");
        berthTypes.put("3E46", "Lower Berth");
        berthTypes.put("3E47", "Middle Berth");
        berthTypes.put("3E48", "Upper Berth");
        berthTypes.put("3E49", "Lower Berth");
        berthTypes.put("3E50", "Middle Berth");
        berthTypes.put("3E51", "Upper Berth");
        berthTypes.put("3E52", "Side Lower");
        berthTypes.put("3E53", "Side Middle");
        berthTypes.put("3E54", "Side Upper");
        berthTypes.put("3E55", "Lower Berth");
        berthTypes.put("3E56", "Middle Berth");
        berthTypes.put("3E57", "Upper Berth");
        berthTypes.put("3E58", "Lower Berth");
        berthTypes.put("3E59", "Middle Berth");
        berthTypes.put("3E60", "Upper Berth");
        berthTypes.put("3E61", "Side Lower");
        berthTypes.put("3E62", "Side Middle");
        berthTypes.put("3E63", "Side Upper");
        berthTypes.put("3E64", "Lower Berth");
        berthTypes.put("3E65", "Middle Berth");
        berthTypes.put("3E66", "Upper Berth");
        berthTypes.put("3E67", "Lower Berth");
        berthTypes.put("3E68", "Middle Berth");
        berthTypes.put("3E69", "Upper Berth");
        berthTypes.put("3E70", "Side Lower");
        berthTypes.put("3E71", "Side Middle");
        berthTypes.put("3E72", "Side Upper");
        berthTypes.put("3E73", "Lower Berth");
        berthTypes.put("3E74", "Middle Berth");
        berthTypes.put("3E75", "Upper Berth");
        berthTypes.put("3E76", "Lower Berth");
        berthTypes.put("3E77", "Middle Berth");
        berthTypes.put("3E78", "Upper Berth");
        berthTypes.put("3E79", "Side Lower");
        berthTypes.put("3E80", "Side Middle");
        berthTypes.put("3E81", "Side Upper");

        // The watcher receives the activity itself and is attached last, after the spinner and
        // table exist, so anything it triggers on text changes can rely on them.
        EditText editText = (EditText) findViewById(R.id.berth_num);
        editText.addTextChangedListener(new BerthTextWatcher(this));

    }


    /**
     * Fires for any selection, including a return to the placeholder. pos and id are ignored
     * because findBerth reads the selected item directly from classSpinner.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos,
                               long id) {

        findBerth();

    }

    /**
     * Left empty, so clearing the selection keeps whatever message was last shown.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Only the up button is handled here; every other item is passed to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // Finishes the activity rather than navigating to a parent, so the user returns to
            // whatever activity lies below in the back stack. Returning true marks the event as
            // consumed.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only delegates to the superclass. The spinner, table and watcher from onCreate stay in place
     * across stop and start, so no setup is repeated here.
     */
    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * Likewise only delegates; the text watcher and spinner listener stay registered while the
     * activity is stopped.
     */
    @Override
    public void onStop() {
        super.onStop();

    }

}
