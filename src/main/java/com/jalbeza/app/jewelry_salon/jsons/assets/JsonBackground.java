/*
 * Holds two strings, a background and a button, each with a plain getter and setter; both stay
 * null until their setter runs.
 */
package com.jalbeza.app.jewelry_salon.jsons.assets;

public class JsonBackground {

	private String background;
	private String button;

	public String getBackground() {
		return background;
	}

	public String getButton() {
		return button;
	}

	public void setBackground(final String background) {
		this.background = background;
	}

	public void setButton(final String button) {
		this.button = button;
	}

}
