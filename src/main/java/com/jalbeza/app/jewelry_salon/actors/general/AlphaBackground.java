/*
 * Draws one translucent full-screen texture stretched over whatever bounds it is given, tinted and
 * faded by the actor colour and the parent alpha.
 */
package com.jalbeza.app.jewelry_salon.actors.general;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.jalbeza.app.jewelry_salon.Assets;
import com.jalbeza.app.jewelry_salon.ConstGdx;

public class AlphaBackground extends Actor implements ConstGdx {


    public AlphaBackground(float x, float y, float w, float h) {
        setBounds(x, y, w, h);
    }


    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        // At alpha 1, with the parent's alpha 1, the batch colour is left untouched.
        if (color.a * parentAlpha != 1f) batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        batch.draw(Assets.getTexture("ui/alpha_fullscreen.png"), getX(), getY(), getWidth(), getHeight());
        // Restores full alpha for the actors drawn next, under the same condition that changed it.
        if (color.a * parentAlpha != 1f) batch.setColor(color.r, color.g, color.b, 1f);
    }


}
