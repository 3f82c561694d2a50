/*
 * Drives Editor through its toolbar buttons under Robolectric. Helpers build an Editor for a
 * category, read which drawable resource the card shows, and type words through the text dialog.
 * The tests cover picking a photo through a faked picker result, wrapping of the next-card button
 * in every category, ignoring empty text, and sharing, where the saved file's first byte tells
 * JPEG from PNG.
 */
package com.mellalin.greetingcardmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

	/**
	 * Gives each test a fresh directory for the photo and the save path, removed after the test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static Editor editor(String type) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Editor.class)
				.putExtra("typeCard", type);
		return Robolectric.buildActivity(Editor.class, intent).setup().get();
	}

	private static int shownCard(Editor editor) {
		ImageView card = editor.findViewById(R.id.card);
		// The shadow records which resource the drawable was made from, so tests compare directly
		// against R.drawable IDs.
		return shadowOf(card.getDrawable()).getCreatedFromResId();
	}

	private static void write(Editor editor, String words) {
		editor.findViewById(R.id.TbText).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The shadow hands back the EditText that textDialog passed to setView.
		EditText input = (EditText) shadowOf(dialog).getView();
		input.setText(words);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs queued main-looper work so the OK listener's effects are complete before the caller
		// asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void makesCardWithPhotoAndWordsThenResets() throws Exception {
		Editor editor = editor("Birthday");
		assertEquals(R.drawable.b_1, shownCard(editor));
		editor.findViewById(R.id.TbCard).performClick();
		assertEquals(R.drawable.b_2, shownCard(editor));

		editor.findViewById(R.id.TbPhoto).performClick();
		// Editor wraps the picking intent in a chooser; the intent under test is the chooser's
		// EXTRA_INTENT.
		Intent chooser = shadowOf(editor).getNextStartedActivityForResult().intent;
		Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		assertEquals("image/*", pick.getType());
		File photo = folder.newFile("photo.png");
		FileOutputStream out = new FileOutputStream(photo);
		// A real 20x20 PNG is written so that decodeStream in onActivityResult yields a bitmap and
		// imgHold gets a drawable.
		Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG,
				100, out);
		out.close();
		// The result is delivered with the request code the chooser was started with, which is
		// PICK_PHOTO, so Editor accepts it.
		shadowOf(editor).receiveResult(chooser, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(photo)));
		ImageView imgHold = editor.findViewById(R.id.imgHold);
		assertNotNull(imgHold.getDrawable());

		write(editor, "Happy birthday");
		TextView quote = editor.findViewById(R.id.quote);
		assertEquals("Happy birthday", quote.getText().toString());

		editor.findViewById(R.id.TbReset).performClick();
		assertEquals(R.drawable.b_1, shownCard(editor));
		assertNull(imgHold.getDrawable());
		assertEquals("", quote.getText().toString());
	}

	@Test
	public void nextCardWrapsToFirstInEachCategory() {
		String[] types = { "Friendship", "Love", "Birthday", "Motivation" };
		int[] first = { R.drawable.f_c1, R.drawable.l_c1, R.drawable.b_1, R.drawable.m_1 };
		// Clicking count times from index 0 goes round exactly once: for Motivation six clicks go
		// 0 to 5 and then back to 0, so the first card shows again.
		int[] count = { 5, 5, 5, 6 };
		for (int i = 0; i < types.length; i++) {
			Editor editor = editor(types[i]);
			for (int j = 0; j < count[i]; j++)
				editor.findViewById(R.id.TbCard).performClick();
			assertEquals(first[i], shownCard(editor));
		}
	}

	@Test
	public void emptyTextKeepsTheWords() {
		Editor editor = editor("Love");
		write(editor, "With love");
		// Empty input is dropped by the OK handler, so the earlier words stay.
		write(editor, "");
		assertEquals("With love", ((TextView) editor.findViewById(R.id.quote)).getText().toString());
	}

	@Test
	public void shareSavesJpegOrPngUnderSavePathAndOffersIt() throws Exception {
		Editor editor = editor("Motivation");
		Preferences preferences = new Preferences(editor);
		preferences.setSavePath(folder.getRoot().getPath());
		// JPEG files begin with byte 0xFF and PNG files with 0x89; the default save format 0 gives
		// JPEG.
		assertEquals((byte) 0xFF, sharedFileStart(editor));

		// Any format other than 0 makes shareCard write PNG.
		preferences.setSaveFormet(1);
		assertEquals((byte) 0x89, sharedFileStart(editor));
	}

	/** Shares the card and checks the offered file holds it; gives the file's first byte. */
	private static byte sharedFileStart(Editor editor) throws Exception {
		editor.findViewById(R.id.TbShare).performClick();
		// Taking the next started activity removes it, so each call sees only the chooser from its
		// own share.
		Intent chooser = shadowOf(editor).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/*", send.getType());
		File file = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertEquals(file.getParentFile(), new File(new Preferences(editor).getSavePath()));
		Bitmap card = BitmapFactory.decodeFile(file.getPath());
		// The decoded width equals editorView's width, showing the whole view was drawn into the
		// file.
		assertEquals(editor.findViewById(R.id.editorView).getWidth(), card.getWidth());
		FileInputStream in = new FileInputStream(file);
		byte first = (byte) in.read();
		in.close();
		return first;
	}
}
