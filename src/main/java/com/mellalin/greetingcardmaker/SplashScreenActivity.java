/*
 * Shows the splash layout, passes setup values to a CreatioRef, then waits on a background thread
 * before opening MainActivity. The thread sleeps in 100 ms steps until 1600 ms have been counted,
 * which takes 16 sleeps. Any key press clears _active, which ends the wait early and stops
 * MainActivity from being started. Either way the splash is finished.
 */
package com.mellalin.greetingcardmaker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.creatiosoft.meditationbanner.CreatioRef;

public class SplashScreenActivity extends Activity {

	ImageView anim;
	AnimationDrawable animation;

	/**
	 * volatile so that a change made by onKeyDown on the UI thread is seen by the waiting thread.
	 */
	protected volatile boolean _active = true;
	protected int _splashTime = 1600;

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_screen);
		CreatioRef _creref = new CreatioRef(getApplicationContext());
		_creref.execute();
		_creref.setAdMobIntrestiralId("YOUR_ADMOB_INTERSTITIAL_ID");
		_creref.setStartAppId("YOUR_STARTAPP_ID");
		_creref.isCommonLiveWallpaper(false);

		Thread splashThread = new Thread() {
			@Override
			public void run() {
				try {
					int waited = 0;
					while (_active && (waited < _splashTime)) {
						sleep(100);
						// Time stops being counted once a key has been pressed, and the loop then
						// exits on its next check.
						if (_active) {
							waited += 100;
						}
					}
				} catch (InterruptedException e) {
					// do nothing
				} finally {
					// This runs in finally, so the splash closes even when the sleep is
					// interrupted.
					finish();
					if (_active) {
						Intent info = new Intent(SplashScreenActivity.this,
								MainActivity.class);
						info.putExtra("activity", "start");
						startActivity(info);
					}
				}
			}
		};
		splashThread.start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		_active = false;
		return super.onKeyDown(keyCode, event);
	}

	class Starter implements Runnable {
		public void run() {
			animation.start();
		}
	};
}
