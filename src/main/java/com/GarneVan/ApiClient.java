/*
 * Builds HTTP requests that carry an api_key parameter. request() joins every parameter value
 * except any named api_key and encrypts that string with a KeyedCipher made from native-supplied
 * text. It adds the encoded result to the list as api_key, form-encodes the list, and sends it as
 * a POST body or a GET query. The response body is read line by line and returned with its line
 * breaks dropped. Encoding or I/O failures return the static lastResult.
 */
package com.GarneVan;

import android.util.Log;
import android.util.Pair;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

public class ApiClient {
	static String lastResult;
	private final String userAgent = "Mozilla/5.0";
	/**
	 * Joins pairs as key=value with '&' between them, both sides URL-encoded as UTF-8, so a space
	 * becomes '+'. An empty list gives an empty string. Example: [(a,"x y"),(b,"1")] gives
	 * "a=x+y&b=1".
	 */
	private String buildQuery(List<Pair<String, String>> params)
			throws UnsupportedEncodingException {
		StringBuilder result = new StringBuilder();
		boolean first = true;

		for (Pair<String, String> pair : params) {
			if (first)
				first = false;
			else
				result.append('&');

			result.append(URLEncoder.encode(pair.first, "UTF-8"));
			result.append('=');
			result.append(URLEncoder.encode(pair.second, "UTF-8"));
		}
		return result.toString();
	}
	
	/**
	 * Concatenates values in list order with no separator and skips any pair keyed api_key, so an
	 * api_key pair already in the list is not mixed into the text. Example: [(from,NDLS),(to,BCT)]
	 * gives "NDLSBCT". A null key throws NullPointerException at equals.
	 */
	private String concatValues(List<Pair<String, String>> params) {
		String result = "";
		for(int i=0; i<params.size(); i++) {
			if(!params.get(i).first.equals("api_key")) {
				result += params.get(i).second;
			}
		}
		return result;
	}

	// method 2 sends a POST, 1 a GET; any other value returns lastResult
	public String request(String url, int method,
			List<Pair<String, String>> urlParams) {
		StringBuffer response = null;
		try {
			String text = "";
			String api_key = "";
			// The text is built before api_key is added, so the encrypted value covers only the
			// caller's own values.
			text = concatValues(urlParams);
			// Characters 0–3 and 4–7 of the native string become the two constructor arguments. A
			// shorter string throws StringIndexOutOfBoundsException, which neither catch below
			// handles.
			KeyedCipher encrypter = new KeyedCipher((new GetS().HelloJNI()).substring(0,4),
					(new GetS().HelloJNI()).substring(4,8));
			// If encryption fails the error is only logged and api_key stays empty, so the request
			// still goes out with an empty api_key value.
			try {
				api_key = KeyedCipher.encode(encrypter.encrypt(text));
			} catch (Exception e) {
				Log.d("Erroe while encrypting", e.toString());
			}
			// This adds to the caller's own list, so it must be mutable. After the call the list
			// holds the api_key pair, and reusing the list adds another.
			urlParams.add(new Pair<String, String>("api_key", api_key));
			String urlParameters = buildQuery(urlParams);
			if (method == 2) {
				URL obj = new URL(url);
				HttpURLConnection con = (HttpURLConnection) obj
						.openConnection();
				con.setRequestMethod("POST");

				// add reuqest header
				con.setRequestProperty("User-Agent", userAgent);
				con.setRequestProperty("Accept-Language", "en-US,en;q=0.5");
				// Output must be enabled before getOutputStream is called, and writing to it sends
				// the encoded parameters as the request body.
				con.setDoInput(true);
				con.setDoOutput(true);
				OutputStream outputStream = con.getOutputStream();

				BufferedWriter writer = new BufferedWriter(
						new OutputStreamWriter(outputStream, "UTF-8"));
				writer.write(urlParameters);
				writer.flush();
				writer.close();
				outputStream.close();
				BufferedReader in = new BufferedReader(new InputStreamReader(
						con.getInputStream()));
				response = new StringBuffer();
				// A failure partway through reading is reported as an Answers content-view event
				// instead of being thrown, and the text read so far is still returned.
				try {
					String inputLine;
					while ((inputLine = in.readLine()) != null) {
						response.append(inputLine);
					}
				} catch (Exception e) {
					Answers t = Answers
							.getInstance();
					ContentViewEvent g = new ContentViewEvent();
					g.putContentName(getClass()
							.getSimpleName());
					g.putContentType("UNEXPECTED END OF STREAM");
					g.putContentId(getClass()
							.getSimpleName());
					t.logContentView(g);
				}
				in.close();
				return response.toString();
			} else if (method == 1) {
				// For GET the encoded parameters, api_key included, follow a '?', so a url that
				// already has a query gets a second '?'.
				url = url + "?" + urlParameters;
				URL obj = new URL(url);
				HttpURLConnection con = (HttpURLConnection) obj
						.openConnection();
				con.setRequestMethod("GET");

				// add reuqest header
				con.setRequestProperty("User-Agent", userAgent);

				BufferedReader in = new BufferedReader(new InputStreamReader(
						con.getInputStream()));
				response = new StringBuffer();
				String inputLine;
				try {
					while ((inputLine = in.readLine()) != null) {
						response.append(inputLine);
					}
				} finally {
					in.close();
				}
				return response.toString();
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return lastResult;
	}
}
