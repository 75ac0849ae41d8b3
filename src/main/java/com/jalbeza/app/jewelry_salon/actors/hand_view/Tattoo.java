/*
 * A scene2d actor that shows a tattoo, bracelet addon or ring addon image on the nails stage,
 * either as a static texture or as a looping atlas animation. A newly added item flies in with a
 * tween. A tap on an unselected item reselects it and hands it back to MainScreen for editing.
 * Each frame, draw works out a drawing area of 80% of the original size, inset from the actor
 * position. An unselected tattoo is composited through a hand mask in a frame buffer and may be
 * cached as a texture. Undo values are captured by getStartedUndoValues before a manipulation and
 * pushed by undoStack afterwards; remove fades the item out before disposing its GL resources.
 */
package com.jalbeza.app.jewelry_salon.actors.hand_view;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.jalbeza.app.jewelry_salon.Assets;
import com.jalbeza.app.jewelry_salon.ConstGdx;
import com.jalbeza.app.jewelry_salon.camera.OrthoCamera;
import com.jalbeza.app.jewelry_salon.screen.MainScreen;
import com.jalbeza.app.jewelry_salon.tween_engine.ActorAccessor;
import com.jalbeza.app.jewelry_salon.tween_engine.TweenManagerTools;
import com.jalbeza.app.jewelry_salon.undoredo.changeables.hand_view.TattooChangeable;

/**
 * Implements ConstGdx so that WIDTH, HEIGHT and ANIMATION_FRAME_TIME_TATTOOS can be used
 * unqualified.
 */
public class Tattoo extends Actor implements ConstGdx {

    private MainScreen mainScreen;

    private Type type;

    private String texturePath;

    /**
     * When isSelected is true the item is drawn plainly; when false a tattoo is drawn through the
     * hand mask. isFirstTimeConfirm is set only for items created rather than loaded, and
     * isOutAnimationDone makes remove fade out before it detaches.
     */
    private boolean isSelected, isAnimated, withScaleAnimation, isFirstTimeConfirm, isOutAnimationDone;

    // para mantener el tamaño original de la textura
    private float originalWidth, originalHeight;

    // proporción entre height y width de la textura original
    private float ratio;

    // área de dibujo reducida al 80% de la textura original
    private float tempX, tempY, tempWidth, tempHeight;

    // animation
    private Animation animation;
    /**
     * Grows in act and picks the current keyframe of the looping animation.
     */
    private float elapsedTime;

    // para mantener los valores antes de empezar una manipulation
    private float undoX, undoY, undoWidth, undoHeight, undoRotation, undoOriginalWidth, undoOriginalHeight;

    // tattoo
    private Texture textureWithTattoo;
    /**
     * Sized WIDTH by HEIGHT and used to combine the hand mask with the tattoo. textureWithTattoo
     * holds a copy of that result, so later frames can draw it directly instead of compositing
     * again.
     */
    private FrameBuffer frameBuffer;

    /**
     * When false, the masked composite is rebuilt every frame instead of being cached in
     * textureWithTattoo.
     */
    private boolean canGenerateTexture = true;

    public enum Type {
        TATTOO,
        BRACELET_ADDON,
        RING_ADDON,
    }

    /**
     * With isLoaded true, the item stays at the computed end position, with no fly-in and no
     * first-time confirm. A non-null screenPosition makes it start at that point at scale 0 and
     * grow; otherwise it starts at the top-centre screen point.
     */
    public Tattoo(final MainScreen mainScreen, final String texturePath, final boolean isLoaded, final Type type, Vector2 screenPosition) {
        this.type = type;
        this.mainScreen = mainScreen;
        this.texturePath = texturePath;
        // Paths containing ".pack" are read as texture atlases and played as animations.
        isAnimated = texturePath.contains(".pack");
        frameBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, WIDTH, HEIGHT, false);

        final Vector2 endPosition = mainScreen.getStageNails().screenToStageCoordinates(new Vector2(Gdx.graphics.getWidth() / 2f, Gdx.graphics.getHeight() * 0.500f));
        Vector2 startPosition;

