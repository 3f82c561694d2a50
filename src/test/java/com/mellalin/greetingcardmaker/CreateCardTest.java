/*
 * Robolectric tests of CreateCard, the category screen that home's create button opens. The first
 * test follows the whole path: home starts CreateCard, its four rows each start Editor with the
 * "typeCard" value Editor switches on, and back returns to MainActivity. The other tests check
 * that the banner follows the ads flag in Preferences and that row text size depends on screen
 * width.
 */
package com.mellalin.greetingcardmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class CreateCardTest {

	@Test
	public void categoryListOpensEditorAndBackReturnsHome() {
		Launcher.registerPlayStore(RuntimeEnvironment.getApplication());
		MainActivity home = MainActivityTest.home();
		home.findViewById(R.id.create).performClick();
		Intent create = shadowOf(home).getNextStartedActivity();
		CreateCard activity = Robolectric.buildActivity(CreateCard.class, create).setup().get();

		ListView list = activity.findViewById(R.id.listCard);
		// Row 2 is the third category, the birthday one.
		TextView row = (TextView) list.getAdapter().getView(2, null, list);
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("Birthday/Aniversary Cards", row.getText().toString());
		assertNotNull(row.getTypeface());

		String[] types = { "Friendship", "Love", "Birthday", "Motivation" };
		for (int i = 0; i < types.length; i++) {
			// Positions 0 to 3 are clicked in order, so the list order must match the types array
			// index for index.
			list.performItemClick(null, i, 0);
			// CreateCard starts Editor for a result, so the plain started-activity queue would not
			// hold it.
			Intent editor = shadowOf(activity).getNextStartedActivityForResult().intent;
			assertEquals(Editor.class.getName(), editor.getComponent().getClassName());
			assertEquals(types[i], editor.getStringExtra("typeCard"));
		}

		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN,
				KeyEvent.KEYCODE_BACK));
		Intent back = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
		assertEquals("end", back.getStringExtra("activity"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void bannerOnlyWhileAdsAreOn() {
		CreateCard withAds = Robolectric.buildActivity(CreateCard.class).setup().get();
		assertTrue(MainActivityTest.hasAdView(withAds.getWindow().getDecorView()));

		// Preferences are stored, so the flag set through the first activity is seen by the second
		// one built afterwards.
		new Preferences(withAds).setadEnable(false);
		CreateCard withoutAds = Robolectric.buildActivity(CreateCard.class).setup().get();
		assertFalse(MainActivityTest.hasAdView(withoutAds.getWindow().getDecorView()));
	}

	@Test
	@Config(qualifiers = "w320dp-h480dp")
	public void textIsTenthOfWidthBelow480() {
		// At the default mdpi density 1dp is 1px, so a 320dp width gives 320 / 10 = 32px.
		assertEquals(32f, rowTextSize(), 0.01f);
	}

	@Test
	@Config(qualifiers = "w720dp-h1280dp")
	public void textIsHalfThatFrom480() {
		// Here 720dp is 480 or more, so 720 / 10 / 2 = 36px.
		assertEquals(36f, rowTextSize(), 0.01f);
	}

	private static float rowTextSize() {
		CreateCard activity = Robolectric.buildActivity(CreateCard.class).setup().get();
		ListView list = activity.findViewById(R.id.listCard);
		return ((TextView) list.getAdapter().getView(0, null, list)).getTextSize();
	}
}
