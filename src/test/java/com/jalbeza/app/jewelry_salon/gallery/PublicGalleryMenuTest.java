/*
 * Checks what a click on the menu's Public Gallery button does before the gallery opens. The click
 * first meets the storage permission request, then the network, Play services and app version
 * gates in turn, and finally the user-name dialog with its rules box. A shadow of Google's
 * availability check lets a test switch Play services off through a static flag. The test that
 * needs an out-of-date app restarts the shared server with a higher version number and restores it
 * afterwards, so the other tests see the usual server.
 */
package com.jalbeza.app.jewelry_salon.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.jalbeza.app.jewelry_salon.R;
import com.jalbeza.app.jewelry_salon.activities.MenuActivity;
import com.jalbeza.app.jewelry_salon.activities.PublicGalleryActivity;
import com.tellato.gallery_library.PublicGallery;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

import gallery_server.GalleryServer;

/** A4: the menu's hidden Public Gallery button: permission, the gates in order, the user name. */
@Config(shadows = PublicGalleryMenuTest.ShadowPlayServices.class, instrumentedPackages = "com.google.android.gms.common")
public class PublicGalleryMenuTest extends GalleryServerTestBase {

    /** A device whose Play services are missing while missing is set. */
    @Implements(className = "com.google.android.gms.common.GoogleApiAvailability", isInAndroidSdk = false)
    public static class ShadowPlayServices {
        /**
         * Static, so it outlives a test; setUp clears it before each one.
         */
        static boolean missing;

        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            // Any value other than SUCCESS counts as not available to the app.
            return missing ? 1 /* SERVICE_MISSING */ : ConnectionResult.SUCCESS;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Cleared first so that a test which failed while the flag was set does not leak missing
        // Play services into the next test.
        ShadowPlayServices.missing = false;
        initGallery();
    }

    private MenuActivity menu() {
        return Robolectric.buildActivity(MenuActivity.class).setup().get();
    }

    private static void clickPublicGallery(Activity menu) {
        menu.findViewById(R.id.buttonPublicGallery).performClick();
        // The condition holds at once, so this idles the main looper a single time, letting work
        // posted by the click run before the checks.
        await(() -> true);
    }

