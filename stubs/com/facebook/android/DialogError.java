package com.facebook.android;

/** Stand-in for the old Facebook SDK's login dialog error. */
public class DialogError extends Throwable {

	/**
	 * Keeps no error code or failing URL, unlike the SDK.
	 */
	public DialogError(String message) {
		super(message);
	}
}
