/*
 * Stand-in for the app's remote train API, which can't be had here. A small HTTP server on
 * localhost:8089 (the endpoint URLs in res/values/strings.xml) that answers each POST from the
 * data in stubs/server/data.json, in the wire formats the app reads (see DESIGN.md). It checks
 * api_key by recomputing it with the app's KeyedCipher from the key setting (characters 0-3 key,
 * 4-7 IV, as ApiClient does); a wrong key or an unknown train, station or PNR answers
 * response_code 503 with an "error" text.
 */
package server;

import com.GarneVan.KeyedCipher;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrainDataServer {
    public static final int PORT = 8089;
    /** The running HttpServer is kept in the system properties, so a server started from another
     *  class loader (another Robolectric sandbox) is stopped too. */
    private static final String RUNNING = "server.TrainDataServer.running";
    private static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd-MM-yyyy");

    private final HttpServer http;
    private final String keySetting;
    private final JSONObject data;

    private TrainDataServer(String keySetting, String dataFile) throws IOException, JSONException {
        this.keySetting = keySetting;
        this.data = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
        http = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** (Re)starts the one server, expecting api_key computed from the given key setting. */
    public static TrainDataServer start(String expectedKey) {
        return start(expectedKey, "stubs/server/data.json");
    }

    private static synchronized TrainDataServer start(String expectedKey, String dataFile) {
        Object old = System.getProperties().remove(RUNNING);
        if (old instanceof HttpServer) {
            ((HttpServer) old).stop(0);
        }
        try {
            TrainDataServer server = new TrainDataServer(expectedKey, dataFile);
            System.getProperties().put(RUNNING, server.http);
            return server;
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("train data server: " + e, e);
        }
    }

    public void stop() {
        System.getProperties().remove(RUNNING, http);
        http.stop(0);
    }

    /** Runs the server alone: key from env TRAIN_API_KEY, optional data file path argument. */
    public static void main(String[] args) {
        if (System.getenv("TRAIN_API_KEY") == null || System.getenv("TRAIN_API_KEY").length() < 8) {
            throw new IllegalStateException("set TRAIN_API_KEY (at least eight characters)");
        }
        start(System.getenv("TRAIN_API_KEY"), args.length > 0 ? args[0] : "stubs/server/data.json");
        System.out.println("Train data server on http://localhost:" + PORT + "/");
    }

    private void handle(HttpExchange ex) throws IOException {
        JSONObject answer;
        try {
            // api_key must be the app's cipher over all other values in the order sent.
            Map<String, String> p = new HashMap<>();
            StringBuilder text = new StringBuilder();
            for (String part : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] kv = part.split("=", 2);
                String name = URLDecoder.decode(kv[0], "UTF-8");
                p.put(name, kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                text.append(name.equals("api_key") ? "" : p.get(name));
            }
            KeyedCipher cipher = new KeyedCipher(keySetting.substring(0, 4), keySetting.substring(4, 8));
            answer = KeyedCipher.encode(cipher.encrypt(text.toString())).equals(p.get("api_key"))
                    ? answer(ex.getRequestURI().getPath().substring(1), p) : error("Request not authorised: invalid api_key");
        } catch (Failure f) {
            answer = error(f.getMessage());
        } catch (Exception e) {
            answer = error("Server error: " + e);
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private JSONObject answer(String service, Map<String, String> p) throws Exception {
        switch (service) {
            case "get_trains": return search(p.getOrDefault("search_string", "").trim());
            case "route": return route(p.get("train_num"));
            case "get_spot": return spot(train(p.get("train_num")), p.get("day_type"), station(p.get("stn_code")));
            case "get_live_stn": return liveStation(station(p.get("stn_code")));
            case "get_avail": return availability(p);
            case "get_fare": return fare(p);
            case "trains_bw": return between(station(p.get("fscode")), station(p.get("tscode")));
            case "cancelled": case "diverted": case "rescheduled": return list(service);
            case "pnr": return pnr(p.get("pnr"));
            case "get_cb": return currentBooking(station(p.get("stn_code")));
            default: throw new Failure("Unknown service " + service);
        }
    }

    private JSONObject search(String query) {
        JSONArray found = new JSONArray();
        JSONArray trains = data.optJSONArray("trains");
        for (int i = 0; i < trains.length(); i++) {
            JSONObject t = trains.optJSONObject(i);
            if (!query.isEmpty() && (t.optString("number").contains(query)
                    || t.optString("name").toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT)))) {
                JSONArray r = t.optJSONArray("route");
                found.put(obj("train_name", t.optString("name"), "train_no", t.optString("number"),
                        "from_stn", stationName(r.optJSONObject(0)), "to_stn", stationName(r.optJSONObject(r.length() - 1)),
                        "sch_json", routeOf(t).toString()));
            }
        }
        if (found.length() == 0) {
            throw new Failure("No train found for \"" + query + "\"");
        }
        return obj("response_code", 200, "latest_version_code", data.optInt("latest_version_code"),
                "new_features", data.optString("new_features"), "trains", found);
    }

    private JSONObject route(String number) {
        if (number == null || !number.matches("\\d{5}")) {
            return obj("response_code", 1, "msg", "Please enter a valid 5 digit train number");
        }
        return routeOf(train(number));
    }

    private JSONObject routeOf(JSONObject t) {
        JSONArray stops = t.optJSONArray("route");
        JSONArray route = new JSONArray();
        for (int i = 0; i < stops.length(); i++) {
            JSONObject s = stops.optJSONObject(i);
            route.put(obj("stn_name", stationName(s), "stn_code", s.optString("code"),
                    "arrival_time", s.isNull("arr") ? "Source" : s.optString("arr"),
                    "departure_time", s.isNull("dep") ? "Destination" : s.optString("dep"),
                    "day", s.optInt("day"), "distance", s.optInt("km")));
        }
        return obj("response_code", 200, "train_num", t.optString("number"), "train_name", t.optString("name"),
                "type", t.optString("type"), "days", t.optString("days"), "classes", t.opt("classes"), "route", route);
    }

    private JSONObject spot(JSONObject t, String dayType, JSONObject stn) {
        if (!String.valueOf(dayType).matches("YS|TD|TM")) {
            throw new Failure("Unknown day " + dayType);
        }
        int offset = dayType.equals("YS") ? -1 : dayType.equals("TM") ? 1 : 0;
        JSONObject s = stop(t, stn);
        int delay = t.optJSONObject("delays").optInt(dayType);
        LocalDate start = LocalDate.now().plusDays(offset);
        JSONArray status = new JSONArray();
        String[] rows = {"Station", stn.optString("name") + " (" + stn.optString("code") + ")",
                "Start Date", start.format(DMY), "Date at Station", start.plusDays(s.optInt("day") - 1).format(DMY),
                "Scheduled Arrival", time(s, "arr", 0), "Expected Arrival", time(s, "arr", delay),
                "Scheduled Departure", time(s, "dep", 0), "Expected Departure", time(s, "dep", delay)};
        for (int i = 0; i < rows.length; i += 2) {
            status.put(obj("key", rows[i], "value", rows[i + 1]));
        }
        status.put(obj("key", "Delay", "value", late(delay), "color", delay > 0 ? "#D32F2F" : "#388E3C"));
        return obj("response_code", 200, "status", status);
    }

    private JSONObject liveStation(JSONObject stn) {
        List<JSONObject> rows = new ArrayList<>();
        JSONArray trains = data.optJSONArray("trains");
        for (int i = 0; i < trains.length(); i++) {
            JSONObject t = trains.optJSONObject(i);
            JSONObject s = find(t.optJSONArray("route"), stn.optString("code"));
            if (s != null) {
                int delay = t.optJSONObject("delays").optInt("TD");
                JSONArray r = t.optJSONArray("route");
                rows.add(obj("train_name", t.optString("name"), "train_num", t.optString("number"),
                        "route", r.optJSONObject(0).optString("code") + "-" + r.optJSONObject(r.length() - 1).optString("code"),
                        "sch_arr", time(s, "arr", 0), "sch_dep", time(s, "dep", 0),
                        "exp_arr", time(s, "arr", delay), "exp_dep", time(s, "dep", delay),
                        "del_arr", s.isNull("arr") ? "-" : late(delay), "del_dep", s.isNull("dep") ? "-" : late(delay)));
            }
        }
        rows.sort(Comparator.comparing(r -> r.optString(r.optString("sch_arr").equals("Source") ? "sch_dep" : "sch_arr")));
        return obj("response_code", 200, "trains", new JSONArray(rows));
    }

    private JSONObject availability(Map<String, String> p) {
        JSONObject t = train(p.get("tnum"));
        String cls = p.get("class");
        String quota = p.get("quota");
        JSONObject from = journey(t, p.get("fscode"), p.get("tscode"));
        JSONObject seats = t.optJSONObject("seats").optJSONObject(cls);
        if (seats == null || !seats.has(quota)) {
            throw new Failure("Class " + cls + " / quota " + quota + " not available on train " + t.optString("number"));
        }
        int free = seats.optInt(quota);
        LocalDate date = date(p.get("date"));
        JSONArray status = new JSONArray();
        for (int i = 0; i < 6; i++) {
            LocalDate d = date.plusDays(i);
            String value;
            if (d.isBefore(LocalDate.now())) {
                value = "TRAIN DEPARTED";
            } else if (!runs(t, d.minusDays(from.optInt("day") - 1))) {
                value = "NOT RUNNING ON " + d.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.ENGLISH).toUpperCase();
            } else {
                value = free > 0 ? String.format("AVAILABLE-%04d", free) : free == 0 ? "REGRET/WL" : quota + "WL" + -free + "/WL" + -free;
            }
            status.put(obj("date", d.format(DMY), "class_1", value));
        }
        return obj("response_code", 200, "class_name1", cls, "class_count", 1, "class_code1", cls,
                "availability_status", status);
    }

    private JSONObject fare(Map<String, String> p) {
        JSONObject t = train(p.get("tnum"));
        JSONObject from = journey(t, p.get("fscode"), p.get("tscode"));
        date(p.get("date"));
        int km = find(t.optJSONArray("route"), p.get("tscode")).optInt("km") - from.optInt("km");
        boolean tatkal = "CK".equals(p.get("quota")) || "PT".equals(p.get("quota"));
        String cls = p.get("class");
        JSONArray rows = new JSONArray();
        if ("ALL".equals(cls)) {
            JSONArray classes = t.optJSONObject("seats").names();
            for (int i = 0; i < classes.length(); i++) {
                String c = classes.optString(i);
                rows.put(obj("fare_name", "CLASS-" + c, "value", String.valueOf(fares(c, km, tatkal, null))));
            }
        } else {
            if (!t.optJSONObject("seats").has(cls)) {
                throw new Failure("Class " + cls + " not available on train " + t.optString("number"));
            }
            fares(cls, km, tatkal, rows);
        }
        return obj("response_code", 200, "error", "null", "fare_breakup", rows);
    }

    /** Total fare of a class over km; the breakup rows go into rows when given. */
    private int fares(String cls, int km, boolean tatkal, JSONArray rows) {
        JSONObject rate = data.optJSONObject("fare_rates").optJSONObject(cls);
        int base = (int) Math.round(km * rate.optDouble("per_km"));
        int tatkalCharge = tatkal ? (int) Math.round(base * data.optDouble("tatkal_share")) : 0;
        int total = base + rate.optInt("reservation") + rate.optInt("superfast") + tatkalCharge;
        Object[] parts = {"Distance (km)", km, "Base Fare", base, "Reservation Charge", rate.optInt("reservation"),
                "Superfast Charge", rate.optInt("superfast"), "Tatkal Charge", tatkal ? tatkalCharge : null, "Total Fare", total};
        for (int i = 0; rows != null && i < parts.length; i += 2) {
            if (parts[i + 1] != null) {
                rows.put(obj("fare_name", parts[i], "value", String.valueOf(parts[i + 1])));
            }
        }
        return total;
    }

    private JSONObject between(JSONObject fs, JSONObject ts) {
        JSONArray found = new JSONArray();
        JSONArray trains = data.optJSONArray("trains");
        for (int i = 0; i < trains.length(); i++) {
            JSONObject t = trains.optJSONObject(i);
            JSONArray r = t.optJSONArray("route");
            int a = index(r, fs.optString("code"));
            int b = index(r, ts.optString("code"));
            if (a >= 0 && a < b) {
                JSONObject dep = r.optJSONObject(a);
                JSONObject arr = r.optJSONObject(b);
                int minutes = minutes(arr, "arr") - minutes(dep, "dep");
                // This answer names stations without the word "Junction", which is how the
                // availability and fare screens label a route's stops when they preselect them.
                found.put(obj("train_num", t.optString("number"), "type", t.optString("type"),
                        "train_name", t.optString("name"), "fsname", fs.optString("name").replace("Junction", ""),
                        "fscode", fs.optString("code"),
                        "tsname", ts.optString("name").replace("Junction", ""), "tscode", ts.optString("code"), "run_days", t.optString("days"),
                        "dep", dep.optString("dep"), "arr", arr.optString("arr"),
                        "duration", String.format("%02d:%02d", minutes / 60, minutes % 60),
                        "classes", t.isNull("classes") ? null : t.optString("classes")));
            }
        }
        if (found.length() == 0) {
            throw new Failure("No direct trains from " + fs.optString("name") + " to " + ts.optString("name"));
        }
        return obj("response_code", 200, "trains", found);
    }

    /** Cancelled, diverted and rescheduled trains, dated from today. */
    private JSONObject list(String kind) {
        JSONArray out = new JSONArray();
        JSONArray entries = data.optJSONArray(kind);
        for (int i = 0; i < entries.length(); i++) {
            JSONObject e = entries.optJSONObject(i);
            JSONObject t = train(e.optString("train"));
            JSONObject fs = station(e.optString("from"));
            JSONObject ts = station(e.optString("to"));
            String date = LocalDate.now().plusDays(e.optInt("day")).format(DMY);
            JSONObject row = obj("train_num", t.optString("number"), "train_name", t.optString("name"),
                    "fs_code", fs.optString("code"), "fs_name", fs.optString("name"),
                    "ts_code", ts.optString("code"), "ts_name", ts.optString("name"));
            if (kind.equals("cancelled")) {
                put(row, "time", date);
            } else if (kind.equals("diverted")) {
                JSONObject at = station(e.optString("at"));
                put(row, "start_date", date, "diverted", at.optString("name") + " (" + at.optString("code") + ")");
            } else {
                JSONObject s = stop(t, fs);
                int delay = e.optInt("delay");
                put(row, "start_date", date, "sch_dep", time(s, "dep", 0), "resch_dep", time(s, "dep", delay),
                        "delay", String.format("%02d:%02d", delay / 60, delay % 60));
            }
            out.put(row);
        }
        return obj("response_code", 200, "trains", out);
    }

    private JSONObject pnr(String number) {
        JSONArray pnrs = data.optJSONArray("pnrs");
        for (int i = 0; i < pnrs.length(); i++) {
            JSONObject p = pnrs.optJSONObject(i);
            if (p.optString("pnr").equals(number)) {
                JSONObject t = train(p.optString("train"));
                JSONObject fs = station(p.optString("from"));
                JSONObject ts = station(p.optString("to"));
                JSONArray passengers = new JSONArray();
                JSONArray ps = p.optJSONArray("passengers");
                for (int j = 0; j < ps.length(); j++) {
                    passengers.put(obj("sr", String.valueOf(j + 1), "booking_status", ps.optJSONObject(j).optString("booking"),
                            "current_status", ps.optJSONObject(j).optString("current")));
                }
                return obj("response_code", 200, "error", "null", "pnr", number,
                        "doj", LocalDate.now().plusDays(p.optInt("day")).toString(),
                        "train_num", t.optString("number"), "train_name", t.optString("name"), "class", p.optString("class"),
                        "chart_prepared", p.optString("chart_prepared"), "from_station", fs, "to_station", ts,
                        "passengers", passengers);
            }
        }
        throw new Failure("PNR " + number + " not found");
    }

    private JSONObject currentBooking(JSONObject stn) {
        JSONArray out = new JSONArray();
        JSONArray trains = data.optJSONArray("trains");
        for (int i = 0; i < trains.length(); i++) {
            JSONObject t = trains.optJSONObject(i);
            JSONObject s = find(t.optJSONArray("route"), stn.optString("code"));
            if (s != null && !s.isNull("dep")) {
                StringBuilder seats = new StringBuilder();
                JSONArray r = t.optJSONArray("route");
                JSONObject all = t.optJSONObject("seats");
                JSONArray classes = all.names();
                for (int j = 0; j < classes.length(); j++) {
                    String c = classes.optString(j);
                    seats.append(seats.length() > 0 ? ", " : "").append(c).append(": ")
                            .append(Math.max(0, all.optJSONObject(c).optInt("GN")));
                }
                out.put(obj("train_name", t.optString("name"), "train_num", t.optString("number"),
                        "destination", stationName(r.optJSONObject(r.length() - 1)),
                        "availability", seats.toString(), "dep_time", s.optString("dep")));
            }
        }
        return obj("response_code", 200, "trains", out);
    }

    // ---- data look-ups ----

    private JSONObject train(String number) {
        JSONArray trains = data.optJSONArray("trains");
        for (int i = 0; i < trains.length(); i++) {
            if (trains.optJSONObject(i).optString("number").equals(number)) {
                return trains.optJSONObject(i);
            }
        }
        throw new Failure("Train " + number + " not found");
    }

    private JSONObject station(String code) {
        JSONArray stations = data.optJSONArray("stations");
        for (int i = 0; i < stations.length(); i++) {
            if (stations.optJSONObject(i).optString("code").equalsIgnoreCase(String.valueOf(code).trim())) {
                return stations.optJSONObject(i);
            }
        }
        throw new Failure("Station " + code + " not found");
    }

    private String stationName(JSONObject stop) {
        return station(stop.optString("code")).optString("name");
    }

    private JSONObject stop(JSONObject t, JSONObject stn) {
        JSONObject s = find(t.optJSONArray("route"), stn.optString("code"));
        if (s == null) {
            throw new Failure("Train " + t.optString("number") + " does not stop at " + stn.optString("name"));
        }
        return s;
    }

    /** The boarding stop, after checking both stations are on the route in travel order. */
    private JSONObject journey(JSONObject t, String fscode, String tscode) {
        JSONObject fs = stop(t, station(fscode));
        JSONObject ts = stop(t, station(tscode));
        if (ts.optInt("km") <= fs.optInt("km")) {
            throw new Failure("Train " + t.optString("number") + " does not run from " + fscode + " to " + tscode);
        }
        return fs;
    }

    private static JSONObject find(JSONArray route, String code) {
        int i = index(route, code);
        return i < 0 ? null : route.optJSONObject(i);
    }

    private static int index(JSONArray route, String code) {
        for (int i = 0; i < route.length(); i++) {
            if (route.optJSONObject(i).optString("code").equalsIgnoreCase(code)) {
                return i;
            }
        }
        return -1;
    }

    private static boolean runs(JSONObject t, LocalDate start) {
        String days = t.optString("days");
        return days.equals("Daily") || days.contains(start.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.ENGLISH));
    }

    private static LocalDate date(String text) {
        try {
            return LocalDate.parse(text, DMY);
        } catch (RuntimeException e) {
            throw new Failure("Invalid date " + text);
        }
    }

    /** Minutes from midnight of the first day of the run to the stop's arr or dep time. */
    private static int minutes(JSONObject stop, String field) {
        String[] hm = stop.optString(field).split(":");
        return (stop.optInt("day") - 1) * 1440 + Integer.parseInt(hm[0]) * 60 + Integer.parseInt(hm[1]);
    }

    /** The stop's arr or dep time plus delay minutes, HH:mm; Source/Destination at the ends. */
    private static String time(JSONObject stop, String field, int delay) {
        if (stop.isNull(field)) {
            return field.equals("arr") ? "Source" : "Destination";
        }
        int m = (minutes(stop, field) + delay) % 1440;
        return String.format("%02d:%02d", m / 60, m % 60);
    }

    private static String late(int delay) {
        return delay > 0 ? delay + " min late" : "On time";
    }

    private static JSONObject error(String text) {
        return obj("response_code", 503, "error", text);
    }

    private static JSONObject obj(Object... kv) {
        return put(new JSONObject(), kv);
    }

    /** Puts the name/value pairs in order; a null value leaves its name out. */
    private static JSONObject put(JSONObject o, Object... kv) {
        try {
            for (int i = 0; i < kv.length; i += 2) {
                if (kv[i + 1] != null) {
                    o.put((String) kv[i], kv[i + 1]);
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return o;
    }

    /** A request naming something the data lacks: answered with 503 and this text. */
    private static class Failure extends RuntimeException {
        Failure(String message) {
            super(message);
        }
    }
}
