/*
 * Robolectric tests for PNR search, the recent-PNR history, the wallet and WalletPNR. search types
 * a PNR, clicks search and waits for the progress bar to hide. Results are checked on the screen
 * and in TrainDatabaseHelper, whose rows of type 0 hold the recent history and rows of type 1 the
 * saved wallet entries. Deleting from history removes only the type 0 row, and the wallet lists
 * only type 1.
 */
package com.GarneVan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** PNR status, its recent history, the wallet and WalletPNR. */
@RunWith(RobolectricTestRunner.class)
public class PnrTest {
    /**
     * The fixed text shown for a malformed answer or an unhandled response code.
     */
    private static final String BUSY = "Indian Railways server is busy. Please try later.";

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void search(PNRActivity a, String pnr) {
        ((EditText) a.findViewById(R.id.editText1)).setText(pnr);
        a.findViewById(R.id.button1).performClick();
        TestEnv.waitFor(() -> a.findViewById(R.id.progressBar1).getVisibility() == View.GONE);
    }

    /**
     * Adapter items here are maps keyed by field name, such as sr, booking_status, current_status,
     * pnr and from_stn.
     */
    private static Map<?, ?> row(ListView list, int i) {
        return (Map<?, ?>) list.getAdapter().getItem(i);
    }

    @Test
    public void searchShowsPnrAndKeepsHistoryAndWalletRowOnce() throws Exception {
        TestEnv.startServer();
        PNRActivity a = Robolectric.buildActivity(PNRActivity.class).setup().get();
        search(a, "2345678901");
        assertEquals(View.VISIBLE, a.findViewById(R.id.display).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.history).getVisibility());
        assertEquals("2345678901", text(a, R.id.pnr));
        // doj comes as yyyy-MM-dd and is shown as dd-MM-yyyy.
        assertEquals(LocalDate.now().plusDays(7).format(DateTimeFormatter.ofPattern("dd-MM-yyyy")), text(a, R.id.doj));
        assertEquals("12951 Mumbai Rajdhani Express", text(a, R.id.train_num) + " " + text(a, R.id.train_name));
        assertEquals("Mumbai Central New Delhi Mumbai Central 3A N", text(a, R.id.from) + " " + text(a, R.id.to) + " "
                + text(a, R.id.boarding) + " " + text(a, R.id.travel_class) + " " + text(a, R.id.chart));
        ListView passengers = a.findViewById(R.id.list);
        assertEquals(2, passengers.getAdapter().getCount());
        // The passenger label is built from the serial number: the second passenger reads
        // "Passenger 2".
        assertEquals("Passenger 2", row(passengers, 1).get("sr"));
        assertEquals("CNF/B2/35", row(passengers, 1).get("booking_status"));
        assertEquals("CNF/B2/35", row(passengers, 1).get("current_status"));

        assertEquals(View.VISIBLE, a.findViewById(R.id.saveBtn).getVisibility());
        a.findViewById(R.id.saveBtn).performClick();
        assertEquals(a.getString(R.string.pnr_saved), ShadowToast.getTextOfLatestToast());
        // A second save of the same PNR shows pnr_already_saved instead of adding another row.
        a.findViewById(R.id.saveBtn).performClick();
        assertEquals(a.getString(R.string.pnr_already_saved), ShadowToast.getTextOfLatestToast());
        // Searching the same PNR again leaves exactly one row of each type, so repeated searches
        // and saves never duplicate entries.
        search(a, "2345678901");
        TrainDatabaseHelper db = new TrainDatabaseHelper(a);
        assertEquals(1, db.countWalletPnrType0("2345678901"));
        assertEquals(1, db.countWalletPnrType1("2345678901"));
        assertEquals("2345678901", db.getWalletEntriesType1().get(0).getTrainNum());
        // The wallet row keeps the whole answer JSON in the field that getFromStn returns.
        assertTrue(db.getWalletEntriesType1().get(0).getFromStn().contains("\"passengers\""));
        PnrRecord recent = db.getWalletEntriesType0().get(0);
        // In the history row, getTrainName returns the train number, getToStn the source station
        // and getRuns the destination.
        assertEquals("12951 Mumbai Central New Delhi", recent.getTrainName() + " " + recent.getToStn() + " " + recent.getRuns());

