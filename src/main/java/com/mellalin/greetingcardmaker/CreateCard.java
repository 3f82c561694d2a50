/*
 * Lists four card categories and opens Editor with a category keyword when one is tapped. The back
 * key returns to MainActivity with the "activity" extra set to "end". A bottom banner ad is added
 * over the layout only while Preferences.getaddEnable() is true.
 */
package com.mellalin.greetingcardmaker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class CreateCard extends Activity implements OnItemClickListener{

	
	Typeface tf;
	Preferences preferences;
	private ListView listCard;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.card);
		
		listCard=(ListView) findViewById(R.id.listCard);
		
		listCard.setTextFilterEnabled(true);
		
		// The array order must match the position checks in onItemClick: index 0 sends
		// "Friendship", 1 "Love", 2 "Birthday", 3 "Motivation".
		String[] value=new String[] {"Friendship Cards","Love Cards","Birthday/Aniversary Cards","Motivational Cards"};
		
		listCard.setAdapter(new fontAdapter(this,value));
		
		listCard.setOnItemClickListener(this);
		
		preferences=new Preferences(this);
		
		// AdMob banner at the bottom, unless ads were removed
		if(preferences.getaddEnable()){
			// addContentView layers the banner container over the card layout instead of replacing
			// it, and bottom gravity keeps the banner at the foot of the screen.
			Window window = getWindow();
			RelativeLayout adsLayout = new RelativeLayout(this);
			android.widget.RelativeLayout.LayoutParams layoutParam = new android.widget.RelativeLayout.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.MATCH_PARENT);
			adsLayout.setGravity(Gravity.BOTTOM);
			AdView adView = new AdView(this, AdSize.BANNER,"YOUR_AD_UNIT_ID");
			adsLayout.addView(adView);
			AdRequest newAdReq = new AdRequest();
			
			adView.loadAd(newAdReq);
			window.addContentView(adsLayout, layoutParam);
			
		}
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back starts a new MainActivity with "activity" set to "end", which its onCreate requires
		// and uses to choose the exit call, then finishes this screen; the event still passes to
		// super.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			Intent info=new Intent(this,MainActivity.class);
			info.putExtra("activity","end");
			startActivity(info);
			finish();
			
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		Log.i("dev_a","item click");
		// Positions past 3 fall through every branch and do nothing.
		if(position==0)
			sendCardId("Friendship");
		else if(position==1)
			sendCardId("Love");
		else if(position==2)
			sendCardId("Birthday");
		else if(position==3)
			sendCardId("Motivation");
	}

	/**
	 * The category goes in the "typeCard" extra, and Editor is launched for a result with request
	 * code 0.
	 */
	void sendCardId(String txt){
		Intent intent=new Intent(getApplicationContext(),Editor.class);
		intent.putExtra("typeCard",txt);
		startActivityForResult(intent, 0);
	}
	
	}