        if (screenPosition != null) {
            withScaleAnimation = true;
            startPosition = mainScreen.getStageNails().screenToStageCoordinates(screenPosition);
        } else {
            startPosition = mainScreen.getStageNails().screenToStageCoordinates(new Vector2(Gdx.graphics.getWidth() / 2f, Gdx.graphics.getHeight()));
        }

        switch (type) {
            case TATTOO:
            case BRACELET_ADDON:
            case RING_ADDON:
                // All three types replace the 50% end point set above with one at 62.5% of the
                // screen height. That point is then shifted by half the image size so the image is
                // centred on it; for a 200x100 image the corner moves 100 left and 50 down.
                endPosition.set(mainScreen.getStageNails().screenToStageCoordinates(new Vector2(Gdx.graphics.getWidth() / 2f, Gdx.graphics.getHeight() * 0.625f)));
                if (isAnimated) {
                    endPosition.set(endPosition.x - Assets.getTextureAtlas(texturePath).getRegions().first().getRegionWidth() / 2, endPosition.y - Assets.getTextureAtlas(texturePath).getRegions().first().getRegionHeight() / 2);
                } else {
                    endPosition.set(endPosition.x - Assets.getTexture(texturePath).getWidth() / 2, endPosition.y - Assets.getTexture(texturePath).getHeight() / 2);
                }
                break;
        }

        if (isAnimated) {
            setBounds(endPosition.x, endPosition.y, Assets.getTextureAtlas(texturePath).getRegions().first().getRegionWidth(), Assets.getTextureAtlas(texturePath).getRegions().first().getRegionHeight());
            originalWidth = Assets.getTextureAtlas(texturePath).getRegions().first().getRegionWidth();
            originalHeight = Assets.getTextureAtlas(texturePath).getRegions().first().getRegionHeight();
            // Every region of the atlas becomes a frame, shown for ANIMATION_FRAME_TIME_TATTOOS
            // each, while the bounds come from the first region.
            animation = new Animation(ANIMATION_FRAME_TIME_TATTOOS, Assets.getTextureAtlas(Assets.getAssetManagerDialogs(), texturePath).getRegions());
        } else {
            setBounds(endPosition.x, endPosition.y, Assets.getTexture(texturePath).getWidth(), Assets.getTexture(texturePath).getHeight());
            originalWidth = Assets.getTexture(texturePath).getWidth();
            originalHeight = Assets.getTexture(texturePath).getHeight();
        }
        // A centred origin makes rotation and scale act about the middle of the image. Copying the
        // camera rotation keeps the image aligned with the rotated view.
        setOrigin(getWidth() / 2f, getHeight() / 2f);
        setRotation(((OrthoCamera) mainScreen.getStageNails().getCamera()).getRotation());

        // Height over width, e.g. 0.5 for a 200x100 image.
        ratio = originalHeight / originalWidth;
        reCalculateTempVariables();
        isSelected = true;

        if (!isLoaded) {
            isFirstTimeConfirm = true;
        }

