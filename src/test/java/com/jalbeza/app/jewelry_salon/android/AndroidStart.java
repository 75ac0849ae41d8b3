package com.jalbeza.app.jewelry_salon.android;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.jalbeza.app.jewelry_salon.AndroidLauncher;
import com.jalbeza.app.jewelry_salon.R;
import com.jalbeza.app.jewelry_salon.ShadowAndroidGraphics;
import com.jalbeza.app.jewelry_salon.rate.events.AppRaterRate;
import com.jalbeza.app.jewelry_salon.rate.events.EventRate;
import com.tellato.android.ads.gdpr.GdprHelper;

import gallery_server.GalleryServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The Android start (README): runs the manifest's launcher activity under Robolectric with the public gallery
 * stand-in server from stubs/ (auto-accept on), and walks the app as a user would, writing a picture of each
 * screen and dialog it reaches to target/screens/. Not a test: surefire's pattern skips it; run it with
 * {@code mvn -B -q test -Dtest=AndroidStart -Dsurefire.failIfNoSpecifiedTests=false} (add -Deea=true for the consent
 * screen that a device inside the EEA sees first).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowAndroidGraphics.class,
        instrumentedPackages = "com.badlogic.gdx.backends.android")
public class AndroidStart {

    private static final File SCREENS = new File("target/screens");
    private int screen;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowLog.stream = System.out; // the app's log, stand-ins included
        GalleryServer server = new GalleryServer(Uri.parse(app.getString(R.string.public_gallery_url)).getPort(), 0, true);
        server.start();
        SCREENS.mkdirs();
        for (File old : SCREENS.listFiles()) {
            old.delete(); // the pictures of an earlier start
        }
        try {
            walk(app);
        } finally {
            server.stop();
        }
    }

    private void walk(Application app) throws Exception {
        // The launcher activity, as the home screen starts it.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no launcher activity in the manifest", launch);
        boolean eea = Boolean.getBoolean("eea");
        app.getSharedPreferences(GdprHelper.PREFS, 0).edit().putBoolean(GdprHelper.KEY_EEA, eea).commit();
        Activity splash = open(launch);
        picture(splash, "splash");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        if (eea) {
            // -Deea=true: the device counts as inside the EEA, so the consent screen comes first.
            Intent request = next(splash);
            Activity consent = open(request);
            picture(consent, "consent");
            clickFirst(consent.getWindow().getDecorView());
            shadowOf(splash).receiveResult(request, shadowOf(consent).getResultCode(), shadowOf(consent).getResultIntent());
        }

        // The menu; the user grants the storage permission it asks for.
        Activity menu = open(next(splash));
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        menu.onRequestPermissionsResult(shadowOf(menu).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        idleMs(600);
        picture(menu, "menu");
        // A cross-promoted app's row opens its link.
        ((ViewGroup) ((ViewGroup) ((ViewGroup) menu.findViewById(R.id.list_view_box)).getChildAt(0)).getChildAt(0)).getChildAt(0).performClick();

        // Funny apps: the offerwall, closed by its exit button.
        click(menu, R.id.buttonFunnyApps);
        Activity offerwall = open(next(menu));
        picture(offerwall, "offerwall");
        click(offerwall, R.id.buttonExit);
        click(menu, R.id.buttonRecomApps);

        // Start: the game. Its view draws nothing here (no GL); the calls the game makes to its host follow.
        click(menu, R.id.buttonStart);
        AndroidLauncher launcher = controller(AndroidLauncher.class, next(menu)).get();
        picture(launcher, "game");
        String folder = "JewelrySalon/.temp/";
        File picture = new File(launcher.getExternalFilesDir(null), folder + "public.png");
        writeCapture(picture);
        writeText(new File(picture.getParentFile(), "public.json"), "{}");
        launcher.addPhotoToPhoneGalley(folder + "public.png");
        launcher.sharePhotoForFB(folder + "public.png");
        idle();
        launcher.logSettingsEvent("share");
        launcher.logMainToolbarEvent("undo");
        launcher.logNailToolbarEvent("spray");
        EventBus.getDefault().post(new EventRate());
        EventBus.getDefault().post(new AppRaterRate(5));
        assertNotNull("no Play Store page", shadowOf(launcher).getNextStartedActivity());

        // Share to the public gallery: user name (with the rules), project name, upload, info.
        launcher.shareToPublicGallery(folder + "public.png", folder + "public.png", folder + "public.json");
        idle();
        Dialog nameDialog = ShadowDialog.getLatestDialog();
        ((EditText) nameDialog.findViewById(R.id.userName)).setText("Anna");
        nameDialog.findViewById(R.id.publicGalleryDialogRulesLayoutText).performClick();
        idle();
        picture(ShadowDialog.getLatestDialog(), "rules");
        ShadowDialog.getLatestDialog().findViewById(R.id.userRulesYes).performClick();
        ((CheckBox) nameDialog.findViewById(R.id.publicGalleryRulesCheckbox)).setChecked(true);
        picture(nameDialog, "user-name");
        nameDialog.findViewById(R.id.userNameCreate).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.projectName) != null);
        Dialog projectDialog = ShadowDialog.getLatestDialog();
        ((EditText) projectDialog.findViewById(R.id.projectName)).setText("Pink nails");
        picture(projectDialog, "project-name");
        projectDialog.findViewById(R.id.publicGalleryButtonSend).performClick();
        idle();
        Dialog info = ShadowDialog.getLatestDialog();
        picture(info, "shared-info");
        info.findViewById(R.id.infoDialogYes).performClick();

        // Back in the game, the exit goes through the interstitial; the game loop isn't running here,
        // so what the host posted to it is run by hand.
        launcher.showAdsOnExit();
        idle();
        runGameRunnables(launcher);
        idle();
        // (A finishing libGDX host waits in onPause for its GL thread, which never runs here: leave it.)
        assertTrue(launcher.isFinishing());

        // Gallery: the game in its saved-projects mode.
        click(menu, R.id.buttonGallery);
        controller(AndroidLauncher.class, next(menu)).pause().stop().destroy();

        // Public gallery (the hidden button's listener): the list, then an entry's preview.
        menu.findViewById(R.id.buttonPublicGallery).performClick();
        Activity gallery = open(next(menu));
        ListView list = (ListView) ((ViewPager) gallery.findViewById(R.id.vp_horizontal_ntb)).getChildAt(0);
        waitFor(() -> list.getChildCount() > 0 && ((ImageView) list.getChildAt(0).findViewById(R.id.thumbnail)).getDrawable() != null);
        idleMs(500);
        picture(gallery, "public-gallery");
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity preview = open(next(gallery));
        idleMs(500);
        picture(preview, "public-gallery-preview");
    }

    private <T extends Activity> ActivityController<T> controller(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup().visible();
        idle();
        return c;
    }

    /** The next screen of this app that the activity started (waiting for background work), skipping others. */
    private static Intent next(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> {
            next[0] = shadowOf(activity).getNextStartedActivity();
            while (next[0] != null && next[0].getComponent() == null) {
                next[0] = shadowOf(activity).getNextStartedActivity();
            }
            return next[0] != null;
        });
        return next[0];
    }

    @SuppressWarnings("unchecked")
    private Activity open(Intent intent) throws ClassNotFoundException {
        assertNotNull("no screen was opened", intent);
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return controller(type, intent).get();
    }

    private static boolean clickFirst(View view) {
        if (view instanceof Button) {
            return view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (clickFirst(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    private static void click(Activity activity, int id) {
        assertTrue(((Button) activity.findViewById(id)).performClick());
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleMs(long ms) throws InterruptedException {
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Lets background work (HTTP to the stand-in server) post its answers to the main looper. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); ) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    @SuppressWarnings("unchecked")
    private static void runGameRunnables(AndroidApplication application) throws ReflectiveOperationException {
        Field field = AndroidApplication.class.getDeclaredField("runnables");
        field.setAccessible(true);
        com.badlogic.gdx.utils.Array<Runnable> runnables = (com.badlogic.gdx.utils.Array<Runnable>) field.get(application);
        for (Runnable runnable : runnables.toArray(Runnable.class)) {
            runnable.run();
        }
    }

    private void picture(Activity activity, String name) throws IOException {
        idle();
        picture(activity.getWindow().getDecorView(), name);
    }

    private void picture(Dialog dialog, String name) throws IOException {
        idle();
        picture(dialog.getWindow().getDecorView(), name);
    }

    private void picture(View root, String name) throws IOException {
        writePicture(root, new File(SCREENS, String.format("%02d-%s.png", ++screen, name)));
    }

    /** What the game's capture would hold (the game draws nothing here): five nails on a hand's colour. */
    private static void writeCapture(File file) throws IOException {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(0xFFF3C6A5);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFFD81B60);
        for (int i = 0; i < 5; i++) {
            canvas.drawRoundRect(new RectF(60 + i * 130, 300, 160 + i * 130, 560), 50, 50, paint);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void writePicture(View root, File file) throws IOException {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void writeText(File file, String text) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes("UTF-8"));
        }
    }
}
