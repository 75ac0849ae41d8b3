/*
 * Splash screen that sets up shared services and then routes to the menu or to a consent screen.
 * onCreate initialises the tools, the PublicGallery singleton, the animated background, ads, the
 * home-button watcher and event tracking, and reports a notification open when a "sent_id" extra
 * is present. onResume schedules one consent check, delayed by 3 seconds, through a Handler. EEA
 * users with unknown consent go to GdprActivity for a result; everyone else, or a failed check,
 * goes to MenuActivity and this activity finishes. Home presses cancel and drop the pending check,
 * so the next resume schedules a new one.
 */
package com.jalbeza.app.jewelry_salon.activities;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.tellato.android.ads.AdsManager;
import com.tellato.android.ads.gdpr.GdprActivity;
import com.tellato.android.ads.gdpr.GdprHelper;
import com.tellato.android.ads.homewatcher.HomeWatcher;
import com.tellato.android.ads.homewatcher.OnHomePressedListener;
import com.tellato.android.common.tools.CMLog;
import com.tellato.android.common.tools.CMTools;
import com.tellato.android.event_grabber.EventGrabber;
import com.tellato.gallery_library.PublicGallery;
import com.jalbeza.app.jewelry_salon.Const;
import com.jalbeza.app.jewelry_salon.R;
import com.jalbeza.app.jewelry_salon.helpers.Preferences;
import com.google.ads.consent.ConsentStatus;

public class SplashActivity extends AppCompatActivity implements Const, OnHomePressedListener {

    private AdsManager adsManager;

    private HomeWatcher homeWatcher;

    private Handler handler;

    RelativeLayout rootLayout;

    /**
     * Gallery settings: a 10 MB local temp directory, 200 records per page and persistence
     * enabled. This runs on every onCreate, before any screen is launched from here.
     */
    private void initPB(){
        PublicGallery.getInstance().init(this, new PublicGallery.PublicGalleryBuilder()
                .setAwsBucketName("jalbeza")
                .setFireBaseDirectory("nail_salon_public")
                .setFireBasePaintingsDirectory("paintings")
                .setFireBaseUsersDirectory("users")
                .setLocalDirectory("nail_salon")
                .setLocalTempDirectorySizeMB(10)
                .setPageRecordsLimit(200)
                .setPreferencesGlobalKey(Preferences.Keys.Prefs)
                .setPersistenceEnabled(true)
                .setNewContentDirectory("new-content"));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        CMTools.init(this);
        initPB();
        rootLayout = (RelativeLayout) findViewById(R.id.rootLayoutSplash);
        // The root layout's background must be an AnimationDrawable, or this cast throws.
        AnimationDrawable animationDrawable = (AnimationDrawable)rootLayout.getBackground();
        animationDrawable.start();
        adsManager = new AdsManager(this);
        homeWatcher = new HomeWatcher(this);
        homeWatcher.setOnHomePressedListener(this);
        homeWatcher.startWatch();
        CMLog.setLoggerEnabled(false);
        EventGrabber.getInstance().init(this, "1.0.0.885", CMTools.isCMTestDevice(this));
        EventGrabber.getInstance().setPremiumUser(adsManager.isPremium());
        // A boxed Long, so null means there is no notification id. containsKey guards the read,
        // because getLong would return 0 for a missing key.
        Long message = null;
        Bundle bundle = getIntent().getExtras();
        if (bundle!=null ) {
            if (bundle.containsKey("sent_id")) {
                message = bundle.getLong("sent_id");
            }
        }
        if (message!=null) {
            EventGrabber.getInstance().sendAppEvent("notification_open",message);
        }
    }

    @Override
    public void onDestroy() {
        adsManager.onDestroy(this);
        homeWatcher.stopWatch();
        super.onDestroy();
    }

    @Override
    public void onHomeLongPressed() {
        // Clearing and nulling the handler lets onResume post a fresh delayed check when the user
        // comes back.
        removeHandler();
    }

    @Override
    public void onHomePressed() {
        removeHandler();
    }

    @Override
    public void onBackPressed() {
        if (handler!=null){
            // Back cancels the pending check but keeps the handler object, so a later onResume in
            // this instance schedules nothing.
            handler.removeCallbacksAndMessages(null);
        }
        super.onBackPressed();
    }

    private void removeHandler(){
        if(handler!=null){
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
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
        EventGrabber.getInstance().resume(this);
        startFirstInterstitial();
    }

    private void startFirstInterstitial() {
        // The null check stops repeated resumes from stacking several delayed checks. After the
        // runnable has run the handler stays set, so later resumes do nothing.
        if (handler == null) {
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    GdprHelper.updateConsentStatus(SplashActivity.this, new GdprHelper.OnRequestConsentCallback() {
                        @Override
                        public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                            // Consent is requested only for the combination of EEA territory and
                            // UNKNOWN status. A known status or a non-EEA location goes straight
                            // to the menu.
                            if (GdprHelper.isEEATeritory(SplashActivity.this) && ConsentStatus.UNKNOWN.equals(consentStatus)) {
                                launchGdpr();
                            } else {
                                launchMenu();
                            }
                        }

                        @Override
                        public void onFailedToUpdateConsentInfo(String errorDescription) {
                            launchMenu();
                        }
                    });

                }
            }, 3000);
        }
    }

    private void launchMenu(){
        Intent intent = new Intent(this, MenuActivity.class);
        startActivity(intent);
        finish();
    }

    private void launchGdpr(){
        Intent intent = new Intent(this, GdprActivity.class);
        // Request code 1 is matched in onActivityResult.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK continues to the menu. Any other result leaves the splash showing, and
        // because the handler is already set, resuming does not retry.
        if (requestCode==1 && resultCode==RESULT_OK){
            launchMenu();
        }
    }
}
