/*
 * Shows a Facebook page in a WebView and, on the first back press, checks whether the signed-in
 * user is a fan of a given page. ShowAppTask clears pagenameList and runs getmyAlbum off the main
 * thread using the session in MainActivity.fb. It then sets the static checkpageval when the page
 * id is found, and the activity finishes. MainActivity reads checkpageval in onResume to turn ads
 * off and resets it in onDestroy.
 */
package com.mellalin.greetingcardmaker;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.facebook.android.FacebookError;
import com.facebook.android.Util;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class FcebookPageActivity extends Activity{
	WebView fbWebView;
	ProgressDialog mProgress;
	/**
	 * Static, so once the task has run this stays true for the whole process, and later back
	 * presses in any instance take the default path.
	 */
	public static boolean check=false;
	public static boolean checkpageval=false;
	ArrayList<String> pageidList;
	ArrayList<String> pagenameList;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fbpage);
		fbWebView=(WebView) findViewById(R.id.fbweviewid);
		pageidList=new ArrayList<String>();
		pagenameList=new ArrayList<String>();
		WebSettings setting=fbWebView.getSettings();
		mProgress=ProgressDialog.show(this, "Loading","Please wait for a moment...");
	
		setting.setJavaScriptEnabled(true);
		fbWebView.loadUrl("http://www.facebook.com/examplestudio?fref=ts");
		fbWebView.requestFocus(View.FOCUS_DOWN);

		WebViewClient client=new WebViewClient(){

			// Every link is loaded inside the same WebView and the progress dialog is shown again;
			// onPageFinished dismisses it when loading ends.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				mProgress.show();
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				fbWebView=view;
				if (mProgress.isShowing()) 
					mProgress.dismiss();

				if(fbWebView.canGoBack())
				{
				}
			}

			@Override
			public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
				return super.shouldOverrideKeyEvent(view, event);
			}

		};
fbWebView.setWebViewClient(client);
		
	}
	/**
	 * Makes blocking network requests, so it must run in doInBackground, and it needs
	 * MainActivity.fb to hold a session.
	 */
	private void getmyAlbum(){
		try {
			String jsonUser = MainActivity.fb.request("me");

			Util.parseJson(jsonUser);
			Bundle params = new Bundle();
			params.putString("method", "fql.query");
			Log.i("paint", "Before Query Execution user");
			String query = "SELECT page_id FROM page_fan WHERE uid = me()";
			params.putString("query", query);
			Log.i("query", "After Query Execution user"+query);
			String pages = MainActivity.fb.request(params);
			// The query returns a bare JSON array, so it is wrapped under a "data" key to let
			// Util.parseJson produce an object first.
			pages="{\"data\":"+pages+"}";
			Log.i("query", "After Query Respons"+query);
			JSONArray pageData = (Util.parseJson(pages)).getJSONArray("data");
			Log.i("dev_c", "JSONArray="+pageData);
			Log.i("paint", "Before loop user");

			for (int i = 0; i < pageData.length(); i++) {
				Log.i("paint", "Inside loop user");
				String albumid=pageData.getJSONObject(i).getString("page_id");
				// Page ids are collected into pagenameList, the list that onPostExecute searches.
				pagenameList.add(albumid);
				Log.i("paint","albumID :"+pageidList+" albumname :"+pagenameList);
			}

		} catch (MalformedURLException e1) {
			// Any failure only prints a trace, and the list keeps the ids added so far, so the
			// check in onPostExecute simply fails to match.
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (FacebookError e) {

			e.printStackTrace();
		} catch (JSONException e) {

			e.printStackTrace();
		}
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ( keyCode == KeyEvent.KEYCODE_BACK ) {
			if(check==false){
				new ShowAppTask().execute();
				Log.i("dev_b", "onKeydown" );
				check=true;
				return true;
			}
		}
		
		return super.onKeyDown(keyCode, event);
	}
	public class ShowAppTask extends AsyncTask<Void, Void, Void>{
		ProgressDialog p_dialog;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pagenameList.clear();
			p_dialog = ProgressDialog.show(FcebookPageActivity.this, "", "Contacting server", true, true);
			// Not cancelable, so the dialog stays until onPostExecute dismisses it.
			p_dialog.setCancelable(false);
		}
		@Override
		protected Void doInBackground(Void... params) {
			getmyAlbum();
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			Log.i("dev_b", "activity"+checkpageval);
			// Fans of the page get the ads removed
			if(pagenameList.contains("YOUR_FACEBOOK_PAGE_ID")){
				Log.i("dev_b", "activity"+checkpageval);
				checkpageval=true;
			}
			p_dialog.dismiss();
			// The activity finishes whether or not the page was found.
			finish();
			super.onPostExecute(result);
		}
	}
}
