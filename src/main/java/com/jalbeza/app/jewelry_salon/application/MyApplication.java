/*
 * Starts crash reporting, analytics, Facebook app events and the messaging client when the Android
 * process starts.
 */
package com.jalbeza.app.jewelry_salon.application;

import androidx.multidex.MultiDex;

import android.app.Application;
import android.content.Context;
import android.os.StrictMode;

import com.tellato.android.messaging.CMMessaging;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

import io.fabric.sdk.android.Fabric;

public class MyApplication extends Application
{
    @Override
    protected void attachBaseContext(Context base)
    {
        super.attachBaseContext(base);
        // Installing MultiDex here, before onCreate runs, lets classes from secondary dex files
        // load.
        MultiDex.install(this);
    }

    @Override
    public void onCreate()
    {
        super.onCreate();

        Fabric.with(this, new Crashlytics(), new Answers());
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        CMMessaging.initialise(this, null, null);

        // A builder with nothing enabled replaces the VM policy with one that detects no
        // violations.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
    }
}
