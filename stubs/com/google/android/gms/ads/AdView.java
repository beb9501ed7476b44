/*
 * Stand-in for the ad network's banner view: no ad network is rebuilt. loadAd serves a plain grey
 * placeholder banner and tells the listener onAdLoaded, as a loaded ad would.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
	private AdListener adListener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest adRequest) {
		setText("Ad");
		setGravity(Gravity.CENTER);
		setTextColor(Color.BLACK);
		setBackgroundColor(Color.LTGRAY);
		// The listener is called at once, inside loadAd, whereas the library's AdView reports a
		// load later, after fetching.
		if (adListener != null) {
			adListener.onAdLoaded();
		}
	}
}
