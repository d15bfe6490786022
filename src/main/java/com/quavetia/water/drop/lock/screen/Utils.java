/*
 * Holds the interstitial ad unit id that StartActivity gives its InterstitialAd.
 */
package com.quavetia.water.drop.lock.screen;

public class Utils {

	public static String ADMOBINTE = "ca-app-pub-0000000000000000/0000000000";
}
