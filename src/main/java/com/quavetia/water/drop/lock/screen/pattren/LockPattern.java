/*
 * The setters look their views up by id, so they must run after the layout is set, because
 * findViewById gives null before that.
 */
package com.quavetia.water.drop.lock.screen.pattren;

import android.app.Activity;
import android.widget.TextView;

import com.quavetia.water.drop.lock.screen.pattren.view.PatternView;

/**
 * Base of the pattern screens: the info text and the pattern view of their layout.
 */
public class LockPattern extends Activity {

	protected TextView lockTextInfo;
	protected PatternView lockPatternView;

	protected void setLockTextInfo(int id) {
		// The cast throws ClassCastException if the id belongs to a view that is not a TextView.
		lockTextInfo = (TextView) findViewById(id);
	}

	protected void setLockPatternView(int id) {
		lockPatternView = (PatternView) findViewById(id);
	}
}
