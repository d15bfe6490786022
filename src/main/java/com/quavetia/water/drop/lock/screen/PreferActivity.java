/*
 * Settings screen built from a preference XML file, with a banner ad and an interstitial ad, that
 * keeps MyService running according to the "enable" preference. It reads "enable" on creation,
 * starting the service if it is set. While the screen is resumed, every preference change re-reads
 * it and starts or stops the service. Pressing Back, or arriving with StartActivity.kill set to
 * "kill", opens a custom exit dialog. The dialog offers to exit, to rate this app, or to open a
 * fixed store listing. The interstitial requests a new ad each time one is closed.
 */
package com.quavetia.water.drop.lock.screen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

@SuppressWarnings("deprecation")
public class PreferActivity extends PreferenceActivity implements
		OnSharedPreferenceChangeListener {

	/**
	 * Preference key that switches the lock service on and off.
	 */
	public static final String LOCK = "enable";
	SharedPreferences pref;


	private SharedPreferences pref2;
	private boolean checkbox;
	Activity activity;

	ImageView exit;
	ImageView rateus;

	/**
	 * Created by InterstitialAdmob before isLoaded is called on it, which both onCreate and
	 * onSharedPreferenceChanged do.
	 */
	private InterstitialAd mInterstitialAd;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.prefrences);
		setContentView(R.layout.admob_preference);

		InterstitialAdmob();
		// When StartActivity.kill holds "kill", the exit dialog opens at once, and the
		// interstitial is shown only if its first load has already finished.
		if (StartActivity.kill.equals("kill")) {
			onexit();
			if (mInterstitialAd.isLoaded()) {
				mInterstitialAd.show();
			}

		}
		InitAdmobBanner();
		pref = getSharedPreferences("Wallpaper", MODE_PRIVATE);
		pref2 = PreferenceManager.getDefaultSharedPreferences(this);
		pref.edit();

		// pref ends up as the default shared preferences, which onSharedPreferenceChanged reads
		// from.
		pref = PreferenceManager.getDefaultSharedPreferences(this);

		// Defaults to true, so the service starts when the key has never been written.
		checkbox = pref.getBoolean(LOCK, true);
		if (checkbox) {
			startService(new Intent(PreferActivity.this, MyService.class));
		}

	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences arg0, String arg1) {

		// Re-read whichever key changed, so any preference change re-applies the start or stop and
		// can show a loaded interstitial.
		checkbox = pref.getBoolean(LOCK, true);

		activity = this;
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}

		if (checkbox) {

			startService(new Intent(PreferActivity.this, MyService.class));

		} else {
			// stop the service explicitly
			stopService(new Intent(PreferActivity.this, MyService.class));
		}

	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onPause() {
		super.onPause();
		// Because the listener is removed here and added back in onResume, changes made while this
		// screen is not in front are not handled.
		getPreferenceManager().getSharedPreferences()
				.unregisterOnSharedPreferenceChangeListener(this);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onResume() {
		super.onResume();
		getPreferenceManager().getSharedPreferences()
				.registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	/**
	 * Back opens the exit dialog; only the dialog's exit button finishes the activity.
	 */
	@Override
	public void onBackPressed() {
		onexit();
	}

	public void InitAdmobBanner() {
		AdView adView = (AdView) this.findViewById(R.id.adV);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}

	@SuppressWarnings("deprecation")
	public void onexit() {
		LayoutInflater inflater1 = LayoutInflater.from(PreferActivity.this);
		View view1 = inflater1.inflate(R.layout.custom_exit_dialong, null);
		AlertDialog.Builder gotoBuilder1 = new AlertDialog.Builder(
				PreferActivity.this);
		gotoBuilder1.setView(view1);

		final AlertDialog gotoDialog1 = gotoBuilder1.create();
		ImageView mainImage = (ImageView) view1.findViewById(R.id.mainImage);
		exit = (ImageView) view1.findViewById(R.id.exit);
		rateus = (ImageView) view1.findViewById(R.id.rateus);
		exit.setBackgroundResource(R.drawable.exitd);
		rateus.setBackgroundResource(R.drawable.rated);
		mainImage.setBackgroundResource(R.drawable.bannerd);

		// Opens a fixed store listing; the toast covers devices that have no app for market links.
		mainImage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Uri uri = Uri
						.parse("market://details?id=com.example.cleaner.free");
				Intent myAppLinkToMarket = new Intent(
						Intent.ACTION_VIEW, uri);
				try {
					startActivity(myAppLinkToMarket);
				} catch (ActivityNotFoundException e) {

					Toast.makeText(PreferActivity.this,
							" unable to find market app", Toast.LENGTH_LONG)
							.show();
				}

			}
		});

		exit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				gotoDialog1.dismiss();
				finish();
			}
		});

		// Tries the store app first and falls back to the web listing; the dialog is dismissed
		// either way.
		rateus.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				try {
					Intent mintent = new Intent(Intent.ACTION_VIEW);
					mintent.setData(Uri.parse("market://details?id="
							+ getPackageName()));
					startActivity(mintent);
				} catch (Exception e) {

					try {
						Uri uriUrl = Uri
								.parse("https://market.android.com/details?id="
										+ getPackageName());
						Intent launchBrowser = new Intent(
								Intent.ACTION_VIEW, uriUrl);
						startActivity(launchBrowser);
					} catch (Exception e1) {
						Toast.makeText(getApplicationContext(),
								"No Application Found to open link",
								Toast.LENGTH_SHORT).show();
					}
				}
				gotoDialog1.dismiss();
			}
		});
		// Wraps the dialog window to the size of the custom layout.
		gotoDialog1.getWindow().setLayout(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		gotoDialog1.show();
	}

	public void InterstitialAdmob()

	{

		mInterstitialAd = new InterstitialAd(this);

		mInterstitialAd.setAdUnitId(Utils.ADMOBINTE);

		// Each closed interstitial triggers a new load, so one can be ready for the next change or
		// exit.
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
