/*
 * Registers one Reciever in onCreate and unregisters that same instance in onDestroy, so screen
 * broadcasts reach it only while the service exists.
 */
package com.quavetia.water.drop.lock.screen;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * Keeps a Reciever registered for screen off and on while it runs. Android delivers those two
 * actions only to receivers registered at run time.
 */
public class MyService extends Service {

	private Reciever reciever;

	@Override
	public void onCreate() {
		super.onCreate();
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_SCREEN_ON);
		reciever = new Reciever();
		registerReceiver(reciever, filter);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks Android to recreate the service after it is killed, and that runs
		// onCreate and registers the receiver again.
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null refuses binding, so the service can only be started.
		return null;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(reciever);
		super.onDestroy();
	}
}
