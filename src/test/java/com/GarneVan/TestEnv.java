package com.GarneVan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.util.Pair;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/** Test helper: the train data server and waiting for the app's background tasks. */
public final class TestEnv {
    private TestEnv() {
    }

    /** Starts (or restarts) the train data server expecting the app's own key. */
    public static void startServer() {
        // The key comes from TRAIN_API_KEY, the same key the app is expected to send.
        server.TrainDataServer.start(System.getenv("TRAIN_API_KEY"));
    }

    /** Stops the train data server, so the app's requests get no answer. */
    static void stopServer() {
        // The returned server is stopped at once, so nothing listens and requests fail.
        server.TrainDataServer.start(System.getenv("TRAIN_API_KEY")).stop();
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling runs the work posted to the main thread, such as results of background tasks,
            // before each check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked only after the condition, so the condition is always tried
            // at least once.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in time");
            }
            try {
                // Gives background threads time to post their results between checks.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The route answer of a train, as the screens that open this one pass it. */
    static String route(String number) {
        Context app = RuntimeEnvironment.getApplication();
        List<Pair<String, String>> data = new ArrayList<>();
        data.add(new Pair<>("train_num", number));
        data.add(new Pair<>("app_version", "1.0"));
        return new ApiClient().request(app.getString(R.string.route), 2, data);
    }

    /** Replaces the train data server with one that gives every request the same answer. */
    static HttpServer cannedServer(String answer) throws Exception {
        // The real server is stopped first so port 8089 is free to bind.
        stopServer();
        HttpServer http = HttpServer.create(new InetSocketAddress("localhost", 8089), 0);
        http.createContext("/", ex -> {
            // The body is read and dropped; every request gets the same answer.
            ex.getRequestBody().readAllBytes();
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            // The length is the UTF-8 byte count, which differs from the character count for
            // non-ASCII text.
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        http.start();
        return http;
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String row(ListView list, int position, int id) {
        // Builds a fresh row view for the position rather than reading one on screen.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }
}
