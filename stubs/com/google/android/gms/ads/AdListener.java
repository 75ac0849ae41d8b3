// Stand-in for Google Mobile Ads (com.google.android.gms.ads): no ad service is rebuilt.
package com.google.android.gms.ads;

/** Hears about one ad's loading; the default reactions do nothing. */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
