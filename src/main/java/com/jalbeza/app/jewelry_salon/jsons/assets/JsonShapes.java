/*
 * Holds a button path and three texture paths named glow, mask and small mask, each a plain string
 * with its own getter and setter that starts null.
 */
package com.jalbeza.app.jewelry_salon.jsons.assets;

public class JsonShapes {

	private String buttonPath;
	private String texturePathGlow;
	/**
	 * Mask and small-mask paths are separate fields, so setting one never updates the other.
	 */
	private String texturePathMask;
	private String texturePathMaskSmall;

	public String getButtonPath() {
		return buttonPath;
	}

	public String getTexturePathGlow() {
		return texturePathGlow;
	}

	public String getTexturePathMask() {
		return texturePathMask;
	}

	public String getTexturePathMaskSmall() {
		return texturePathMaskSmall;
	}

	public void setButtonPath(final String buttonPath) {
		this.buttonPath = buttonPath;
	}

	public void setTexturePathGlow(final String texturePathGlow) {
		this.texturePathGlow = texturePathGlow;
	}

	public void setTexturePathMask(final String texturePathMask) {
		this.texturePathMask = texturePathMask;
	}

	public void setTexturePathMaskSmall(final String texturePathMaskSmall) {
		this.texturePathMaskSmall = texturePathMaskSmall;
	}

}
