/*
 * Checks that Preferences starts from fixed defaults and that every setter stores its value, so a
 * second instance on the same context reads them back.
 */
package com.mellalin.greetingcardmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

	@Test
	public void defaultsThenValuesPersistAcrossInstances() {
		Context context = RuntimeEnvironment.getApplication();
		Preferences first = new Preferences(context);
		assertTrue(first.getaddEnable());
		assertEquals(0, first.getAppCount());
		assertEquals(40, first.getJpegCompression_value());
		assertEquals(0, first.getSaveFormet());
		// The default save path is the shared Pictures directory.
		assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
				.toString(), first.getSavePath());

		first.setadEnable(false);
		// setAppCount takes no argument and adds one per call, so two calls take the count from 0
		// to 2.
		first.setAppCount();
		first.setAppCount();
		first.setJpegCompression_value(90);
		first.setSaveFormet(1);
		first.setSavePath("/cards");

		// A new instance has no fields in common with the first, so matching values prove they
		// were stored.
		Preferences second = new Preferences(context);
		assertFalse(second.getaddEnable());
		assertEquals(2, second.getAppCount());
		assertEquals(90, second.getJpegCompression_value());
		assertEquals(1, second.getSaveFormet());
		assertEquals("/cards", second.getSavePath());
	}
}
