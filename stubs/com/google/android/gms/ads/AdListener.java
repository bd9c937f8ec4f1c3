package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's AdListener, which is not served here: the one event
 * that the stand-in AdView reports.
 */
public abstract class AdListener {

	public void onAdFailedToLoad(int errorCode) {
	}
}
