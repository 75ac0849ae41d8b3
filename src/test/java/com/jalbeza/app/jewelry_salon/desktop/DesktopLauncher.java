/*
 * Runs the game in a desktop window and, if system properties ask for it, saves one frame as a PNG
 * and quits. main turns the properties into a start type and window settings. It then hands MyGame
 * this launcher as its platform callbacks. An anonymous MyGame subclass counts render calls and,
 * on the chosen one, captures the back buffer through writePng, the same routine that
 * saveScreenshot uses.
 */
package com.jalbeza.app.jewelry_salon.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.utils.BufferUtils;
import com.badlogic.gdx.utils.ScreenUtils;
import com.jalbeza.app.jewelry_salon.MyGame;
import com.jalbeza.app.jewelry_salon.ScreenshotPixmap;

/**
 * Desktop host of the libGDX game, standing in for the Android host (AndroidLauncher): it builds
 * MyGame with a ScreenshotPixmap whose saveScreenshot writes the PNG and whose other calls print
 * what they were handed; showAdsOnExit exits.
 * Properties: start=APP|GALLERY|PUBLIC_GALLERY_PREVIEW (default APP); screenshot=file.png writes
 * the window after frames=N frames (default 90) and exits; noaudio=true disables audio.
 */
public class DesktopLauncher implements ScreenshotPixmap {

    public static void main(String[] args) {
        // valueOf throws IllegalArgumentException when the start value names no Type, so a
        // misspelt property stops the launch before any window opens.
        MyGame.Type type = MyGame.Type.valueOf(System.getProperty("start", "APP"));
        final String screenshot = System.getProperty("screenshot");
        final int frames = Integer.getInteger("frames", 90);
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Jewelry Salon");
        config.setWindowedMode(540, 960);
        // With vsync off, the loop is held to 30 frames per second, so the default 90 frames put
        // the screenshot about three seconds after start.
        config.useVsync(false);
        config.setForegroundFPS(30);
        if (Boolean.getBoolean("noaudio")) config.disableAudio(true);
        new Lwjgl3Application(new MyGame(new DesktopLauncher(), type) {
            private int frame;

            @Override
            public void render() {
                super.render();
                // Pre-increment makes the first frame number 1, so frames=90 captures on the 90th
                // render call; the capture runs after super.render so the frame just drawn is in
                // the buffer.
                if (screenshot != null && ++frame == frames) {
                    writePng(Gdx.files.absolute(screenshot));
                    Gdx.app.exit();
                }
            }
        }, config);
    }

    /** The whole back buffer, flipped and opaque, as a PNG. */
    static void writePng(FileHandle file) {
        int w = Gdx.graphics.getBackBufferWidth(), h = Gdx.graphics.getBackBufferHeight();
        // The true flag flips the rows, since GL reads from the bottom-left while the PNG is
        // written top row first.
        byte[] pixels = ScreenUtils.getFrameBufferPixels(0, 0, w, h, true);
        // Every fourth byte is alpha in RGBA order; i starts at 4 and writes i - 1, so for two
        // pixels it sets bytes 3 and 7, making each pixel opaque.
        for (int i = 4; i <= pixels.length; i += 4) pixels[i - 1] = (byte) 255;
        Pixmap pixmap = new Pixmap(w, h, Pixmap.Format.RGBA8888);
        BufferUtils.copy(pixels, 0, pixmap.getPixels(), pixels.length);
        PixmapIO.writePNG(file, pixmap);
        // The Pixmap holds native memory, released here once the PNG is written.
        pixmap.dispose();
    }

    @Override
    public void saveScreenshot(FileHandle file) {
        writePng(file);
        System.out.println("saveScreenshot " + file.file().getAbsolutePath());
    }

    @Override
    public void shareToPublicGallery(String picturePath, String thumbPath, String jsonPath) {
        System.out.println("shareToPublicGallery " + picturePath + " " + thumbPath + " " + jsonPath);
    }

    @Override
    public void sharePhotoForFB(String filePath) {
        System.out.println("sharePhotoForFB " + filePath);
    }

    @Override
    public void addPhotoToPhoneGalley(String filePath) {
        System.out.println("addPhotoToPhoneGalley " + filePath);
    }

    @Override
    public void showAdsOnExit() {
        System.out.println("showAdsOnExit");
        Gdx.app.exit();
    }

    @Override
    public void logMainToolbarEvent(String event) {
        System.out.println("logMainToolbarEvent " + event);
    }

    @Override
    public void logSettingsEvent(String event) {
        System.out.println("logSettingsEvent " + event);
    }

    @Override
    public void logNailToolbarEvent(String event) {
        System.out.println("logNailToolbarEvent " + event);
    }
}
