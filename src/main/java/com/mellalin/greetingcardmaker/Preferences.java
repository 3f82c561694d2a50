/*
 * Stores the app's settings in one private SharedPreferences file, with each getter reading one
 * key and each setter writing it. The stored key is the string held in each field, not the field's
 * name, so changing any of those strings would leave values already saved under the old key
 * unread. Every setter opens an editor, puts a single value and calls commit(), which writes to
 * disk before returning. When a key has never been written, the getters fall back to the fixed
 * defaults passed to getInt, getString or getBoolean.
 */
package com.mellalin.greetingcardmaker;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Environment;
import android.util.Log;

public class Preferences {

	SharedPreferences mysticMatrixPref;

	String MASTER_NAME = "mysticmatrix_master";
	String RATE_THIS_APP_PREF = "rateThisAppPref";
	String RATE_THIS_APP_COUNT = "rateThisAppCount";
	String NoOfMirror = "speedcont";
	String Chose_Background="chose_back_str";
	String BlurValue = "densitycont";
	String JpegCompression = "countThisAppPref";
	String REVIW_THIS_APP_PREF = "vibrateThisAppPref";
	String fingerButton = "toast activity";
	String ImagePath = "imagepath";
	String ImageFormet = "imageformet";
	String _removeAdds = "isAddRemove";
	String CountNumber = "countnumber";

	public Preferences(Context context) {
		// The same file name and private mode are used on every construction, so all instances
		// read and write the same stored settings.
		mysticMatrixPref = context.getSharedPreferences(MASTER_NAME, Context.MODE_PRIVATE);
	}

	public int getNoOfMirror() {
		return mysticMatrixPref.getInt(NoOfMirror, 2);
	}

	public void setNoOfMirror(int mirror_controler) {
		Editor prefEditor = mysticMatrixPref.edit();
		prefEditor.putInt(NoOfMirror, mirror_controler);
		prefEditor.commit();
	}


	public int getBlur_value() {
		return mysticMatrixPref.getInt(BlurValue, 49);
	}

	public void setBlur_value(int blurValue) {
		Editor prefEditor = mysticMatrixPref.edit();
		prefEditor.putInt(BlurValue, blurValue);
		prefEditor.commit();
	}

	public int getJpegCompression_value() {
		return mysticMatrixPref.getInt(JpegCompression, 40);
	}

	public void setJpegCompression_value(int jpegCompression) {
		Editor prefEditor = mysticMatrixPref.edit();
		prefEditor.putInt(JpegCompression, jpegCompression);
		prefEditor.commit();
	}

	public String getSavePath() {
		// With no saved path, the device's public Pictures directory is returned, resolved at the
		// time of each call.
		return mysticMatrixPref.getString(ImagePath, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString());
	}

	public void setSavePath(String savePath) {
		Editor prefEditor = mysticMatrixPref.edit();
		prefEditor.putString(ImagePath, savePath);
		prefEditor.commit();
	}

	public int getSaveFormet() {
		return mysticMatrixPref.getInt(ImageFormet, 0);
	}

	public void setSaveFormet(int saveFormat) {
		Editor prefEditor = mysticMatrixPref.edit();
		prefEditor.putInt(ImageFormet, saveFormat);
		prefEditor.commit();
	}
	void setadEnable(boolean bt) {
		Editor prefEditor = mysticMatrixPref.edit();
		prefEditor.putBoolean(_removeAdds, bt);
		prefEditor.commit();
	}
	/**
	 * The default is true, so this returns true until setadEnable(false) has been committed; the
	 * log line reads the same key a second time.
	 */
	boolean getaddEnable() {
		Log.i("GreetingPrefs", "value "+ mysticMatrixPref.getBoolean(_removeAdds, true));
		return mysticMatrixPref.getBoolean(_removeAdds, true);
	}
	public int getAppCount() {
		return mysticMatrixPref.getInt(CountNumber, 0);
	}

	/**
	 * Reads the current count and writes it back plus one, for example 0 becomes 1 and then 2 on
	 * the next call.
	 */
	public void setAppCount() {
		Editor prefEditor = mysticMatrixPref.edit();
		prefEditor.putInt(CountNumber, getAppCount()+1);
		prefEditor.commit();
	}
}
