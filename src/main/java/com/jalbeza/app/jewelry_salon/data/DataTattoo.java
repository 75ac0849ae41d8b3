/*
 * Holds the placement of one tattoo: its texture path, original size, ratio, and a temporary and a
 * committed position and size. Paths containing ".pack" are treated as texture atlases and turned
 * into an Animation over all of the atlas regions when the object is built. The rest of the class
 * is plain getters and setters.
 */
package com.jalbeza.app.jewelry_salon.data;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.jalbeza.app.jewelry_salon.Assets;
import com.jalbeza.app.jewelry_salon.ConstGdx;

public class DataTattoo implements ConstGdx{

    private String texturePath;
    private Animation animation;
    /**
     * Size of the source image and a scale ratio, stored as given by the caller.
     */
    private float originalWidth, originalHeight, ratio;
    /**
     * Two rectangles: the temp values for a position being edited and x, y, width, height for the
     * kept one.
     */
    private float
            tempX, tempY,
            tempWidth, tempHeight,
            x, y, width, height;
    private boolean isAnimated = false;

    /**
     * texturePath must not be null, since it is searched for ".pack" below.
     */
    public DataTattoo(String texturePath, float originalWidth, float originalHeight, float ratio,
                      float tempX, float tempY, float tempWidth, float tempHeight,
                      float x, float y, float width, float height) {
        this.texturePath = texturePath;
        this.originalWidth = originalWidth;
        this.originalHeight = originalHeight;
        this.ratio = ratio;
        this.tempX = tempX;
        this.tempY = tempY;
        this.tempWidth = tempWidth;
        this.tempHeight = tempHeight;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;

        isAnimated = texturePath.contains(".pack");

        // Frame time comes from ANIMATION_FRAME_TIME_TATTOOS and frames from the atlas loaded
        // through the dialogs asset manager; non-animated tattoos keep animation null.
        if (isAnimated){
            animation = new Animation<>(ANIMATION_FRAME_TIME_TATTOOS,
                    Assets.getTextureAtlas(Assets.getAssetManagerDialogs(), texturePath).getRegions());
        }
    }

    public Animation getAnimation() {
        return animation;
    }

    public float getHeight() {
        return height;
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

    public float getWidth() {
        return width;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public boolean isAnimated() {
        return isAnimated;
    }

    /**
     * Only the flag changes; no Animation is built or cleared here.
     */
    public void setAnimated(boolean animated) {
        isAnimated = animated;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setOriginalHeight(float originalHeight) {
        this.originalHeight = originalHeight;
    }

    public void setOriginalWidth(float originalWidth) {
        this.originalWidth = originalWidth;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setTempHeight(float tempHeight) {
        this.tempHeight = tempHeight;
    }

    public void setTempWidth(float tempWidth) {
        this.tempWidth = tempWidth;
    }

    public void setTempX(float tempX) {
        this.tempX = tempX;
    }

    public void setTempY(float tempY) {
        this.tempY = tempY;
    }

    /**
     * isAnimated and animation are not recomputed for the new path.
     */
    public void setTexturePath(String texturePath) {
        this.texturePath = texturePath;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }
}
