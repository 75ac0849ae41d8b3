package com.jalbeza.app.jewelry_salon.gallery;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.google.gson.JsonParser;
import com.jalbeza.app.jewelry_salon.ShadowAndroidGraphics;
import com.jalbeza.app.jewelry_salon.activities.SplashActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import gallery_server.GalleryServer;

/**
 * The public gallery tests' common part: the stand-in server on the port that the app's
 * public_gallery_url names, the app's own gallery set-up (SplashActivity), and waiting for
 * answers that arrive from background threads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public abstract class GalleryServerTestBase {

    static final String SERVER = "http://127.0.0.1:8765/";
    static GalleryServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = new GalleryServer(8765, 0, false);
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Runs the app's gallery set-up as its start does (SplashActivity.onCreate). */
    static void initGallery() {
        Robolectric.buildActivity(SplashActivity.class).create().destroy();
    }

    /** Idles the main looper until done holds, waiting for background work; fails after 30 s. */
    static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The showing dialog that holds a view with this id, or null. */
    static Dialog showingDialogWith(int viewId) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(viewId) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** POSTs to the server; answers its answer's text. */
    static String post(String path, byte[] body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(SERVER + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body);
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static String value(String answer) {
        return new JsonParser().parse(answer).getAsJsonObject().get("value").getAsString();
    }

    static String get(String path) throws IOException {
        try (InputStream in = new URL(SERVER + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Adds a painting with the given files as its author's upload would, with the given status. */
    static String addPainting(String name, String author, String authorUid, String thumbUrl, String jsonUrl, int status)
            throws IOException {
        String record = "{\"projectName\":\"" + name + "\",\"projectAuthor\":\"" + author + "\",\"projectAuthorUID\":\""
                + authorUid + "\",\"thumbnailUrl\":\"" + thumbUrl + "\",\"projectJsonUrl\":\"" + jsonUrl + "\"}";
        String key = value(post("paintings", record.getBytes(StandardCharsets.UTF_8)));
        post("paintings/" + key + "/status?value=" + status, new byte[1]);
        return key;
    }
}
