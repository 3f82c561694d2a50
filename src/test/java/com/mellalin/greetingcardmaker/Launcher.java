/*
 * Plays a device by following a chain of screens: resolve the launch intent, build that activity
 * through its full lifecycle, print its visible views and any showing dialog, then wait for
 * whatever activity it starts next. The loop ends when nextStarted finds nothing within about
 * three seconds. registerPlayStore and nextStarted are also used by the other test classes, so
 * billing and splash timing behave the same everywhere.
 */
package com.mellalin.greetingcardmaker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.vending.billing.PlayStoreBilling;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: Robolectric is the app's host, and this class plays the device's part. It starts the
 * manifest's MAIN/LAUNCHER activity, brings up each activity that the app then starts, and prints
 * each screen. Run it with: mvn -q test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		registerPlayStore(app);
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		while (intent != null) {
			// The class is loaded by name from the intent's component; asSubclass throws
			// ClassCastException if it is not an Activity.
			Activity activity = Robolectric.buildActivity(
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
					intent).setup().get();
			print(activity);
			intent = nextStarted(app);
		}
	}

	/** Registers the Play Store stand-in as the service that answers the billing bind. */
	static PlayStoreBilling registerPlayStore(Application app) {
		PlayStoreBilling store = new PlayStoreBilling(app);
		// A bindService call with an equal intent (same action and package) is then connected to
		// store's binder.
		Intent bind = new Intent(PlayStoreBilling.BIND_ACTION)
				.setPackage(PlayStoreBilling.COMPONENT.getPackageName());
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
				PlayStoreBilling.COMPONENT, store);
		return store;
	}

	/** Waits a little for an activity that the app starts, as the splash's timer does. */
	static Intent nextStarted(Application app) throws InterruptedException {
		// 30 rounds of 100 ms give about three seconds of real time, so timers on other threads
		// can fire; each round idles the main looper first so posted work runs.
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null)
				return next;
			Thread.sleep(100);
		}
		return null;
	}

	private static void print(Activity activity) {
		// Idling first lets dialogs and posted layout work appear in the printout.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("== " + activity.getClass().getSimpleName());
		print(activity.getWindow().getDecorView(), "  ");
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("  -- dialog");
			print(dialog.getWindow().getDecorView(), "    ");
		}
	}

	private static void print(View view, String indent) {
		// Invisible or gone views are skipped together with all their children.
		if (view.getVisibility() != View.VISIBLE)
			return;
		CharSequence words = view instanceof TextView ? ((TextView) view).getText()
				: view.getContentDescription();
		// && binds tighter than ||, so a view prints if it has words, or if it is clickable and
		// carries an id.
		if (words != null && words.length() > 0 || view.isClickable() && view.getId() != View.NO_ID) {
			// IDs above 0x7f000000 belong to the app's own resource package and have entry names;
			// framework or generated IDs print "-".
			String id = view.getId() > 0x7f000000 ? view.getResources().getResourceEntryName(view.getId())
					: "-";
			System.out.println(indent + id + " " + view.getClass().getSimpleName() + " \""
					+ (words == null ? "" : words) + "\"");
		}
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent);
	}
}
