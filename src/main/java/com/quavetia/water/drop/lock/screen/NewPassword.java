/*
 * Collects a four-digit PIN from a keypad of ten digit buttons and shows progress as a row of dot
 * images. When Next is pressed with exactly four digits, it moves on to ConfirmPassword. On
 * creation it sets the screen background from the CHK_THEME preference: values "1" to "20" pick a
 * bundled image, and any other value is decoded as a Base64 picture. The digits build up in the
 * static userEntered string, and counter indexes imag to choose the dot image. Whenever input is
 * rejected, the keypad handler and onClick both reset userEntered, counter and the dots together.
 */
package com.quavetia.water.drop.lock.screen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

@SuppressLint("NewApi")
public class NewPassword extends Activity implements OnClickListener {

	RelativeLayout r1,relativeLayout;
	Activity activity;
	Context appContext;
	Button button1, button2, button3, button4, button5, button6, button7,
			button8, button9, button0, buttonnext, buttoncancle;

	SharedPreferences pref, prefrences;
	public static final String GETPASSWORD = "pinlock";
	Animation myanim;
	Animation myanim2;
	/**
	 * Number of digits a PIN must have; both the keypad handler and the Next check compare
	 * userEntered's length against it.
	 */
	final int PIN_LENGTH = 4;
	/**
	 * Public and static, so the entered digits stay reachable from other classes after this
	 * activity finishes; every rejection path sets it back to empty.
	 */
	public static String userEntered;
	ImageView dots;
	/**
	 * Index into imag for the next dot image; once onCreate sets it to 1, it always equals the
	 * digit count plus one.
	 */
	int counter;
	/**
	 * Dot images by digit count: index 0 shows no digits entered and index 4 shows all four.
	 */
	int[] imag = { R.drawable.one, R.drawable.two, R.drawable.three,
			R.drawable.four, R.drawable.five };

