/*
 * Holds a button path and two texture paths, one named for the hand and one for the finger, as
 * plain strings with getters and setters; all start null and nothing validates them.
 */
package com.jalbeza.app.jewelry_salon.jsons.assets;

public class JsonSkins {

	private String buttonPath;
	private String texturePathFinger;
	private String texturePathHand;

	public String getButtonPath() {
		return buttonPath;
	}

	public String getTexturePathFinger() {
		return texturePathFinger;
	}

	public String getTexturePathHand() {
		return texturePathHand;
	}

	public void setButtonPath(final String buttonPath) {
		this.buttonPath = buttonPath;
	}

	public void setTexturePathFinger(final String texturePathFinger) {
		this.texturePathFinger = texturePathFinger;
	}

	public void setTexturePathHand(final String texturePathHand) {
		this.texturePathHand = texturePathHand;
	}

}
