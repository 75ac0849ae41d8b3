/*
 * Describes one texture choice: active and unactive button images, a texture path, a colour
 * string, four paths to further JSON data for ring and bracelet groups and addons, and two flags.
 * Each field has a plain accessor with no logic. Strings start null and both flags start false
 * until set.
 */
package com.jalbeza.app.jewelry_salon.jsons.assets;

public class JsonTexture {

	private String button;
	private String buttonUnActive;
	private String texturePath;
	private String stringColor;

	/**
	 * These four paths are stored as given and never resolved here; rings and bracelets each get a
	 * group path and an addons path, and any of them may be null.
	 */
	private String jsonRingsGroupPath;
	private String jsonRingsAddonsPath;
	private String jsonBraceletGroupPath;
	private String jsonBraceletsAddonsPath;
	
	/**
	 * Because the fields carry an is prefix, the accessors drop it: isAutomaticAddon pairs with
	 * setAutomaticAddon, and isMainColorButton pairs with setMainColorButton.
	 */
	private boolean isAutomaticAddon;
	private boolean isMainColorButton;

	public String getButton() {
		return button;
	}

	public String getButtonUnActive() {
		return buttonUnActive;
	}
	
	public String getJsonBraceletGroupPath() {
		return jsonBraceletGroupPath;
	}

	public String getJsonBraceletsAddonsPath() {
		return jsonBraceletsAddonsPath;
	}

	public String getJsonRingsAddonsPath() {
		return jsonRingsAddonsPath;
	}

	public String getJsonRingsGroupPath() {
		return jsonRingsGroupPath;
	}

	public String getStringColor() {
		return stringColor;
	}

	public String getTexturePath() {
		return texturePath;
	}

	public boolean isAutomaticAddon() {
		return isAutomaticAddon;
	}
	
	public boolean isMainColorButton() {
		return isMainColorButton;
	}

	public void setAutomaticAddon(final boolean isAutomaticAddon) {
		this.isAutomaticAddon = isAutomaticAddon;
	}

	public void setButton(final String button) {
		this.button = button;
	}

	public void setButtonUnActive(final String buttonUnActive) {
		this.buttonUnActive = buttonUnActive;
	}

	public void setJsonBraceletGroupPath(final String jsonBraceletGroupPath) {
		this.jsonBraceletGroupPath = jsonBraceletGroupPath;
	}

	public void setJsonBraceletsAddonsPath(final String jsonBraceletsAddonsPath) {
		this.jsonBraceletsAddonsPath = jsonBraceletsAddonsPath;
	}

	public void setJsonRingsAddonsPath(final String jsonRingsAddonsPath) {
		this.jsonRingsAddonsPath = jsonRingsAddonsPath;
	}

	public void setJsonRingsGroupPath(final String jsonRingsGroupPath) {
		this.jsonRingsGroupPath = jsonRingsGroupPath;
	}

	public void setMainColorButton(final boolean isMainColorButton) {
		this.isMainColorButton = isMainColorButton;
	}

	public void setStringColor(final String stringColor) {
		this.stringColor = stringColor;
	}

	public void setTexturePath(final String texturePath) {
		this.texturePath = texturePath;
	}

}
