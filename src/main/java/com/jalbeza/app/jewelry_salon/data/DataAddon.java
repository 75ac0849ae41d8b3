/*
 * Wraps a JsonAddonData and forwards each addon property to it: texture path, animation flag,
 * position, rotation, size and the addon placement values. It adds a selection flag kept only on
 * this object, outside the wrapped data.
 */
package com.jalbeza.app.jewelry_salon.data;

import com.badlogic.gdx.math.Vector2;
import com.jalbeza.app.jewelry_salon.ConstGdx;
import com.jalbeza.app.jewelry_salon.jsons.gallery.JsonAddonData;

public class DataAddon implements ConstGdx {

    /**
     * A fresh object per instance. After setJsonAddonData replaces it, every getter and setter
     * works on the new object.
     */
    private JsonAddonData jsonAddonData = new JsonAddonData();
    /**
     * Kept here rather than in the wrapped data, so replacing that data through setJsonAddonData
     * leaves the selection as it was.
     */
    private boolean isSelected;

    /**
     * Sets only the animation flag and texture path. The other fields stay as the new
     * JsonAddonData holds them until setData or the setters fill them.
     */
    public DataAddon(boolean isAnimated, String texturePath) {
        jsonAddonData.setAnimated(isAnimated);
        jsonAddonData.setTexturePath(texturePath);
    }

    /**
     * Fills every wrapped field in one call. This includes originalWidth and originalHeight, which
     * this class has no getters for, so they are read only through getJsonAddonData.
     */
    public DataAddon(boolean isAnimated, String texturePath, Vector2 position,
                     float rotation, float width, float height, float addonX, float addonY,
                     float addonWidth, float addonHeight, float addonRotation,
                     float originalWidth, float originalHeight) {
        jsonAddonData.setAnimated(isAnimated);
        jsonAddonData.setTexturePath(texturePath);
        jsonAddonData.setPosition(position);
        jsonAddonData.setRotation(rotation);
        jsonAddonData.setWidth(width);
        jsonAddonData.setHeight(height);
        jsonAddonData.setAddonX(addonX);
        jsonAddonData.setAddonY(addonY);
        jsonAddonData.setAddonWidth(addonWidth);
        jsonAddonData.setAddonHeight(addonHeight);
        jsonAddonData.setAddonRotation(addonRotation);
        jsonAddonData.setOriginalWidth(originalWidth);
        jsonAddonData.setOriginalHeight(originalHeight);
    }

    public float getAddonHeight() {
        return jsonAddonData.getAddonHeight();
    }

    public float getAddonRotation() {
        return jsonAddonData.getAddonRotation();
    }

    public float getAddonWidth() {
        return jsonAddonData.getAddonWidth();
    }

    public float getAddonX() {
        return jsonAddonData.getAddonX();
    }

    public float getAddonY() {
        return jsonAddonData.getAddonY();
    }

    public float getHeight() {
        return jsonAddonData.getHeight();
    }

    /**
     * Returns the live wrapped object, not a copy. Changes made through it show in this wrapper's
     * getters, and it is the only way to read the original size.
     */
    public JsonAddonData getJsonAddonData() {
        return jsonAddonData;
    }

    public Vector2 getPosition() {
        return jsonAddonData.getPosition();
    }

    public float getRotation() {
        return jsonAddonData.getRotation();
    }

    public String getTexturePath() {
        return jsonAddonData.getTexturePath();
    }

    public float getWidth() {
        return jsonAddonData.getWidth();
    }

    public boolean isAnimated() {
        return jsonAddonData.isAnimated();
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setAddonHeight(float addonHeight) {
        jsonAddonData.setAddonHeight(addonHeight);
    }

    public void setAddonRotation(float addonRotation) {
        jsonAddonData.setAddonRotation(addonRotation);
    }

    public void setAddonWidth(float addonWidth) {
        jsonAddonData.setAddonWidth(addonWidth);
    }

    public void setAddonX(float addonX) {
        jsonAddonData.setAddonX(addonX);
    }

    public void setAddonY(float addonY) {
        jsonAddonData.setAddonY(addonY);
    }

    public void setAnimated(boolean animated) {
        jsonAddonData.setAnimated(animated);
    }

    /**
     * Updates position, rotation, size and original size together. The texture path, animation
     * flag and addon placement values are left untouched.
     */
    public void setData(Vector2 position, float rotation, float width, float height,
                        float originalWidth, float originalHeight) {
        jsonAddonData.setPosition(position);
        jsonAddonData.setRotation(rotation);
        jsonAddonData.setWidth(width);
        jsonAddonData.setHeight(height);
        jsonAddonData.setOriginalWidth(originalWidth);
        jsonAddonData.setOriginalHeight(originalHeight);
    }

    public void setHeight(float height) {
        jsonAddonData.setHeight(height);
    }

    /**
     * Every later getter and setter goes to the new object; isSelected is kept.
     */
    public void setJsonAddonData(JsonAddonData jsonAddonData) {
        this.jsonAddonData = jsonAddonData;
    }

    public void setPosition(Vector2 position) {
        jsonAddonData.setPosition(position);
    }

    public void setRotation(float rotation) {
        jsonAddonData.setRotation(rotation);
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setTexturePath(String texturePath) {
        jsonAddonData.setTexturePath(texturePath);
    }

    public void setWidth(float width) {
        jsonAddonData.setWidth(width);
    }
}
