package com.creatiosoft.meditationbanner;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Creatiosoft ad SDK's start and exit ads, which no registry serves: it logs what
 * it was asked and shows nothing.
 */
public class CreatioSoftInit {

	public CreatioSoftInit(Context context, Activity activity) {
	}

	public void callForAdType(String type) {
		Log.i(CreatioRef.TAG, "callForAdType " + type);
	}

	public void callAppExit() {
		Log.i(CreatioRef.TAG, "callAppExit");
	}

	public void callFullScreenAdsOnExit(Activity activity) {
		Log.i(CreatioRef.TAG, "callFullScreenAdsOnExit");
	}
}
