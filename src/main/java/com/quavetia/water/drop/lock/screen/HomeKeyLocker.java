/*
 * Remembers the activity passed to lock, so that unlock stops lock task mode on that same
 * activity.
 */
package com.quavetia.water.drop.lock.screen;

import android.app.Activity;

/**
 * Keeps the Home key from leaving a lock screen by holding its activity in lock task mode.
 */
public class HomeKeyLocker {

	private Activity activity;

	public void lock(Activity activity) {
		this.activity = activity;
		activity.startLockTask();
	}

	public void unlock() {
		if (activity != null) {
			activity.stopLockTask();
			// Forgetting the activity makes a repeated unlock do nothing.
			activity = null;
		}
	}
}
