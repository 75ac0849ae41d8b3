// Stand-in for the maker's ads library (com.tellato.android.ads): no ad service is rebuilt,
// no ad is shown and the user is unpaid.
package com.tellato.android.ads;

import android.app.Activity;
import android.util.Log;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;

public class AdsManager {

    private static final String TAG = "AdsManager";

    /** AdMob's "no fill" error code. */
    private static final int ERROR_CODE_NO_FILL = 3;

    public AdsManager(Activity activity) {
        Log.d(TAG, "created for " + activity.getClass().getSimpleName());
    }

    /** No purchase exists, so the user is never premium. */
    public boolean isPremium() {
        return false;
    }

    public void onPause(Activity activity) {
        Log.d(TAG, "onPause " + activity.getClass().getSimpleName());
    }

    public void onResume(Activity activity) {
        Log.d(TAG, "onResume " + activity.getClass().getSimpleName());
    }

    public void onDestroy(Activity activity) {
        Log.d(TAG, "onDestroy " + activity.getClass().getSimpleName());
    }

    /** Shows no interstitial and hands control straight back on the calling thread. */
    public void showInterstitial(Activity activity, ActionAdListener listener) {
        Log.d(TAG, "interstitial skipped in " + activity.getClass().getSimpleName());
        listener.startAction();
    }

    /** Adds no banner; the listener hears that nothing could be loaded. */
    public void loadAdmobBanner(Activity activity, RelativeLayout container, AdListener listener) {
        Log.d(TAG, "banner not loaded in " + activity.getClass().getSimpleName());
        listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
    }
}
