/*
 * Records one placed addon: its texture path, animated and selected flags, and two sets of
 * geometry, a position, rotation and size, plus a separate addon x, y, width, height and rotation,
 * along with an original width and height. Values are stored exactly as passed, with no clamping
 * or conversion between the sets. The no-argument constructor leaves position null and every
 * number zero. The full constructor fills everything except the original size and the selection
 * flag, which keep 0 and false.
 */
package com.jalbeza.app.jewelry_salon.jsons.gallery;

import com.badlogic.gdx.math.Vector2;
import com.jalbeza.app.jewelry_salon.ConstGdx;

public class JsonAddonData implements ConstGdx {

	private boolean isAnimated;

	private String texturePath;

	/**
	 * The Vector2 is kept by reference, since setPosition, setData and the full constructor assign
	 * it directly, so later changes to the caller's vector also move this addon.
	 */
	private Vector2 position;

	private float rotation;

	private float width;
	private float height;

	/**
	 * Stored apart from width and height, so resizing through setWidth, setHeight or setData
	 * leaves these values untouched.
	 */
	private float originalWidth;
	private float originalHeight;

	private boolean isSelected;

	private float addonX;

	private float addonY;

	private float addonWidth;

	private float addonHeight;

	private float addonRotation;

	public JsonAddonData() {
	}

	public float getAddonHeight() {
		return addonHeight;
	}

	public float getAddonRotation() {
		return addonRotation;
	}

	public float getAddonWidth() {
		return addonWidth;
	}

	public float getAddonX() {
		return addonX;
	}

	public float getAddonY() {
		return addonY;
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

	public Vector2 getPosition() {
		return position;
	}

	public float getRotation() {
		return rotation;
	}

	public String getTexturePath() {
		return texturePath;
	}

	public float getWidth() {
		return width;
	}

	public boolean isAnimated() {
		return isAnimated;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setAddonHeight(final float addonHeight) {
		this.addonHeight = addonHeight;
	}

	public void setAddonRotation(final float addonRotation) {
		this.addonRotation = addonRotation;
	}

	public void setAddonWidth(final float addonWidth) {
		this.addonWidth = addonWidth;
	}

	public void setAddonX(final float addonX) {
		this.addonX = addonX;
	}

	public void setAddonY(final float addonY) {
		this.addonY = addonY;
	}

	public void setAnimated(final boolean isAnimated) {
		this.isAnimated = isAnimated;
	}

	/**
	 * Replaces position, rotation, width and height in one call, while the addon fields, original
	 * size and flags keep their values. Example: setData(v, 90, 40, 20) gives rotation 90, width
	 * 40 and height 20 and leaves addonWidth unchanged.
	 */
	public void setData(final Vector2 position, final float rotation, final float width, final float height) {
		this.position = position;
		this.rotation = rotation;
		this.width = width;
		this.height = height;
	}

	public void setHeight(final float height) {
		this.height = height;
	}

	public void setOriginalHeight(final float originalHeight) {
		this.originalHeight = originalHeight;
	}

	public void setOriginalWidth(final float originalWidth) {
		this.originalWidth = originalWidth;
	}

	public void setPosition(final Vector2 position) {
		this.position = position;
	}

	public void setRotation(final float rotation) {
		this.rotation = rotation;
	}

	public void setSelected(final boolean isSelected) {
		this.isSelected = isSelected;
	}

	public void setTexturePath(final String texturePath) {
		this.texturePath = texturePath;
	}

	public void setWidth(final float width) {
		this.width = width;
	}

	/**
	 * The text starts with DataAddon and leaves out addonRotation, originalWidth and
	 * originalHeight, so two objects can print the same yet differ in those fields.
	 */
	@Override
	public String toString() {
		return "DataAddon{" +
				"texturePath='" + texturePath + '\'' +
				", position=" + position +
				", rotation=" + rotation +
				", width=" + width +
				", height=" + height +
				", isAnimated=" + isAnimated +
				", isSelected=" + isSelected +
				", addonX=" + addonX +
				", addonY=" + addonY +
				", addonWidth=" + addonWidth +
				", addonHeight=" + addonHeight +
				'}';
	}

	public JsonAddonData(final boolean isAnimated, final String texturePath,
						 final Vector2 position, final float rotation,
						 final float width, final float height,
						 final float addonX, final float addonY,
						 final float addonWidth, final float addonHeight,
						 final float addonRotation) {
		this.isAnimated = isAnimated;
		this.texturePath = texturePath;
		this.position = position;
		this.rotation = rotation;
		this.width = width;
		this.height = height;
		this.addonX = addonX;
		this.addonY = addonY;
		this.addonWidth = addonWidth;
		this.addonHeight = addonHeight;
		this.addonRotation = addonRotation;
	}
}
