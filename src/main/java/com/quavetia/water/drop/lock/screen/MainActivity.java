/*
 * Full-screen PIN lock that shows over the system lock screen. It closes only when the right
 * four-digit PIN is typed or a call goes off-hook. onCreate sets window flags and disables the
 * keyguard, starts the Reciever service and registers StateListener for call-state changes. It
 * also locks through HomeKeyLocker, loads the saved PIN, paints the CHK_THEME background, shows
 * the date and connects the keypad. One shared click handler builds userEntered and moves the dot
 * image forward. After a wrong PIN it sets keyPadLockedFlag, and LockKeyPadOperation clears that
 * flag about two seconds later. onDestroy reverses the HomeKeyLocker lock and removes the phone
 * listener that onCreate set up.
 */
package com.quavetia.water.drop.lock.screen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class MainActivity extends Activity {

	private String getpassword;
	private HomeKeyLocker mHomeKeyLocker;
	private StateListener phoneStateListener;
	private boolean HomeCheck;
	public static final String GETPASSWORD = "pinlock";
	SimpleDateFormat sdf;

	Context appContext;
	RelativeLayout r1, relativeLayout;
	SharedPreferences pref, mPref;
	String userEntered;
	final int PIN_LENGTH = 4;
	/**
	 * True while the wrong-PIN pause runs; the keypad handler drops every press until
	 * LockKeyPadOperation resets this on the UI thread.
	 */
	boolean keyPadLockedFlag = false;
	ImageView dots, sho;
	Button buttonAccept, buttonDelete;
	Button button0, button1, button2, button3, button4, button5, button6,
			button7, button8, button9, button10;
	/**
	 * Next index into imag. It is 1 while nothing is entered, so after k digits imag[k] is shown.
	 */
	int counter;

	int[] imag = { R.drawable.one, R.drawable.two, R.drawable.three,
			R.drawable.four, R.drawable.five };
	SharedPreferences prefrences;
	Animation myanim, myanim2;

	/*------------------Date Field Started-------------------------*/
	String[] monthNames;
	String[] dayNames;
	int year;
	int month;
	int day;
	String monthName;
	String weekdayName;
	TextView dateview;/*--------------Date ended-------------------*/

	/* -------------------Animation-------------------- */
	private Animation shakeAnimation;
	String weekday;
	/* -------------------Animation-------------------- */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// TYPE_KEYGUARD_DIALOG with FLAG_SHOW_WHEN_LOCKED lets this window appear above the system
		// lock screen. FLAG_DISMISS_KEYGUARD lets a non-secure keyguard go away once this window
		// shows.
		getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
				| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

		setContentView(R.layout.activity_main);
		r1 = (RelativeLayout) findViewById(R.id.r1_main);
		/* ---------------------------disable key guard-------------- */
		KeyguardManager mKeyGuardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
		// The KeyguardLock disables the system keyguard while it is held, so this activity is the
		// screen the user sees on wake.
		KeyguardManager.KeyguardLock mLock = mKeyGuardManager.newKeyguardLock("keyguard");
		mLock.disableKeyguard();
		/* ---------------------------disable key guard-------------- */

		if ((getIntent() != null) && getIntent().hasExtra("kill")) {
			// A "kill" extra of 1 closes the activity. finish() only queues the close, so the rest
			// of onCreate still runs.
			if (getIntent().getExtras().getInt("kill") == 1) {
				this.finish();
			}
		}
		// The service start and the call listener share one try block; a failure in either is
		// swallowed and setup continues.
		try {
			Intent serviceIntent = new Intent(MainActivity.this,
					com.quavetia.water.drop.lock.screen.Reciever.class);
			startService(serviceIntent);

			phoneStateListener = new StateListener();
			TelephonyManager telephonyManager = (TelephonyManager) this
					.getSystemService(Context.TELEPHONY_SERVICE);
			telephonyManager.listen(phoneStateListener,
					PhoneStateListener.LISTEN_CALL_STATE);
			Log.d("Error", "Find in On create");
		} catch (Exception e) {

		}

		/* ------------------- lock the home key ------------------- */
		mHomeKeyLocker = new HomeKeyLocker();
		HomeCheck = PreferenceManager.getDefaultSharedPreferences(this)
				.getBoolean("home", false);

		HomeCheck = true;

		mHomeKeyLocker.lock(MainActivity.this);

		mPref = getSharedPreferences("mfile", MODE_PRIVATE);
		// Reads the PIN that ConfirmPassword stored in the same file and key. If none has been
		// stored, a fixed default from the code is used instead.
		getpassword = mPref.getString("password", "8888");

		prefrences = PreferenceManager.getDefaultSharedPreferences(this);

		// Only the values "1" to "20" pass this guard, and each picks a bundled background, so the
		// switch default is never reached.
		String chk = prefrences.getString("CHK_THEME", "");
		if (chk.equals("1") || chk.equals("2") || chk.equals("3")
				|| chk.equals("4") || chk.equals("5") || chk.equals("6")
				|| chk.equals("7") || chk.equals("8") || chk.equals("9")
				|| chk.equals("10") || chk.equals("11") || chk.equals("12")
				|| chk.equals("13") || chk.equals("14") || chk.equals("15")
				|| chk.equals("16") || chk.equals("17") || chk.equals("18")
				|| chk.equals("19") || chk.equals("20")) {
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
			// any other value is a Base64-encoded custom background image
			Drawable mDrawable = null;
			try {
				// A decode that throws or yields a null bitmap leaves no usable drawable, so the
				// img17 fallback below is applied.
				mDrawable = new BitmapDrawable(getResources(),
						decodeBase64(prefrences.getString("CHK_THEME", null)));
			} catch (Exception e) {
			}
			if (mDrawable != null && ((BitmapDrawable) mDrawable).getBitmap() != null) {
				r1.setBackground(mDrawable);
			} else {
				r1.setBackgroundResource(R.drawable.img17);
			}

		}

		dateview = (TextView) findViewById(R.id.date_view);
		pref = getSharedPreferences("password", MODE_PRIVATE);
		appContext = this;
		userEntered = "";
		counter = 0;
		dots = (ImageView) findViewById(R.id.img1);
		dots.setImageResource(imag[counter]);

		Typeface xpressive = Typeface.createFromAsset(getAssets(),
				"fonts/XpressiveBold.ttf");
		monthNames = appContext.getResources().getStringArray(R.array.mon);
		dayNames = appContext.getResources().getStringArray(R.array.days);
		Calendar calendar = Calendar.getInstance();

		year = calendar.get(Calendar.YEAR);

		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		// DAY_OF_WEEK runs from 1 for Sunday to 7, so subtracting 1 gives a 0-based index, and
		// dayNames must list seven names starting with Sunday. MONTH is already 0-based. Example:
		// a Tuesday gives 3, so dayNames[2] is used.
		weekdayName = dayNames[calendar.get((Calendar.DAY_OF_WEEK)) - 1];

		monthName = monthNames[month];

		// Example: Tuesday the 5th in month index 2 shows dayNames[2] + ", 5 " + monthNames[2].
		dateview.setText((weekdayName + ", " + day + " " + monthName));
		dateview.setTypeface(xpressive);

		Calendar cal1 = Calendar.getInstance();
		year = cal1.get(Calendar.YEAR);
		month = cal1.get(Calendar.MONTH);
		day = cal1.get(Calendar.DAY_OF_MONTH);
		weekday = dayNames[cal1.get((Calendar.DAY_OF_WEEK)) - 1];
		monthName = monthNames[month];
		sdf = new SimpleDateFormat("HH:mm");
		// Set to 1 just before the keypad is connected, so the first digit shows imag[1].
		counter = 1;
		/* -----------here code for key pad started------------------- */

		View.OnClickListener pinButtonHandler = new View.OnClickListener() {

			public void onClick(View v) {
				if (!keyPadLockedFlag) {

					Button pressedButton = (Button) v;
					pressedButton.startAnimation(myanim);
					// The delete and accept buttons also go through this handler. Delete, or any
					// press once four digits are in, takes the else branch and clears the whole
					// entry, not just one digit.
					if (v != buttonDelete && userEntered.length() < PIN_LENGTH) {

						if (counter <= PIN_LENGTH) {
							userEntered += pressedButton.getText();
							dots.setImageResource(imag[counter]);
							counter++;
						}

						Log.v("PinView", "User entered=" + userEntered.length() + " digits");

						// Checked right after the fourth digit is added, so the PIN is tested
						// without any separate accept step.
						if (userEntered.length() == PIN_LENGTH) {
							// check entered pin is correct or wrong
							if (userEntered.equals(getpassword)) {
								// Closing the activity ends the lock; onDestroy then releases the
								// home-key lock and the call listener.
								finish();
							} else {
								// wrong password: shake, vibrate and lock
								// the keypad for a short time

								counter = 0;

								// Loaded fresh for each failure. Its listener callbacks are empty,
								// so the keypad reset depends on LockKeyPadOperation and not on
								// the animation ending.
								shakeAnimation = AnimationUtils.loadAnimation(
										appContext, R.anim.shake_x);
								shakeAnimation
										.setAnimationListener(new Animation.AnimationListener() {

											@Override
											public void onAnimationStart(
													Animation animation) {

											}

											@Override
											public void onAnimationRepeat(
													Animation animation) {

											}

											@Override
											public void onAnimationEnd(
													Animation animation) {

											}
										});

								dots.startAnimation(shakeAnimation);
								// The wrong image replaces the dots until onPostExecute restores
								// imag[0].
								dots.setImageResource(R.drawable.wrong);

								Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
								vibrator.vibrate(1000);

								Toast.makeText(MainActivity.this,
										"Wrong Password enter",
										Toast.LENGTH_LONG).show();
								// Set before the task starts, so presses during the pause are
								// ignored until onPostExecute clears the flag.
								keyPadLockedFlag = true;
								new LockKeyPadOperation().execute("");

							}

						}

					} else {

						userEntered = "";
						dots.setImageResource(imag[0]);
						counter = 1;
						Log.v("PinView", "User entered=" + userEntered);
					}

				}

			}

		};
		// Loaded after the handler is built but before any click can happen, because the handler
		// reads myanim only when a button is pressed.
		myanim = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.push_down_in);
		myanim2 = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.push_down_out);
		button0 = (Button) findViewById(R.id.zerth);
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

		// The handler tells delete apart from the other buttons by comparing references with
		// buttonDelete, so this field must be assigned before any click.
		buttonDelete = (Button) findViewById(R.id.clear);

		buttonDelete.setOnClickListener(pinButtonHandler);

		buttonAccept = (Button) findViewById(R.id.accept);
		buttonAccept.setOnClickListener(pinButtonHandler);
	}

	/**
	 * Runs the wrong-PIN pause. doInBackground sleeps off the UI thread, and onPostExecute then
	 * runs on the UI thread, where it can safely touch the views and the flag.
	 */
	private class LockKeyPadOperation extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... arg0) {
			// Two steps of 1000 ms give a pause of about two seconds. An interrupted sleep is
			// printed and the loop continues, so onPostExecute is still reached.
			for (int i = 0; i < 2; i++) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {

					e.printStackTrace();
				}
			}
			return "Executed";
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);

		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();

		}

		@Override
		protected void onPostExecute(String result) {

			// Resets the keypad to its empty state: no digits, counter back to 1 and the empty dot
			// image, then presses are accepted again.
			userEntered = "";
			counter = 1;
			dots.setImageResource(imag[0]);
			keyPadLockedFlag = false;
		}

	}

	@Override
	protected void onPause() {
		// Pulls this task back to the front every time the activity pauses, so another app does
		// not stay on top of the lock.
		ActivityManager activityManager = (ActivityManager) getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		activityManager.moveTaskToFront(getTaskId(), 0);
		super.onPause();
	}

	@Override
	protected void onResume() {

		super.onResume();
	}

	/**
	 * Empty body, so the back key does not close the lock.
	 */
	@Override
	@SuppressLint("NewApi")
	public void onBackPressed() {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Reverses the mHomeKeyLocker.lock call from onCreate and drops the reference. The call
		// listener is unregistered next with LISTEN_NONE.
		mHomeKeyLocker.unlock();
		mHomeKeyLocker = null;
		((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(
				phoneStateListener, PhoneStateListener.LISTEN_NONE);
	}

	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
		// Called when the user heads for Home or another app; the task is moved straight back to
		// the front.
		ActivityManager activityManager = (ActivityManager) getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		activityManager.moveTaskToFront(getTaskId(), 0);
	}

	/**
	 * Base64.decode throws IllegalArgumentException on malformed input, and
	 * BitmapFactory.decodeByteArray returns null for bytes that are not an image.
	 */
	public static Bitmap decodeBase64(String input) throws Exception {
		byte[] decodedByte = Base64.decode(input, Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);

	}

	/*
	 * Closes the lock screen when a call goes off-hook.
	 */
	class StateListener extends PhoneStateListener {
		/**
		 * Only CALL_STATE_OFFHOOK, when a call is dialled or answered, closes the lock; the
		 * ringing and idle states fall to the default branch.
		 */
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {

			super.onCallStateChanged(state, incomingNumber);
			switch (state) {
			case TelephonyManager.CALL_STATE_OFFHOOK:
				System.out.println("Call Activity");
				finish();
				break;
			default:
				break;
			}
		}
	};

}
