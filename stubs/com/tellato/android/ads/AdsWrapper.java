// Stand-in for the maker's ads library (com.tellato.android.ads): no ad network is reached; a
// native ad is a plain placeholder.
package com.tellato.android.ads;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellato.android.ads.nativeads.NativeHeight;

public class AdsWrapper {

    /**
     * Fills the container with one placeholder view of the given height that says it is an ad
     * slot and, as an ad's own view does, takes the tap itself (logged). A container rendered
     * again keeps one placeholder.
     */
    public static void renderNativeAds(Activity activity, LinearLayout container, NativeHeight height) {
        container.removeAllViews();
        TextView slot = new TextView(activity);
        slot.setText("Ad slot");
        slot.setGravity(Gravity.CENTER);
        slot.setBackgroundColor(Color.LTGRAY);
        slot.setTextColor(Color.DKGRAY);
        slot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("AdsWrapper", "native ad tapped");
            }
        });
        int px = Math.round(height.dp * activity.getResources().getDisplayMetrics().density);
        container.addView(slot, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, px));
    }
}
