package com.jalbeza.app.jewelry_salon.tween_engine;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquations;
import aurelienribon.tweenengine.TweenManager;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Shared actor tweens, through the ActorAccessor that MainScreen registers.
 */
public class TweenManagerTools {

    public static void animateAlphaActor(TweenManager tweenManager, Actor actor, float duration, float from, float to) {
        animateAlphaActor(tweenManager, actor, duration, from, to, null);
    }

    /**
     * Sets alpha to from and tweens it to to; only earlier alpha tweens of the actor are killed,
     * so position and scale tweens keep running. The callback runs on completion.
     */
    public static void animateAlphaActor(TweenManager tweenManager, Actor actor, float duration, float from, float to, TweenCallback callback) {
        tweenManager.killTarget(actor, ActorAccessor.ALPHA);
        actor.getColor().a = from;
        Tween tween = Tween.to(actor, ActorAccessor.ALPHA, duration).target(to).ease(TweenEquations.easeNone);
        if (callback != null) {
            tween.setCallback(callback);
        }
        tween.start(tweenManager);
    }

    /**
     * Press "pop": scale 1 to 0.8 and back to exactly 1.
     */
    public static void animateTouchButton(TweenManager tweenManager, Actor actor) {
        tweenManager.killTarget(actor, ActorAccessor.SCALE);
        Timeline.createSequence()
                .push(Tween.set(actor, ActorAccessor.SCALE).target(1f))
                .push(Tween.to(actor, ActorAccessor.SCALE, 0.1f).target(0.8f).ease(TweenEquations.easeOutQuad))
                .push(Tween.to(actor, ActorAccessor.SCALE, 0.1f).target(1f).ease(TweenEquations.easeOutBack))
                .start(tweenManager);
    }
}
