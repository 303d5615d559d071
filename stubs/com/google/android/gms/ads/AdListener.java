/*
 * Stand-in for the ad service's AdListener, which no registry here serves: only the member
 * that Second overrides.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}
}
