/*
 * Runs the home screen: it restores a saved Facebook session, makes the launch call chosen by the
 * "activity" extra, shows a banner ad and wires the menu buttons. While Preferences still has ads
 * enabled and a network is up, it binds to the Play billing service. Once that service connects,
 * queryingForPurchage turns ads off if the remove_allads item is owned. onResume also turns ads
 * off when FcebookPageActivity has set checkpageval, and onDestroy clears that flag. The static fb
 * session and billing connection are shared with the other screens.
 */
package com.mellalin.greetingcardmaker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.creatiosoft.meditationbanner.CreatioSoftInit;
import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.plus.PlusClient;
import com.google.android.gms.plus.PlusOneButton;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class MainActivity extends Activity implements
		GooglePlayServicesClient.ConnectionCallbacks,
		GooglePlayServicesClient.OnConnectionFailedListener,
		View.OnClickListener {

	private static final int PLUS_ONE_REQUEST_CODE = 1;
	private static final String URL = "https://play.google.com/store/apps/details?id=com.mellalin.greetingcardmaker";
	/**
	 * Static so FcebookPageActivity can issue requests with the same session; each onCreate
	 * replaces it.
	 */
	public static Facebook fb;
	public static AsyncFacebookRunner mAsyncRunner;
	/**
	 * Activity-private preferences holding the "access_token" and "access_expires" values written
	 * by showFacebook.
	 */
	public static SharedPreferences mPref;
	String APP_ID;
	public static boolean checkProfile = false;
	private static final int DIALOG_ALERT = 10;
	CheckInternetConnectio _checkInternetConnection;
	private PlusClient mPlusClient;
	private PlusOneButton mPlusOneSmallButton;
	private ImageButton bRemove, button_help, bCreate, bRate, bMore_app, bFeedback, whatsapp;
	public static ServiceConnection mServiceConn;
	Bundle buyIntentBundle;
	PendingIntent pendingIntent;
	Preferences preferences;
	final Context context = this;
	Dialog dialog;
	/**
	 * Product id compared against owned items in queryingForPurchage and requested in
	 * startPurchage.
	 */
	public String remove_Ad = "remove_allads";
    /**
     * Null until the billing connection's onServiceConnected runs, and reset to null on
     * disconnect; queryingForPurchage and startPurchage dereference it without a check.
     */
    public	IInAppBillingService mService;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// for google plus one button
		mPlusClient = new PlusClient.Builder(this, this, this)
				.clearScopes().build();
		mPlusOneSmallButton = (PlusOneButton) findViewById(R.id.plus_one_small_button);

		//For Facebook Page data
		APP_ID = getString(R.string.APP_ID);
		fb = new Facebook(APP_ID);
		mAsyncRunner = new AsyncFacebookRunner(fb);
		mPref = getPreferences(MODE_PRIVATE);
		// A missing token reads as null and a missing expiry as 0, so each is applied only when it
		// was saved before.
		String access_token = mPref.getString("access_token", null);
		long expires = mPref.getLong("access_expires", 0);
		if (access_token != null) {
			fb.setAccessToken(access_token);
		}
		if (expires != 0) {
			fb.setAccessExpires(expires);
		}

		// Every launch must carry an "activity" extra. With no extras b is null, and a missing key
		// makes getString return null, so either case throws here. "start" and "end" pick the
		// CreatioSoftInit call, and other values make none.
		Bundle b=getIntent().getExtras();
		if(b.getString("activity").equals("start"))
			new CreatioSoftInit(getApplicationContext(),this).callForAdType("start");
		else if(b.getString("activity").equals("end"))
			new CreatioSoftInit(getApplicationContext(),this).callForAdType("end");

		// Unlike CreateCard, this banner is added without checking getaddEnable, so it shows even
		// after ads are removed.
		Window window = getWindow();
		RelativeLayout adsLayout = new RelativeLayout(this);
		android.widget.RelativeLayout.LayoutParams layoutParam = new android.widget.RelativeLayout.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.MATCH_PARENT);
		adsLayout.setGravity(Gravity.BOTTOM);
		AdView adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
		adsLayout.addView(adView);
		AdRequest newAdReq = new AdRequest();

		adView.loadAd(newAdReq);
		window.addContentView(adsLayout, layoutParam);

		
		
		
		//Preference For Nameed All The Genereted Keys Store in Preferences Editior
		preferences = new Preferences(this);
		_checkInternetConnection = new CheckInternetConnectio(
				getApplicationContext());

		if (preferences != null) {
			Log.i("dev_b", "" + preferences.getaddEnable());
			// Check The Add Created Or not This Values Manage By getaddEnabled
			// buddle in private keys
			if (preferences.getaddEnable()) {
				Log.i("dev_b", "if" + preferences.getaddEnable());
				// run() is called directly, not on a new thread, so binding starts synchronously
				// on the main thread and the purchase query follows later in onServiceConnected.
				// With ads already off or no network, no binding happens.
				if (_checkInternetConnection.checkInterntConnection()) {
					myThread mythread = new myThread();
					mythread.run();
					Log.i("mylwp", "Thread Start with GetAddEnable Value"
							+ preferences.getaddEnable());
				}
			} else {
				Log.i("dev_b", "else" + preferences.getaddEnable());
			}
		}

		bCreate = (ImageButton) findViewById(R.id.create);
		bRate = (ImageButton) findViewById(R.id.rate);
		bMore_app = (ImageButton) findViewById(R.id.moreapp);
		bFeedback = (ImageButton) findViewById(R.id.feedback);
		button_help = (ImageButton) findViewById(R.id.help_button);
		whatsapp = (ImageButton) findViewById(R.id.whatsapp);
		whatsapp.setOnClickListener(this);
		bCreate.setOnClickListener(this);
		bRate.setOnClickListener(this);
		bMore_app.setOnClickListener(this);
		bFeedback.setOnClickListener(this);
		button_help.setOnClickListener(this);

		preferences.getaddEnable();
		preferences.getaddEnable();
		// The count is read before setAppCount runs, so the help dialog depends only on the value
		// stored by earlier launches; setAppCount is also called from onServiceConnected.
		if (preferences.getAppCount() == 0) {
			helpDialogBox();
		}

		preferences.setAppCount();
	}

	
	
	/**
	 * The back key is consumed here without calling super: the CreatioSoftInit exit calls run, the
	 * activity finishes and false is returned. Other keys get the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean check = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			CreatioSoftInit _cre=new CreatioSoftInit(getApplicationContext(),this);
			_cre.callAppExit();
			_cre.callFullScreenAdsOnExit(this);
			finish();
		} else {
			check = super.onKeyDown(keyCode, event);
		}
		return check;
	}
	@Override
	public void onClick(View v) {
		// Buttons are matched by identity against the fields set in onCreate, and views not listed
		// here are ignored.
		if (v == bCreate) {
			Intent intent = new Intent(this, CreateCard.class);
			startActivity(intent);
		} else if(v == button_help){
			helpDialogBox();
		} else if(v == whatsapp){
			callwhatsapp();
		} else if (v == bFeedback) {
			// The feedback dialog offers dismissal or an email chooser prefilled with recipient,
			// subject and body. The dialog is kept in a field so the listeners can dismiss it.
			dialog = new Dialog(this,R.style.FullHeightDialog);
			dialog.setContentView(R.layout.feedbackform_main);
			ImageButton dialog_later_id = (ImageButton) dialog
					.findViewById(R.id.dialog_later_id);
			ImageButton dialog_improve_id = (ImageButton) dialog
					.findViewById(R.id.dialog_improve_id);
			dialog_later_id.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					dialog.dismiss();

				}
			});
			dialog_improve_id.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent emailIntent = new Intent(Intent.ACTION_SEND);
					emailIntent.setType("plain/text");
					emailIntent.putExtra(Intent.EXTRA_EMAIL,
							new String[] { "feedback@studio.example" });
					emailIntent.putExtra(Intent.EXTRA_SUBJECT,
							"Feedback for E-Card Maker");
					emailIntent.putExtra(Intent.EXTRA_TEXT, "Insert your feedback");
					startActivity(Intent.createChooser(emailIntent, "Send mail..."));

				}
			});

			dialog.show();

		} else if (v == bMore_app) {

			startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://www.studio.example/webmoreapp/apps/latestApps.php?packagename=com.common.app")));

		} else if (v == bRate) {
			// Shares a promotional text through any app that accepts plain text.
			Intent i = new Intent(android.content.Intent.ACTION_SEND);
			i.setType("text/plain");
			i.putExtra(android.content.Intent.EXTRA_SUBJECT,"E-Card Makers... an AWESOME Android App");
			i.putExtra(android.content.Intent.EXTRA_TEXT,"Wow... Magnificent collection of classiest e-cards and charming animated greetings for special occasions!!"
							+" \nSimply Download it from -http://www.studio.example/webmoreapp/apps/latestApps.php?packagename=com.common.app");
			startActivity(Intent.createChooser(i, "Share via"));
		}
	}

	private void callwhatsapp() {
		
		// When the package is absent the user is told so and sent to its store listing. Otherwise
		// the share intent is pinned to that package with setPackage and is still shown through a
		// chooser.
		if (!whatsappInstalledOrNot()) {
            Toast.makeText(this, "whatsapp Application is not installed", Toast.LENGTH_LONG).show();
            startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp&hl=en")));
        } else {
            Intent waIntent = new Intent(Intent.ACTION_SEND);
            waIntent.setType("text/plain");
            String shareBody = "Hey I Used this Amazing app, loved it . Best app to make collage and store the good memories !!.. " +
            		"\nDownload this app for free at  https://play.google.com/store/apps/details?id=com.galaxysoft.mixpics.photogrid";
          waIntent.setPackage("com.whatsapp");
            if (waIntent != null) {
                waIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
             startActivity(Intent.createChooser(waIntent, "Share with"));

            }
        }
		
	}
	

	private boolean whatsappInstalledOrNot() {
        PackageManager pm = getPackageManager();
        boolean app_installed = false;
        try {
            // getApplicationInfo throws NameNotFoundException for a package that is not installed,
            // which gives the false case.
            pm.getApplicationInfo("com.whatsapp", 0);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }
	@Override
	public void onBackPressed() {
		Keluar();
	}

	/**
	 * Asks for confirmation before finishing; setCancelable(false) means the dialog closes only
	 * through Yes or No.
	 */
	public void Keluar() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Are you sure you want to exit?")
				.setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						MainActivity.this.finish();
					}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

	
	/**
	 * Asks the billing service for owned items, using API version 3, type "inapp" and no
	 * continuation token. RESPONSE_CODE 0 means success, and the item and data lists are parallel,
	 * so index i gives the product id of the i-th purchase. For example, owned ids
	 * ["remove_allads"] match remove_Ad at i = 0, and ads are switched off in Preferences. Other
	 * codes leave the setting unchanged, and a RemoteException is only printed.
	 */
	void queryingForPurchage(){
    	try{
    		myLog("Query For Purchage Start");
    		myLog("Mservice"+ mService);
    	    Bundle ownedItems = mService.getPurchases(3, getPackageName(), "inapp", null);
    	    Log.i("dev_b", "dev_b" + ownedItems);
    	    int response = ownedItems.getInt("RESPONSE_CODE");
    	    myLog("Query For Purchage Response Code"+response);
    	    if (response == 0) {
    	       ArrayList<String> ownedSkus =
    	          ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
    	       Log.i("dev_b", "dev_b" + ownedSkus);
    	       ArrayList<String>  purchaseDataList =
    	          ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
    	       Log.i("dev_b", "dev_b" + purchaseDataList);
    	       myLog("Query For Purcage List"+purchaseDataList.size());
    	       for (int i = 0; i < purchaseDataList.size(); ++i) {
    	          String sku = ownedSkus.get(i);
    	          Log.i("dev_b", "dev_b" + sku);
    	          String remove=remove_Ad;
    	          myLog("Query For Purchange Item Sku Name"+sku);
    	          if(sku.equals(remove)){
    	        	  preferences.setadEnable(false);
        		    myLog("Query For Purchange Match & Set Enable Set False Boolean"+checkProfile);
        		    }
    	       }
    	       Log.i("dev_b", "preferences" + preferences.getaddEnable());

    	    }
		}catch (RemoteException e){
			e.printStackTrace();
			myLog(" Exception InQuery For Purchange "+ e.getMessage());
		}
    }
	
	
	/**
	 * The body is empty, so every myLog message is discarded and only the Log.i calls produce
	 * output.
	 */
	void myLog(String msg) {
	}

	/**
	 * Runs before super.onResume. It hides bRemove when ads are off. When FcebookPageActivity has
	 * set checkpageval, it also writes ads-off to Preferences, so the choice outlives the flag.
	 * The +1 button is then initialized with the store URL on every resume.
	 */
	@Override
	protected void onResume() {
		if (!preferences.getaddEnable()) {
			if (bRemove != null) {
				bRemove.setVisibility(View.INVISIBLE);
			}
		}
		if(FcebookPageActivity.checkpageval){
			if (bRemove != null) {
				bRemove.setVisibility(View.INVISIBLE);
			}
			preferences.setadEnable(false);
		}
		super.onResume();
		mPlusOneSmallButton.initialize(mPlusClient, URL,
				PLUS_ONE_REQUEST_CODE);
	}

	private class myThread implements Runnable {

		@Override
		public void run() {
			// The connection is kept in a static field. When it connects, the binder is wrapped as
			// IInAppBillingService, owned purchases are queried at once and setAppCount is called;
			// disconnection clears mService.
			MainActivity.mServiceConn = new ServiceConnection() {

				@Override
				public void onServiceDisconnected(ComponentName name) {
					MainActivity.this.mService = null;
				}

				@Override
				public void onServiceConnected(ComponentName name,
						IBinder service) {
					MainActivity.this.mService = IInAppBillingService.Stub
							.asInterface(service);
					queryingForPurchage();
					preferences.setAppCount();
				}

			};
			// The binding intent names the store package explicitly, and BIND_AUTO_CREATE starts
			// the service if it is not running.
			bindService(new Intent(
					"com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
					mServiceConn, Context.BIND_AUTO_CREATE);
		}


	}

	/**
	 * With a valid session the page screen opens directly. Otherwise authorization runs first, and
	 * on completion the token and expiry are saved under the keys onCreate reads before the page
	 * screen opens. Errors and cancel only show a toast.
	 */
	public void showFacebook(){
		if (fb.isSessionValid()) {
			Intent newIntent = new Intent(this,
					FcebookPageActivity.class);
			startActivity(newIntent);
		} else {
			fb.authorize(this, new String[] { "email", "user_likes " },
					new Facebook.DialogListener() {

						@Override
						public void onFacebookError(FacebookError e) {
							Toast.makeText(MainActivity.this, "onFacebookError", Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onError(DialogError e) {
							Toast.makeText(MainActivity.this, "onError", Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onComplete(Bundle values) {
							Toast.makeText(MainActivity.this, "onComplete", Toast.LENGTH_SHORT).show();
							SharedPreferences.Editor editor = mPref
									.edit();
							editor.putString("access_token",
									fb.getAccessToken());
							editor.putLong("access_expires",
									fb.getAccessExpires());
							editor.commit();
							Intent newIntent = new Intent(
									MainActivity.this,
									FcebookPageActivity.class);
							startActivity(newIntent);
						
						}

						@Override
						public void onCancel() {
							Toast.makeText(MainActivity.this, "onCancel", Toast.LENGTH_SHORT).show();
						}

					});

		}

	}
	@Override
	protected void onDestroy() {
			// Clears the static flag so a later MainActivity does not apply it again; the ads-off
			// setting written in onResume stays in Preferences.
			FcebookPageActivity.checkpageval=false;
		super.onDestroy();
	}

	/**
	 * Fetches a buy intent for remove_Ad with API version 3 and launches its pending intent with
	 * request code 1001. Any failure, including a null mService, bundle or intent, is caught and
	 * shown through alert.
	 */
	void startPurchage() throws IntentSender.SendIntentException, RemoteException {
		myLog("Start Purchage Purchange ");
		try{
		buyIntentBundle = mService.getBuyIntent(3, getPackageName(),
                remove_Ad, "inapp", null);
	myLog("buyIntentBundle"+buyIntentBundle);
	    pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
	myLog("pendingIntent"+pendingIntent);
	   
	    startIntentSenderForResult(pendingIntent.getIntentSender(),
	        1001, new Intent(), Integer.valueOf(0), Integer
	                .valueOf(0), Integer.valueOf(0));
   myLog("startIntentSenderForResult");
		}catch(Exception e){
	myLog("API vesion not supported");
		alert("Hey Connection Connected excepti"+ e.getMessage());
	    
		}
	}

	
	

	/**
	 * Shows a message with one OK button, and its null listener means tapping it just closes the
	 * dialog.
	 */
	void alert(String message) {
		AlertDialog.Builder bld = new AlertDialog.Builder(this);
		bld.setMessage(message);
		bld.setNeutralButton("OK", null);
		bld.create().show();
	}
	
	/**
	 * The three Play services callbacks are required by the interfaces passed to
	 * PlusClient.Builder and do nothing.
	 */
	@Override
	public void onConnectionFailed(ConnectionResult arg0) {

	}

	@Override
	public void onConnected(Bundle arg0) {

	}

	@Override
	public void onDisconnected() {

	}

	/**
	 * Shows the help layout in a cancelable full-height dialog that its cancel button or back
	 * closes. It is called on first launch and from the help button.
	 */
	public void helpDialogBox() {

		final Dialog alertbox;
		alertbox = new Dialog(MainActivity.this,R.style.FullHeightDialog);
		alertbox.setContentView(R.layout.help);
		alertbox.setCancelable(true);

		ImageButton canceal = (ImageButton) alertbox.findViewById(R.id.canceal_dialog_bt);
		canceal.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alertbox.dismiss();

			}
		});
		alertbox.show();
	}
	
	
}
