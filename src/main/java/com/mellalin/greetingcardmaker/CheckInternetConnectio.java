/*
 * Reports whether an active network is connected by asking ConnectivityManager through a Context
 * held in a static field, so the latest constructor call sets it for every instance.
 */
package com.mellalin.greetingcardmaker;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CheckInternetConnectio {
	static Context _context;

	public CheckInternetConnectio(Context applicatiocontext) {
		this._context=applicatiocontext;	
	}

	public boolean checkInterntConnection(){
		ConnectivityManager cm = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		// A null active network means no connection at all.
		if(ni != null && ni.isConnected()){	
		}else{
			return false;
		}
		return true;
	}

}
