/*
 * Stand-in for Google Mobile Ads' AdView, an ad service that is not rebuilt here. It is an empty
 * View placed in layouts; loadAd asks for nothing and no ad is ever shown in it.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * This stub does nothing, unlike the real AdView, whose loadAd requests and shows an ad.
	 */
	public void loadAd(AdRequest request) {
	}
}
