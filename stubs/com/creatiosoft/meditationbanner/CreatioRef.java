package com.creatiosoft.meditationbanner;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Creatiosoft ad SDK's start-up ads, which no registry serves: it logs what it
 * was asked and shows nothing.
 */
public class CreatioRef {
	static final String TAG = "CreatioStandIn";

	public CreatioRef(Context context) {
		Log.i(TAG, "CreatioRef set up");
	}

	public void execute() {
		Log.i(TAG, "execute");
	}

	public void setAdMobIntrestiralId(String id) {
		Log.i(TAG, "setAdMobIntrestiralId " + id);
	}

	public void setStartAppId(String id) {
		Log.i(TAG, "setStartAppId " + id);
	}

	public void isCommonLiveWallpaper(boolean common) {
		Log.i(TAG, "isCommonLiveWallpaper " + common);
	}
}
