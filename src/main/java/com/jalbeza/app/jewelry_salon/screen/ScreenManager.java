package com.jalbeza.app.jewelry_salon.screen;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.utils.IntMap;
import com.jalbeza.app.jewelry_salon.ScreenshotPixmap;

/**
 * Lazy singleton that shows the screens of the Screen enum, one cached instance per constant. It
 * touches no Gdx state until show(), so MyGame's constructor can use it before create().
 */
public final class ScreenManager {

    private static ScreenManager instance;

    private Game game;
    private final IntMap<com.badlogic.gdx.Screen> screens = new IntMap<>();
    private ScreenshotPixmap screenshotPixmap;

    private ScreenManager() {
    }

    public static ScreenManager getInstance() {
        if (instance == null) {
            instance = new ScreenManager();
        }
        return instance;
    }

    /**
     * Screens cached for an earlier game belong to a dead GL context and are dropped.
     */
    public static void initialize(Game game) {
        getInstance().game = game;
        getInstance().screens.clear();
    }

    public void show(Screen screen) {
        if (game == null) {
            return;
        }
        if (!screens.containsKey(screen.ordinal())) {
            screens.put(screen.ordinal(), screen.getScreenInstance());
        }
        game.setScreen(screens.get(screen.ordinal()));
    }

    public ScreenshotPixmap getScreenshotPixmap() {
        return screenshotPixmap;
    }

    public void setScreenshotPixmap(ScreenshotPixmap screenshotPixmap) {
        this.screenshotPixmap = screenshotPixmap;
    }

    /**
     * Disposes the cached screens. The ScreenshotPixmap stays, since the next game may already
     * have set its own.
     */
    public void dispose() {
        for (com.badlogic.gdx.Screen screen : screens.values()) {
            screen.dispose();
        }
        screens.clear();
    }
}
