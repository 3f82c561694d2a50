package com.google.android.gms.plus;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesClient;

/** Stand-in for the old Google+ sign-in client, which no registry serves: it connects to nothing. */
public class PlusClient {

	public static class Builder {
		/**
		 * Keeps none of its arguments, so no callback ever runs.
		 */
		public Builder(Context context, GooglePlayServicesClient.ConnectionCallbacks callbacks,
				GooglePlayServicesClient.OnConnectionFailedListener listener) {
		}

		public Builder clearScopes() {
			return this;
		}

		public PlusClient build() {
			return new PlusClient();
		}
	}
}
