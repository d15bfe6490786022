/*
 * Reacts to screen-off and boot broadcasts by starting MyService and opening the chosen lock
 * screen, but only when the "enable" preference is set. The lock type comes from the "choose" key
 * of the "type" preferences file. "password" opens MainActivity, "pattren" opens PatternActive,
 * and any other value starts only the service. The static wasScreenOn flag is cleared on
 * screen-off when the lock is enabled, and set on screen-on when checkbox is false.
 */
package com.quavetia.water.drop.lock.screen;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.quavetia.water.drop.lock.screen.pattren.AddPattern;
import com.quavetia.water.drop.lock.screen.pattren.PatternActive;

public class Reciever extends BroadcastReceiver {
	private SharedPreferences pref;
	private SharedPreferences prefs;
	/**
	 * Static, so it is shared across every receiver instance.
	 */
	public static boolean wasScreenOn = true;
	public static final String LOCK = "enable";
	
	private String lock_type;
	private boolean checkbox;

	@SuppressLint("Override")
	@Override
	public void onReceive(Context context, Intent intent) {
		// Screen-off reads "enable" with a default of false, while boot uses true, so an unset key
		// starts the service and lock screen after boot but not on screen-off.
		if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
			pref = PreferenceManager.getDefaultSharedPreferences(context);
			prefs = context.getSharedPreferences("type", Context.MODE_PRIVATE);
			lock_type = prefs.getString("choose", "");
			checkbox = pref.getBoolean(LOCK, false);
			if (checkbox) {
				wasScreenOn = false;
				context.startService(new Intent(context, MyService.class));

				if (lock_type.equals("password")) {
					Intent i = new Intent(context, MainActivity.class);
					// Needed because the activity is started from a receiver's Context rather than
					// from an Activity.
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(i);
					
				}else if(lock_type.equals("pattren")){
					Intent i = new Intent(context, PatternActive.class);
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(i);
				}
				
			}
		} else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
			// checkbox is not re-read here; it holds whatever an earlier branch of this instance
			// stored, or false.
			if (!checkbox) {
				wasScreenOn = true;
				Intent i = new Intent(context, AddPattern.class);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}

		} else if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
			pref = PreferenceManager.getDefaultSharedPreferences(context);
			prefs = context.getSharedPreferences("type", Context.MODE_PRIVATE);
			lock_type = prefs.getString("choose", "");
			checkbox = pref.getBoolean(LOCK, true);
			if (checkbox) {
				context.startService(new Intent(context, MyService.class));
				if (lock_type.equals("password")) {
					Intent i = new Intent(context, MainActivity.class);
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(i);
					
				}else if(lock_type.equals("pattren")){
					Intent i = new Intent(context, PatternActive.class);
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(i);
				}
			}
			
		}
	}

}
