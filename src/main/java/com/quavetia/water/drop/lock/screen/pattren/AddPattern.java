/*
 * Lets the user draw a new unlock pattern twice and then stores it. If a value other than "clear"
 * is already saved under "pass", onCreate first stacks OldPassword on top, then paints the
 * background from the CHK_THEME preference. Drawing runs in two stages tracked by the confirm
 * button's text. Under "Continue", the first pattern of four or more cells is copied into
 * lastPattern; under "Confirm", a new drawing must give the same SHA-1 as that copy. Confirming
 * writes the string form to "pass" in the "newpref" file and opens SecurityQues with the extra
 * from securityFrom.
 */
package com.quavetia.water.drop.lock.screen.pattren;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.quavetia.water.drop.lock.screen.R;
import com.quavetia.water.drop.lock.screen.pattren.view.PatternUtils;
import com.quavetia.water.drop.lock.screen.pattren.view.PatternView;
import com.quavetia.water.drop.lock.screen.pattren.view.PatternView.Cell;
import com.quavetia.water.drop.lock.screen.pattren.view.PatternView.DisplayMode;
import com.quavetia.water.drop.lock.screen.pattren.view.PatternView.OnPatternListener;

import java.util.ArrayList;
import java.util.List;

public class AddPattern extends LockPattern {
	SharedPreferences prefrences;
	/**
	 * Static reference to the latest instance, set in onCreate, so other classes can reach this
	 * activity.
	 */
	public static Activity fa;
	private Button confirmButton;
	/**
	 * Keeps the last saved pattern string in a static field, alongside the copy in the preference.
	 */
	public static String save;
	RelativeLayout mainLayout;
	/**
	 * First accepted pattern, kept as this activity's own copy; null means no valid first drawing
	 * yet.
	 */
	List<Cell> lastPattern;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String restoredText = getApplicationContext().getSharedPreferences(
				"newpref", 0).getString("pass", null);
		// Runs before setContentView, so OldPassword is launched above this screen while it is
		// still being built.
		askOldPattern(restoredText);
		setContentView(R.layout.insert_pattern);
		Log.d("invew", "invew");
		// lockTextInfo and lockPatternView, used just below, are read only after these two calls
		// with ids from insert_pattern.
		setLockTextInfo(R.id.lock_text_info);
		setLockPatternView(R.id.lock_pattern_view);
		fa = this;
		confirmButton = (Button) findViewById(R.id.insert_pattern_continue);
		lockTextInfo.setText("Draw Pattern here");
		lockPatternView.setOnPatternListener(mPatternViewListener);
		mainLayout = (RelativeLayout) findViewById(R.id.main_lay);
		prefrences = PreferenceManager.getDefaultSharedPreferences(this);

		// Values "1" to "20" select the matching drawable, for example "5" gives img5; every other
		// value is read as an encoded image.
		String chk = prefrences.getString("CHK_THEME", "");

