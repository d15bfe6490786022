/*
 * Static helpers shared by the tests. All of them work on the one Robolectric application, so
 * started activities, services and toasts queue up in its shadow, and each call to nextStarted
 * pops one entry.
 */
package com.quavetia.water.drop.lock.screen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Helpers of the screen tests: open a screen, press its keys, draw on its pattern view. */
public final class Screens {

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	public static SharedPreferences prefs(String name) {
		return app().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public static <T extends Activity> T open(Class<T> type, Intent intent) {
		// setup runs create, start, postCreate, resume and visible, so views are laid out and can
		// be clicked.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	public static <T extends Activity> T open(Class<T> type) {
		return open(type, new Intent(app(), type));
	}

	/** Opens and destroys a screen, as when a lock screen is dismissed. */
	public static <T extends Activity> T destroyed(Class<T> type) {
		return Robolectric.buildActivity(type).setup().destroy().get();
	}

	public static void callOffHook() {
		// Robolectric passes the new call state to the phone-state listeners registered with the
		// shadow.
		shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE))
				.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
	}

	public static String startedClass() {
		// Throws NullPointerException when no activity was started, because nextStarted then gives
		// null.
		return nextStarted().getComponent().getClassName();
	}

	public static int background(Activity screen, int id) {
		return shadowOf(screen.findViewById(id).getBackground()).getCreatedFromResId();
	}

	public static Intent nextStarted() {
		return shadowOf(app()).getNextStartedActivity();
	}

	/** Presses the keypad button labelled with each character of keys. */
	public static void press(Activity activity, String keys) {
		int[] digits = { R.id.zerth, R.id.first, R.id.second, R.id.third, R.id.fourth,
				R.id.fifth, R.id.sixth, R.id.seventh, R.id.eighth, R.id.ninth };
		for (char key : keys.toCharArray()) {
			// For example, '7' gives index 7, which is R.id.seventh; any character other than a
			// digit falls outside the array and throws.
			activity.findViewById(digits[key - '0']).performClick();
		}
	}

	public static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/** Draws through the dots given as digits row * 3 + column, then lifts the finger. */
	public static void draw(Activity activity, String cells) {
		View view = activity.findViewById(R.id.lock_pattern_view);
		// w and h are a third of the view, as in PatternView, so each point lands on a dot's
		// centre.
		float w = view.getWidth() / 3f, h = view.getHeight() / 3f, x = 0, y = 0;
		for (int i = 0; i < cells.length(); i++) {
			int cell = cells.charAt(i) - '0';
			// For example, cell 5 on a 300 by 300 view gives x = 250 and y = 150.
			x = (cell % 3 + 0.5f) * w;
			y = (cell / 3 + 0.5f) * h;
			int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
			// Event times follow the index, and each move jumps straight to the next centre with
			// no history, so PatternView may fill in a skipped middle dot.
			view.dispatchTouchEvent(MotionEvent.obtain(0, i, action, x, y, 0));
		}
		// The lift happens at the last point, which hands the pattern to the listener.
		view.dispatchTouchEvent(MotionEvent.obtain(0, cells.length(), MotionEvent.ACTION_UP, x, y, 0));
	}
}
