/*
 * Holds a placed tattoo in a form that can be serialized: its texture path, the texture's original
 * size and a ratio, a temporary rectangle, a current rectangle and a rotation. The full
 * constructor copies its thirteen arguments in order into the matching fields. Nothing is computed
 * or checked, so callers must keep the three sets of geometry consistent with each other.
 */
package com.jalbeza.app.jewelry_salon.jsons.gallery;

import com.jalbeza.app.jewelry_salon.ConstGdx;

public class JsonTattooData implements  ConstGdx{
	private String 	texturePath;
	/**
	 * These hold the texture's size before placement, with ratio stored beside them. No method
	 * here derives ratio from the width and height.
	 */
	private float	originalWidth, originalHeight, ratio;
	/**
	 * This second rectangle is kept apart from x, y, width and height, and setting one set never
	 * changes the other.
	 */
	private float	tempX, tempY, tempWidth, tempHeight;
	private float	x, y, width, height;
	/**
	 * Rotation is stored exactly as given, with no conversion or wrapping.
	 */
	private float	rotation;
	
	/**
	 * Leaves every float at zero and texturePath null, for code that fills the fields later
	 * through setters or by reflection.
	 */
	public JsonTattooData(){}
	
	/**
	 * Each argument goes straight into its field. Order matters because twelve are floats, so a
	 * swapped pair still compiles.
	 */
	public JsonTattooData(	String texturePath,
							float originalWidth,
							float originalHeight,
							float ratio,
							float tempX,
							float tempY,
							float tempWidth,
							float tempHeight,
							float x,
							float y,
							float width,
							float height,
							float rotation
							){
		
		this.texturePath    = texturePath;
		this.originalWidth  = originalWidth;
		this.originalHeight = originalHeight;
		this.ratio          = ratio;
		this.tempX          = tempX;
		this.tempY          = tempY;
		this.tempWidth      = tempWidth;
		this.tempHeight     = tempHeight;
		this.x              = x;
		this.y              = y;
		this.width          = width;
		this.height         = height;
		this.rotation       = rotation;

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

	public float getRotation() {
		return rotation;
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

	public void setRotation(float rotation) {
		this.rotation = rotation;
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
