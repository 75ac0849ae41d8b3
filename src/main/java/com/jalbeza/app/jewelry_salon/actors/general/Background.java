/*
 * Draws the background texture chosen in preferences and cross-fades to a new one when that
 * preference changes. On each frame, draw compares the displayed path with the stored one. When
 * they differ, it sets a flag and starts a 0.25 s alpha tween from 0 to 1, and it draws the new
 * texture over the old one at that alpha. The tween's callback then adopts the new path and clears
 * the flag.
 */
package com.jalbeza.app.jewelry_salon.actors.general;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.jalbeza.app.jewelry_salon.Assets;
import com.jalbeza.app.jewelry_salon.ConstGdx;
import com.jalbeza.app.jewelry_salon.Tools;
import com.jalbeza.app.jewelry_salon.screen.MainScreen;
import com.jalbeza.app.jewelry_salon.tween_engine.TweenManagerTools;

public class Background extends Actor implements ConstGdx {
    private MainScreen mainScreen;
    private boolean isAnimation;
    private String currentTexturePath;


    public Background(MainScreen mainScreen) {
        this.mainScreen = mainScreen;
        setBounds(0f, 0f, WIDTH, HEIGHT);

        // Holds the path currently shown; the default applies when the preference has never been
        // set.
        currentTexturePath = Tools.getStringFromPreferences("prefsCurrentBackground", "backgrounds/tlo_08.jpg");
    }


    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Jeżeli jest potrzebna animacja
        if (!isAnimation) {
            if (currentTexturePath != null && !currentTexturePath.equals(Tools.getStringFromPreferences("prefsCurrentBackground", "backgrounds/tlo_08.jpg"))) {
                // The flag keeps a second tween from starting on every frame while the first is
                // still running.
                isAnimation = true;
                getColor().a = 0f;
                TweenManagerTools.animateAlphaActor(mainScreen.getTweenManager(), this, 0.25f, 0f, 1f, new TweenCallback() {
                    @Override
                    public void onEvent(int i, BaseTween<?> baseTween) {
                        isAnimation = false;
                        currentTexturePath = Tools.getStringFromPreferences("prefsCurrentBackground", "backgrounds/tlo_08.jpg");
                    }
                });
            }
        }

        // Rysowanie
        batch.draw(Assets.getTexture(currentTexturePath), 0f, 0f, getWidth(), getHeight());

        if (isAnimation) {
            Color color = getColor();
            if (color.a != 1f) batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
            // The stored path is read again here, so a further change mid-fade switches the top
            // layer at once.
            batch.draw(Assets.getTexture(Tools.getStringFromPreferences("prefsCurrentBackground", "backgrounds/tlo_08.jpg")), 0f, 0f, getWidth(), getHeight());
            if (color.a != 1f) batch.setColor(color.r, color.g, color.b, 1f);
        }
    }


}
