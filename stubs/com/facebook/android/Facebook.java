package com.facebook.android;

import android.app.Activity;
import android.os.Bundle;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the old Facebook Android SDK, a sign-in service that needs Facebook's login and
 * servers. authorize signs a local user in at once; request answers for that user, who is a fan
 * of no page unless likePage (a test's own call) adds one.
 */
public class Facebook {
	static final long SESSION_MILLIS = 60L * 24 * 60 * 60 * 1000;

	private String accessToken;
	private long accessExpires;
	private final List<String> likedPages = new ArrayList<String>();

	/**
	 * Ignores appId, where the SDK throws IllegalArgumentException on a null one.
	 */
	public Facebook(String appId) {
	}

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	public void setAccessToken(String token) {
		accessToken = token;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessExpires(long time) {
		accessExpires = time;
	}

	public long getAccessExpires() {
		return accessExpires;
	}

	/** A token that has not expired; an expiry of 0 never expires. */
	public boolean isSessionValid() {
		return accessToken != null
				&& (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
	}

	/**
	 * Ignores permissions and shows no dialog: onComplete runs at once, before authorize returns,
	 * with a new random token.
	 */
	public void authorize(Activity activity, String[] permissions, DialogListener listener) {
		accessToken = UUID.randomUUID().toString();
		accessExpires = System.currentTimeMillis() + SESSION_MILLIS;
		Bundle values = new Bundle();
		values.putString("access_token", accessToken);
		values.putString("expires_in", String.valueOf(SESSION_MILLIS / 1000));
		listener.onComplete(values);
	}

	/** Only for tests: the signed-in user becomes a fan of the page. */
	public void likePage(String pageId) {
		likedPages.add(pageId);
	}

	/**
	 * Makes no network call and answers only me, always with the same id and name.
	 */
	public String request(String graphPath) throws MalformedURLException, IOException {
		try {
			if (!isSessionValid()) {
				return error("An active access token must be used");
			}
			if (!"me".equals(graphPath)) {
				return error("Unknown path " + graphPath);
			}
			return new JSONObject().put("id", "1").put("name", "Card Maker User").toString();
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	/** Answers an fql.query for the pages that the user is a fan of, as a JSON array. */
	public String request(Bundle parameters) throws MalformedURLException, IOException {
		try {
			if (!isSessionValid()) {
				return error("An active access token must be used");
			}
			if (!"fql.query".equals(parameters.getString("method"))
					|| !String.valueOf(parameters.getString("query")).contains("page_fan")) {
				return error("Unsupported request");
			}
			JSONArray pages = new JSONArray();
			for (String id : likedPages) {
				pages.put(new JSONObject().put("page_id", id));
			}
			return pages.toString();
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	private static String error(String message) throws JSONException {
		return new JSONObject().put("error", new JSONObject().put("type", "OAuthException")
				.put("message", message)).toString();
	}
}
