/*
 * Home screen of the lock-screen app. onCreate loads a banner ad, prepares one reusable
 * interstitial and wires six buttons to this activity's single onClick. The buttons open the
 * wallpaper picker, a dialog choosing between a text password and a pattern, the preference
 * screen, the market page for this package, a publisher search, and a share chooser. A "firstRun"
 * flag in the "prefs" file decides whether MyService is started; onCreate sets it true and
 * onDestroy sets it back to false. The interstitial is shown only when it has already loaded, and
 * it reloads itself whenever it is closed.
 */
package com.quavetia.water.drop.lock.screen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.quavetia.water.drop.lock.screen.pattren.AddPattern;

public class StartActivity extends Activity implements View.OnClickListener {

	/**
	 * Static marker other classes can read once PreferActivity comes up: the settings button
	 * writes "hi" and the back key writes "kill".
	 */
	public static String kill = "";
	Button btn_moreapps, btn_password, btn_rate_us, btn_setting, btn_share,
			btn_wallpaper;
	SharedPreferences settings;
	Context ct;
	SharedPreferences mpref;

	private InterstitialAd mInterstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.startact);

		AdView adview = (AdView) findViewById(R.id.adV);
		AdRequest request = new AdRequest.Builder().build();
		adview.loadAd(request);

		InterstitialAdmob();

		btn_moreapps = (Button) findViewById(R.id.moreapps);
		btn_password = (Button) findViewById(R.id.pass);
		btn_rate_us = (Button) findViewById(R.id.rate);
		btn_setting = (Button) findViewById(R.id.setting);
		btn_share = (Button) findViewById(R.id.share);
		btn_wallpaper = (Button) findViewById(R.id.wall);

		btn_moreapps.setOnClickListener(this);
		btn_password.setOnClickListener(this);
		btn_rate_us.setOnClickListener(this);
		btn_setting.setOnClickListener(this);
		btn_share.setOnClickListener(this);
		btn_wallpaper.setOnClickListener(this);

		settings = getSharedPreferences("prefs", MODE_PRIVATE);
		ct = this;
		// A false value, whether the file is new or onDestroy has reset it, takes the first
		// branch. MyService is then not started and the flag becomes true, so only a later create
		// with no onDestroy in between starts the service.
		boolean firstRun = settings.getBoolean("firstRun", false);
		mpref = this.getSharedPreferences("type", MODE_PRIVATE);
		if (firstRun == false) {
			SharedPreferences.Editor editor = settings.edit();
			editor.putBoolean("firstRun", true);
			// commit writes synchronously, so the flag is stored before onCreate goes on.
			editor.commit();

		} else {
			startService(new Intent(this, MyService.class));
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wall:
			startActivity(new Intent(this, SetWallpaper.class));

			// isLoaded guards show, since an ad still loading cannot be shown; closing a shown ad
			// starts the next load.
			if (mInterstitialAd.isLoaded()) {
				mInterstitialAd.show();
			}

			break;

		case R.id.pass:
			if (mInterstitialAd.isLoaded()) {
				mInterstitialAd.show();
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.old_main_choose_lock_type);
			builder.setItems(R.array.lock_type_names,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Indexes follow the order of R.array.lock_type_names: 0 opens
							// NewPassword, 1 opens AddPattern, and any other index does nothing.
							if (which == 0) {
								startActivity(new Intent(StartActivity.this,
										NewPassword.class));
							} else if (which == 1) {

								startActivity(new Intent(StartActivity.this,
										AddPattern.class));

							}
						}

					});
			AlertDialog dialog = builder.create();
			dialog.show();

			break;

		case R.id.setting:
			Intent it = new Intent(this, PreferActivity.class);
			// Set before startActivity so the value is already in place when PreferActivity is
			// created.
			kill = "hi";
			startActivity(it);

			break;

		case R.id.rate:

			final String appPackageName = "com.quavetia.water.drop.lock.screen";
			String url = "market://details?id=" + appPackageName;

			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			try {
				this.startActivity(intent);
			} catch (android.content.ActivityNotFoundException ex) {
				Toast.makeText(this, "Could,t Lunch the market",
						Toast.LENGTH_LONG).show();
			}

			break;
		case R.id.moreapps:

			// Publisher name to search for in the market.
			String PackageName = "Example Apps Studio";

			String url1 = "market://search?q=pub:\"" + PackageName + "\"";
			try {
				startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri
						.parse(url1)));
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, "Couldn't launch the market",
						Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.share:

			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("text/plain");

			share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
			String sAux = "";
			sAux += "https://play.google.com/store/apps/details?id="
					+ getPackageName();

			share.putExtra(Intent.EXTRA_SUBJECT, "Water Drop Lock Screen Privacy");
			share.putExtra(Intent.EXTRA_TEXT, sAux).toString();

			// createChooser asks the user to pick the receiving app each time.
			startActivity(Intent.createChooser(share, "Share link!"));
			break;

		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Runs on every destroy, so the next onCreate sees false and takes the first-run branch
		// again without starting MyService.
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("firstRun", false);
		editor.commit();

	}

	@Override
	public void onBackPressed() {

		// Back does not simply close this screen: it opens PreferActivity with kill set to "kill",
		// then finish removes this activity from the stack.
		Intent it = new Intent(this, PreferActivity.class);
		kill = "kill";
		startActivity(it);
		finish();

	}

	/**
	 * Must run before any click, because onClick calls isLoaded on mInterstitialAd. The listener
	 * reloads after each close, so one instance serves every later click.
	 */
	public void InterstitialAdmob() {

		// Create the interstitial.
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

	/**
	 * Starts an asynchronous load into the single interstitial; isLoaded turns true only once that
	 * load completes.
	 */
	protected void requestNewInterstitial() {

		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest);

	}

	/**
	 * Loads the banner in R.id.adV the same way onCreate does.
	 */
	public void InitAdmobBanner() {

		AdView adView = (AdView) this.findViewById(R.id.adV);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

	}

}
