package com.facebook.android;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the old Facebook SDK's Util: parses an answer of the Facebook stand-in. */
public final class Util {

	private Util() {
	}

	/**
	 * Unlike the SDK, ignores error_code and error_msg answers.
	 */
	public static JSONObject parseJson(String response) throws JSONException, FacebookError {
		JSONObject json = new JSONObject(response);
		if (json.has("error")) {
			throw new FacebookError(json.getJSONObject("error").optString("message"));
		}
		return json;
	}
}
