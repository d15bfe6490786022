/*
 * Stores or checks the security answer that backs the pattern lock, choosing layout and behaviour
 * from the "from" extra. "confirm" and "notconfirm" save a non-empty answer under
 * "secpref"/"security", start MyService and finish the pattern setup screen (AddPattern or
 * AddNewPattern through their static fa). Only "confirm" loads a banner and an interstitial, and
 * it records "choose" = "pattren" in "type" on save. "show" and "newold" compare the typed text
 * with the stored answer. "show" then writes "clear" to "newpref"/"pass", stops MyService,
 * finishes PatternActive and opens AddNewPattern; "newold" opens AddNewPattern and finishes
 * OldPassword. A "from" value matching none of these leaves no content view set.
 */
package com.quavetia.water.drop.lock.screen.pattren;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.quavetia.water.drop.lock.screen.MyService;
import com.quavetia.water.drop.lock.screen.R;
import com.quavetia.water.drop.lock.screen.Utils;

public class SecurityQues extends Activity{
	private Button set,cancel,sub;
	KeyguardManager.KeyguardLock keyguardLock;
	KeyguardManager km ;
	private EditText et;
	/**
	 * Built only in the "confirm" branch by InterstitialAdmob.
	 */
	private InterstitialAd mInterstitialAd;
	SharedPreferences mpref;
	@SuppressWarnings("deprecation")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mpref = getSharedPreferences("type", MODE_PRIVATE);
		
		// The "from" extra is required; each branch tests it on its own with no else.
		String st = getIntent().getExtras().getString("from");
		if (st.equals("confirm")) {
			setContentView(R.layout.activity_security_ques);
			AdView adview = (AdView) findViewById(R.id.adV);
			AdRequest adRequest = new AdRequest.Builder().build();

			adview.loadAd(adRequest);
			InterstitialAdmob();
			set = (Button) findViewById(R.id.button2);
			cancel = (Button) findViewById(R.id.button1);
			et = (EditText) findViewById(R.id.editText1);
			set.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SharedPreferences.Editor editor11 = mpref.edit();
					// Written before the empty-answer check, so "choose" is recorded even when the
					// save is refused.
					editor11.putString("choose", "pattren");
			         editor11.commit();
					SharedPreferences pref = getApplicationContext().getSharedPreferences(
							"secpref", 0);
					SharedPreferences.Editor editor = pref.edit();

					// An empty answer only shows a toast and keeps the screen open for another
					// try.
					if (!et.getText().toString().isEmpty()) {
						editor.putString("security", et.getText().toString());
						editor.commit();
						Intent in = new Intent(SecurityQues.this, MyService.class);

						startService(in);

						// Finishes the setup screen that opened this one; AddPattern.fa must
						// already point at a live instance.
						AddPattern.fa.finish();
						Toast.makeText(getApplicationContext(), "Lock Activated",
								Toast.LENGTH_SHORT).show();
						finish();
					} else
						Toast.makeText(getApplicationContext(),
								"Security Question should not empty",
								Toast.LENGTH_SHORT).show();

				}
			});

			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SharedPreferences.Editor editor11 = mpref.edit();
					editor11.putString("choose", "pattren");
			         editor11.commit();
					finish();
				}
			});
		}
		if (st.equals("notconfirm")) {
			setContentView(R.layout.activity_security_ques);
			set = (Button) findViewById(R.id.button2);
			cancel = (Button) findViewById(R.id.button1);
			et = (EditText) findViewById(R.id.editText1);
			set.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SharedPreferences pref = getApplicationContext().getSharedPreferences(
							"secpref", 0);
					SharedPreferences.Editor editor = pref.edit();

					if (!et.getText().toString().isEmpty()) {
						editor.putString("security", et.getText().toString());
						editor.commit();
						Intent in = new Intent(SecurityQues.this, MyService.class);

						startService(in);

						// Same close for the new-pattern flow; AddNewPattern.fa must have been
						// set.
						AddNewPattern.fa.finish();
						Toast.makeText(getApplicationContext(), "Lock Activated",
								Toast.LENGTH_SHORT).show();
						finish();
					} else
						Toast.makeText(getApplicationContext(),
								"Security Question should not empty",
								Toast.LENGTH_SHORT).show();

				}
			});

			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SharedPreferences.Editor editor11 = mpref.edit();
					editor11.putString("choose", "pattren");
			         editor11.commit();
					finish();

				}
			});
		}
		if (st.equals("show")) {
			setContentView(R.layout.show_security);
			

			
			
			sub = (Button) findViewById(R.id.button1);
			
			
			et = (EditText) findViewById(R.id.editText1);
			
			SharedPreferences preferences = getApplicationContext()
					.getSharedPreferences("secpref", MODE_PRIVATE);
			// Read once when the screen opens, so each click compares against the answer that was
			// stored at that moment.
			final String restoredText = preferences.getString("security", null);
			sub.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					if (et.getText().toString() != null)
						if (restoredText.equals(et.getText().toString())) {
							SharedPreferences pref = getApplicationContext()
									.getSharedPreferences("newpref", MODE_PRIVATE);

							SharedPreferences.Editor editor = pref.edit();

							// "clear" is the sentinel that PatternActive and OldPassword check in
							// onCreate to close immediately.
							editor.putString("pass", "clear");
							editor.commit();
							String restoredText = pref.getString("pass", null);

							Log.d("sharred:", "value:" + restoredText);
							Intent intent = new Intent();

							intent.setClass(SecurityQues.this, MyService.class);

							stopService(intent);
							

						// Closes the lock screen that launched this one, through its static
						// handle.
						PatternActive.fa.finish();
						
							Intent in = new Intent(SecurityQues.this,
									AddNewPattern.class);

							startActivity(in);
							finish();

						} else
							Toast.makeText(getApplicationContext(),
									"Security Answer not correct",
									Toast.LENGTH_SHORT).show();
				}
			});
		}
		if (st.equals("newold")) {
			setContentView(R.layout.show_security);
			
			
			
			
			sub = (Button) findViewById(R.id.button1);
			
			
			et = (EditText) findViewById(R.id.editText1);
			
			SharedPreferences preferences = getApplicationContext()
					.getSharedPreferences("secpref", MODE_PRIVATE);
			final String restoredText = preferences.getString("security", null);
			sub.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					if (et.getText().toString() != null)
						if (restoredText.equals(et.getText().toString())) {
							Intent in = new Intent(SecurityQues.this,
									AddNewPattern.class);

							startActivity(in);
							
							OldPassword.fa.finish();
							finish();
						}
				}
			});
		}

		

	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		
	}
	/**
	 * Loads an interstitial for the unit id in Utils.ADMOBINTE and requests a fresh one each time
	 * one is closed, so a loaded ad is kept ready.
	 */
	public void InterstitialAdmob(){
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(Utils.ADMOBINTE);
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				requestNewInterstitial();
			}
		});
		requestNewInterstitial();
	}
	protected void requestNewInterstitial() {

		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest);
	}
}
