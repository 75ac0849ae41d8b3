package com.jalbeza.app.jewelry_salon.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.tellato.android.ads.AdsManager;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Base of the menu, offerwall and public gallery screens. It creates the ads manager and the
 * analytics instance before the subclasses use them, and forwards the lifecycle to the ads
 * manager as SplashActivity and AndroidLauncher do.
 */
public class BaseActivity extends AppCompatActivity {

    protected AdsManager adsManager;

    protected FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adsManager = new AdsManager(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        adsManager.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        adsManager.onResume(this);
    }

    @Override
    protected void onDestroy() {
        adsManager.onDestroy(this);
        super.onDestroy();
    }
}
