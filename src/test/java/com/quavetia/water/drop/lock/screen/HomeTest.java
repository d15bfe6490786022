/*
 * Drives StartActivity's buttons under Robolectric and checks each button by the intent it starts,
 * popped from the application's started-activity queue. The last test turns on activity checking,
 * so market intents find no handler and the error toasts appear instead.
 */
package com.quavetia.water.drop.lock.screen;

import static com.quavetia.water.drop.lock.screen.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.quavetia.water.drop.lock.screen.pattren.AddPattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Test
	public void homeButtonsOpenTheirScreensAndBackOpensSettingsWithExitDialog() {
		StartActivity home = open(StartActivity.class);
		click(home, R.id.wall);
		assertEquals(SetWallpaper.class.getName(), startedClass());
		click(home, R.id.setting);
		assertEquals(PreferActivity.class.getName(), startedClass());
		// StartActivity.kill is static and outlives this test, so it is emptied at the end to keep
		// other tests unaffected.
		assertEquals("hi", StartActivity.kill);

		home.onBackPressed();
		Intent settings = nextStarted();
		assertEquals(PreferActivity.class.getName(), settings.getComponent().getClassName());
		assertTrue(home.isFinishing());
		// Opening the started settings intent must show the exit dialog.
		open(PreferActivity.class, settings);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		StartActivity.kill = "";
	}

	@Test
	public void passwordDialogOffersPinAndPattern() {
		StartActivity home = open(StartActivity.class);
		click(home, R.id.pass);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(2, dialog.getListView().getAdapter().getCount());
		assertEquals("Password", dialog.getListView().getAdapter().getItem(0));
		// Each item click starts a screen, and startedClass pops it, so the next assertion sees
		// the next intent.
		shadowOf(dialog).clickOnItem(0);
		assertEquals(NewPassword.class.getName(), startedClass());
		shadowOf(dialog).clickOnItem(1);
		assertEquals(AddPattern.class.getName(), startedClass());
	}

	@Test
	public void rateMoreAppsAndShareSendMarketAndShareIntents() {
		StartActivity home = open(StartActivity.class);
		click(home, R.id.rate);
		assertEquals("market://details?id=com.quavetia.water.drop.lock.screen",
				nextStarted().getDataString());
		click(home, R.id.moreapps);
		assertTrue(nextStarted().getDataString().startsWith("market://search?q=pub:"));
		click(home, R.id.share);
		// The started intent carries the send intent as its EXTRA_INTENT extra, so the action and
		// text are read from that.
		Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=" + app().getPackageName()));

		// From here startActivity fails when no activity resolves the intent, and none resolves
		// market links in Robolectric.
		shadowOf(app()).checkActivities(true);
		click(home, R.id.rate);
		// The two toasts are worded differently, so each is matched exactly as shown.
		assertEquals("Could,t Lunch the market", ShadowToast.getTextOfLatestToast());
		click(home, R.id.moreapps);
		assertEquals("Couldn't launch the market", ShadowToast.getTextOfLatestToast());
	}
}