        // A tap only has an effect when the item is unselected and MainScreen is in the state that
        // matches its type; otherwise nothing changes.
        addListener(new ActorGestureListener() {
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                if (!isSelected) {
                    switch (type) {
                        case TATTOO:
                            if (mainScreen.getState().equals(MainScreen.State.STATE_MAIN_TATTOO)) {
                                isSelected = true;
                                mainScreen.tattooEdit(Tattoo.this, false);
                            }
                            break;
                        case BRACELET_ADDON:
                            if (mainScreen.getState().equals(MainScreen.State.STATE_MAIN_BRACELETS)) {
                                isSelected = true;
                                mainScreen.braceletAddonEdit(Tattoo.this, false);
                            }
                            break;
                        case RING_ADDON:
                            if (mainScreen.getState().equals(MainScreen.State.STATE_MAIN_RINGS)) {
                                isSelected = true;
                                mainScreen.ringAddonEdit(Tattoo.this, false);
                            }
                            break;
                    }
                }
                super.tap(event, x, y, count, button);
            }
        });

        // A new item is placed at the start point and tweened to the end point, which also opens
        // it for editing.
        if (!isLoaded) {
            switch (type) {
                case TATTOO:
                case BRACELET_ADDON:
                case RING_ADDON:
                    setPosition(startPosition.x, startPosition.y);
                    if (withScaleAnimation) {
                        setScale(0f);
                        animateActor(0.750f, endPosition.x, endPosition.y, 0f, 1f);
                    } else {
                        animateActor(0.750f, endPosition.x, endPosition.y, 1f, 1f);
                    }
                    break;
            }
        }
    }

    /**
     * Killing earlier tweens first stops them from fighting over position and scale. The sequence
     * then sets the start position and scale and runs the move (easeInOutQuad) and the scale
     * (linear) in parallel over the given time. When it completes, the callback opens the matching
     * edit mode in MainScreen.
     */
    private void animateActor(float time, float finalX, float finalY, float startSCale, float finalScale) {
        // remove all tweens that have any data of this actor
        mainScreen.getTweenManager().killTarget(this);

        Timeline tl = Timeline.createSequence()
                .push(Tween.set(this, ActorAccessor.XY).target(getX(), getY()))
                .push(Tween.set(this, ActorAccessor.SCALE).target(startSCale))
                .beginParallel()
                .push(Tween.to(this, ActorAccessor.XY, time).target(finalX, finalY).ease(TweenEquations.easeInOutQuad))
                .push(Tween.to(this, ActorAccessor.SCALE, time).target(finalScale).ease(TweenEquations.easeNone))
                .end()
                .setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int eventType, BaseTween<?> source) {
                        switch (type) {
                            case TATTOO:
                                mainScreen.tattooEdit(Tattoo.this, false);
                                break;
                            case BRACELET_ADDON:
                                mainScreen.braceletAddonEdit(Tattoo.this, false);
                                break;
                            case RING_ADDON:
                                mainScreen.ringAddonEdit(Tattoo.this, false);
                                break;
                        }
                    }
                });
        tl.start(mainScreen.getTweenManager());

    }

    /**
     * Draws the image at scale 1 and then four quads above, below, left and right of its
     * rectangle. Each quad's origin is set so it rotates about the tattoo centre; for the first,
     * origin x is x + 1280 + width/2 from a left edge of -1280, giving world point x + width/2.
     * With the blend chosen in draw, each quad's output is scaled by the buffer's alpha, so the
     * quads overwrite the mask outside the tattoo.
     */
    private void drawTattoo(Batch batch, float x, float y, float width, float height) {
        if (isAnimated) {
            batch.draw((TextureRegion) animation.getKeyFrame(elapsedTime, true), x, y, width / 2, height / 2, width, height, 1, 1, getRotation());
        } else {
            batch.draw(Assets.getTexture(texturePath), x, y, width / 2, height / 2, width, height, 1, 1, getRotation(), 0, 0, Assets.getTexture(texturePath).getWidth(), Assets.getTexture(texturePath).getHeight(), false, false);
        }

        batch.draw(Assets.getTextureTransparent(), -1280f, y + height, x + 1280f + width / 2, -height / 2, 3840f, 1280f, 1, 1, getRotation(), 0, 0, 1, 1, false, false);
        batch.draw(Assets.getTextureTransparent(), -1280f, -1280f, x + 1280f + width / 2, y + 1280f + height / 2, 3840f, y + 1280f, 1, 1, getRotation(), 0, 0, 1, 1, false, false);
        batch.draw(Assets.getTextureTransparent(), -720f, y, x + 720f + width / 2, height / 2, x + 720f, height, 1, 1, getRotation(), 0, 0, 1, 1, false, false);
        batch.draw(Assets.getTextureTransparent(), x + width, y, -width / 2, height / 2, 1440f, height, 1, 1, getRotation(), 0, 0, 1, 1, false, false);

        batch.flush();
    }

    /**
     * Like drawTattoo but applying the actor scale, with no surrounding quads; used for selected
     * tattoos and for addons.
     */
    private void drawTexture(Batch batch, float x, float y, float width, float height) {
        if (isAnimated) {
            batch.draw((TextureRegion) animation.getKeyFrame(elapsedTime, true), x, y, width / 2, height / 2, width, height, getScaleX(), getScaleY(), getRotation());
        } else {
            batch.draw(Assets.getTexture(texturePath), x, y, width / 2, height / 2, width, height, getScaleX(), getScaleY(), getRotation(), 0, 0, Assets.getTexture(texturePath).getWidth(), Assets.getTexture(texturePath).getHeight(), false, false);
        }

        batch.flush();
    }

    /**
     * Copies a region of the currently bound framebuffer into a new texture with glCopyTexImage2D.
     * In draw this runs between frameBuffer.begin and end, so it captures the composite. The
     * caller owns the texture, which is disposed in needToReCreateTattooTexture and remove.
     */
    private Texture getScreenshot(int x, int y, int w, int h) {
        Texture texture = new Texture(w, h, Pixmap.Format.RGBA8888);

        Gdx.gl.glEnable(GL20.GL_TEXTURE_2D);
        Gdx.gl.glActiveTexture(GL20.GL_TEXTURE0);

        texture.bind();
        Gdx.gl.glCopyTexImage2D(GL20.GL_TEXTURE_2D, 0, GL20.GL_RGBA, x, y, w, h, 0);

        Gdx.gl.glDisable(GL20.GL_TEXTURE_2D);

        return texture;
    }

    /**
     * Re-centres the origin on the current bounds and insets the drawing area by 10% of the
     * original size on each side; an original 200x100 at (50,40) gives (70,50) and 160x80.
     */
    private void reCalculateTempVariables() {
        setOrigin(getWidth() / 2f, getHeight() / 2f);
        ratio = originalHeight / originalWidth;
        tempX = getX() + originalWidth * 0.1f;
        tempY = getY() + originalHeight * 0.1f;
        tempWidth = originalWidth * 0.8f;
        tempHeight = originalHeight * 0.8f;
    }

    /**
     * Advances the animation clock even when the item is not animated; only animated items read
     * it.
     */
    @Override
    public void act(float delta) {
        super.act(delta);
        elapsedTime += delta;
    }

    /**
     * Delegates to the MainScreen confirm method for this item's type.
     */
    public void confirm() {
        switch (type) {
            case TATTOO:
                mainScreen.tattooConfirm();
                break;
            case BRACELET_ADDON:
                mainScreen.braceletAddonConfirm();
                break;
            case RING_ADDON:
                mainScreen.ringAddonConfirm();
                break;
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        final Color color = getColor();

        // combine the actor's transparency with the parent's
        float initialAlpha = color.a;
        // The batch colour is only changed when the actor alpha is below 1, and it is set back to
        // alpha 1 at the end.
        if (initialAlpha != 1)
            batch.setColor(color.r, color.g, color.b, initialAlpha * parentAlpha);

        // The temp area follows the actor position every frame, so values given to setValues hold
        // only until here.
        reCalculateTempVariables();

        switch (type) {
            case TATTOO:
                if (!isSelected) {
                    // remove disposes and clears the frame buffer, so an item added back by undo
                    // or redo gets a new one.
                    if (frameBuffer == null) {
                        frameBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, WIDTH, HEIGHT, false);
                    }
                    if (textureWithTattoo != null) {
                        // Draws the cached composite as a screen-sized quad, offset by 360 and 640
                        // from the camera position, scaled by the camera zoom and rotated by its
                        // rotation. It is flipped vertically to match the frame buffer's row
                        // order.
                        batch.draw(textureWithTattoo, getStage().getCamera().position.x - 360f, getStage().getCamera().position.y - 640f, frameBuffer.getColorBufferTexture().getWidth() / 2, frameBuffer.getColorBufferTexture().getHeight() / 2, frameBuffer.getColorBufferTexture().getWidth(), frameBuffer.getColorBufferTexture().getHeight(), ((OrthoCamera) getStage().getCamera()).zoom, ((OrthoCamera) getStage().getCamera()).zoom, ((OrthoCamera) getStage().getCamera()).getRotation(), 0, 0, frameBuffer.getColorBufferTexture().getWidth(), frameBuffer.getColorBufferTexture().getHeight(), false, true);
                        batch.flush();
                    } else if (frameBuffer != null) {
                        frameBuffer.begin();

                        // Only alpha is written, and with blend ONE, ZERO the buffer alpha becomes
                        // exactly the mask's alpha.
                        Gdx.gl.glColorMask(false, false, false, true);

                        batch.setBlendFunction(GL20.GL_ONE, GL20.GL_ZERO);
                        batch.draw(Assets.getTexture("mask_hand.png"), 0, 0, 360f, 640f, WIDTH, HEIGHT, 1, 1, 0, 0, 0, Assets.getTexture("mask_hand.png").getWidth(), Assets.getTexture("mask_hand.png").getHeight(), false, false);
                        batch.flush();

                        Gdx.gl.glColorMask(true, true, true, true);

                        // DST_ALPHA, ZERO multiplies the tattoo by the mask alpha, so it shows
                        // only where the hand mask is opaque.
                        batch.setBlendFunction(GL20.GL_DST_ALPHA, GL20.GL_ZERO);
                        drawTattoo(batch, tempX, tempY, tempWidth, tempHeight);
                        // Only static images are cached; animated tattoos change frames and are
                        // composited again every frame.
                        if (!isAnimated && canGenerateTexture) {
                            textureWithTattoo = getScreenshot(0, 0, WIDTH, HEIGHT);
                            textureWithTattoo.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                        }
                        frameBuffer.end();

                        // Normal alpha blending is restored before the composite is drawn onto the
                        // stage.
                        batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
                        batch.draw(frameBuffer.getColorBufferTexture(), getStage().getCamera().position.x - 360f, getStage().getCamera().position.y - 640f, frameBuffer.getColorBufferTexture().getWidth() / 2, frameBuffer.getColorBufferTexture().getHeight() / 2, frameBuffer.getColorBufferTexture().getWidth(), frameBuffer.getColorBufferTexture().getHeight(), ((OrthoCamera) getStage().getCamera()).zoom, ((OrthoCamera) getStage().getCamera()).zoom, ((OrthoCamera) getStage().getCamera()).getRotation(), 0, 0, frameBuffer.getColorBufferTexture().getWidth(), frameBuffer.getColorBufferTexture().getHeight(), false, true);
                        batch.flush();
                    }
                    break;
                }
                // A selected tattoo is about to be moved, so the cached composite is dropped.
                // Passing the current flag leaves canGenerateTexture unchanged.
                needToReCreateTattooTexture(canGenerateTexture);
                drawTexture(batch, tempX, tempY, tempWidth, tempHeight);
                break;
            case BRACELET_ADDON:
            case RING_ADDON:
                // Addons are never masked and always draw with the actor scale.
                drawTexture(batch, tempX, tempY, tempWidth, tempHeight);
                break;
        }

        // restore the initial batch color
        if (color.a != 1) {
            batch.setColor(color.r, color.g, color.b, 1);
        }
    }

    public float getOriginalHeight() {
        return originalHeight;
    }

    public float getOriginalWidth() {
        return originalWidth;
    }

    public float getRatio() {
        return ratio;
    }

    /**
     * Call before a manipulation begins; undoStack later records these values as the state to
     * return to.
     */
    public void getStartedUndoValues() {
        undoX = getX();
        undoY = getY();
        undoWidth = getWidth();
        undoHeight = getHeight();
        undoRotation = getRotation();
        undoOriginalWidth = originalWidth;
        undoOriginalHeight = originalHeight;
    }

    public float getTempHeight() {
        return tempHeight;
    }

    public float getTempWidth() {
        return tempWidth;
    }

    public float getTempX() {
        return tempX;
    }

    public float getTempY() {
        return tempY;
    }

    public String getTexturePath() {
        return texturePath;
    }

    public Type getType() {
        return type;
    }

    public float getUndoHeight() {
        return undoHeight;
    }

    public float getUndoOriginalHeight() {
        return undoOriginalHeight;
    }

    public float getUndoOriginalWidth() {
        return undoOriginalWidth;
    }

    public float getUndoRotation() {
        return undoRotation;
    }

    public float getUndoWidth() {
        return undoWidth;
    }

    public float getUndoX() {
        return undoX;
    }

    public float getUndoY() {
        return undoY;
    }

    public boolean isAnimated() {
        return isAnimated;
    }

    public boolean isFirstTimeConfirm() {
        return isFirstTimeConfirm;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Only a TATTOO holds a cached composite, and disposing it makes the next unselected draw
     * rebuild it. Passing false keeps it from being cached again, so it is recomposited each
     * frame.
     */
    public void needToReCreateTattooTexture(boolean canGenerateTexture) {
        if (type.equals(Type.TATTOO)) {
            if (textureWithTattoo != null) {
                textureWithTattoo.dispose();
                textureWithTattoo = null;
            }
        }
        this.canGenerateTexture = canGenerateTexture;
    }

    /**
     * The first call starts a 0.25 s fade from the current alpha to 0 and returns false without
     * detaching. The fade's callback calls remove again; with the flag now set, that call frees
     * the cached texture and frame buffer and detaches the actor.
     */
    @Override
    public boolean remove() {
        if (!isOutAnimationDone) {
            isOutAnimationDone = true;
            TweenManagerTools.animateAlphaActor(mainScreen.getTweenManager(), this, 0.250f, getColor().a, 0f, new TweenCallback() {
                @Override
                public void onEvent(int eventType, BaseTween<?> source) {
                    Tattoo.this.remove();
                }
            });
            return false;
        }

        if (textureWithTattoo != null) {
            textureWithTattoo.dispose();
            textureWithTattoo = null;
        }

        if (frameBuffer != null) {
            frameBuffer.dispose();
            frameBuffer = null;
        }

        // An undo or redo may add the item back: it then shows at full alpha and fades out again.
        isOutAnimationDone = false;
        getColor().a = 1f;
        return super.remove();
    }

    public void setFirstTimeConfirm(boolean isFirstTimeConfirm) {
        this.isFirstTimeConfirm = isFirstTimeConfirm;
    }

    public void setOriginalHeight(float originalHeight) {
        this.originalHeight = originalHeight;
    }

    public void setOriginalWidth(float originalWidth) {
        this.originalWidth = originalWidth;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * Restores the full geometry and marks the item unselected, so a tattoo is drawn masked again.
     * Because draw recomputes the temp area from position and original size, the temp values
     * passed here last only until the next draw.
     */
    public void setValues(float originalWidth, float originalHeight, float ratio, float tempX, float tempY, float tempWidth, float tempHeight, float x, float y, float width, float height, float rotation) {
        this.originalWidth = originalWidth;
        this.originalHeight = originalHeight;
        this.ratio = ratio;
        this.tempX = tempX;
        this.tempY = tempY;
        this.tempWidth = tempWidth;
        this.tempHeight = tempHeight;
        setBounds(x, y, width, height);
        setRotation(rotation);
        setOrigin(getWidth() / 2f, getHeight() / 2f);
        isSelected = false;
    }

    /**
     * Pushes a TattooChangeable built from the values saved by getStartedUndoValues, so that
     * method must have been called first.
     */
    public void undoStack() {
        mainScreen.getChangeManager().addToUndoStack(new TattooChangeable(mainScreen.getGroupTattoos(), this, false, false, undoX, undoY, undoWidth, undoHeight, undoRotation, undoOriginalWidth, undoOriginalHeight));
    }
}
