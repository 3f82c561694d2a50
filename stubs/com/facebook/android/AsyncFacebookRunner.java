package com.facebook.android;

/** Stand-in for the old Facebook SDK's asynchronous request runner; the app only creates it. */
public class AsyncFacebookRunner {

	/**
	 * Keeps no Facebook and offers no request methods, unlike the SDK's runner.
	 */
	public AsyncFacebookRunner(Facebook facebook) {
	}
}
