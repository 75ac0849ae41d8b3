// Stand-in for the maker's ads library (com.tellato.android.ads): native ads are not rebuilt.
package com.tellato.android.ads;

import android.app.Activity;
import android.util.Log;
import android.widget.LinearLayout;

import com.tellato.android.ads.nativeads.NativeHeight;

public class AdsWrapper {

    /** Renders nothing: the container stays empty. */
    public static void renderNativeAds(Activity activity, LinearLayout container, NativeHeight height) {
        Log.d("AdsWrapper", "native ad not rendered, height " + height);
    }
}