	@SuppressWarnings("deprecation")
	@SuppressLint({ "NewApi", "Recycle" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newpass); // set layout
		r1 = (RelativeLayout) findViewById(R.id.r1_main);
		// Each new screen starts with no digits and the empty dot image.
		userEntered = "";
		counter = 0;
		dots = (ImageView) findViewById(R.id.img1);
		dots.setImageResource(imag[counter]);
		prefrences = PreferenceManager.getDefaultSharedPreferences(this);
		// Values "1" to "20" name one of the bundled backgrounds that SetWallpaper stores; any
		// other value is tried as a Base64-encoded picture.
		final String chk = prefrences.getString("CHK_THEME", "");
		if (chk.equals("1") || chk.equals("2") || chk.equals("3")
				|| chk.equals("4") || chk.equals("5") || chk.equals("6")
				|| chk.equals("7") || chk.equals("8") || chk.equals("9")
				|| chk.equals("10") || chk.equals("11") || chk.equals("12")
				|| chk.equals("13") || chk.equals("14") || chk.equals("15")
				|| chk.equals("16") || chk.equals("17") || chk.equals("18")
				|| chk.equals("19") || chk.equals("20")) {
			// Maps each stored number n to drawable imgn, so "5" selects img5.
			switch (prefrences.getString("CHK_THEME", "1")) {
			case "1":
				r1.setBackgroundResource(R.drawable.img1);
				break;

			case "2":
				r1.setBackgroundResource(R.drawable.img2);
				break;

			case "3":
				r1.setBackgroundResource(R.drawable.img3);
				break;

			case "4":
				r1.setBackgroundResource(R.drawable.img4);
				break;

			case "5":
				r1.setBackgroundResource(R.drawable.img5);
				break;

			case "6":
				r1.setBackgroundResource(R.drawable.img6);
				break;

			case "7":
				r1.setBackgroundResource(R.drawable.img7);
				break;

			case "8":
				r1.setBackgroundResource(R.drawable.img8);
				break;

			case "9":
				r1.setBackgroundResource(R.drawable.img9);
				break;

			case "10":
				r1.setBackgroundResource(R.drawable.img10);
				break;

			case "11":
				r1.setBackgroundResource(R.drawable.img11);
				break;

			case "12":
				r1.setBackgroundResource(R.drawable.img12);
				break;

			case "13":
				r1.setBackgroundResource(R.drawable.img13);
				break;

			case "14":
				r1.setBackgroundResource(R.drawable.img14);
				break;

			case "15":
				r1.setBackgroundResource(R.drawable.img15);
				break;

			case "16":
				r1.setBackgroundResource(R.drawable.img16);
				break;

			case "17":
				r1.setBackgroundResource(R.drawable.img17);
				break;

			case "18":
				r1.setBackgroundResource(R.drawable.img18);
				break;

			case "19":
				r1.setBackgroundResource(R.drawable.img19);
				break;

			case "20":
				r1.setBackgroundResource(R.drawable.img20);
				break;

			default:
				r1.setBackgroundResource(R.drawable.img7);
				break;
			}

		} else {
			// a custom background is stored as a Base64-encoded image
			Drawable mDrawable = null;
			// img17 is used when decoding throws or gives no image.
			try {
				mDrawable = new BitmapDrawable(getResources(),
						decodeBase64(prefrences.getString("CHK_THEME",
								null)));
			} catch (Exception e) {

			}
			// mDrawable is null only when decoding threw, and its bitmap is null when the bytes
			// were not an image.
			if (mDrawable != null && ((BitmapDrawable) mDrawable).getBitmap() != null)
				r1.setBackground(mDrawable);
			else
				r1.setBackgroundResource(R.drawable.img17);

		}

		// Loaded once and applied to all ten digit buttons.
		Typeface xpressive = Typeface.createFromAsset(NewPassword.this
				.getAssets(), "fonts/XpressiveBold.ttf");

		// Played on each digit button as it is pressed.
		myanim = AnimationUtils.loadAnimation(this.getApplicationContext(),
				R.anim.push_down_in);
		myanim2 = AnimationUtils.loadAnimation(this.getApplicationContext(),
				R.anim.push_down_out);

		button0 = (Button) findViewById(R.id.zerth);
		// Set to 1 because imag[0] already shows the empty state, so the first digit moves the
		// dots to imag[1].
		counter = 1;
		// One handler serves all ten digit buttons and takes each digit from the pressed button's
		// label text.
		OnClickListener pinButtonHandler = new OnClickListener() {
			@Override
			public void onClick(View v) {
				Button pressedButton = (Button) v;
				pressedButton.startAnimation(myanim);

				// Example: after presses on 7, 3, 9 and 1, userEntered is "7391", the dots show
				// imag[4] and counter is 5; a fifth press lands in the else branch.
				if (userEntered.length() < PIN_LENGTH) {
					if (counter <= PIN_LENGTH) {
						userEntered += pressedButton.getText();
						dots.setImageResource(imag[counter]);
						counter++;
					}
					Log.v("PinView", "User entered " + userEntered.length() + " digits");

					if (userEntered.length() == PIN_LENGTH) {

					}
				} else {

					// Too many presses discard the whole entry, not just the extra digit, and
					// start over from the empty dots.
					Toast.makeText(NewPassword.this,
							"Password must be 4 digits", 2000).show();	
					userEntered = "";
					dots.setImageResource(imag[0]);
					counter = 1;

				}

			}
		};

		button0.setTypeface(xpressive);
		button0.setOnClickListener(pinButtonHandler);

		button1 = (Button) findViewById(R.id.first);
		button1.setTypeface(xpressive);
		button1.setOnClickListener(pinButtonHandler);

		button2 = (Button) findViewById(R.id.second);
		button2.setTypeface(xpressive);
		button2.setOnClickListener(pinButtonHandler);

		button3 = (Button) findViewById(R.id.third);
		button3.setTypeface(xpressive);
		button3.setOnClickListener(pinButtonHandler);

		button4 = (Button) findViewById(R.id.fourth);
		button4.setTypeface(xpressive);
		button4.setOnClickListener(pinButtonHandler);

		button5 = (Button) findViewById(R.id.fifth);
		button5.setTypeface(xpressive);
		button5.setOnClickListener(pinButtonHandler);

		button6 = (Button) findViewById(R.id.sixth);
		button6.setTypeface(xpressive);
		button6.setOnClickListener(pinButtonHandler);

		button7 = (Button) findViewById(R.id.seventh);
		button7.setTypeface(xpressive);
		button7.setOnClickListener(pinButtonHandler);

		button8 = (Button) findViewById(R.id.eighth);
		button8.setTypeface(xpressive);
		button8.setOnClickListener(pinButtonHandler);

		button9 = (Button) findViewById(R.id.ninth);
		button9.setTypeface(xpressive);
		button9.setOnClickListener(pinButtonHandler);

		// Cancel and Next go to this activity's own onClick, not to the digit handler.
		buttoncancle = (Button) findViewById(R.id.cancle);
		buttonnext = (Button) findViewById(R.id.next);
		buttoncancle.setOnClickListener(this);
		buttonnext.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		// Only Cancel and Next are registered with this listener.
		switch (v.getId()) {

		case R.id.cancle:

			finish();
			break;

		case R.id.next:

			// Next moves on only with exactly four digits; with fewer, it clears the entry and
			// shows the same message as the keypad.
			if (userEntered.length() == PIN_LENGTH) {

				// finish removes this screen, so going back from ConfirmPassword does not return
				// to it.
				startActivity(new Intent(NewPassword.this,
						ConfirmPassword.class));
				finish();

			} else {

				userEntered = "";
				dots.setImageResource(imag[0]);
				counter = 1;
				Toast.makeText(NewPassword.this, "Password must be 4 digits",
						2000).show();
			}
			break;

		}

	}

	/**
	 * Malformed Base64 throws IllegalArgumentException, and bytes that are not an image make
	 * BitmapFactory return null.
	 */
	public static Bitmap decodeBase64(String input) throws Exception
	{
	    byte[] decodedByte = Base64.decode(input, Base64.DEFAULT);
	    return BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
	}
}
