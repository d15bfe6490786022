/*
 * Asks the user to redraw the currently stored pattern before letting them choose a new one.
 * onCreate reads the stored pattern string from the "newpref" preferences, starts MyService,
 * registers a call-state listener, wires the pattern view to doCheckPattern and paints the
 * background from the CHK_THEME preference. A matching pattern of at least four cells opens
 * AddNewPattern and closes this screen. The cancel button instead opens SecurityQues with
 * "newold", which finishes this activity through the static fa reference once the answer matches.
 * The call listener is removed in onDestroy, and a call going off hook finishes the screen.
 */
package com.quavetia.water.drop.lock.screen.pattren;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.quavetia.water.drop.lock.screen.MyService;
import com.quavetia.water.drop.lock.screen.R;
import com.quavetia.water.drop.lock.screen.pattren.view.PatternUtils;
import com.quavetia.water.drop.lock.screen.pattren.view.PatternView;

import java.util.List;

public class OldPassword extends LockPattern {
	private Button forget;
	SharedPreferences prefrences;
	RelativeLayout rootLayout;
	/**
	 * Static handle to the live instance, set in onCreate so SecurityQues can finish this screen
	 * after a correct security answer; it keeps pointing at the last instance created.
	 */
	public static Activity fa = null;
	KeyguardManager.KeyguardLock keyguardLock;
	/**
	 * Stored pattern string from "newpref" key "pass"; the value "clear" means no pattern is set,
	 * and any other value is parsed by PatternUtils.stringToPattern in doCheckPattern.
	 */
	String restoredText;
	private StateListener phoneStateListener;
	/**
	 * Only the start and the completion of a stroke are acted on; cell additions and clears leave
	 * the display as it is.
	 */
	private final PatternView.OnPatternListener mPatternViewListener = new PatternView.OnPatternListener() {
		@Override
		public void onPatternStart() {
			// Each new stroke resets the display mode to Correct, undoing the Wrong state left by
			// a failed attempt.
			lockPatternView.setDisplayMode(PatternView.DisplayMode.Correct);
		}

		@Override
		public void onPatternDetected(List<PatternView.Cell> pattern) {
			doCheckPattern(pattern);
		}

		@Override
		public void onPatternCleared() {

		}

		@Override
		public void onPatternCellAdded(List<PatternView.Cell> pattern, MotionEvent last_event) {

		}

		@Override
		public void onPatternCellAdded(List<PatternView.Cell> pattern) {

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| WindowManager.LayoutParams.FLAG_FULLSCREEN);

		SharedPreferences preferences = getApplicationContext()
				.getSharedPreferences("newpref", MODE_PRIVATE);
		restoredText = preferences.getString("pass", null);
	// When the stored value is "clear" there is no old pattern to verify, so the screen closes;
	// finish() only schedules the close, so the rest of onCreate still runs.
	if (restoredText.equals("clear")) 
	{
		
				finish();
	
	}
		setContentView(R.layout.show);
		// An intent extra "kill" equal to 1 closes the screen at once; any other value, or no
		// extra, leaves it open.
		if (getIntent() != null) {
			if (getIntent().hasExtra("kill")) {

				if (getIntent().getExtras().getInt("kill") == 1) {
					finish();
				}

			}

		}
		Intent i1=new Intent(OldPassword.this,MyService.class);
		
		startService(i1);
		// Registered so that a call going off hook dismisses this screen; unregistered in
		// onDestroy.
		phoneStateListener = new StateListener();
		TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		telephonyManager.listen(phoneStateListener,PhoneStateListener.LISTEN_CALL_STATE);
		// These LockPattern setters fill lockTextInfo and lockPatternView, which must exist before
		// the text and the listener are set below.
		setLockTextInfo(R.id.lock_text_info);
		setLockPatternView(R.id.lock_pattern_view);	
		fa = this;
		forget = (Button) findViewById(R.id.insert_pattern_cancel);
		lockTextInfo.setText("Enter Old Password");
		lockPatternView.setOnPatternListener(mPatternViewListener);

		rootLayout = (RelativeLayout) findViewById(R.id.rl1);
		prefrences = PreferenceManager.getDefaultSharedPreferences(this);
		// CHK_THEME holds either a built-in theme number or a Base64-encoded image
		String chk=prefrences.getString("CHK_THEME", "");
		// Values "1" to "20" pick the bundled drawable with the same number, so "7" gives img7;
		// any other stored value is treated as a Base64 image.
		if(chk.equals("1")||chk.equals("2")||chk.equals("3")||chk.equals("4")||chk.equals("5")||
				chk.equals("6")||chk.equals("7")||chk.equals("8")||chk.equals("9")||chk.equals("10")||
				chk.equals("11")||chk.equals("12")||chk.equals("13")||chk.equals("14")||chk.equals("15")||
				chk.equals("16")||chk.equals("17")||chk.equals("18")||chk.equals("19")||chk.equals("20"))
		{
			switch (prefrences.getString("CHK_THEME", "1")) {
			case "1":
				rootLayout.setBackgroundResource(R.drawable.img1);
				break;
			case "2":
				rootLayout.setBackgroundResource(R.drawable.img2);
				break;
			case "3":
				rootLayout.setBackgroundResource(R.drawable.img3);
				break;
			case "4":
				rootLayout.setBackgroundResource(R.drawable.img4);
				break;
			case "5":
				rootLayout.setBackgroundResource(R.drawable.img5);
				break;
			case "6":
				rootLayout.setBackgroundResource(R.drawable.img6);
				break;
			case "7":
				rootLayout.setBackgroundResource(R.drawable.img7);
				break;
			case "8":
				rootLayout.setBackgroundResource(R.drawable.img8);
				break;
			case "9":
				rootLayout.setBackgroundResource(R.drawable.img9);
				break;
			case "10":
				 rootLayout.setBackgroundResource(R.drawable.img10);
				break;
			case "11":
				 rootLayout.setBackgroundResource(R.drawable.img11);
				break;
			case "12":
				 rootLayout.setBackgroundResource(R.drawable.img12);
				break;
			case "13":
				 rootLayout.setBackgroundResource(R.drawable.img13);
				break;
			case "14":
				 rootLayout.setBackgroundResource(R.drawable.img14);
				break;
			case "15":
				 rootLayout.setBackgroundResource(R.drawable.img15);
				break;
			case "16":
				 rootLayout.setBackgroundResource(R.drawable.img16);
				break;
			case "17":
				 rootLayout.setBackgroundResource(R.drawable.img17);
				break;
			case "18":
				 rootLayout.setBackgroundResource(R.drawable.img18);
				break;
			case "19":
				 rootLayout.setBackgroundResource(R.drawable.img19);
				break;
			case "20":
				 rootLayout.setBackgroundResource(R.drawable.img20);
				break;
			default:
				rootLayout.setBackgroundResource(R.drawable.img7);
				
			}
		} else {
		
			// Decoding errors are swallowed; if no drawable was built, or its bitmap is null
			// because the bytes are not an image, the background falls back to img17.
			Drawable mDrawable = null;
			try {
				mDrawable = new BitmapDrawable(getResources(),
						decodeBase64(prefrences.getString("CHK_THEME", null)));
			} catch (Exception e) {
			}
			if (mDrawable != null && ((BitmapDrawable) mDrawable).getBitmap() != null) {
				rootLayout.setBackground(mDrawable);
			} else
				rootLayout.setBackgroundResource(R.drawable.img17);
		}

	}

