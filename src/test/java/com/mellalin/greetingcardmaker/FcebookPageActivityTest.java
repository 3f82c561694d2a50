/*
 * Tests the Facebook page screen that home opens through showFacebook. Leaving it with back waits
 * for an answer about page likes through MainActivity.fb; a like of the expected page id sets the
 * static checkpageval, and home turns ads off in Preferences when it resumes. visitPage runs that
 * round trip and checks that the screen finishes only after the waiting dialog closes. The static
 * flags check and checkpageval outlive activities, so every test starts by clearing them.
 */
package com.mellalin.greetingcardmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FcebookPageActivityTest {

	private ActivityController<MainActivity> homeController;
	private MainActivity home;

	@Before
	public void startHome() {
		// Static flags survive between activities, so they are cleared here to keep one test's
		// values out of the next.
		FcebookPageActivity.check = false;
		FcebookPageActivity.checkpageval = false;
		// AsyncTask background work runs inline on the calling thread; results posted back to the
		// main looper still wait for the idle call below.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Launcher.registerPlayStore(RuntimeEnvironment.getApplication());
		homeController = Robolectric.buildActivity(MainActivity.class,
				new Intent().putExtra("activity", "start")).setup();
		home = homeController.get();
	}

	/** Opens the page screen from home and leaves it with the back key. */
	private FcebookPageActivity visitPage() {
		home.showFacebook();
		Intent page = shadowOf(home).getNextStartedActivity();
		assertEquals(FcebookPageActivity.class.getName(), page.getComponent().getClassName());
		FcebookPageActivity activity = Robolectric.buildActivity(FcebookPageActivity.class, page)
				.setup().get();
		// A full down and up pair is sent, as a device does for the back key.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// The screen stays while Facebook is asked, so its dialog never outlives it.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(activity.isFinishing());
		// Idling delivers the Facebook answer, which closes the dialog and then finishes the
		// screen.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(activity.isFinishing());
		return activity;
	}

	@Test
	public void fanOfThePageGetsAdsRemoved() {
		FcebookPageActivity page = visitPage();
		// The first visit expects an "onComplete" toast and a stored access token whose expiry
		// lies in the future.
		assertEquals("onComplete", ShadowToast.getTextOfLatestToast());
		String token = home.getPreferences(0).getString("access_token", null);
		assertNotNull(token);
		assertTrue(home.getPreferences(0).getLong("access_expires", 0) > System.currentTimeMillis());
		WebView web = page.findViewById(R.id.fbweviewid);
		assertEquals("http://www.facebook.com/examplestudio?fref=ts",
				shadowOf(web).getLastLoadedUrl());
		// No page is liked yet, so the flag stays off.
		assertFalse(FcebookPageActivity.checkpageval);

		// check is cleared so the second visit asks again.
		FcebookPageActivity.check = false;
		ShadowToast.reset();
		MainActivity.fb.likePage("YOUR_FACEBOOK_PAGE_ID");
		visitPage();
		// After the reset, a null toast text shows the second visit raised no toast.
		assertEquals(null, ShadowToast.getTextOfLatestToast());
		assertTrue(FcebookPageActivity.checkpageval);
		// Home reads the flag only when it resumes, so the pause and resume are needed before the
		// ads flag changes.
		homeController.pause().resume();
		assertFalse(new Preferences(home).getaddEnable());

		// Destroying home clears the flag again.
		homeController.pause().stop().destroy();
		assertFalse(FcebookPageActivity.checkpageval);
	}

	@Test
	public void likesOfOtherPagesKeepAds() {
		// A like of a different page id must not count as liking this app's page.
		MainActivity.fb.likePage("ANOTHER_PAGE_ID");
		visitPage();
		homeController.pause().resume();
		assertFalse(FcebookPageActivity.checkpageval);
		assertTrue(new Preferences(home).getaddEnable());
	}
}
