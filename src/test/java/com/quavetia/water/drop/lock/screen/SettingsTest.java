/*
 * Tests the wallpaper picker and the settings screen: the theme stored in CHK_THEME, the enable
 * checkbox starting and stopping MyService, and the exit dialog. StartActivity.kill is emptied
 * first because it is static and HomeTest sets it.
 */
package com.quavetia.water.drop.lock.screen;

import static com.quavetia.water.drop.lock.screen.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;

import com.quavetia.water.drop.lock.screen.pattren.AddPattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Test
	public void chosenWallpaperBacksTheLockAndSetupScreens() {
		SetWallpaper picker = open(SetWallpaper.class);
		click(picker, R.id.backs5);
		// backs5 stores the string "5", which both screens below read as their background.
		assertEquals("5", PreferenceManager.getDefaultSharedPreferences(app())
				.getString("CHK_THEME", null));
		assertTrue(picker.isFinishing());
		assertEquals(R.drawable.img5, background(open(MainActivity.class), R.id.r1_main));
		assertEquals(R.drawable.img5, background(open(AddPattern.class), R.id.main_lay));
	}

	@Test
	public void enableCheckboxStartsAndStopsTheService() {
		StartActivity.kill = "";
		PreferActivity settings = open(PreferActivity.class);
		// Opening settings starts the service, and the checkbox is checked when nothing is stored.
		assertEquals(MyService.class.getName(),
				shadowOf(app()).getNextStartedService().getComponent().getClassName());
		CheckBoxPreference enable = (CheckBoxPreference) settings.findPreference("enable");
		assertTrue(enable.isChecked());
		// Unchecking must stop the service, and checking again must start it.
		enable.setChecked(false);
		assertEquals(MyService.class.getName(),
				shadowOf(app()).getNextStoppedService().getComponent().getClassName());
		enable.setChecked(true);
		assertEquals(MyService.class.getName(),
				shadowOf(app()).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void backOpensExitDialogWhoseButtonsExitOrRate() {
		StartActivity.kill = "";
		PreferActivity settings = open(PreferActivity.class);
		settings.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.findViewById(R.id.rateus).performClick();
		assertEquals("market://details?id=" + app().getPackageName(), nextStarted().getDataString());
		// Rating must leave the settings screen open.
		assertFalse(settings.isFinishing());

		// From here market links resolve to no activity, so rating shows a toast instead.
		shadowOf(app()).checkActivities(true);
		settings.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.rateus).performClick();
		assertEquals("No Application Found to open link", ShadowToast.getTextOfLatestToast());
		// The latest dialog is looked up again after each back press.
		settings.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.exit).performClick();
		assertTrue(settings.isFinishing());
	}
}
