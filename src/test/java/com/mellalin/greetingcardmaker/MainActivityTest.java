package com.mellalin.greetingcardmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.android.vending.billing.PlayStoreBilling;
import com.google.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private PlayStoreBilling store;

	@Before
	public void registerPlayStore() {
		store = Launcher.registerPlayStore(app);
	}

	/**
	 * Idles after setup so work posted during start-up, such as the help dialog and the billing
	 * connection, has run before the caller asserts.
	 */
	static MainActivity home() {
		Intent start = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
				.putExtra("activity", "start");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, start).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private static Intent clickAndGetStarted(MainActivity activity, int id) {
		activity.findViewById(id).performClick();
		// Returns null if the click started nothing, so callers' next asserts fail on it.
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * Checks the chooser's action and title, then returns the intent it wraps.
	 */
	private static Intent chosen(Intent chooser, String title) {
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(title, chooser.getStringExtra(Intent.EXTRA_TITLE));
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	/**
	 * Depth-first search of the view tree that stops at the first AdView.
	 */
	static boolean hasAdView(View view) {
		if (view instanceof AdView)
			return true;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				if (hasAdView(((ViewGroup) view).getChildAt(i)))
					return true;
		return false;
	}

	@Test
	public void homeShowsButtonsBannerAndHelpOnFirstLaunchOnly() {
		MainActivity activity = home();
		for (int id : new int[] { R.id.create, R.id.rate, R.id.moreapp, R.id.feedback,
				R.id.help_button, R.id.whatsapp, R.id.plus_one_small_button })
			assertNotNull(activity.findViewById(id));
		assertTrue(hasAdView(activity.getWindow().getDecorView()));
		// The first launch shows the help dialog and raises the stored app count.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(new Preferences(activity).getAppCount() > 0);
		assertTrue(SplashScreenActivityTest.logged("callForAdType start"));

		// Clearing the dialog record makes a null latest dialog prove the second launch showed
		// none.
		ShadowDialog.reset();
		home();
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void ownedRemoveAdsTurnsAdsOffAndUnownedKeepsThem() {
		MainActivity activity = home();
		assertTrue(new Preferences(activity).getaddEnable());

		// With remove_allads owned, the next home() reads the purchase and turns ads off; the old
		// Preferences object reads the same stored flag.
		store.addOwned("remove_allads");
		home();
		assertFalse(new Preferences(activity).getaddEnable());
	}

	@Test
	public void withoutNetworkHomeSkipsBilling() {
		ConnectivityManager cm = (ConnectivityManager) app
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		CheckInternetConnectio check = new CheckInternetConnectio(app);
		assertTrue(check.checkInterntConnection());
		// With no active network the check reports offline, and home then binds no billing
		// service, so even an owned remove_allads leaves ads on.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertFalse(check.checkInterntConnection());

		store.addOwned("remove_allads");
		MainActivity activity = home();
		assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
		assertTrue(new Preferences(activity).getaddEnable());
	}

	@Test
	public void helpButtonOpensHelpAndCancelClosesIt() {
		MainActivity activity = home();
		// The first-launch help dialog is closed first so that the latest dialog after the click
		// is the one the button opened.
		ShadowDialog.getLatestDialog().dismiss();
		activity.findViewById(R.id.help_button).performClick();
		Dialog help = ShadowDialog.getLatestDialog();
		assertTrue(help.isShowing());
		help.findViewById(R.id.canceal_dialog_bt).performClick();
		assertFalse(help.isShowing());
	}

	@Test
	public void feedbackLaterClosesAndImproveSendsMail() {
		MainActivity activity = home();
		activity.findViewById(R.id.feedback).performClick();
		Dialog feedback = ShadowDialog.getLatestDialog();
		feedback.findViewById(R.id.dialog_later_id).performClick();
		assertFalse(feedback.isShowing());

		activity.findViewById(R.id.feedback).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_improve_id).performClick();
		Intent mail = chosen(shadowOf(activity).getNextStartedActivity(), "Send mail...");
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("feedback@studio.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("Feedback for E-Card Maker", mail.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void moreAppsViewsThePage() {
		Intent view = clickAndGetStarted(home(), R.id.moreapp);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// Only the page name is checked, not the whole address.
		assertTrue(view.getDataString().contains("latestApps.php"));
	}

	@Test
	public void rateSharesTheMessage() {
		Intent share = chosen(clickAndGetStarted(home(), R.id.rate), "Share via");
		assertEquals("text/plain", share.getType());
		assertNotNull(share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void whatsappAbsentOpensStoreAndPresentShares() {
		MainActivity activity = home();
		// Without WhatsApp installed, the button shows a toast and opens its store page; after
		// installPackage it sends through a chooser limited to com.whatsapp.
		Intent store = clickAndGetStarted(activity, R.id.whatsapp);
		assertEquals("whatsapp Application is not installed", ShadowToast.getTextOfLatestToast());
		assertEquals("https://play.google.com/store/apps/details?id=com.whatsapp&hl=en",
				store.getDataString());

		PackageInfo whatsapp = new PackageInfo();
		whatsapp.packageName = "com.whatsapp";
		shadowOf(app.getPackageManager()).installPackage(whatsapp);
		Intent send = chosen(clickAndGetStarted(activity, R.id.whatsapp), "Share with");
		assertEquals("com.whatsapp", send.getPackage());
		assertEquals(Intent.ACTION_SEND, send.getAction());
	}

	@Test
	public void backKeyExitsWithAdsAndOnBackPressedAsks() {
		MainActivity activity = home();
		// The back key through onKeyDown exits at once and logs the exit ads, whereas
		// onBackPressed asks first.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN,
				KeyEvent.KEYCODE_BACK));
		assertTrue(SplashScreenActivityTest.logged("callAppExit"));
		assertTrue(SplashScreenActivityTest.logged("callFullScreenAdsOnExit"));
		assertTrue(activity.isFinishing());

		activity = home();
		activity.onBackPressed();
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Are you sure you want to exit?",
				shadowOf(ask).getMessage().toString());
		// The negative button closes the question and keeps the activity; idling lets the
		// dismissal run.
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ask.isShowing());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE)
				.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void purchaseStartsBuyIntentAndFailureAlerts() throws Exception {
		MainActivity activity = home();
		activity.startPurchage();
		assertEquals(1001, shadowOf(activity).getLastIntentSenderRequest().requestCode);

		// Without a service the purchase cannot start and an alert is shown instead.
		activity.mService = null;
		activity.startPurchage();
		AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(alert.isShowing());
		assertTrue(shadowOf(alert).getMessage().toString().startsWith("Hey Connection"));
	}
}
