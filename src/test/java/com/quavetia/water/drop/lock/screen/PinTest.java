/*
 * Tests the four-digit PIN: setting it through NewPassword and ConfirmPassword, and unlocking
 * MainActivity. Keys are pressed through Screens.press. Results are read from the mfile and type
 * preference files, from CHK_THEME in the default preferences, and from the started-activity
 * queue.
 */
package com.quavetia.water.drop.lock.screen;

import static com.quavetia.water.drop.lock.screen.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PinTest {

	@Test
	public void newPinIsConfirmedAndStored() {
		NewPassword first = open(NewPassword.class);
		press(first, "1234");
		click(first, R.id.next);
		assertEquals(ConfirmPassword.class.getName(), startedClass());

		// An empty CHK_THEME must give the img17 background, which is checked next.
		PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("CHK_THEME", "").commit();
		ConfirmPassword confirm = open(ConfirmPassword.class);
		assertEquals(R.drawable.img17, background(confirm, R.id.r1_main));
		press(confirm, "1234");
		click(confirm, R.id.confirm);
		assertEquals("1234", prefs("mfile").getString("password", null));
		assertEquals("password", prefs("type").getString("choose", null));
		assertTrue(confirm.isFinishing());
	}

	@Test
	public void shortOrDifferentPinIsRefused() {
		NewPassword first = open(NewPassword.class);
		press(first, "123");
		click(first, R.id.next);
		assertEquals("Password must be 4 digits", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted());
		press(first, "5678");
		// NewPassword.userEntered is static and keeps the first PIN, which the ConfirmPassword
		// opened next compares against.
		assertEquals("5678", NewPassword.userEntered);

		ConfirmPassword confirm = open(ConfirmPassword.class);
		// The fourth digit alone, with no confirm click, sends the user back to NewPassword, and
		// nothing is stored.
		press(confirm, "5679");
		assertEquals(NewPassword.class.getName(), startedClass());
		assertNull(prefs("mfile").getString("password", null));
	}

	@Test
	public void lockScreenShowsDateAndOpensWithStoredPin() {
		PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("CHK_THEME", "").commit();
		MainActivity lock = open(MainActivity.class);
		Calendar now = Calendar.getInstance();
		String[] days = app().getResources().getStringArray(R.array.days);
		String[] months = app().getResources().getStringArray(R.array.mon);
		// DAY_OF_WEEK runs from 1 for Sunday to 7, so subtracting 1 indexes days; MONTH is already
		// zero-based.
		assertEquals(days[now.get(Calendar.DAY_OF_WEEK) - 1] + ", " + now.get(Calendar.DAY_OF_MONTH)
				+ " " + months[now.get(Calendar.MONTH)],
				((TextView) lock.findViewById(R.id.date_view)).getText().toString());
		assertTrue(shadowOf(lock).isLockTask());
		assertEquals(R.drawable.img17, background(lock, R.id.r1_main));
		// Back must leave the lock screen open.
		lock.onBackPressed();
		assertFalse(lock.isFinishing());
		// 8888 unlocks only while no password is stored; after 4321 is stored, it no longer does.
		press(lock, "8888");
		assertTrue(lock.isFinishing());

		prefs("mfile").edit().putString("password", "4321").commit();
		lock = open(MainActivity.class);
		press(lock, "8888");
		assertFalse(lock.isFinishing());
	}

	@Test
	public void wrongPinLocksTheKeypadThenResets() {
		List<Runnable> tasks = new ArrayList<>();
		// AsyncTasks are queued, not run, so the keypad stays blocked until the test runs the task
		// itself.
		ShadowPausedAsyncTask.overrideExecutor(tasks::add);
		MainActivity lock = open(MainActivity.class);
		press(lock, "1234");
		assertEquals("Wrong Password enter", ShadowToast.getTextOfLatestToast());
		Vibrator vibrator = (Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE);
		// A wrong PIN vibrates for 1000 ms and shows the wrong image.
		assertEquals(1000, shadowOf(vibrator).getMilliseconds());
		assertEquals(R.drawable.wrong, shadowOf(((android.widget.ImageView) lock
				.findViewById(R.id.img1)).getDrawable()).getCreatedFromResId());

		// Even the accepted 8888 is ignored while the task is pending.
		press(lock, "8888");
		assertFalse(lock.isFinishing());
		// Running the queued task and then idling the main looper delivers its result, after which
		// the keypad works again.
		tasks.get(0).run();
		shadowOf(Looper.getMainLooper()).idle();
		press(lock, "8888");
		assertTrue(lock.isFinishing());
	}

	@Test
	public void clearKeyStartsTheEntryOver() {
		MainActivity lock = open(MainActivity.class);
		press(lock, "1");
		click(lock, R.id.clear);
		press(lock, "8888");
		assertTrue(lock.isFinishing());
	}

	@Test
	public void callGoingOffHookClosesTheLockScreen() {
		// Only the live lock screen may finish on an off-hook call; one already destroyed must
		// stay untouched.
		MainActivity gone = destroyed(MainActivity.class);
		MainActivity lock = open(MainActivity.class);
		callOffHook();
		assertTrue(lock.isFinishing());
		assertFalse(gone.isFinishing());
	}
}
