/*
 * Stand-in for the ad network's listener: no ad network is rebuilt. AdView's stand-in calls
 * onAdLoaded once its placeholder banner is served.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}
}
