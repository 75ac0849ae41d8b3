/*
 * Draws one ring at a finger position picked by its Type, with a per-type width, a height from the
 * image's aspect ratio and a per-type tilt. The image is a still texture or, for a ".pack" atlas,
 * a two-frame animation timed by the seconds accumulated in act. An optional addon texture is
 * drawn over it in the same rotated, inset rectangle. reCreate loads an image and resets the
 * placement, and reCreateWithAnimation wraps that in a fade out and fade in. In debug mode a
 * gesture listener lets touches drag the ring and rotate it.
 */
package com.jalbeza.app.jewelry_salon.actors.hand_view;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.jalbeza.app.jewelry_salon.Assets;
import com.jalbeza.app.jewelry_salon.ConstGdx;
import com.jalbeza.app.jewelry_salon.screen.MainScreen;
import com.jalbeza.app.jewelry_salon.tween_engine.TweenManagerTools;

public class Ring extends Actor implements ConstGdx {
    private float elapsedTime;
    /**
     * The fields x, y, rotation, width and height are this class's own copy of the per-type base
     * placement, which every reCreate reapplies. They are separate from the actor's current
     * bounds, which the debug gestures can change.
     */
    private float height;
    private boolean isAnimated;
    private String jsonRingGroupPath;
    private String jsonRingsAddonsPath;
    private MainScreen mainScreen;
    /**
     * The ring size before the 80% inset. reCreate sets it, and draw reads it through
     * reCalculateTempVariables on every frame.
     */
    private float originalHeight;
    private float originalWidth;
    /**
     * While reCreate computes the height this holds width over height; it is then reassigned to
     * height over width, the meaning every later reader relies on.
     */
    private float ratio;
    private float rotation;
    /**
     * The rectangle actually drawn, recomputed from the actor position and the original size
     * before each draw.
     */
    private float tempHeight;
    private float tempWidth;
    private float tempX;
    private float tempY;
    private String textureAddonPath;
    private String texturePath;
    private Type type;
    private float width;
    private float x;
    private float y;

