/*
 * Lets the tween engine read and write four Actor properties, selected by the tween type constants
 * below. getValues copies the current values into returnValues and returns how many it wrote, so Y
 * gives 1 and XY gives 2; setValues writes the tweened values back in the same slot order.
 */
package com.jalbeza.app.jewelry_salon.tween_engine;

import aurelienribon.tweenengine.TweenAccessor;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Tween types used on actors: 2 = Y, 3 = XY, 4 = alpha, 5 = uniform scale.
 */
public class ActorAccessor implements TweenAccessor<Actor> {
    public static final int Y = 2;
    public static final int XY = 3;
    public static final int ALPHA = 4;
    public static final int SCALE = 5;

    @Override
    public int getValues(Actor target, int tweenType, float[] returnValues) {
        switch (tweenType) {
            case Y:
                returnValues[0] = target.getY();
                return 1;
            case XY:
                // Slot 0 holds X and slot 1 holds Y, matching the order setPosition reads them in
                // setValues.
                returnValues[0] = target.getX();
                returnValues[1] = target.getY();
                return 2;
            case ALPHA:
                returnValues[0] = target.getColor().a;
                return 1;
            case SCALE:
                // Only scaleX is read, while setScale below writes both axes, so a non-uniform
                // actor comes out uniform after a scale tween.
                returnValues[0] = target.getScaleX();
                return 1;
            default:
                return -1;
        }
    }

    @Override
    public void setValues(Actor target, int tweenType, float[] newValues) {
        switch (tweenType) {
            case Y:
                target.setY(newValues[0]);
                break;
            case XY:
                target.setPosition(newValues[0], newValues[1]);
                break;
            case ALPHA:
                // Alpha is changed in the actor's own Color object rather than through a setter.
                target.getColor().a = newValues[0];
                break;
            case SCALE:
                target.setScale(newValues[0]);
                break;
        }
    }
}
