/*
 * Calls the game host activity's platform methods directly under Robolectric, the way the game
 * calls them, and checks what reaches Android: share dialogs, toasts, broadcasts, started
 * activities and log lines. Before each test, startGame resets EventBus's default instance and
 * starts a fresh APP-type host, so only hosts started after the reset hear the events posted here.
 * Every controller that start builds is kept in games, so leaveGames can unregister each host
 * afterwards. The saved helper writes the PNG files the host reads under its external files
 * directory, and idle drains the main looper after calls that post work to it.
 */
package com.jalbeza.app.jewelry_salon.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.jalbeza.app.jewelry_salon.AndroidLauncher;
import com.jalbeza.app.jewelry_salon.R;
import com.jalbeza.app.jewelry_salon.ShadowAndroidGraphics;
import com.jalbeza.app.jewelry_salon.rate.events.AppRaterFeedback;
import com.jalbeza.app.jewelry_salon.rate.events.AppRaterRate;
import com.jalbeza.app.jewelry_salon.rate.events.AppRaterShow;
import com.jalbeza.app.jewelry_salon.rate.events.EventRate;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Job A7: the game host's platform calls, made as the game makes them (sharing to the public gallery: PublicGalleryShareTest). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class GameHostTest {

    /**
     * Every controller that start builds, kept so that leaveGames still reaches a host after a
     * test has replaced game with a newer one.
     */
    private final List<ActivityController<AndroidLauncher>> games = new ArrayList<>();
    /**
     * The host the current test drives: an APP-type host from startGame, replaced in the rate
     * test.
     */
    private AndroidLauncher game;

    @Before
    public void startGame() throws ReflectiveOperationException {
        // Reflection clears EventBus's static default instance, so the next EventBus.getDefault()
        // builds a new bus on which only hosts registered from now on are listening.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null); // hosts that other test classes left running don't hear this class's events
        game = start(AndroidLauncher.APP);
    }

    @After
    public void leaveGames() {
        for (ActivityController<AndroidLauncher> c : games) {
            EventBus.getDefault().unregister(c.get()); // (a finishing host can't be destroyed here)
        }
    }

    /**
     * Builds a host of the given game type, passed through the TYPE extra. The controller is added
     * to games before setup runs, so leaveGames reaches it even if setup throws.
     */
    private AndroidLauncher start(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AndroidLauncher.class).putExtra(AndroidLauncher.TYPE, type);
        ActivityController<AndroidLauncher> c = Robolectric.buildActivity(AndroidLauncher.class, intent);
        games.add(c);
        return c.setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Writes a blank ARGB PNG of width by height at path under the current game's external files
     * directory, creating the folders first; the tests then hand the same relative path to the
     * host.
     */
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
        // Each game type adds exactly one child to layoutGdxHelper, the game's view: first the APP
        // host from startGame, then a new GALLERY host.
        assertEquals(1, ((ViewGroup) game.findViewById(R.id.layoutGdxHelper)).getChildCount());
        assertEquals(1, ((ViewGroup) start(AndroidLauncher.GALLERY).findViewById(R.id.layoutGdxHelper)).getChildCount());
    }

    /** Wider photos are scaled to 720x1280 for the share dialog; others go as they are; a missing one is refused. */
    @Test
    public void facebookShareScalesWidePhotosAndRefusesMissingOnes() throws IOException {
        // Worked case: a 1080x1920 file reaches the share dialog as a 720x1280 bitmap, while the
        // 500x600 file below keeps its width of 500.
        saved("JewelrySalon/.temp/facebook.png", 1080, 1920);
        game.sharePhotoForFB("JewelrySalon/.temp/facebook.png");
        idle();
        // The test reads the photo content of the last share dialog shown and takes its first
        // photo's bitmap.
        Bitmap shared = ((SharePhotoContent) ShareDialog.getLastShown()).getPhotos().get(0).getBitmap();
        assertEquals(720, shared.getWidth());
        assertEquals(1280, shared.getHeight());

        saved("JewelrySalon/.temp/facebook.png", 500, 600);
        game.sharePhotoForFB("JewelrySalon/.temp/facebook.png");
        idle();
        assertEquals(500, ((SharePhotoContent) ShareDialog.getLastShown()).getPhotos().get(0).getBitmap().getWidth());

        // This path has no file behind it, so the check is the text of the latest toast.
        game.sharePhotoForFB("JewelrySalon/.temp/missing.png");
        idle();
        assertEquals("Unable to send picture", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savedPhotoIsScannedIntoThePhoneGallery() throws IOException {
        File photo = saved("JewelrySalon/JewelrySalon/201901011200.png", 10, 10);
        game.addPhotoToPhoneGalley("JewelrySalon/JewelrySalon/201901011200.png");
        // The scan request is read as the first broadcast the application recorded, so this test
        // must send no other broadcast before it.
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
        // The interstitial step shows up only as an AdsManager log message that starts with
        // "interstitial".
        assertTrue(ShadowLog.getLogsForTag("AdsManager").stream().anyMatch(log -> log.msg.startsWith("interstitial")));
        // AndroidApplication's private runnables field holds the work the host posted for the game
        // loop. The loop runs a snapshot taken with toArray, so it walks a fixed copy even if a
        // runnable posts more work.
        Field field = AndroidApplication.class.getDeclaredField("runnables");
        field.setAccessible(true);
        for (Runnable runnable : ((com.badlogic.gdx.utils.Array<Runnable>) field.get(game)).toArray(Runnable.class)) {
            runnable.run(); // the game loop doesn't run here
        }
        idle();
        assertTrue(game.isFinishing());
    }

    /** The rate dialog's events: the Play Store page (from the running game only) and AppRater. */
    @Test
    public void rateEventsOpenThePlayStoreAndReachAppRater() {
        // The first host is destroyed and one new host started. The assertNull below then proves
        // that EventRate opened the Play Store page exactly once.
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
        // The AppRater log keeps the posting order. AppRaterRate(4) logs "rate 4",
        // AppRaterFeedback(2, …) logs "rate 2" and then its feedback text, and AppRaterShow logs
        // "show".
        assertEquals("[rate 4, rate 2, feedback more rings, show]", messages("AppRater"));
    }

    /** The banner's failure, the settings and toolbar clicks go to the analytics stand-ins. */
    @Test
    public void bannerAndToolbarEventsAreLogged() {
        // The banner's failure is logged while startGame sets up the host, so it is checked before
        // ShadowLog.clear. After the clear, only the three clicks' lines remain.
        assertTrue(messages("Answers").contains("code=3: ERROR_CODE_NO_FILL"));
        assertTrue(game.findViewById(R.id.bannerContainer).getVisibility() != View.VISIBLE);
        ShadowLog.clear();
        game.logSettingsEvent("save");
        game.logMainToolbarEvent("undo");
        game.logNailToolbarEvent("spray");
        String answers = messages("Answers");
        assertTrue(answers, answers.contains("Settings buttons, click=save") && answers.contains("Main Toolbar buttons, click=undo")
                && answers.contains("Nail Toolbar buttons, click=spray"));
        // Each of the three log calls writes exactly one FirebaseAnalytics line.
        assertEquals(3, ShadowLog.getLogsForTag("FirebaseAnalytics").size());
    }

    /**
     * Collects the messages logged under tag into one bracketed, comma-separated string
     * (List.toString), which the tests compare with or search.
     */
    private static String messages(String tag) {
        List<String> messages = new ArrayList<>();
        ShadowLog.getLogsForTag(tag).forEach(log -> messages.add(log.msg));
        return messages.toString();
    }
}
