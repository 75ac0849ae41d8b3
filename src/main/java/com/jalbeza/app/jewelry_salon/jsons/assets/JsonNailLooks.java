/*
 * Holds one button string and five nail strings numbered 01 to 05, each read and written through
 * its own getter and setter. Nothing validates or links the values, and every field starts null.
 */
package com.jalbeza.app.jewelry_salon.jsons.assets;

public class JsonNailLooks {

	private String button;
	/**
	 * The five nail fields are independent, so a caller wanting all five filled must set each one;
	 * no method sets them together.
	 */
	private String nail01;
	private String nail02;
	private String nail03;
	private String nail04;
	private String nail05;

	public String getButton() {
		return button;
	}

	public String getNail01() {
		return nail01;
	}

	public String getNail02() {
		return nail02;
	}

	public String getNail03() {
		return nail03;
	}

	public String getNail04() {
		return nail04;
	}

	public String getNail05() {
		return nail05;
	}

	public void setButton(final String button) {
		this.button = button;
	}

	public void setNail01(final String nail01) {
		this.nail01 = nail01;
	}

	public void setNail02(final String nail02) {
		this.nail02 = nail02;
	}

	public void setNail03(final String nail03) {
		this.nail03 = nail03;
	}

	public void setNail04(final String nail04) {
		this.nail04 = nail04;
	}

	public void setNail05(final String nail05) {
		this.nail05 = nail05;
	}

}
