/*
 * Tests SplashScreenActivity, the screen the launch intent opens. On a normal launch it shows the
 * app title, logs its start-up steps and, once its timer fires, starts MainActivity with "start"
 * and finishes. A key press instead closes it without ever opening home. logged searches the
 * messages Robolectric captured from Log, and other tests use it to check logged actions.
 */
package com.mellalin.greetingcardmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void launchShowsSplashThenOpensHome() throws Exception {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		SplashScreenActivity splash = Robolectric
				.buildActivity(SplashScreenActivity.class, launch).setup().get();
		ViewGroup content = splash.findViewById(android.R.id.content);
		assertEquals("E-Card Maker", ((TextView) content.getChildAt(0)).getText().toString());
		assertTrue(logged("CreatioRef set up") && logged("execute"));

		// Polls for up to about three seconds, giving the splash timer real time to fire.
		Intent home = Launcher.nextStarted(app);
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		assertEquals("start", home.getStringExtra("activity"));
		assertTrue(splash.isFinishing());
	}

	@Test
	public void keyPressClosesSplashWithoutHome() throws Exception {
		SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup()
				.get();
		splash.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN,
				KeyEvent.KEYCODE_MENU));
		// Two seconds of real time let any pending timer fire; the idle then runs what it posted,
		// and still no start may be recorded.
		Thread.sleep(2000);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(splash.isFinishing());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	/**
	 * Matches the whole message exactly, whatever its tag or level.
	 */
	static boolean logged(String message) {
		for (ShadowLog.LogItem item : ShadowLog.getLogs())
			if (item.msg.equals(message))
				return true;
		return false;
	}
}
