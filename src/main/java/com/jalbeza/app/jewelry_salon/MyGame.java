/*
 * Acts as the libGDX game entry point. The constructor stores the launch type and hands the
 * platform bridge to the ScreenManager singleton. In create, the assets are loaded, the screen
 * manager is set up with this game, the preview flags are written to preferences and the first
 * screen is opened. On dispose, the screen manager is released before the assets.
 */
package com.jalbeza.app.jewelry_salon;

import com.badlogic.gdx.Game;
import com.jalbeza.app.jewelry_salon.screen.Screen;
import com.jalbeza.app.jewelry_salon.screen.ScreenManager;

public class MyGame extends Game implements ConstGdx {

    private Type type;

    @Override
    public void create() {
        
        Assets.init();

        ScreenManager.initialize(this);
        // A null type throws NullPointerException here, because Java switches on an enum by its
        // ordinal.
        switch (type) {
            case APP:
                Tools.putBooleanToPreferences(PREFS_IS_PUBLIC_GALLERY_PREVIEW, false);
                // The APP launch resets the stored project to the default marker, while GALLERY
                // leaves it as it is.
                Tools.putStringToPreferences(PREFS_LOADED_PROJECT_JSON, PREFS_DEFAULT_NULL);
                ScreenManager.getInstance().show(Screen.MAIN_SCREEN);
                break;
            case GALLERY:
                Tools.putBooleanToPreferences(PREFS_IS_PUBLIC_GALLERY_PREVIEW, false);
                ScreenManager.getInstance().show(Screen.GALLERY_SCREEN);
                break;
            case PUBLIC_GALLERY_PREVIEW:
                Tools.putBooleanToPreferences(PREFS_IS_PUBLIC_GALLERY_PREVIEW, true);
                ScreenManager.getInstance().show(Screen.MAIN_SCREEN);
                break;
        }
    }


    public MyGame(ScreenshotPixmap screenshotPixmap, Type type) {
        this.type = type;
        // Runs before create, so the bridge is already set before any screen is shown.
        ScreenManager.getInstance().setScreenshotPixmap(screenshotPixmap);
    }

    @Override
    public void dispose() {
        super.dispose();
        ScreenManager.getInstance().dispose();
        Assets.getInstance().dispose();
    }

    public enum Type {
        APP,GALLERY, PUBLIC_GALLERY_PREVIEW;
    }
}
