// Stand-in for the maker's cross-promotion library (com.tellato.android.crosspromo): a click is
// logged, not reported over the network.
package com.tellato.android.crosspromo;

import android.content.Context;
import android.util.Log;

import com.tellato.android.crosspromo.domain.LinkedAd;

public class ClickAdsTask {

    private final LinkedAd ad;

    public ClickAdsTask(Context context, LinkedAd ad) {
        this.ad = ad;
    }

    public void execute() {
        Log.d("ClickAdsTask", "click " + ad);
    }
}
