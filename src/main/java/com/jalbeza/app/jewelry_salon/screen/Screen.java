package com.jalbeza.app.jewelry_salon.screen;

/**
 * Common universal screens supported by game.
 */
public enum Screen {

    /**
     * Each constant builds a new screen on every getScreenInstance call; no instance is cached
     * here.
     */
    MAIN_SCREEN() {
        protected com.badlogic.gdx.Screen getScreenInstance() {
            return new MainScreen();
        }
    },

    GALLERY_SCREEN() {
        protected com.badlogic.gdx.Screen getScreenInstance() {
            return new GalleryScreen();
        }
    };

    /**
     * Gets instance of given screen.
     *
     * @return instance of given screen.
     */
    protected abstract com.badlogic.gdx.Screen getScreenInstance();
}
