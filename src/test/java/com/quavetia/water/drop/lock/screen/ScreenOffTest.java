/*
 * Checks which lock screen a screen-off broadcast starts, from the enable flag in the default
 * preferences and type/choose. Broadcasts reach Reciever only while MyService is created, so after
 * the service is destroyed nothing starts. Boot is delivered by calling onReceive directly.
 */
package com.quavetia.water.drop.lock.screen;

import static com.quavetia.water.drop.lock.screen.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.quavetia.water.drop.lock.screen.pattren.PatternActive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class ScreenOffTest {

	private static Intent screenOff(String choose, boolean enable) {
		PreferenceManager.getDefaultSharedPreferences(app()).edit().putBoolean("enable", enable)
				.commit();
		prefs("type").edit().putString("choose", choose).commit();
		app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		// Idling the main looper delivers the broadcast before the queue is read.
		shadowOf(Looper.getMainLooper()).idle();
		return nextStarted();
	}

	@Test
	public void screenOffWhileServiceRunsOpensTheChosenLock() {
		ServiceController<MyService> service = Robolectric.buildService(MyService.class).create();
		assertEquals(MainActivity.class.getName(),
				screenOff("password", true).getComponent().getClassName());
		assertEquals(PatternActive.class.getName(),
				screenOff("pattren", true).getComponent().getClassName());
		// A disabled lock, or no chosen lock type, starts nothing.
		assertNull(screenOff("pattren", false));
		assertNull(screenOff("", true));
		// At least one of these screen-off broadcasts also started MyService.
		assertEquals(MyService.class.getName(),
				shadowOf(app()).getNextStartedService().getComponent().getClassName());

		service.destroy();
		assertNull(screenOff("password", true));
	}

	@Test
	public void bootOpensTheChosenLockUnlessDisabled() {
		prefs("type").edit().putString("choose", "pattren").commit();
		// enable is unset here, so it counts as on and the pattern lock opens.
		new Reciever().onReceive(app(), new Intent(Intent.ACTION_BOOT_COMPLETED));
		assertEquals(PatternActive.class.getName(), startedClass());

		PreferenceManager.getDefaultSharedPreferences(app()).edit().putBoolean("enable", false)
				.commit();
		new Reciever().onReceive(app(), new Intent(Intent.ACTION_BOOT_COMPLETED));
		assertNull(nextStarted());
	}
}
