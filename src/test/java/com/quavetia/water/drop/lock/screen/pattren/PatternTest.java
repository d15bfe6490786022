/*
 * Tests the pattern lock end to end: setup in AddPattern and AddNewPattern, unlocking
 * PatternActive, and changing the pattern through OldPassword and SecurityQues. Patterns are drawn
 * as digit strings through Screens.draw and stored in the same digit form under newpref/pass. The
 * answer is stored under secpref/security and the lock type under type/choose. The from extra
 * tells SecurityQues which path it is on: confirm, notconfirm or show.
 */
package com.quavetia.water.drop.lock.screen.pattren;

import static com.quavetia.water.drop.lock.screen.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;

import com.quavetia.water.drop.lock.screen.MyService;
import com.quavetia.water.drop.lock.screen.R;
import com.quavetia.water.drop.lock.screen.pattren.view.PatternUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PatternTest {

	private static Intent security(String from) {
		return new Intent(app(), SecurityQues.class).putExtra("from", from);
	}

	/**
	 * Types into the answer field, then presses a button: the tests press button2 to save an
	 * answer and button1 to check one.
	 */
	private static void answer(Activity screen, String text, int button) {
		((EditText) screen.findViewById(R.id.editText1)).setText(text);
		click(screen, button);
	}

	/** Draws, presses Continue, draws again and presses Confirm. */
	private static void drawTwice(AddPattern setup, String cells) {
		Button button = (Button) setup.findViewById(R.id.insert_pattern_continue);
		draw(setup, cells);
		button.performClick();
		draw(setup, cells);
		// Confirm must be enabled only once the second drawing matches the first.
		assertTrue(button.isEnabled());
		button.performClick();
	}

	@Test
	public void newPatternIsStoredThenSecurityAnswerActivatesTheLock() {
		AddPattern setup = open(AddPattern.class);
		// With no pattern stored, the setup screen sends the user nowhere first.
		assertNull(nextStarted());
		drawTwice(setup, "0124");
		// From 2 to 4 only the column sum is even, so no middle dot is added and the string is
		// stored exactly as drawn.
		assertEquals("0124", prefs("newpref").getString("pass", null));
		Intent next = nextStarted();
		assertEquals("confirm", next.getStringExtra("from"));

		SecurityQues question = open(SecurityQues.class, next);
		answer(question, "", R.id.button2);
		assertEquals("Security Question should not empty", ShadowToast.getTextOfLatestToast());
		answer(question, "blue", R.id.button2);
		assertEquals("blue", prefs("secpref").getString("security", null));
		// pattren, spelled that way, is the value that makes screen-off open PatternActive.
		assertEquals("pattren", prefs("type").getString("choose", null));
		assertEquals(MyService.class.getName(),
				shadowOf(app()).getNextStartedService().getComponent().getClassName());
		assertEquals("Lock Activated", ShadowToast.getTextOfLatestToast());
		assertTrue(setup.isFinishing());
	}

	@Test
	public void shortOrDifferentSecondPatternIsRefused() {
		AddPattern setup = open(AddPattern.class);
		Button button = (Button) setup.findViewById(R.id.insert_pattern_continue);
		// Three dots leave Continue disabled, and 0125 is the first drawing long enough.
		draw(setup, "012");
		assertFalse(button.isEnabled());
		draw(setup, "0125");
		button.performClick();
		assertEquals("Confirm", button.getText().toString());
		// 5210 has the same cells in reverse order and is refused, so order counts.
		draw(setup, "5210");
		assertFalse(button.isEnabled());
		draw(setup, "0125");
		assertTrue(button.isEnabled());
	}

	@Test
	public void patternLockOpensOnlyWithTheStoredPattern() {
		prefs("newpref").edit().putString("pass", "3641").commit();
		PatternActive gone = destroyed(PatternActive.class);
		PatternActive lock = open(PatternActive.class);
		assertTrue(shadowOf(lock).isLockTask());
		// Volume up is consumed, so dispatchKeyEvent returns true.
		assertTrue(lock.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		// 1463 has the stored cells in another order and must not unlock.
		draw(lock, "1463");
		assertFalse(lock.isFinishing());
		draw(lock, "3641");
		assertTrue(lock.isFinishing());
		// The destroyed lock screen must not react to the call.
		callOffHook();
		assertFalse(gone.isFinishing());
	}

	@Test
	public void forgotPatternWithTheRightAnswerClearsItAndAsksForANewOne() {
		prefs("newpref").edit().putString("pass", "3641").commit();
		prefs("secpref").edit().putString("security", "blue").commit();
		PatternActive lock = open(PatternActive.class);
		// Here the cancel button opens SecurityQues with from set to show.
		click(lock, R.id.insert_pattern_cancel);
		Intent next = nextStarted();
		assertEquals("show", next.getStringExtra("from"));

		SecurityQues question = open(SecurityQues.class, next);
		answer(question, "red", R.id.button1);
		assertEquals("Security Answer not correct", ShadowToast.getTextOfLatestToast());
		// A wrong answer shows a toast and starts nothing.
		assertNull(nextStarted());
		answer(question, "blue", R.id.button1);
		// A right answer replaces the stored pattern with the word clear, stops MyService and
		// opens AddNewPattern.
		assertEquals("clear", prefs("newpref").getString("pass", null));
		assertEquals(MyService.class.getName(),
				shadowOf(app()).getNextStoppedService().getComponent().getClassName());
		assertEquals(AddNewPattern.class.getName(), startedClass());
		assertTrue(lock.isFinishing());
	}

	@Test
	public void changingAStoredPatternAsksForTheOldOneOrTheAnswer() {
		prefs("newpref").edit().putString("pass", "3641").commit();
		prefs("secpref").edit().putString("security", "blue").commit();
		open(AddPattern.class);
		// With a pattern stored, AddPattern first sends the user to OldPassword.
		assertEquals(OldPassword.class.getName(), startedClass());
		OldPassword old = open(OldPassword.class);
		draw(old, "1463");
		assertNull(nextStarted());
		draw(old, "3641");
		assertEquals(AddNewPattern.class.getName(), startedClass());

		old = open(OldPassword.class);
		// Cancel on OldPassword leads to the security question instead.
		click(old, R.id.insert_pattern_cancel);
		SecurityQues question = open(SecurityQues.class, nextStarted());
		answer(question, "blue", R.id.button1);
		assertEquals(AddNewPattern.class.getName(), startedClass());
		assertTrue(old.isFinishing());
		OldPassword gone = destroyed(OldPassword.class);
		callOffHook();
		assertFalse(gone.isFinishing());
	}

	@Test
	public void newPatternAfterForgetOrChangeIsStoredAndActivated() {
		prefs("newpref").edit().putString("pass", "3641").commit();
		AddNewPattern setup = open(AddNewPattern.class);
		// Unlike AddPattern, this screen starts nothing even though a pattern is stored.
		assertNull(nextStarted());
		// In 4785 no two consecutive dots are two apart in both row and column, so no middle dot
		// is added and the string is stored exactly as drawn.
		drawTwice(setup, "4785");
		assertEquals("4785", prefs("newpref").getString("pass", null));
		Intent next = nextStarted();
		// notconfirm comes from AddNewPattern.securityFrom.
		assertEquals("notconfirm", next.getStringExtra("from"));

		answer(open(SecurityQues.class, next), "green", R.id.button2);
		assertEquals("green", prefs("secpref").getString("security", null));
		assertEquals(MyService.class.getName(),
				shadowOf(app()).getNextStartedService().getComponent().getClassName());
		assertTrue(setup.isFinishing());
	}

	@Test
	public void patternStringRoundTripsAndSha1KeepsOrder() {
		// 0481 becomes the cells (0,0), (1,1), (2,2), (0,1) and then turns back into the same
		// string.
		assertEquals("0481", PatternUtils.patternToString(PatternUtils.stringToPattern("0481")));
		String sha1 = PatternUtils.patternToSha1(PatternUtils.stringToPattern("0481"));
		// SHA-1 has 160 bits, which is 40 hex digits.
		assertEquals(40, sha1.length());
		assertEquals(sha1, PatternUtils.patternToSha1(PatternUtils.stringToPattern("0481")));
		// The same cells in reverse order give a different hash.
		assertNotEquals(sha1, PatternUtils.patternToSha1(PatternUtils.stringToPattern("1840")));
	}
}
