/*
 * Computes the world width and height to show so a fixed virtual size fits the current screen. On
 * screens at least as wide as the virtual aspect, height stays fixed and width grows. On narrower
 * screens, width stays fixed and height grows.
 */
package com.jalbeza.app.jewelry_salon.camera;

import com.badlogic.gdx.Gdx;

public class VirtualViewport {

    float virtualWidth;
    float virtualHeight;

    public VirtualViewport(float virtualWidth, float virtualHeight) {
        this(virtualWidth, virtualHeight, false);
    }


    public VirtualViewport(float virtualWidth, float virtualHeight, boolean keepAspect) {
        this.virtualWidth = virtualWidth;
        this.virtualHeight = virtualHeight;
    }

    public float getHeight() {
        return getHeight(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }

    public float getVirtualHeight() {
        return virtualHeight;
    }

    public float getVirtualWidth() {
        return virtualWidth;
    }

    public float getWidth() {
        return getWidth(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }

    public float getHeight(float screenWidth, float screenHeight) {
        float aspect = virtualWidth / virtualHeight;
        float screenAspect = screenWidth / screenHeight;
        float result = virtualWidth / screenAspect;
        // For virtual 800x480 (aspect 1.667) on a 1080x1920 screen (aspect 0.5625), height becomes
        // 800 / 0.5625 ≈ 1422 and width stays 800. Aspects within 0.01 of each other count as
        // equal and take the wider-screen branch.
        if (screenAspect > aspect || ((Math.abs(screenAspect - aspect) < 0.01f))) {
            result = virtualHeight;
        }
        return result;
    }

    public float getWidth(float screenWidth, float screenHeight) {
        float aspect = virtualWidth / virtualHeight;
        float screenAspect = screenWidth / screenHeight;
        float result = virtualWidth;
        if (screenAspect > aspect || (Math.abs(screenAspect - aspect) < 0.01f)) {
            result = virtualHeight * screenAspect;
        }
        return result;
    }
}
