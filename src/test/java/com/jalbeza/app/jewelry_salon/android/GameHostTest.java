package com.jalbeza.app.jewelry_salon.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.jalbeza.app.jewelry_salon.AndroidLauncher;
import com.jalbeza.app.jewelry_salon.R;
import com.jalbeza.app.jewelry_salon.ShadowAndroidGraphics;
import com.jalbeza.app.jewelry_salon.activities.SplashActivity;
import com.jalbeza.app.jewelry_salon.rate.events.AppRaterFeedback;
import com.jalbeza.app.jewelry_salon.rate.events.AppRaterRate;
import com.jalbeza.app.jewelry_salon.rate.events.AppRaterShow;
import com.jalbeza.app.jewelry_salon.rate.events.EventRate;

import gallery_server.GalleryServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Job A7: the game host's platform calls, made as the game makes them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class GameHostTest {

    private static GalleryServer server;
    private final List<ActivityController<AndroidLauncher>> games = new ArrayList<>();
    private AndroidLauncher game;

    @BeforeClass
    public static void startServer() throws IOException {
        server = new GalleryServer(8765, 0, true);
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void startGame() throws ReflectiveOperationException {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null); // hosts that other test classes left running don't hear this class's events
        Robolectric.buildActivity(SplashActivity.class).create().destroy(); // the app's public gallery set-up
        game = start(AndroidLauncher.APP);
    }

    @After
    public void leaveGames() {
        for (ActivityController<AndroidLauncher> c : games) {
            EventBus.getDefault().unregister(c.get()); // (a finishing host can't be destroyed here)
        }
    }

    private AndroidLauncher start(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AndroidLauncher.class).putExtra(AndroidLauncher.TYPE, type);
        ActivityController<AndroidLauncher> c = Robolectric.buildActivity(AndroidLauncher.class, intent);
        games.add(c);
        return c.setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
        }
    }

    private File saved(String path, int width, int height) throws IOException {
        File file = new File(game.getExternalFilesDir(null), path);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Start and Gallery put the game's view in the host. */
    @Test
    public void gameTypesFillTheHost() {
        assertEquals(1, ((ViewGroup) game.findViewById(R.id.layoutGdxHelper)).getChildCount());
        assertEquals(1, ((ViewGroup) start(AndroidLauncher.GALLERY).findViewById(R.id.layoutGdxHelper)).getChildCount());
    }

    /** Wider photos are scaled to 720x1280 for the share dialog; others go as they are. */
    @Test
    public void facebookShareScalesWidePhotos() throws IOException {
        saved("JewelrySalon/.temp/facebook.png", 1080, 1920);
        game.sharePhotoForFB("JewelrySalon/.temp/facebook.png");
        idle();
        Bitmap shared = ((SharePhotoContent) ShareDialog.getLastShown()).getPhotos().get(0).getBitmap();
        assertEquals(720, shared.getWidth());
        assertEquals(1280, shared.getHeight());

        saved("JewelrySalon/.temp/facebook.png", 500, 600);
        game.sharePhotoForFB("JewelrySalon/.temp/facebook.png");
        idle();
        assertEquals(500, ((SharePhotoContent) ShareDialog.getLastShown()).getPhotos().get(0).getBitmap().getWidth());
    }

    @Test
    public void savedPhotoIsScannedIntoThePhoneGallery() throws IOException {
        File photo = saved("JewelrySalon/JewelrySalon/201901011200.png", 10, 10);
        game.addPhotoToPhoneGalley("JewelrySalon/JewelrySalon/201901011200.png");
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(photo), scan.getData());
    }

    /** Exit goes through the interstitial, then the game loop ends the activity. */
    @Test
    @SuppressWarnings("unchecked")
    public void exitGoesThroughTheInterstitial() throws ReflectiveOperationException {
        game.showAdsOnExit();
        idle();
        assertTrue(ShadowLog.getLogsForTag("AdsManager").stream().anyMatch(log -> log.msg.startsWith("interstitial")));
        Field field = AndroidApplication.class.getDeclaredField("runnables");
        field.setAccessible(true);
        for (Runnable runnable : ((com.badlogic.gdx.utils.Array<Runnable>) field.get(game)).toArray(Runnable.class)) {
            runnable.run(); // the game loop doesn't run here
        }
        idle();
        assertTrue(game.isFinishing());
    }

    /** User name with the rules, then the project name, the upload and the info dialog. */
    @Test
    public void shareToPublicGalleryRunsItsDialogsToTheUpload() throws Exception {
        String picture = "JewelrySalon/.temp/public.png";
        saved(picture, 20, 20);
        try (OutputStream out = new FileOutputStream(new File(game.getExternalFilesDir(null), "JewelrySalon/.temp/public.json"))) {
            out.write("{}".getBytes(StandardCharsets.UTF_8));
        }
        game.shareToPublicGallery(picture, picture, "JewelrySalon/.temp/public.json");
        idle();
        Dialog names = ShadowDialog.getLatestDialog();
        EditText name = names.findViewById(R.id.userName);
        View create = names.findViewById(R.id.userNameCreate);
        name.setText("Anna");
        create.performClick();
        assertEquals("You need to accept Terms and Conditions", ShadowToast.getTextOfLatestToast());
        ((CheckBox) names.findViewById(R.id.publicGalleryRulesCheckbox)).setChecked(true);
        name.setText("An na");
        create.performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("User name between 3 and 10"));
        name.setText("Anna");
        create.performClick();
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.projectName) != null);

        Dialog project = ShadowDialog.getLatestDialog();
        ((EditText) project.findViewById(R.id.projectName)).setText("ab");
        project.findViewById(R.id.publicGalleryButtonSend).performClick();
        assertEquals("Project name between 3 and 12 characters", ShadowToast.getTextOfLatestToast());
        ((EditText) project.findViewById(R.id.projectName)).setText("Pink nails");
        project.findViewById(R.id.publicGalleryButtonSend).performClick();
        idle();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.infoDialogYes));
        await(() -> get("paintings/new").contains("\"Pink nails\""));
        assertTrue(get("paintings/new").contains("\"projectAuthor\":\"Anna\""));
    }

    @Test
    public void takenUserNameKeepsTheDialog() throws Exception {
        post("users?uid=someone&userName=Bella");
        game.shareToPublicGallery("a.png", "a.png", "a.json");
        idle();
        Dialog names = ShadowDialog.getLatestDialog();
        ((CheckBox) names.findViewById(R.id.publicGalleryRulesCheckbox)).setChecked(true);
        ((EditText) names.findViewById(R.id.userName)).setText("Bella");
        names.findViewById(R.id.userNameCreate).performClick();
        await(() -> "User name is not available, try different name".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(names.isShowing());
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.projectName));
    }

    /** The rate dialog's events: the Play Store page (from the running game only) and AppRater. */
    @Test
    public void rateEventsOpenThePlayStoreAndReachAppRater() {
        games.get(0).pause().stop().destroy();
        game = start(AndroidLauncher.APP);
        ShadowLog.clear();
        EventBus.getDefault().post(new EventRate());
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=" + game.getPackageName()), store.getData());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        EventBus.getDefault().post(new AppRaterRate(4));
        EventBus.getDefault().post(new AppRaterFeedback(2, "more rings"));
        EventBus.getDefault().post(new AppRaterShow());
        assertEquals("[rate 4, rate 2, feedback more rings, show]", messages("AppRater"));
    }

    /** The banner's failure, the settings and toolbar clicks go to the analytics stand-ins. */
    @Test
    public void bannerAndToolbarEventsAreLogged() {
        assertTrue(messages("Answers").contains("code=3: ERROR_CODE_NO_FILL"));
        assertTrue(game.findViewById(R.id.bannerContainer).getVisibility() != View.VISIBLE);
        ShadowLog.clear();
        game.logSettingsEvent("save");
        game.logMainToolbarEvent("undo");
        game.logNailToolbarEvent("spray");
        String answers = messages("Answers");
        assertTrue(answers, answers.contains("Settings buttons, click=save") && answers.contains("Main Toolbar buttons, click=undo")
                && answers.contains("Nail Toolbar buttons, click=spray"));
        assertEquals(3, ShadowLog.getLogsForTag("FirebaseAnalytics").size());
    }

    private static String messages(String tag) {
        List<String> messages = new ArrayList<>();
        ShadowLog.getLogsForTag(tag).forEach(log -> messages.add(log.msg));
        return messages.toString();
    }

    private static String get(String path) {
        try (InputStream in = new URL("http://127.0.0.1:8765/" + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    private static void post(String path) throws IOException {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new URL("http://127.0.0.1:8765/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.getOutputStream().close();
        assertEquals(200, c.getResponseCode());
    }
}
