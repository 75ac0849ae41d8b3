/*
 * Prints the current frames-per-second in the bitmap font near the top of the screen, and draws
 * nothing until that font exists.
 */
package com.jalbeza.app.jewelry_salon.actors.general;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.jalbeza.app.jewelry_salon.Assets;
import com.jalbeza.app.jewelry_salon.ConstGdx;

public class FPSLogger extends Actor implements ConstGdx {


    public FPSLogger() {
        setBounds(0f, 0f, WIDTH, HEIGHT);
    }


    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (Assets.bitmapFont != null) {
            GlyphLayout layout = new GlyphLayout(Assets.bitmapFont, "FPS: " + Gdx.graphics.getFramesPerSecond());
            // The measured layout centres the text on x + 360 and places its top 100 units below
            // the actor's top edge.
            Assets.bitmapFont.draw(batch, "FPS: " + Gdx.graphics.getFramesPerSecond(), getX() + 360f - layout.width / 2, getHeight() - 100 - layout.height);
        }
    }


}