	/**
	 * Strokes under four cells are rejected before any comparison and show the retry text. Longer
	 * strokes are compared by the SHA-1 of the stored pattern against the SHA-1 of the drawn one.
	 * For example, a 3-cell stroke shows "Wrong Pattern,try again!", while a wrong 5-cell stroke
	 * only turns Wrong and clears, leaving the text unchanged.
	 */
	private void doCheckPattern(List<PatternView.Cell> pattern) {
		if (pattern.size() < 4) {
			lockPatternView.setDisplayMode(PatternView.DisplayMode.Wrong);
			lockPatternView.clearPattern();
			lockTextInfo.setText("Wrong Pattern,try again!");
		} else {
			
					if(PatternUtils.patternToSha1(PatternUtils.stringToPattern(restoredText)).equals(
							PatternUtils.patternToSha1(pattern))){					
					forget.setEnabled(true);
					// On a match the user moves on to AddNewPattern, and finish() drops this
					// screen so Back does not return to it.
					Intent in=new Intent(OldPassword.this,AddNewPattern.class);
					startActivity(in);
					finish();
			} else {
				lockPatternView.setDisplayMode(PatternView.DisplayMode.Wrong);
				lockPatternView.clearPattern();
				

			}
		}

	}

	/**
	 * Opens SecurityQues with "from" set to "newold". In that branch a correct answer opens
	 * AddNewPattern and finishes this screen through fa.
	 */
	public void cancelButtonAction(View vw) {
		Intent in = new Intent(OldPassword.this,
				SecurityQues.class);
		in.putExtra("from", "newold");
		startActivity(in);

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

	   /**
	    * Passing LISTEN_NONE detaches the listener, so call changes after the screen is gone no
	    * longer reach finish().
	    */
	   @Override
       protected void onDestroy() {
               super.onDestroy();
               ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(
                               phoneStateListener, PhoneStateListener.LISTEN_NONE);
       }

	
	/**
	 * Decodes the string with Base64.DEFAULT and hands the bytes to BitmapFactory, which returns
	 * null when they are not an image; malformed Base64 throws, and onCreate catches that.
	 */
	public static Bitmap decodeBase64(String input) throws Exception {
		byte[] decodedBytes = Base64.decode(input, Base64.DEFAULT);
		return BitmapFactory
				.decodeByteArray(decodedBytes, 0, decodedBytes.length);
	}

	@SuppressWarnings("deprecation")
	class StateListener extends PhoneStateListener {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			super.onCallStateChanged(state, incomingNumber);
			switch (state) {
			// Off hook means a call is active, whether answered or dialled, and the screen closes
			// then; ringing and idle states are ignored.
			case TelephonyManager.CALL_STATE_OFFHOOK:
				System.out.println("call Activity off hook");
				finish();
				break;
			default:
				break;
			}
		}
	};
	
	
}