		// Built-in themes are stored as "1".."20"; anything else is a Base64-encoded custom image.
		if (chk.equals("1") || chk.equals("2") || chk.equals("3")
				|| chk.equals("4") || chk.equals("5") || chk.equals("6")
				|| chk.equals("7") || chk.equals("8") || chk.equals("9")
				|| chk.equals("10") || chk.equals("11") || chk.equals("12")
				|| chk.equals("13") || chk.equals("14") || chk.equals("15")
				|| chk.equals("16") || chk.equals("17") || chk.equals("18")
				|| chk.equals("19") || chk.equals("20")) {

			switch (prefrences.getString("CHK_THEME", "1")) {
			case "1":
				mainLayout.setBackgroundResource(R.drawable.img1);
				break;

			case "2":
				mainLayout.setBackgroundResource(R.drawable.img2);
				break;

			case "3":
				mainLayout.setBackgroundResource(R.drawable.img3);
				break;

			case "4":
				mainLayout.setBackgroundResource(R.drawable.img4);
				break;

			case "5":
				mainLayout.setBackgroundResource(R.drawable.img5);
				break;

			case "6":
				mainLayout.setBackgroundResource(R.drawable.img6);
				break;

			case "7":
				mainLayout.setBackgroundResource(R.drawable.img7);
				break;

			case "8":
				mainLayout.setBackgroundResource(R.drawable.img8);
				break;

			case "9":
				mainLayout.setBackgroundResource(R.drawable.img9);
				break;

			case "10":
				mainLayout.setBackgroundResource(R.drawable.img10);
				break;
			case "11":
				mainLayout.setBackgroundResource(R.drawable.img11);
				break;

			case "12":
				mainLayout.setBackgroundResource(R.drawable.img12);
				break;

			case "13":
				mainLayout.setBackgroundResource(R.drawable.img13);
				break;

			case "14":
				mainLayout.setBackgroundResource(R.drawable.img14);
				break;

			case "15":
				mainLayout.setBackgroundResource(R.drawable.img15);
				break;

			case "16":
				mainLayout.setBackgroundResource(R.drawable.img16);
				break;

			case "17":
				mainLayout.setBackgroundResource(R.drawable.img17);
				break;

			case "18":
				mainLayout.setBackgroundResource(R.drawable.img18);
				break;

			case "19":
				mainLayout.setBackgroundResource(R.drawable.img19);
				break;

			case "20":
				mainLayout.setBackgroundResource(R.drawable.img20);
				break;

			default:
				mainLayout.setBackgroundResource(R.drawable.img7);
				break;
			}

		} else {

			// An exception while decoding, or data that is no image, gives img17 instead.
			Drawable drawable = null;
			try {
				drawable = new BitmapDrawable(getResources(),
						AddPattern.decodeBase64(prefrences.getString(
								"CHK_THEME", null)));
			} catch (Exception e) {
			}

			// Checks both failure forms separately: a null drawable, and a drawable wrapping a
			// null bitmap.
			if (drawable != null && ((BitmapDrawable) drawable).getBitmap() != null) {

				// setBackground requires API level 16 or later.
				mainLayout.setBackground(drawable);

			} else {
				mainLayout.setBackgroundResource(R.drawable.img17);
			}

		}
	}

	protected void askOldPattern(String restoredText) {
		// Both null and the literal "clear" skip OldPassword; any other saved value triggers it.
		if (restoredText != null && !"clear".equals(restoredText)) {
			Intent in = new Intent(this, OldPassword.class);
			startActivity(in);
		}
	}

	/** The "from" extra that Confirm hands to SecurityQues. */
	protected String securityFrom() {
		return "confirm";
	}

	private final OnPatternListener mPatternViewListener = new OnPatternListener() {

		@Override
		public void onPatternStart() {
			// Each new touch clears the red Wrong state from the previous attempt and disables the
			// button until a valid pattern is detected.
			lockPatternView.setDisplayMode(DisplayMode.Correct);
			confirmButton.setEnabled(false);
			confirmButton.setBackgroundResource(R.drawable.cont);
			// While still in the first stage, starting again discards the earlier pattern so the
			// new one replaces it. In the Confirm stage, lastPattern is kept for comparison.
			if ("Continue".equals(confirmButton.getText())) {
				lastPattern = null;
			}
		}

		@Override
		public void onPatternDetected(List<Cell> pattern) {
			doCreatePattern(pattern);

		}

		@Override
		public void onPatternCellAdded(List<Cell> pattern) {

		}

		@Override
		public void onPatternCellAdded(List<Cell> pattern, MotionEvent last_event) {

		}

		@Override
		public void onPatternCleared() {

		}

	};

	private void doCreatePattern(List<Cell> pattern) {
		// Four cells is the minimum: a three-cell pattern is shown as Wrong and cleared, and
		// lastPattern is left unchanged.
		if (pattern.size() < 4) {
			lockPatternView.setDisplayMode(DisplayMode.Wrong);
			lockPatternView.clearPattern();
		} else {
			// Null means this is the first acceptable drawing; it is copied so lastPattern does
			// not share the list object passed in.
			if (lastPattern == null) {
				lastPattern = new ArrayList<Cell>();
				lastPattern.addAll(pattern);
				confirmButton.setEnabled(true);
				confirmButton.setBackgroundResource(R.drawable.btn_normal_selector);
			} else if (PatternUtils.patternToSha1(lastPattern).equals(
					PatternUtils.patternToSha1(pattern))) {
				confirmButton.setEnabled(true);
				confirmButton.setBackgroundResource(R.drawable.btn_normal_selector);
			} else {
				lockTextInfo.setText("Confirm Pattern here");
				confirmButton.setEnabled(false);
				confirmButton.setBackgroundResource(R.drawable.cont);
				lockPatternView.setDisplayMode(DisplayMode.Wrong);
			}
		}
	}

	/**
	 * The button text is the stage marker: "Continue" moves to confirmation, and any other text
	 * saves. Saving is reached only after doCreatePattern has enabled the button on a matching
	 * drawing.
	 */
	public void confirmButtonAction(View view) {
		if ("Continue".equals(confirmButton.getText())) {
			lockPatternView.clearPattern();
			lockTextInfo.setText("Confirm Pattern here");
			// Setting the text to "Confirm" is what makes onPatternStart keep lastPattern from now
			// on.
			confirmButton.setText("Confirm");
			confirmButton.setEnabled(false);
			confirmButton.setBackgroundResource(R.drawable.btn_normal_selector);
		} else {
			save = PatternUtils.patternToString(lastPattern);
			SharedPreferences pref = getApplicationContext()
					.getSharedPreferences("newpref", MODE_PRIVATE);
			Editor editor = pref.edit();
			editor.putString("pass", save);
			// commit writes synchronously, so "pass" holds the new value before SecurityQues
			// starts.
			editor.commit();

			Intent in = new Intent(this, SecurityQues.class);
			// Taking the extra from securityFrom lets a subclass change it by overriding that one
			// method.
			in.putExtra("from", securityFrom());
			startActivity(in);

		}
	}

	public void cancelButtonAction(View view) {
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Malformed Base64 throws IllegalArgumentException. Bytes that are not an image make
	 * BitmapFactory return null rather than throw.
	 */
	public static Bitmap decodeBase64(String input) throws Exception {
		byte[] decodedBytes = Base64.decode(input, Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(decodedBytes, 0,
				decodedBytes.length);
	}
}