    public Ring(MainScreen mainScreen, Type type) {
        this.mainScreen = mainScreen;
        this.type = type;

        // The base placement for each finger in stage units. reCreate moves the actor back here
        // and resets its rotation each time it loads an image.
        switch (type) {
            case TYPE01:
                x = 210f;
                y = 763f;
                rotation = 13.5f;
                break;
            case TYPE02:
                x = 316f;
                y = 824f;
                rotation = 3.5f;
                break;
            case TYPE03:
                x = 407f;
                y = 790f;
                rotation = -6.3f;
                break;
            case TYPE04:
                x = 505f;
                y = 720f;
                rotation = -23.0f;
                break;
        }

        // Starts with no image, so draw does nothing until reCreate receives a texture path.
        reCreate(null, null, null);

        // In debug mode the ring can be moved, rotated and resized by gestures
        if (getDebug()) {

            addListener(new ActorGestureListener() {
                // Gesture state shared between the callbacks: touchDown seeds it, pan and pinch
                // update it, and touchUp clears the angle so the next gesture starts fresh.
                private boolean isCircleTouched;
                private float lastDistance;
                private Vector2 lastTouchedPosition;
                private Float startAngle;
                private float startRotation;

                @Override
                public void fling(InputEvent event, float velocityX, float velocityY, int button) {
                    super.fling(event, velocityX, velocityY, button);
                }

                @Override
                public boolean longPress(Actor actor, float x, float y) {
                    return super.longPress(actor, x, y);
                }

                @Override
                public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
                    // Converts the local touch point to stage coordinates, then to screen
                    // coordinates, then back through the camera, which gives a point comparable
                    // with getX and getY.
                    Vector2 eventPosition = new Vector2(x, y);
                    Vector2 stagePosition = localToStageCoordinates(eventPosition);
                    Vector2 screenPosition = getStage().stageToScreenCoordinates(stagePosition);
                    float screenX = screenPosition.x;
                    float screenY = screenPosition.y;
                    Vector3 unproject = getStage().getCamera().unproject(new Vector3(screenX, screenY, 0));

                    // If touchDown did not record a start point, this event only records one and
                    // moves nothing.
                    if (lastTouchedPosition == null) {
                        lastTouchedPosition = new Vector2(unproject.x, unproject.y);
                        return;
                    }

                    // The difference is last minus current, so subtracting it moves the actor with
                    // the finger. For example, last (100,200) and current (110,195) give (-10,5),
                    // which shifts the actor by +10 in x and -5 in y.
                    Vector2 positionDifference = new Vector2(lastTouchedPosition.x - unproject.x, lastTouchedPosition.y - unproject.y);

                    if (isCircleTouched) {
                        float rotX = (unproject.x - (getX() + getOriginX()));
                        float rotY = (unproject.y - (getY() + getOriginY()));

                        float rotattion = (float) Math.atan2(rotY, rotX);
                        rotattion = rotattion * MathUtils.radiansToDegrees;

                        if (startAngle == null) {
                            startAngle = rotattion;
                        } else {
                            setRotation(startRotation - (startAngle - rotattion));
                        }

                        float distance = (float) Math.sqrt(Math.pow((unproject.x - (getX() + getOriginX())), 2) + Math.pow((unproject.y - (getY() + getOriginY())), 2));

                        originalHeight = originalHeight - (lastDistance - distance);
                        originalWidth = originalHeight / ratio;

                        setBounds(getX() + ((lastDistance - distance) / ratio) / 2, getY() + ((lastDistance - distance) / 2), originalWidth, originalHeight * 0.4f + (originalHeight * 0.6f));
                        setOrigin(originalWidth / 2, originalHeight / 2);
                    } else {
                        setPosition(getX() - positionDifference.x, getY() - positionDifference.y);
                    }

                    lastTouchedPosition = new Vector2(unproject.x, unproject.y);

                    lastDistance = (float) Math.sqrt(Math.pow((unproject.x - (getX() + getOriginX())), 2) + Math.pow((unproject.y - (getY() + getOriginY())), 2));
                }

                @Override
                public void pinch(InputEvent event, Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
                    if (!mainScreen.getState().equals(MainScreen.State.STATE_MAIN_TATTOO)) {
                        return;
                    }

                    // Takes the angle in degrees of the line from the first pointer to the second.
                    // The first pinch event stores it; later events rotate by how much it has
                    // changed. For example, startAngle 30, a current angle of 45 and startRotation
                    // 10 give 10 - (30 - 45) = 25.
                    float rotX = (pointer2.x - pointer1.x);
                    float rotY = (pointer2.y - pointer1.y);

                    float rotattion = (float) Math.atan2(rotY, rotX);
                    rotattion = rotattion * MathUtils.radiansToDegrees;

                    if (startAngle == null) {
                        startAngle = rotattion;
                    } else {
                        setRotation(startRotation - (startAngle - rotattion));
                    }

                    super.pinch(event, initialPointer1, initialPointer2, pointer1, pointer2);
                }

                @Override
                public void tap(InputEvent event, float x, float y, int count, int button) {
                    super.tap(event, x, y, count, button);
                }

                @Override
                public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if (!mainScreen.getState().equals(MainScreen.State.STATE_MAIN_TATTOO)) {
                        return;
                    }

                    Vector2 eventPosition = new Vector2(x, y);
                    Vector2 stagePosition = localToStageCoordinates(eventPosition);
                    Vector2 screenPosition = getStage().stageToScreenCoordinates(stagePosition);
                    float screenX = screenPosition.x;
                    float screenY = screenPosition.y;
                    Vector3 unproject = getStage().getCamera().unproject(new Vector3(screenX, screenY, 0));

                    // The rotation at touch start is the base to which pinch adds the change in
                    // angle.
                    startRotation = getRotation();
                    lastTouchedPosition = new Vector2(unproject.x, unproject.y);

                    lastDistance = (float) Math.sqrt(Math.pow((unproject.x - (getX() + getOriginX())), 2) + Math.pow((unproject.y - (getY() + getOriginY())), 2));
                    super.touchDown(event, x, y, pointer, button);
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    if (!mainScreen.getState().equals(MainScreen.State.STATE_MAIN_TATTOO)) {
                        return;
                    }

                    // Clearing startAngle makes the next pinch capture a new reference angle
                    // instead of rotating relative to the old one.
                    startAngle = null;
                    isCircleTouched = false;

                    super.touchUp(event, x, y, pointer, button);
                }

                @Override
                public void zoom(InputEvent event, float initialDistance, float distance) {
                    super.zoom(event, initialDistance, distance);
                }
            });
        }
    }

    private void drawTexture(Batch batch, float x, float y, float width, float height) {
        if (isAnimated) {
            // The period is twice the frame time: region 1 shows for the first half and region 0
            // for the second. For example, with a frame time of 0.2, an elapsedTime of 0.5 gives
            // 0.5 mod 0.4 = 0.1, which is not above 0.2, so region 1 is shown.
            batch.draw((elapsedTime % (2 * ANIMATION_FRAME_TIME_RINGS) > ANIMATION_FRAME_TIME_RINGS) ? Assets.getTextureAtlas(this.texturePath).getRegions().get(0) : Assets.getTextureAtlas(this.texturePath).getRegions().get(1), x, y, width / 2, height / 2, width, height, 1, 1, getRotation());
        } else {
            batch.draw(Assets.getTexture(this.texturePath), x, y, width / 2, height / 2, width, height, 1, 1, getRotation(), 0, 0, Assets.getTexture(this.texturePath).getWidth(), Assets.getTexture(this.texturePath).getHeight(), false, false);
        }
    }

    /**
     * The addon shares the ring's rectangle, pivot and rotation, so it stays aligned over it.
     */
    private void drawTextureAddon(Batch batch, float x, float y, float width, float height) {
        batch.draw(Assets.getTexture(this.textureAddonPath), x, y, width / 2, height / 2, width, height, 1, 1, getRotation(), 0, 0, Assets.getTexture(this.textureAddonPath).getWidth(), Assets.getTexture(this.textureAddonPath).getHeight(), false, false);
    }

    private void reCalculateTempVariables() {
        // Insets the ring by 10% of its original size on each side and draws it at 80%. With width
        // 148 at x 210, it is drawn from x 224.8 with width 118.4. Reading getX and getY keeps the
        // drawing following any move.
        this.tempX = getX() + (this.originalWidth * 0.1f);
        this.tempY = getY() + (this.originalHeight * 0.1f);
        this.tempWidth = this.originalWidth * 0.8f;
        this.tempHeight = this.originalHeight * 0.8f;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        this.elapsedTime += delta;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (this.texturePath == null) {
            return;
        }
        Color color = getColor();
        // The batch is tinted only when alpha differs from 1, so an opaque ring ignores
        // parentAlpha; alpha is set back to 1 after both textures are drawn.
        if (color.a != 1.0f) {
            batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        }
        reCalculateTempVariables();

        drawTexture(batch, this.tempX, this.tempY, this.tempWidth, this.tempHeight);

        if (this.textureAddonPath != null) {
            // The addon is drawn after the ring so that it appears on top.
            drawTextureAddon(batch, this.tempX, this.tempY, this.tempWidth, this.tempHeight);
        }

        if (color.a != 1.0f) {
            batch.setColor(color.r, color.g, color.b, 1.0f);
        }
    }

    public String getJsonRingGroupPath() {
        return this.jsonRingGroupPath;
    }

    public String getJsonRingsAddonsPath() {
        return this.jsonRingsAddonsPath;
    }

    public String getTextureAddonPath() {
        return this.textureAddonPath;
    }

    public String getTexturePath() {
        return this.texturePath;
    }

    public Type getType() {
        return this.type;
    }

    public void reCreate(String texturePath, String jsonRingsAddonsPath, String jsonRingGroupPath) {
        // A null path clears the image and both JSON paths and returns early, leaving the addon
        // path, the animation flag and the bounds as they were.
        if (texturePath == null) {
            this.texturePath = null;
            this.jsonRingsAddonsPath = null;
            this.jsonRingGroupPath = null;
            return;
        }

        this.texturePath = texturePath;
        this.jsonRingsAddonsPath = jsonRingsAddonsPath;
        this.jsonRingGroupPath = jsonRingGroupPath;
        // Any addon is dropped with each new image, so setTextureAddonPath only takes effect when
        // it is called after reCreate.
        this.textureAddonPath = null;

        this.isAnimated = texturePath.contains(".pack");

        float textureWidth, textureHeight;

        if (isAnimated) {
            textureWidth = Assets.getTextureAtlas(this.texturePath).getRegions().get(0).getRegionWidth();
            textureHeight = Assets.getTextureAtlas(this.texturePath).getRegions().get(0).getRegionHeight();
        } else {
            textureWidth = Assets.getTexture(this.texturePath).getWidth();
            textureHeight = Assets.getTexture(this.texturePath).getHeight();
        }

        this.ratio = textureWidth / textureHeight;

        switch (type) {
            case TYPE01:
                this.width = 148.0f;
                break;
            case TYPE02:
                this.width = 136.0f;
                break;
            case TYPE03:
                this.width = 128.0f;
                break;
            case TYPE04:
                this.width = 113.0f;
                break;
        }

        // For example, a 200 by 100 image gives ratio 2, so TYPE01 with width 148 gets height 74.
        this.height = this.width / this.ratio;

        setBounds(this.x, this.y, this.width, this.height);
        setOrigin(getWidth() / 2.0f, getHeight() / 2.0f);
        // Every reCreate resets the rotation to the per-type angle, which discards any rotation
        // made by gestures.
        setRotation(this.rotation);

        this.originalWidth = this.width;
        this.originalHeight = this.height;
        // The ratio now becomes height over width (74 / 148 = 0.5 in the example above), which is
        // the form the debug gestures use when they derive a width from a height.
        this.ratio = this.originalHeight / this.originalWidth;
        reCalculateTempVariables();
    }

    public void reCreateWithAnimation(final String texturePath, final String jsonRingsAddonsPath, final String jsonRingGroupPath) {
        // Fades the current alpha to 0 over 0.25. The callback then loads the new content and
        // fades back to 1, starting from whatever alpha the first tween left.
        TweenManagerTools.animateAlphaActor(this.mainScreen.getTweenManager(), this, 0.25f, getColor().a, 0.0f, new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                Ring.this.reCreate(texturePath, jsonRingsAddonsPath, jsonRingGroupPath);
                TweenManagerTools.animateAlphaActor(Ring.this.mainScreen.getTweenManager(), Ring.this, 0.25f, Ring.this.getColor().a, 1.0f);
            }
        });
    }

    public void setJsonRingGroupPath(String jsonRingGroupPath) {
        this.jsonRingGroupPath = jsonRingGroupPath;
    }

    public void setJsonRingsAddonsPath(String jsonRingsAddonsPath) {
        this.jsonRingsAddonsPath = jsonRingsAddonsPath;
    }

    public void setTextureAddonPath(String textureAddonPath) {
        this.textureAddonPath = textureAddonPath;
    }

    public enum Type {
        TYPE01,
        TYPE02,
        TYPE03,
        TYPE04
    }
}
