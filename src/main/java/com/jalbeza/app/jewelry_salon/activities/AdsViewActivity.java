/*
 * Shows the offerwall cross-promotion ads in a list with a close button. onCreate inflates the
 * layout and wires the button to finish the activity. It then creates a DownloadAdsTask bound to
 * the list view with the dark item layout. The task is executed last, after its item click
 * listener has been set.
 */
package com.jalbeza.app.jewelry_salon.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.tellato.android.crosspromo.AdLocations;
import com.tellato.android.crosspromo.DownloadAdsTask;
import com.tellato.android.crosspromo.OnCrossClickListener;
import com.tellato.android.crosspromo.domain.LinkedAd;
import com.jalbeza.app.jewelry_salon.R;

public class AdsViewActivity extends BaseActivity{

    private ListView listViewFreeApps;
    private Button buttonCloseAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads_view);

        listViewFreeApps = (ListView) findViewById(R.id.listViewFreeAppsActivity);
        buttonCloseAds = (Button) findViewById(R.id.buttonExit);
        buttonCloseAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdsViewActivity.this.finish();
            }
        });

        DownloadAdsTask cross = new DownloadAdsTask(listViewFreeApps, AdsViewActivity.this, AdLocations.offerwall, null, R.layout.item_ad_dark);
        cross.setOnCrossClickListener(new OnCrossClickListener() {
            @Override
            public void onItemClick(LinkedAd item) {
            }
        });
        // The listener is set before execute, so it is already in place when the task runs.
        cross.execute();
    }

}
