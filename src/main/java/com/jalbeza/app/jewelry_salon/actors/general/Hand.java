/*
 * Draws the player's hand or, in nail edit mode, a single finger, using skin textures whose paths
 * come from preferences. MAIN mode cross-fades like the background: when the stored hand skin
 * differs from the displayed one, a 0.25 s alpha tween fades the new skin in over the old, and its
 * callback adopts the new path. A shadow texture is drawn on top of both layers. NAIL_EDIT mode
 * reads the finger skin on every frame and has no fade.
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

public class Hand extends Actor implements ConstGdx {
    private MainScreen mainScreen;
    /**
     * Fixed at construction; it selects which branch draw takes.
     */
    private Mode mode;
    private boolean isAnimation;
    private String currentTexturePath;

    public Hand(MainScreen mainScreen, Mode mode) {
        this.mainScreen = mainScreen;

        this.mode = mode;

        setBounds(0f, 0f, WIDTH, HEIGHT);

        currentTexturePath = Tools.getStringFromPreferences("prefsCurrentSkinHand", "skins/reka_kolor_03.png");
    }


    public enum Mode {
        MAIN, NAIL_EDIT
    }


    @Override
    public void draw(Batch batch, float parentAlpha) {
        switch (mode) {
            case MAIN:
                // Jeżeli jest potrzebna animacja
                if (!isAnimation) {
                    if (currentTexturePath != null && !currentTexturePath.equals(Tools.getStringFromPreferences("prefsCurrentSkinHand", "skins/reka_kolor_03.png"))) {
                        isAnimation = true;
                        // Alpha starts at 0 so the first frame of the fade shows only the old
                        // skin.
                        getColor().a = 0f;
                        TweenManagerTools.animateAlphaActor(mainScreen.getTweenManager(), this, 0.25f, 0f, 1f, new TweenCallback() {
                            @Override
                            public void onEvent(int i, BaseTween<?> baseTween) {
                                isAnimation = false;
                                currentTexturePath = Tools.getStringFromPreferences("prefsCurrentSkinHand", "skins/reka_kolor_03.png");
                            }
                        });
                    }
                }

                // Rysowanie
                batch.draw(Assets.getTexture(currentTexturePath), 0f, 0f, getWidth(), getHeight());

                if (isAnimation) {
                    Color color = getColor();
                    batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
                    batch.draw(Assets.getTexture(Tools.getStringFromPreferences("prefsCurrentSkinHand", "skins/reka_kolor_03.png")), 0f, 0f, getWidth(), getHeight());
                    batch.setColor(color.r, color.g, color.b, 1f);
                }
                // Drawn last, the shadow lies over both skin layers during a fade too.
                batch.draw(Assets.getTexture("skins/reka_cien.png"), 0f, 0f, getWidth(), getHeight());
                break;
            case NAIL_EDIT:
                // A change of finger skin shows on the next frame, with no tween.
                batch.draw(Assets.getTexture(prefs.getString("prefsCurrentSkinFinger", "skins/palec_kolor_03.png")), 0f, 0f, getWidth(), getHeight());
                break;
        }
    }
}
