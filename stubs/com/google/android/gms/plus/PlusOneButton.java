package com.google.android.gms.plus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

/**
 * Stand-in for the old Google +1 button, which no registry serves: it shows +1, and a tap starts
 * a view of the page it was given, for the request code it was given.
 */
public class PlusOneButton extends Button {

	public PlusOneButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText("+1");
	}

	/**
	 * Ignores client; a tap only views url and needs an Activity context.
	 */
	public void initialize(PlusClient client, final String url, final int requestCode) {
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((Activity) getContext()).startActivityForResult(
						new Intent(Intent.ACTION_VIEW, Uri.parse(url)), requestCode);
			}
		});
	}
}
