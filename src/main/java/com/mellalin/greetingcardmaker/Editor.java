/*
 * Builds a greeting card on screen and shares it as an image file. onCreate picks one of four
 * drawable sets from the "typeCard" extra, shows its first card and routes five toolbar buttons to
 * onClick, which dispatches on the view id. The photo button starts a content picker whose answer
 * comes back through onActivityResult into imgHold, and the text button opens a dialog that writes
 * into quote. Share draws the whole editorView into a bitmap, saves it under the save path and
 * format from Preferences, then offers the file to a send chooser. cardIndex is shared by
 * next-card and reset and always indexes the current cards array.
 */
package com.mellalin.greetingcardmaker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Editor extends Activity implements View.OnClickListener {

	/**
	 * Request code that onActivityResult matches to recognise the picker's answer.
	 */
	private static final int PICK_PHOTO = 1;
	/**
	 * Each set lists drawable IDs in display order, and index 0 is what onCreate and reset show.
	 * MOTIVATION has six entries and the others five, so the wrap in onClick divides by
	 * cards.length rather than a fixed count.
	 */
	private static final int[] FRIENDSHIP = { R.drawable.f_c1, R.drawable.f_c2, R.drawable.f_c3,
			R.drawable.f_c4, R.drawable.f_c5 };
	private static final int[] LOVE = { R.drawable.l_c1, R.drawable.l_c2, R.drawable.l_c3,
			R.drawable.l_c4, R.drawable.l_c5 };
	private static final int[] BIRTHDAY = { R.drawable.b_1, R.drawable.b_2, R.drawable.b_3,
			R.drawable.b_4, R.drawable.b_5 };
	private static final int[] MOTIVATION = { R.drawable.m_1, R.drawable.m_2, R.drawable.m_3,
			R.drawable.m_4, R.drawable.m_5, R.drawable.m_6 };

	int[] cards;
	/**
	 * Starts at 0 by field default, matching the cards[0] that onCreate shows.
	 */
	int cardIndex;
	View editorView;
	ImageView card, imgHold;
	TextView quote;
	Preferences preferences;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.editor);
		editorView = findViewById(R.id.editorView);
		card = (ImageView) findViewById(R.id.card);
		imgHold = (ImageView) findViewById(R.id.imgHold);
		quote = (TextView) findViewById(R.id.quote);
		preferences = new Preferences(this);

		String type = getIntent().getStringExtra("typeCard");
		// Comparing from the literal makes a missing extra (null) safe; any unmatched or absent
		// type falls through to FRIENDSHIP.
		if ("Love".equals(type))
			cards = LOVE;
		else if ("Birthday".equals(type))
			cards = BIRTHDAY;
		else if ("Motivation".equals(type))
			cards = MOTIVATION;
		else
			cards = FRIENDSHIP;
		card.setImageResource(cards[0]);

		int[] buttons = { R.id.TbPhoto, R.id.TbCard, R.id.TbText, R.id.TbReset, R.id.TbShare };
		for (int id : buttons)
			findViewById(id).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.TbPhoto) {
			Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
			pick.setType("image/*");
			startActivityForResult(Intent.createChooser(pick, "Select Picture"), PICK_PHOTO);
		} else if (id == R.id.TbCard) {
			// Wraps to the start: with five cards, index 4 gives (4 + 1) % 5 = 0.
			cardIndex = (cardIndex + 1) % cards.length;
			card.setImageResource(cards[cardIndex]);
		} else if (id == R.id.TbText) {
			textDialog();
		} else if (id == R.id.TbReset) {
			cardIndex = 0;
			card.setImageResource(cards[0]);
			imgHold.setImageDrawable(null);
			quote.setText("");
		} else if (id == R.id.TbShare) {
			shareCard();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks, other request codes and a null data intent are all ignored.
		if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null) {
			try {
				// An unreadable URI throws an IOException subclass and gets the toast; undecodable
				// data makes decodeStream return null, which leaves imgHold empty.
				InputStream in = getContentResolver().openInputStream(data.getData());
				imgHold.setImageBitmap(BitmapFactory.decodeStream(in));
				in.close();
			} catch (IOException e) {
				Toast.makeText(this, "The photo could not be opened", Toast.LENGTH_LONG).show();
			}
		}
	}

	void textDialog() {
		final EditText input = new EditText(this);
		// The dialog opens on the current words, so they can be edited rather than retyped.
		input.setText(quote.getText());
		new AlertDialog.Builder(this).setTitle("Your words").setView(input)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						String words = input.getText().toString();
						// Empty input keeps the old words, so only reset can clear the quote.
						if (words.length() > 0)
							quote.setText(words);
					}
				}).setNegativeButton("Cancel", null).show();
	}

	void shareCard() {
		// The bitmap takes editorView's laid-out size; createBitmap throws if either side is 0, so
		// sharing needs the view to have been measured.
		Bitmap bitmap = Bitmap.createBitmap(editorView.getWidth(), editorView.getHeight(),
				Bitmap.Config.ARGB_8888);
		editorView.draw(new Canvas(bitmap));
		// Save format 0 is JPEG at the stored quality, any other is PNG
		boolean jpeg = preferences.getSaveFormet() == 0;
		File folder = new File(preferences.getSavePath());
		// The mkdirs result is not checked; a folder that cannot be made surfaces as an
		// IOException when the stream is opened.
		folder.mkdirs();
		// The millisecond timestamp keeps successive saves from overwriting each other.
		File file = new File(folder, "card_" + System.currentTimeMillis() + (jpeg ? ".jpg" : ".png"));
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				// The quality argument matters only for JPEG; PNG is lossless and ignores it.
				bitmap.compress(jpeg ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG,
						preferences.getJpegCompression_value(), out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			Toast.makeText(this, "The card could not be saved", Toast.LENGTH_LONG).show();
			// Returning here means the chooser is never offered for a file that was not written.
			return;
		}
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/*");
		share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		startActivity(Intent.createChooser(share, "Share card"));
	}
}