        // A malformed answer after a good one is the busy error, not the old result.
        HttpServer canned = TestEnv.cannedServer("{\"response_code\":200,\"error\":\"null\"}");
        try {
            search(a, "2345678901");
        } finally {
            canned.stop(0);
        }
        assertEquals(BUSY, text(a, R.id.msg_content));
        assertEquals(View.GONE, a.findViewById(R.id.display).getVisibility());
    }

    @Test
    public void unknownPnrShowsServerErrorAndOtherCodeTheBusyMessage() throws Exception {
        TestEnv.startServer();
        PNRActivity a = Robolectric.buildActivity(PNRActivity.class).setup().get();
        search(a, "1111111111");
        assertEquals(View.VISIBLE, a.findViewById(R.id.msg_content).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.display).getVisibility());
        // The server's own error text for an unknown PNR is shown as it is.
        assertEquals("PNR 1111111111 not found", text(a, R.id.msg_content));

        // Called before a second server is bound to localhost:8089, which answers every path with
        // code 999.
        server.TrainDataServer.start(System.getenv("TRAIN_API_KEY")).stop();
        HttpServer other = HttpServer.create(new InetSocketAddress("localhost", 8089), 0);
        other.createContext("/", ex -> {
            byte[] out = "{\"response_code\":999,\"error\":\"x\"}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        });
        other.start();
        try {
            search(a, "2345678901");
        } finally {
            other.stop(0);
        }
        assertEquals(BUSY, text(a, R.id.msg_content));
        // A failed search stores no history row.
        assertEquals(0, new TrainDatabaseHelper(a).getWalletEntriesType0().size());
    }

    @Test
    public void historyListsRecentPnrsRefetchesAndLongPressDeletesOnlyHistory() {
        TestEnv.startServer();
        PNRActivity a = Robolectric.buildActivity(PNRActivity.class).setup().get();
        // With no history rows, the message reads "No Recent PNRs".
        TestEnv.waitFor(() -> "No Recent PNRs".equals(text(a, R.id.message)));
        TrainDatabaseHelper db = new TrainDatabaseHelper(a);
        // For a history row the arguments are the PNR, the train number, the PNR again, and the
        // from and to stations, with type 0. For the wallet row below they are the PNR, the date,
        // the answer JSON, and the from and to stations, with type 1.
        db.insertWallet("3456789012", "12903", "3456789012", "Surat", "Kota Junction", 0);
        db.insertWallet("3456789012", "09-03-2025", "{}", "Surat", "Kota Junction", 1);

        // button4 loads the history; once rows exist, the message is emptied.
        a.findViewById(R.id.button4).performClick();
        ListView history = a.findViewById(R.id.list1);
        TestEnv.waitFor(() -> history.getAdapter().getCount() == 1);
        assertEquals("", text(a, R.id.message));
        assertEquals("Surat", row(history, 0).get("from_stn"));

        View item = history.getAdapter().getView(0, null, history);
        // Tapping a history row puts its PNR in the input and searches again, which refreshes the
        // status to W/L 12.
        history.performItemClick(item, 0, 0);
        TestEnv.waitFor(() -> a.findViewById(R.id.display).getVisibility() == View.VISIBLE);
        assertEquals("3456789012", text(a, R.id.editText1));
        assertEquals("W/L 12", row((ListView) a.findViewById(R.id.list), 0).get("current_status"));

        // A long press deletes the history row only: the type 1 wallet row for the same PNR
        // remains.
        history.getOnItemLongClickListener().onItemLongClick(history, item, 0, 0);
        assertEquals("PNR has been deleted ", ShadowToast.getTextOfLatestToast());
        TestEnv.waitFor(() -> "No Recent PNRs".equals(text(a, R.id.message)));
        assertEquals(0, history.getAdapter().getCount());
        assertEquals(0, db.countWalletPnrType0("3456789012"));
        assertEquals(1, db.countWalletPnrType1("3456789012"));
    }

    @Test
    public void walletListsSavedPnrsNewestFirstAndOpensWalletPnr() {
        Wallet empty = Robolectric.buildActivity(Wallet.class).setup().get();
        // An empty wallet shows a hint telling the user to save with the save icon.
        TestEnv.waitFor(() -> text(empty, R.id.textView2).contains("Click save icon"));

        String json = "{\"response_code\":200,\"error\":\"null\",\"pnr\":\"3456789012\",\"doj\":\"2025-03-09\","
                + "\"train_num\":\"12903\",\"train_name\":\"Golden Temple Mail\",\"class\":\"SL \",\"chart_prepared\":\"N\","
                + "\"from_station\":{\"name\":\"Surat\"},\"to_station\":{\"name\":\"Kota Junction\"},"
                + "\"passengers\":[{\"sr\":\"1\",\"booking_status\":\"W/L 24,GNWL\",\"current_status\":\"W/L 12\"}]}";
        TrainDatabaseHelper db = new TrainDatabaseHelper(empty);
        // Two wallet rows and one history row are inserted; the wallet lists only the two of type
        // 1.
        db.insertWallet("2345678901", "16-03-2025", "{}", "Mumbai Central", "New Delhi", 1);
        db.insertWallet("3456789012", "09-03-2025", json, "Surat", "Kota Junction", 1);
        db.insertWallet("1234567890", "12951", "1234567890", "Surat", "Kota Junction", 0);

        Wallet w = Robolectric.buildActivity(Wallet.class).setup().get();
        ListView list = w.findViewById(R.id.list);
        TestEnv.waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        // The row inserted last comes first, even though its journey date is earlier, so the order
        // follows insertion, not date.
        assertEquals("3456789012", row(list, 0).get("pnr"));
        assertEquals("2345678901", row(list, 1).get("pnr"));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent started = shadowOf(w).getNextStartedActivity();
        assertEquals(WalletPNR.class.getName(), started.getComponent().getClassName());
        // The stored JSON is passed unchanged as pnr_txt_json and is all that WalletPNR needs to
        // show the booking.
        assertEquals(json, started.getStringExtra("pnr_txt_json"));

        WalletPNR p = Robolectric.buildActivity(WalletPNR.class, started).setup().get();
        ListView passengers = p.findViewById(R.id.list);
        TestEnv.waitFor(() -> passengers.getAdapter() != null);
        assertEquals("W/L 24,GNWL", row(passengers, 0).get("booking_status"));
        assertEquals("Passenger 1", row(passengers, 0).get("sr"));
        // The class "SL " from the JSON is shown trimmed as "SL", and the sr value "1" is shown as
        // "Passenger 1".
        assertEquals("3456789012 09-03-2025 12903 Golden Temple Mail Surat Kota Junction Surat SL N",
                text(p, R.id.pnr) + " " + text(p, R.id.doj) + " " + text(p, R.id.train_num) + " " + text(p, R.id.train_name)
                + " " + text(p, R.id.from) + " " + text(p, R.id.to) + " " + text(p, R.id.boarding) + " "
                + text(p, R.id.travel_class) + " " + text(p, R.id.chart));
    }
}
