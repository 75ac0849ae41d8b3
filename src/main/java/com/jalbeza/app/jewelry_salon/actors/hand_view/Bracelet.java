/*
 * Displays one bracelet image at a fixed spot on the hand view. The image is a still texture or,
 * when its path contains ".pack", a looping three-frame atlas animation timed by the seconds
 * accumulated in act. reCreate swaps the image and sizes the actor to it, and
 * reCreateWithAnimation wraps that swap in a fade out and fade in through the screen's tween
 * manager. The JSON group and addons paths are only stored here and handed back through the
 * getters.
 */
package com.jalbeza.app.jewelry_salon.actors.hand_view;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.jalbeza.app.jewelry_salon.Assets;
import com.jalbeza.app.jewelry_salon.ConstGdx;
import com.jalbeza.app.jewelry_salon.screen.MainScreen;
import com.jalbeza.app.jewelry_salon.tween_engine.TweenManagerTools;

public class Bracelet extends Actor implements ConstGdx {

    /**
     * Seconds accumulated by act and never reset, so a newly loaded animation continues from the
     * current phase rather than from its first frame.
     */
    private float elapsedTime;
    private boolean isAnimated;
    private String jsonBraceletAddonsPath;
    private String jsonBraceletGroupPath;
    private MainScreen mainScreen;
    private String texturePath;

    public Bracelet(MainScreen mainScreen) {
        this.mainScreen = mainScreen;

        // Starts with no image, so draw returns at once until reCreate receives a texture path.
        reCreate(null, null);

        setTouchable(Touchable.disabled);
    }

    private void drawTexture(Batch batch, float x, float y, float width, float height) {
        // In time order the regions shown are index 2, then 1, then 0. For example, with a frame
        // time of 0.1, an elapsedTime of 0.25 gives 0.25 mod 0.3 = 0.25, which is above 0.2 and
        // selects region 0.
        if (isAnimated) {
            // Cycles through the three animation frames, one third of the period each
            batch.draw((elapsedTime % (2 * ANIMATION_FRAME_TIME_BRACELETS + ANIMATION_FRAME_TIME_BRACELETS) > 2 * ANIMATION_FRAME_TIME_BRACELETS) ? Assets.getTextureAtlas(texturePath).getRegions().get(0) : ((elapsedTime % (2 * ANIMATION_FRAME_TIME_BRACELETS + ANIMATION_FRAME_TIME_BRACELETS) > ANIMATION_FRAME_TIME_BRACELETS) ? Assets.getTextureAtlas(texturePath).getRegions().get(1) : Assets.getTextureAtlas(texturePath).getRegions().get(2)), x, y, width / 2, height / 2, width, height, 1, 1, getRotation());
        } else {
            batch.draw(Assets.getTexture(texturePath), x, y, width / 2, height / 2, width, height, 1, 1, getRotation(), 0, 0, Assets.getTexture(texturePath).getWidth(), Assets.getTexture(texturePath).getHeight(), false, false);
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        elapsedTime += delta;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (texturePath == null) {
            return;
        }

        Color color = getColor();
        // The batch is tinted only when alpha differs from 1, so a fully opaque actor leaves the
        // batch color and parentAlpha untouched; afterwards alpha is set back to 1 for later
        // draws.
        if (color.a != 1f) {
            batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        }

        drawTexture(batch, getX(), getY(), getWidth(), getHeight());

        if (color.a != 1f) {
            batch.setColor(color.r, color.g, color.b, 1f);
        }
    }

    public String getJsonBraceletAddonsPath() {
        return jsonBraceletAddonsPath;
    }

    public String getJsonBraceletGroupPath() {
        return jsonBraceletGroupPath;
    }

    public String getTexturePath() {
        return texturePath;
    }

    public void reCreate(String texturePath, String jsonBraceletGroupPath) {

        // A null path clears the image and group path and returns early, so the addons path, the
        // animation flag and the bounds keep their old values.
        if (texturePath == null) {
            this.texturePath = null;
            this.jsonBraceletGroupPath = null;

            return;
        }

        this.texturePath = texturePath;
        this.jsonBraceletGroupPath = jsonBraceletGroupPath;
        // Each new image drops the addons path, so setJsonBraceletAddonsPath only sticks when it
        // is called after reCreate.
        jsonBraceletAddonsPath = null;

        isAnimated = texturePath.contains(".pack");

        if (isAnimated) {
            // The size is the pixel size of the first atlas region or of the whole texture.
            setBounds(167f, 123f, Assets.getTextureAtlas(texturePath).getRegions().first().getRegionWidth(), Assets.getTextureAtlas(texturePath).getRegions().first().getRegionHeight());
        } else {
            setBounds(167f, 123f, Assets.getTexture(texturePath).getWidth(), Assets.getTexture(texturePath).getHeight());
        }

        setOrigin(getWidth() / 2, getHeight() / 2);
    }

    public void reCreateWithAnimation(final String texturePath, final String jsonBraceletGroupPath) {
        // The first tween runs from the current alpha to 0. Its callback swaps the content and
        // then tweens back to 1, starting from whatever alpha the fade left.
        TweenManagerTools.animateAlphaActor(mainScreen.getTweenManager(), this, 0.25f, getColor().a, 0f, new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                reCreate(texturePath, jsonBraceletGroupPath);

                TweenManagerTools.animateAlphaActor(mainScreen.getTweenManager(), Bracelet.this, 0.25f, getColor().a, 1f);
            }
        });
    }

    public void setJsonBraceletAddonsPath(String jsonBraceletAddonsPath) {
        this.jsonBraceletAddonsPath = jsonBraceletAddonsPath;
    }

    public void setJsonBraceletGroupPath(String jsonBraceletGroupPath) {
        this.jsonBraceletGroupPath = jsonBraceletGroupPath;
    }
}
