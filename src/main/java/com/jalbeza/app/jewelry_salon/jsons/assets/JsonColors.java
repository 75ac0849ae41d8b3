/*
 * Holds a button string and a JSON path string with plain accessors; both are null until set, and
 * nothing checks them.
 */
package com.jalbeza.app.jewelry_salon.jsons.assets;

public class JsonColors {

	private String button;
	private String jsonPath;

	public String getButton() {
		return button;
	}

	public String getJsonPath() {
		return jsonPath;
	}

	public void setButton(final String button) {
		this.button = button;
	}

	public void setJsonPath(final String jsonPath) {
		this.jsonPath = jsonPath;
	}

}
