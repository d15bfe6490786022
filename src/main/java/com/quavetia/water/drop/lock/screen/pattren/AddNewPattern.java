/*
 * Changes AddPattern's flow through two hooks: askOldPattern does nothing, and securityFrom sets
 * the extra that the next screen receives.
 */
package com.quavetia.water.drop.lock.screen.pattren;

import android.app.Activity;
import android.os.Bundle;

/**
 * Sets a new pattern once the old one or the security answer is given: AddPattern's setup without
 * asking for the old pattern, and its Confirm opens SecurityQues as "notconfirm".
 */
public class AddNewPattern extends AddPattern {
	/**
	 * Holds the most recently created instance and is never cleared here.
	 */
	public static Activity fa;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fa = this;
	}

	@Override
	protected void askOldPattern(String restoredText) {
	}

	@Override
	protected String securityFrom() {
		return "notconfirm";
	}
}
