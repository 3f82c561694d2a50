/*
 * Adapter that gives each label its own row, shown in a TextView with the calligraphy font loaded
 * from assets. The text size is taken from the screen width read once in the constructor. getItem
 * and getItemId return fixed values, so getView is the only method here that uses the position.
 */
package com.mellalin.greetingcardmaker;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class fontAdapter extends BaseAdapter{
	String[] labels;
	private LayoutInflater mInflater;
	private Context context;
	private Typeface tf;
	WindowManager WinM;
	public int screen_width,screen_height;
	
	public fontAdapter(Context c, String[] list) {
		context = c;
		mInflater = LayoutInflater.from(context);
		labels = list;
		WinM =  (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		screen_width=WinM.getDefaultDisplay().getWidth();
		screen_height=WinM.getDefaultDisplay().getHeight();
	}
	@Override
	public int getCount() {
		return labels.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = mInflater.inflate(R.layout.fontadapter_screen, null);
		TextView tv = (TextView)convertView.findViewById(R.id.font_id);
		// Narrow screens use a tenth of the width, for example 320 gives 32. From 480 wide that
		// tenth is truncated to an int and then halved, so 720 gives 36 and 1080 gives 54.
		if(screen_width<480)
		{
			tv.setTextSize((int)(screen_width*0.1));
		}else if(screen_width>=480){
			tv.setTextSize((int)(screen_width*0.1)/2);
		}

		tv.setText(labels[position]);
		// The typeface is loaded again from assets on every call.
		tf=Typeface.createFromAsset(context.getAssets(), "fonts/Calligraphy.ttf");
		tv.setTypeface(tf);
		return convertView;
	}
}
