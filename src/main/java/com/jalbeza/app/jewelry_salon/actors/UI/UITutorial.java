/*
 * Shows a full-screen tutorial overlay of five circle markers and a tap-here graphic, controlled
 * only through its alpha. The constructor starts a chain of three timelines on the screen's tween
 * manager: a 0.5 s fade-in, a repeated blink, then a 0.5 s fade-out that ends with the actor
 * hidden. Each stage is created and started from the completion callback of the stage before it.
 * hide() can cut the chain short at any point and fades out from whatever alpha is current.
 */
package com.jalbeza.app.jewelry_salon.actors.UI;

import aurelienribon.tweenengine.equations.Linear;
import aurelienribon.tweenengine.equations.Quad;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.jalbeza.app.jewelry_salon.Assets;
import com.jalbeza.app.jewelry_salon.ConstGdx;
import com.jalbeza.app.jewelry_salon.screen.MainScreen;
import com.jalbeza.app.jewelry_salon.tween_engine.ActorAccessor;

public class UITutorial extends Actor implements ConstGdx {
    private MainScreen mainScreen;


    public UITutorial(MainScreen mainScreen) {
        this.mainScreen = mainScreen;
        setBounds(0f, 0f, WIDTH, HEIGHT);

        // Touches go through the overlay to the actors below it.
        this.setTouchable(Touchable.disabled);

        handAnimation();
    }


    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        // Multiplying by parentAlpha lets a fading parent fade the overlay too, while the actor's
        // own alpha is what the tweens animate.
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);

        batch.draw(Assets.getTexture("ui/tutorial/circle.png"), 12, 655);
        batch.draw(Assets.getTexture("ui/tutorial/circle.png"), 150, 1021);
        batch.draw(Assets.getTexture("ui/tutorial/circle.png"), 320, 1091);
        batch.draw(Assets.getTexture("ui/tutorial/circle.png"), 430, 1011);
        batch.draw(Assets.getTexture("ui/tutorial/circle.png"), 570, 839);

        batch.draw(Assets.getTexture("ui/tutorial/tap_here.png"), 10, 1175);

        // Puts the batch back to full alpha so actors drawn later are not faded; the tint channels
        // are left as set here.
        batch.setColor(color.r, color.g, color.b, 1f);
    }


    // Fades in, blinks a few times, then fades out and hides itself
    private void handAnimation() {
        Timeline t = Timeline.createSequence();

        // Snapping alpha to 0 first makes the fade-in start from invisible, even if the actor was
        // drawn opaque before the timeline ran.
        Tween tHide = Tween.set(this, ActorAccessor.ALPHA);
        tHide.target(0f);
        t.push(tHide);

        Tween tShow = Tween.to(this, ActorAccessor.ALPHA, 0.5f);
        tShow.ease(Quad.INOUT);
        tShow.target(1f);
        t.push(tShow);

        // With no triggers set, the callback runs when the sequence completes, so the blink starts
        // only after the fade-in ends.
        t.setCallback((type, source) -> {
            Timeline t2 = Timeline.createSequence();

            // Everything pushed between beginSequence and end runs one after another: full, fade
            // out, fade back in.
            t2.beginSequence();

            Tween tBlinkStart = Tween.set(UITutorial.this, ActorAccessor.ALPHA);
            tBlinkStart.target(1f);
            t2.push(tBlinkStart);

            Tween tBlinkOut = Tween.to(UITutorial.this, ActorAccessor.ALPHA, 0.5f);
            tBlinkOut.ease(Linear.INOUT);
            tBlinkOut.target(0f);
            t2.push(tBlinkOut);

            Tween tBlinkIn = Tween.to(UITutorial.this, ActorAccessor.ALPHA, 0.5f);
            tBlinkIn.ease(Linear.INOUT);
            tBlinkIn.target(1f);
            t2.push(tBlinkIn);

            t2.end();

            // The blink is replayed 5 times with no pause between cycles.
            t2.repeat(5, 0f);

            t2.setCallback((blinkType, blinkSource) -> {
                Timeline t3 = Timeline.createSequence();

                Tween tFadeStart = Tween.set(UITutorial.this, ActorAccessor.ALPHA);
                tFadeStart.target(1f);
                t3.push(tFadeStart);

                Tween tFadeOut = Tween.to(UITutorial.this, ActorAccessor.ALPHA, 0.5f);
                tFadeOut.ease(Linear.INOUT);
                tFadeOut.target(0f);
                t3.push(tFadeOut);

                t3.setCallback((fadeType, fadeSource) -> setVisible(false));

                t3.start(mainScreen.getTweenManager());
            });

            t2.start(mainScreen.getTweenManager());
        });

        t.start(mainScreen.getTweenManager());
    }


    public void hide() {
        // Kills the running tweens on this actor, whichever stage of the chain is active, so no
        // pending completion callback starts a later stage after this fade-out.
        mainScreen.getTweenManager().killTarget(this);

        Timeline t = Timeline.createSequence();

        Tween tHide = Tween.set(this, ActorAccessor.ALPHA);
        // Starting from the current alpha avoids a jump: if hide() is called mid-blink at alpha
        // 0.3, the fade runs from 0.3 to 0 over 0.5 s.
        tHide.target(getColor().a);
        t.push(tHide);

        Tween tFadeOut = Tween.to(this, ActorAccessor.ALPHA, 0.5f);
        tFadeOut.ease(Linear.INOUT);
        tFadeOut.target(0f);
        t.push(tFadeOut);

        t.setCallback((type, source) -> setVisible(false));

        t.start(mainScreen.getTweenManager());

    }
}
