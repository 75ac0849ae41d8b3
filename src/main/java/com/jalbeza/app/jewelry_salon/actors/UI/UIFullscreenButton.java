/*
 * A full-screen menu button that draws one fixed image for its type and, on touchDown, runs the
 * matching MainScreen action. The constructor centres every button horizontally and stacks them
 * down by index. Each touch first sets MainScreen's state to STATE_MAIN_NONE, then starts the
 * action, then logs a settings event through the ScreenManager's screenshot helper.
 */
package com.jalbeza.app.jewelry_salon.actors.UI;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.jalbeza.app.jewelry_salon.Assets;
import com.jalbeza.app.jewelry_salon.ConstGdx;
import com.jalbeza.app.jewelry_salon.screen.MainScreen;
import com.jalbeza.app.jewelry_salon.screen.ScreenManager;

public class UIFullscreenButton extends Actor implements ConstGdx {
    public enum UIFullscreenButtonType{
        SAVE_TO_GALLERY,
        SAVE_AS_PHOTO,
        CLEAR,
        SHARE_ON_FACEBOOK,
        SHARE_TO_PUBLIC_GALLERY
    }

    private MainScreen mainScreen;
    private UIFullscreenButtonType uiFullscreenButtonType;

    /**
     * Every type is sized from ui/button_clear.png and centred at x = 360 - width / 2. Rows are
     * 1.1 button heights apart from y = 820 - height * 1.1 * index. With a height of 100 and index
     * 2, that gives y = 820 - 220 = 600.
     */
    public UIFullscreenButton(MainScreen mainScreen, UIFullscreenButtonType uiFullscreenButtonType, int index) {
        this.uiFullscreenButtonType = uiFullscreenButtonType;
        this.mainScreen = mainScreen;
        setBounds(720 / 2 - Assets.getTexture("ui/button_clear.png").getWidth() / 2, 1280 - 460 - Assets.getTexture("ui/button_clear.png").getHeight() * 1.1f * index, Assets.getTexture("ui/button_clear.png").getWidth(), Assets.getTexture("ui/button_clear.png").getHeight());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        switch (uiFullscreenButtonType){
            case SAVE_TO_GALLERY:
                batch.draw(Assets.getTexture("ui/button_save_to_gallery.png"), getX(), getY());
                break;
            case SAVE_AS_PHOTO:
                batch.draw(Assets.getTexture("ui/button_save_as_photo.png"), getX(), getY());
                break;
            case CLEAR:
                batch.draw(Assets.getTexture("ui/button_clear.png"), getX(), getY());
                break;
            case SHARE_ON_FACEBOOK:
                batch.draw(Assets.getTexture("ui/button_share_on_facebook.png"), getX(), getY());
                break;
            case SHARE_TO_PUBLIC_GALLERY:
                batch.draw(Assets.getTexture("ui/button_share_to_public_gallery.png"), getX(), getY());
                break;
        }
    }

    public void touchDown(){
        // changeState runs before each action, so the action starts once the menu state is
        // STATE_MAIN_NONE. The log call comes last, after the action has been started.
        switch (uiFullscreenButtonType){
            case SAVE_TO_GALLERY:
                mainScreen.changeState(MainScreen.State.STATE_MAIN_NONE);
                mainScreen.setSaveToGallery(true);
                ScreenManager.getInstance().getScreenshotPixmap()
                        .logSettingsEvent("Settings click: save to gallery");
                break;
            case SAVE_AS_PHOTO:
                mainScreen.changeState(MainScreen.State.STATE_MAIN_NONE);
                mainScreen.setSaveAsPhoto();
                ScreenManager.getInstance().getScreenshotPixmap()
                        .logSettingsEvent("Settings click: save as photo");
                break;
            case CLEAR:
                mainScreen.changeState(MainScreen.State.STATE_MAIN_NONE);
                mainScreen.showClearDialog();
                ScreenManager.getInstance().getScreenshotPixmap()
                        .logSettingsEvent("Settings click: clear");
                break;
            case SHARE_ON_FACEBOOK:
                mainScreen.changeState(MainScreen.State.STATE_MAIN_NONE);
                mainScreen.sharePhotoForFB();
                ScreenManager.getInstance().getScreenshotPixmap()
                        .logSettingsEvent("Settings click: share on facebook");
                break;
            case SHARE_TO_PUBLIC_GALLERY:
                mainScreen.changeState(MainScreen.State.STATE_MAIN_NONE);
                mainScreen.shareToPublicGallery();
                ScreenManager.getInstance().getScreenshotPixmap()
                        .logSettingsEvent("Settings click: share to public gallery");
                break;
        }
    }
}
