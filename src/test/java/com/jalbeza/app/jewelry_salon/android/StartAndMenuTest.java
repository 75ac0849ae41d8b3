/*
 * Builds the splash, consent, menu and offerwall activities directly under Robolectric and moves
 * the main looper's clock forward to reach timed steps. After each click or delay, a test checks
 * which activity the app asked to start. The next helper reads started intents from the
 * application's shadow one at a time, oldest first, so each assertion sees the intent its own step
 * produced. The pass helper advances virtual time, which is how the splash's three-second delay is
 * crossed without real waiting.
 */
package com.jalbeza.app.jewelry_salon.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jalbeza.app.jewelry_salon.AndroidLauncher;
import com.jalbeza.app.jewelry_salon.R;
import com.jalbeza.app.jewelry_salon.activities.AdsViewActivity;
import com.jalbeza.app.jewelry_salon.activities.MenuActivity;
import com.jalbeza.app.jewelry_salon.activities.SplashActivity;
import com.jalbeza.app.jewelry_salon.application.MyApplication;
import com.tellato.android.ads.gdpr.GdprActivity;
import com.tellato.android.ads.gdpr.GdprHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.time.Duration;

/** Jobs A1 (start), A2 (menu) and A3 (offerwall). */
@RunWith(RobolectricTestRunner.class)
public class StartAndMenuTest {

    /**
     * Advances the main looper's clock by ms and runs whatever falls due, with no real sleep.
     */
    private static void pass(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Takes the oldest intent started through the application that no call has read yet, or null
     * when none is left.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** A1: the application and the splash set up their libraries, and the menu opens after 3 s. */
    @Test
    public void splashOpensMenuAfterThreeSeconds() {
        // The libraries' setup logs come from creating the application, so they are checked before
        // any activity is built.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        for (String tag : new String[]{"Fabric", "FacebookSdk", "AppEventsLogger", "CMMessaging"}) {
            assertFalse(tag, ShadowLog.getLogsForTag(tag).isEmpty());
        }
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(((AnimationDrawable) splash.findViewById(R.id.rootLayoutSplash).getBackground()).isRunning());
        // The public gallery is set up with the app's local folder.
        assertTrue(new File(splash.getExternalFilesDir(null), "nail_salon/temp").isDirectory());

        // 2900 ms in, no intent has been started. After 100 ms more, at 3000 ms in total, the menu
        // intent appears, so the delay lies between those two bounds.
        pass(2900);
        assertNull(next());
        pass(100);
        assertEquals(MenuActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void homeOrBackCancelsTheMenuAndHomeRestartsTheCountdownOnReturn() {
        // After a close-system-dialogs broadcast with reason "homekey", 3000 ms pass with no menu.
        // Only a pause followed by a resume restarts the countdown, so the next 3000 ms open the
        // menu.
        ActivityController<SplashActivity> home = Robolectric.buildActivity(SplashActivity.class).setup();
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        pass(3000);
        assertNull(next());
        home.pause().resume();
        pass(3000);
        assertEquals(MenuActivity.class.getName(), next().getComponent().getClassName());

        // Back is tested on a second splash; it cancels the menu for good, and no return path
        // follows.
        SplashActivity back = Robolectric.buildActivity(SplashActivity.class).setup().get();
        back.onBackPressed();
        pass(3000);
        assertNull(next());
    }

    /** In the EEA with no consent yet, the consent screen opens; only its RESULT_OK goes on to the menu. */
    @Test
    public void consentScreenOpensAndItsAcceptContinuesToMenu() {
        // Setting KEY_EEA to true in GdprHelper's preferences makes the splash treat the device as
        // inside the EEA.
        RuntimeEnvironment.getApplication().getSharedPreferences(GdprHelper.PREFS, 0).edit().putBoolean(GdprHelper.KEY_EEA, true).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        pass(3000);
        // The consent screen is started for a result. The empty loop below drains the same start
        // from the application's list, so the next assertNull sees only what the results cause.
        ShadowActivity.IntentForResult consent = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(GdprActivity.class.getName(), consent.intent.getComponent().getClassName());
        while (next() != null) {
            // (the consent screen's start)
        }

        // The same request answered first with RESULT_CANCELED starts nothing; RESULT_OK then
        // opens the menu.
        shadowOf(splash).receiveResult(consent.intent, Activity.RESULT_CANCELED, null);
        assertNull(next());
        shadowOf(splash).receiveResult(consent.intent, Activity.RESULT_OK, null);
        assertEquals(MenuActivity.class.getName(), next().getComponent().getClassName());
    }

    /** A2: each menu button, the cross-promotion rows and the consent icon. */
    @Test
    public void menuButtonsOpenGameOfferwallAndLog() {
        // The log is cleared so that GdprHelper's first entry is the one this menu writes.
        ShadowLog.clear();
        // Here the permission is granted before the menu is built. The permission test below
        // builds the menu without it and sees the request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        assertTrue(ShadowLog.getLogsForTag("GdprHelper").get(0).msg.contains("consent icon"));

        menu.findViewById(R.id.buttonStart).performClick();
        Intent start = next();
        assertEquals(AndroidLauncher.class.getName(), start.getComponent().getClassName());
        assertEquals(AndroidLauncher.APP, start.getIntExtra(AndroidLauncher.TYPE, 0));
        menu.findViewById(R.id.buttonGallery).performClick();
        assertEquals(AndroidLauncher.GALLERY, next().getIntExtra(AndroidLauncher.TYPE, 0));
        menu.findViewById(R.id.buttonFunnyApps).performClick();
        assertEquals(AdsViewActivity.class.getName(), next().getComponent().getClassName());
        menu.findViewById(R.id.buttonRecomApps).performClick();
        // Recommended apps starts no activity; its only trace is the FirebaseAnalytics event
        // checked next.
        assertNull(next());
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(log -> log.msg.startsWith("launcher_recommended_apps")));

        // Three cross-promoted apps, a divider between rows; a row opens its link.
        ViewGroup rows = (ViewGroup) ((ViewGroup) menu.findViewById(R.id.list_view_box)).getChildAt(0);
        // The list box's first child wraps a container whose children are the rows. Its 5 children
        // are app, divider, app, divider, app, so index 2 is the second app.
        rows = (ViewGroup) rows.getChildAt(0);
        assertEquals(5, rows.getChildCount());
        rows.getChildAt(2).performClick();
        Intent link = next();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.com/apps/two", link.getDataString());
    }

    @Test
    public void storagePermissionIsAskedAgainWhileDeniedUntilTheUserSaysNotTo() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // Building the menu without the permission leaves a request for WRITE_EXTERNAL_STORAGE as
        // the last one recorded.
        ShadowActivity.PermissionsRequest asked = shadowOf(menu).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);

