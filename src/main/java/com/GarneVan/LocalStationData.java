package com.GarneVan;

import android.content.Context;

import java.io.InputStream;
import java.util.Scanner;

import org.json.JSONObject;

/**
 * Server answers bundled in the asset local_data.json, used instead of the server when the
 * "localOrRemote" preference is on. A train, station or day that has no entry gets the file's
 * "not_found" answer; null means the file could not be read.
 */
class LocalStationData {

	private static final String DATA_FILE = "local_data.json";

	// Running status of a train at a station for day type YS, TD or TM, as get_spot answers it.
	static String getSpotJson(String trainNum, String stnCode, String dayType, Context context) {
		// The key is number, code and day type joined by single spaces, e.g. "12345 ABC TD".
		return findAnswer("get_spot", trainNum + " " + stnCode + " " + dayType, context);
	}

	// Trains at a station, as get_live_stn answers it.
	static String loadStationJson(String stnCode, Context context) {
		return findAnswer("get_live_stn", stnCode, context);
	}

	private static String findAnswer(String endpoint, String key, Context context) {
		try {
			// The whole asset is opened and parsed again on every call.
			InputStream in = context.getAssets().open(DATA_FILE);
			// The "\A" delimiter reads the file as one token; an empty file makes next() throw,
			// which gives null.
			Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
			JSONObject data = new JSONObject(scanner.next());
			scanner.close();
			// A missing endpoint section throws and gives null, whereas a missing key gives the
			// "not_found" answer.
			JSONObject answers = data.getJSONObject(endpoint);
			if (answers.has(key)) {
				return answers.getJSONObject(key).toString();
			}
			return data.getJSONObject("not_found").toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
