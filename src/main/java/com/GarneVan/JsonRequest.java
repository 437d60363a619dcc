package com.GarneVan;

import android.util.Pair;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a signed request through ApiClient and reads the answer as JSON; gives null when no
 * answer came or it is not JSON.
 */
public class JsonRequest {

    public JSONObject fetchJson(String url, String method, List<Pair<String, String>> params) {
        // ApiClient takes 2 for POST and 1 for GET.
        String response = new ApiClient().request(url, method.equals("POST") ? 2 : 1, params);
        // A missing answer and an answer that is not JSON both come back as null, so callers
        // cannot tell them apart.
        if (response == null) {
            return null;
        }
        try {
            return new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
