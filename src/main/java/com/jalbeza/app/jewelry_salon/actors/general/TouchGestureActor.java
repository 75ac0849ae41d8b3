/*
 * Covers the whole stage with a gesture listener and forwards every pan, pinch, tap, touch and
 * zoom to a TattooOrAddonEdit. For pan, tap and touch events, positions are turned from this
 * actor's local coordinates into stage coordinates and then screen coordinates before the editor
 * receives them. Pinch pointers and zoom distances are forwarded without that conversion. The
 * actor draws nothing itself and serves only as the hit area for these gestures.
 */
package com.jalbeza.app.jewelry_salon.actors.general;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.jalbeza.app.jewelry_salon.ConstGdx;
import com.jalbeza.app.jewelry_salon.actors.hand_view.TattooOrAddonEdit;
import com.jalbeza.app.jewelry_salon.screen.MainScreen;

public class TouchGestureActor extends Actor implements ConstGdx {
    private MainScreen mainScreen;
    private TattooOrAddonEdit tattooOrAddonEdit;


    public TouchGestureActor(MainScreen mainScreen, TattooOrAddonEdit tattooOrAddonEdit) {
        this.mainScreen = mainScreen;
        this.tattooOrAddonEdit = tattooOrAddonEdit;
        setBounds(0f, 0f, WIDTH, HEIGHT);
        // Centring the origin makes any scaling or rotation of the full-screen area happen about
        // its middle.
        setOrigin(getWidth() / 2, getHeight() / 2);

        addListener(new ActorGestureListener() {
            @Override
            public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
                super.pan(event, x, y, deltaX, deltaY);

                // Screen coordinates have their origin at the top-left with y pointing down,
                // unlike the stage, so the editor receives y in that form.
                Vector2 vector2 = localToStageCoordinates(new Vector2(x, y));
                vector2 = getStage().stageToScreenCoordinates(vector2);

                tattooOrAddonEdit.pan(event, vector2.x, vector2.y, deltaX, deltaY);
            }

            @Override
            public void pinch(InputEvent event, Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
                super.pinch(event, initialPointer1, initialPointer2, pointer1, pointer2);
                // The pointer vectors go to the editor as the listener supplies them, not
                // converted to screen coordinates.
                tattooOrAddonEdit.pinch(event, initialPointer1, initialPointer2, pointer1, pointer2);
            }

            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                super.tap(event, x, y, count, button);

                Vector2 vector2 = localToStageCoordinates(new Vector2(x, y));
                vector2 = getStage().stageToScreenCoordinates(vector2);

                tattooOrAddonEdit.tap(event, vector2.x, vector2.y, count, button);
            }

            @Override
            public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                super.touchDown(event, x, y, pointer, button);

                Vector2 vector2 = localToStageCoordinates(new Vector2(x, y));
                vector2 = getStage().stageToScreenCoordinates(vector2);

                tattooOrAddonEdit.touchDown(event, vector2.x, vector2.y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);


                // If the actor is no longer on a stage, the conversion cannot run, so the touch-up
                // is not forwarded.
                if (getStage() != null) {
                    Vector2 vector2 = localToStageCoordinates(new Vector2(x, y));
                    vector2 = getStage().stageToScreenCoordinates(vector2);

                    tattooOrAddonEdit.touchUp(event, vector2.x, vector2.y, pointer, button);
                }
            }

            @Override
            public void zoom(InputEvent event, float initialDistance, float distance) {
                super.zoom(event, initialDistance, distance);
                tattooOrAddonEdit.zoom(event, initialDistance, distance);
            }
        });
    }
}