        shadowOf(menu.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        menu.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        ShadowActivity.PermissionsRequest again = shadowOf(menu).getLastRequestedPermission();
        // The comparison is by reference: a new request object with the same request code means
        // the menu asked again after the denial.
        assertTrue(again != asked && again.requestCode == asked.requestCode);

        // Denied with "don't ask again": not asked once more.
        shadowOf(menu.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, false);
        // With the rationale flag false, the last request is still the same object, so no new
        // request was made.
        menu.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(shadowOf(menu).getLastRequestedPermission() == again);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Once the permission is granted, a GRANTED result does not make the menu ask again
        // either.
        menu.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(shadowOf(menu).getLastRequestedPermission() == again);
    }

    /** A3: the offerwall lists its apps and its exit button closes it. */
    @Test
    public void offerwallListsAppsAndExitCloses() {
        AdsViewActivity offerwall = Robolectric.buildActivity(AdsViewActivity.class).setup().get();
        ListView list = offerwall.findViewById(R.id.listViewFreeAppsActivity);
        // The adapter holds four entries. Row 0 is built with getView, and the text of its first
        // TextView is read.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("Sample app one", firstText((ViewGroup) list.getAdapter().getView(0, null, list)));
        assertFalse(offerwall.isFinishing());
        offerwall.findViewById(R.id.buttonExit).performClick();
        assertTrue(offerwall.isFinishing());
    }

    /**
     * Returns the text of the first direct TextView child of row, or null if it has none; nested
     * views are not searched.
     */
    private static String firstText(ViewGroup row) {
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i) instanceof TextView) {
                return ((TextView) row.getChildAt(i)).getText().toString();
            }
        }
        return null;
    }
}
