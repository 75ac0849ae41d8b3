/*
 * Lists the platform-side callbacks the game calls to save and share screenshots, add photos to
 * the gallery, show ads on exit and log toolbar and settings events.
 */
package com.jalbeza.app.jewelry_salon;

import com.badlogic.gdx.files.FileHandle;

public interface ScreenshotPixmap {
    void saveScreenshot(FileHandle file);

    void shareToPublicGallery(String picturePath, String thumbPath, String jsonPath);

    void sharePhotoForFB(String filePath);

    void addPhotoToPhoneGalley(String filePath);

    public void showAdsOnExit();

    void logMainToolbarEvent(String event);

    void logSettingsEvent(String event);

    void logNailToolbarEvent(String event);

}