    @Test
    public void gatesStopTheLaunchInOrder() throws Exception {
        // Granting the permission up front skips the request, so the later gates are reached.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        server.stop();
        // The second argument raises the version the server reports; after a fresh set-up, a check
        // against 10885 turns false, which the await waits for.
        server = new GalleryServer(8765, 10886, false);
        server.start();
        try {
            initGallery();
            await(() -> !PublicGallery.getInstance().isAppVersionUpToDate(10885));
            MenuActivity menu = menu();

            NetworkInfo online = connectivity.getActiveNetworkInfo();
            // With no network and no Play services, the network toast is the one shown, so the
            // network gate is checked first.
            shadowOf(connectivity).setActiveNetworkInfo(null);
            ShadowPlayServices.missing = true;
            clickPublicGallery(menu);
            assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());

            // With the network back but Play services still missing, the Play services message
            // appears, so that is the second gate.
            shadowOf(connectivity).setActiveNetworkInfo(online);
            clickPublicGallery(menu);
            assertEquals("Update Google Play Services", ShadowToast.getTextOfLatestToast());

            // With both gates passed, the out-of-date version shows the update dialog and no
            // user-name dialog yet; its Yes opens the store page for the app's package.
            ShadowPlayServices.missing = false;
            clickPublicGallery(menu);
            Dialog update = showingDialogWith(R.id.infoDialogYes);
            assertEquals("Download latest version", ((TextView) update.findViewById(R.id.info_dialog_title)).getText().toString());
            assertNull(showingDialogWith(R.id.userName));
            update.findViewById(R.id.infoDialogYes).performClick();
            Intent store = shadowOf(menu).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), store.getDataString());
        } finally {
            // The usual server and a fresh set-up are restored even when an assertion fails, so
            // the version check is up to date again for the rest of this test and for later tests.
            server.stop();
            server = new GalleryServer(8765, 0, false);
            server.start();
            initGallery();
            await(() -> PublicGallery.getInstance().isAppVersionUpToDate(10885));
        }
        MenuActivity menu = menu();
        clickPublicGallery(menu);
        // With every gate passed and no user name saved, the click shows the name dialog and
        // starts nothing.
        assertNotNull(showingDialogWith(R.id.userName));
        assertNull(shadowOf(menu).getNextStartedActivity());
    }

    @Test
    public void galleryWaitsForTheStoragePermission() {
        MenuActivity menu = menu();
        clickPublicGallery(menu);
        // Without the permission, the click only requests it, with request code 1212, and shows no
        // dialog.
        assertEquals(1212, shadowOf(menu).getLastRequestedPermission().requestCode);
        assertNull(showingDialogWith(R.id.userName));

        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // A denial shows a toast; a grant delivered later goes straight on to the name dialog.
        menu.onRequestPermissionsResult(1212, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Cannot access Public Gallery without write permission.", ShadowToast.getTextOfLatestToast());
        assertNull(showingDialogWith(R.id.userName));

        menu.onRequestPermissionsResult(1212, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertNotNull(showingDialogWith(R.id.userName));
    }

    @Test
    public void userNameDialogChecksRulesNameAndAvailability() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Another user already holds Taken, and the lowercase taken is refused below, so the
        // availability check ignores letter case.
        post("users?uid=someone-else&userName=Taken", "-".getBytes(StandardCharsets.UTF_8));
        MenuActivity menu = menu();
        clickPublicGallery(menu);
        Dialog dialog = showingDialogWith(R.id.userName);
        EditText name = dialog.findViewById(R.id.userName);
        CheckBox rules = dialog.findViewById(R.id.publicGalleryRulesCheckbox);

        // The rules box is checked before the name, so even a valid name fails while the box is
        // unchecked.
        name.setText("ann");
        dialog.findViewById(R.id.userNameCreate).performClick();
        assertEquals("You need to accept Terms and Conditions", ShadowToast.getTextOfLatestToast());

        // The rules text opens a second dialog whose Yes closes only that dialog, leaving the name
        // dialog up.
        dialog.findViewById(R.id.publicGalleryDialogRulesLayoutText).performClick();
        Dialog rulesDialog = showingDialogWith(R.id.userRulesYes);
        rulesDialog.findViewById(R.id.userRulesYes).performClick();
        assertFalse(rulesDialog.isShowing());
        assertTrue(dialog.isShowing());

        rules.setChecked(true);
        // Two letters are too short, eleven too long, and spaces, dots, #, $ and brackets are
        // refused; each case clears the toast first so a stale message cannot pass.
        for (String wrong : new String[]{"ab", "abcdefghijk", "an n", "a.nn", "a#nn", "a$nn", "a[nn", "a]nn"}) {
            ShadowToast.reset();
            name.setText(wrong);
            dialog.findViewById(R.id.userNameCreate).performClick();
            assertEquals(wrong, "User name between 3 and 10 characters. Letters and digits only, no spaces",
                    ShadowToast.getTextOfLatestToast());
        }

        name.setText("taken");
        dialog.findViewById(R.id.userNameCreate).performClick();
        await(() -> "User name is not available, try different name".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(menu).getNextStartedActivity());

        // Ten letters is the longest name allowed; success closes the dialog, saves the name and
        // the accepted rules, and opens the gallery.
        name.setText("abcdefghij");
        dialog.findViewById(R.id.userNameCreate).performClick();
        await(() -> !dialog.isShowing());
        assertEquals("abcdefghij", app.getSharedPreferences("nail-salon-prefs", Context.MODE_PRIVATE).getString("prefs-user-name", null));
        assertTrue(app.getSharedPreferences("nail-salon-prefs", Context.MODE_PRIVATE).getBoolean("prefs-rules", false));
        assertEquals(PublicGalleryActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

        // The rules stay accepted and the name known: the next click opens the gallery at once.
        clickPublicGallery(menu);
        assertEquals(PublicGalleryActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }
}
