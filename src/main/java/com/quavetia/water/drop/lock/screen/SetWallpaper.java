/*
 * Shows twenty background thumbnails. Tapping one stores its number, "1" to "20", as CHK_THEME in
 * the default shared preferences and closes the screen. NewPassword reads that key to pick its
 * matching bundled background.
 */
package com.quavetia.water.drop.lock.screen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

@SuppressWarnings("deprecation")
@SuppressLint("NewApi")
public class SetWallpaper extends Activity implements OnClickListener {

	SharedPreferences sharedPrefs;
	/**
	 * One thumbnail per bundled background; view backsN stores theme "N".
	 */
	ImageView bg1, bg2, bg3, bg4, bg5, bg6, bg7, bg8, bg9, bg10, bg11, bg12,
			bg13, bg14, bg15, bg16, bg17, bg18, bg19, bg20;

	@SuppressLint("Recycle")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);
		// The same default shared preferences that NewPassword reads CHK_THEME from.
		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		bg1 = (ImageView) findViewById(R.id.backs1);
		bg2 = (ImageView) findViewById(R.id.backs2);
		bg3 = (ImageView) findViewById(R.id.backs3);
		bg4 = (ImageView) findViewById(R.id.backs4);
		bg5 = (ImageView) findViewById(R.id.backs5);
		bg6 = (ImageView) findViewById(R.id.backs6);
		bg7 = (ImageView) findViewById(R.id.backs7);
		bg8 = (ImageView) findViewById(R.id.backs8);
		bg9 = (ImageView) findViewById(R.id.backs9);
		bg10 = (ImageView) findViewById(R.id.backs10);
		bg11 = (ImageView) findViewById(R.id.backs11);
		bg12 = (ImageView) findViewById(R.id.backs12);
		bg13 = (ImageView) findViewById(R.id.backs13);
		bg14 = (ImageView) findViewById(R.id.backs14);
		bg15 = (ImageView) findViewById(R.id.backs15);
		bg16 = (ImageView) findViewById(R.id.backs16);
		bg17 = (ImageView) findViewById(R.id.backs17);
		bg18 = (ImageView) findViewById(R.id.backs18);
		bg19 = (ImageView) findViewById(R.id.backs19);
		bg20 = (ImageView) findViewById(R.id.backs20);

		// All twenty thumbnails share this activity's onClick.
		bg1.setOnClickListener(this);
		bg2.setOnClickListener(this);
		bg3.setOnClickListener(this);
		bg4.setOnClickListener(this);
		bg5.setOnClickListener(this);
		bg6.setOnClickListener(this);
		bg7.setOnClickListener(this);
		bg8.setOnClickListener(this);
		bg9.setOnClickListener(this);
		bg10.setOnClickListener(this);
		bg11.setOnClickListener(this);
		bg12.setOnClickListener(this);
		bg13.setOnClickListener(this);
		bg14.setOnClickListener(this);
		bg15.setOnClickListener(this);
		bg16.setOnClickListener(this);
		bg17.setOnClickListener(this);
		bg18.setOnClickListener(this);
		bg19.setOnClickListener(this);
		bg20.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// A fresh editor is made per click, and exactly one putString and commit run on it.
		SharedPreferences.Editor localEditor = sharedPrefs.edit();
		// Example: tapping backs12 stores "12", and NewPassword then uses img12 as its background.
		switch (v.getId()) {
		case R.id.backs1:
			localEditor.putString("CHK_THEME", "1");
			// commit writes synchronously, so the value is saved before finish closes the picker.
			localEditor.commit();
			// Each choice closes the picker at once; choosing again means reopening it.
			finish();
			break;
		case R.id.backs2:
			localEditor.putString("CHK_THEME", "2");
			localEditor.commit();
			finish();
			break;
		case R.id.backs3:
			localEditor.putString("CHK_THEME", "3");
			localEditor.commit();
			finish();
			break;
		case R.id.backs4:
			localEditor.putString("CHK_THEME", "4");
			localEditor.commit();
			finish();
			break;
		case R.id.backs5:
			localEditor.putString("CHK_THEME", "5");
			localEditor.commit();
			finish();
			break;
		case R.id.backs6:
			localEditor.putString("CHK_THEME", "6");
			localEditor.commit();
			finish();
			break;
		case R.id.backs7:
			localEditor.putString("CHK_THEME", "7");
			localEditor.commit();
			finish();
			break;
		case R.id.backs8:
			localEditor.putString("CHK_THEME", "8");
			localEditor.commit();
			finish();
			break;
		case R.id.backs9:
			localEditor.putString("CHK_THEME", "9");
			localEditor.commit();
			finish();
			break;
		case R.id.backs10:
			localEditor.putString("CHK_THEME", "10");
			localEditor.commit();
			finish();
			break;
		case R.id.backs11:
			localEditor.putString("CHK_THEME", "11");
			localEditor.commit();
			finish();
			break;
		case R.id.backs12:
			localEditor.putString("CHK_THEME", "12");
			localEditor.commit();
			finish();
			break;
		case R.id.backs13:
			localEditor.putString("CHK_THEME", "13");
			localEditor.commit();
			finish();
			break;
		case R.id.backs14:
			localEditor.putString("CHK_THEME", "14");
			localEditor.commit();
			finish();
			break;
		case R.id.backs15:
			localEditor.putString("CHK_THEME", "15");
			localEditor.commit();
			finish();
			break;
		case R.id.backs16:
			localEditor.putString("CHK_THEME", "16");
			localEditor.commit();
			finish();
			break;
		case R.id.backs17:
			localEditor.putString("CHK_THEME", "17");
			localEditor.commit();
			finish();
			break;
		case R.id.backs18:
			localEditor.putString("CHK_THEME", "18");
			localEditor.commit();
			finish();
			break;
		case R.id.backs19:
			localEditor.putString("CHK_THEME", "19");
			localEditor.commit();
			finish();
			break;
		case R.id.backs20:
			localEditor.putString("CHK_THEME", "20");
			localEditor.commit();
			finish();
			break;

		// Any other view id falls back to theme "9".
		default:
			localEditor.putString("CHK_THEME", "9");
			localEditor.commit();
			finish();
			break;
		}

	}

}
