/*
 * Orthographic camera whose projection is sized from a VirtualViewport and shifted by an origin
 * given as fractions of the virtual size. It also keeps a 2D position and a rotation for callers.
 * resize and updateViewport set the viewport size through setToOrtho. The overridden update
 * rebuilds the projection, view, combined and inverse matrices and the frustum, so any move only
 * takes effect after update runs.
 */
package com.jalbeza.app.jewelry_salon.camera;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.jalbeza.app.jewelry_salon.ConstGdx;

public class OrthoCamera extends OrthographicCamera implements ConstGdx {

    VirtualViewport virtualViewport;
    /**
     * Scratch vector reused by update to build the look-at target without allocating.
     */
    Vector3 tmp = new Vector3();
    /**
     * Origin as fractions of the virtual width and height. (0, 0) centers the projection on
     * position.
     */
    Vector2 origin = new Vector2();
    Vector2 pos = new Vector2();
    float rotation = 0f;


    public OrthoCamera() {
        this(new VirtualViewport(WIDTH, HEIGHT));
    }

    public OrthoCamera(VirtualViewport virtualViewport) {
        this(virtualViewport, 0f, 0f);
    }

    public OrthoCamera(VirtualViewport virtualViewport, float originX, float originY) {
        this.virtualViewport = virtualViewport;
        origin.set(originX, originY);
    }

    public Vector2 getPos() {
        return pos;
    }

    public float getRotation() {
        return rotation;
    }

    public void resize() {
        setVirtualViewport(new VirtualViewport(WIDTH, HEIGHT));
        updateViewport();
    }

    /**
     * Sets both the camera position and the 2D copy returned by getPos; the matrices change only
     * on the next update.
     */
    public void setPosition(float x, float y) {
        position.set(x, y, 0);
        pos.set(x, y);
    }

    /**
     * Rotates by the difference between the stored angle and the new one, so calls don't
     * accumulate. For example, stored 0 and argument 30 call rotate(-30), then 30 is stored.
     */
    public void setRotation(float angleRad) {
        rotate(this.rotation - angleRad);
        this.rotation = angleRad;
    }

    public void setVirtualViewport(VirtualViewport virtualViewport) {
        this.virtualViewport = virtualViewport;
    }

    /**
     * Uses the current inverse matrix, so update must have run since the camera last changed.
     */
    public Vector2 unprojectCoordinates(float screenX, float screenY) {
        Vector3 tmp = new Vector3(screenX, screenY, 0);
        this.unproject(tmp);
        return new Vector2(tmp.x, tmp.y);
    }

    @Override
    public void update() {
        // With viewportWidth 800, zoom 1 and origin.x 0, left is -400 and right is 400. With
        // origin.x 0.25 and virtual width 800, both shift by 200.
        float projectionLeft = -viewportWidth / 2f * zoom +
                virtualViewport.getVirtualWidth() * origin.x;
        float projectionRight = viewportWidth / 2f * zoom +
                virtualViewport.getVirtualWidth() * origin.x;
        float projectionTop = viewportHeight / 2f * zoom +
                virtualViewport.getVirtualHeight() * origin.y;
        float projectionBottom = -viewportHeight / 2f * zoom +
                virtualViewport.getVirtualHeight() * origin.y;

        // near and far are taken as absolute values, so negative settings still give a positive
        // depth range.
        projection.setToOrtho(projectionLeft, projectionRight,
                projectionBottom, projectionTop, Math.abs(near), Math.abs(far));
        view.setToLookAt(position, tmp.set(position).add(direction), up);
        combined.set(projection);
        // combined is projection times view; its inverse serves unproject and the frustum.
        Matrix4.mul(combined.val, view.val);
        invProjectionView.set(combined);
        Matrix4.inv(invProjectionView.val);
        frustum.update(invProjectionView);
    }

    public void updateViewport() {
        setToOrtho(false, virtualViewport.getWidth(), virtualViewport.getHeight());
    }
}
