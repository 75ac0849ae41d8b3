/*
 * Holds a nail's look in a form that can be serialized: colour-or-texture mode, height scale,
 * texture path, colour, two brush lists, addon data and nail type. The copying constructor takes a
 * snapshot of a DataNail and turns each addon into its JsonAddonData. The no-argument constructor
 * fills in defaults. The getters return the live lists, so changes made through them change this
 * object.
 */
package com.jalbeza.app.jewelry_salon.jsons.gallery;

import com.badlogic.gdx.graphics.Color;
import com.jalbeza.app.jewelry_salon.Assets;
import com.jalbeza.app.jewelry_salon.brushes.Brush;
import com.jalbeza.app.jewelry_salon.data.DataNail;

import java.util.ArrayList;
import java.util.List;

public class JsonNailData {

	private DataNail.Mode mode;
	private float				scaleHeight = 1.125f;
	private String				stringTexture;
	private Color				color;
	private ArrayList<Brush> 	brushes = new ArrayList<Brush>();
	private ArrayList<Brush> 	tempBrushes = new ArrayList<Brush>();
	private List<JsonAddonData> listJsonAddonsData = new ArrayList<JsonAddonData>();
	private DataNail.NailType   nailType;
	
	/**
	 * Defaults are colour mode, scale 1.125, no texture, a colour parsed from a hex string and
	 * empty lists, while nailType stays null.
	 */
	public JsonNailData(){
		mode					= DataNail.Mode.COLOR;
		scaleHeight				= 1.125f;
		stringTexture			= null;
		color					= new Color(Assets.parseColor("#FFFACD"));
		brushes					= new ArrayList<Brush>();
		tempBrushes				= new ArrayList<Brush>();
		listJsonAddonsData		= new ArrayList<JsonAddonData>();
	}
	
	/**
	 * nailType is not read from dataNail, so it stays null until setNailType is called.
	 */
	public JsonNailData(DataNail dataNail){
		mode					= dataNail.getMode();
		scaleHeight				= dataNail.getScaleHeight();
		stringTexture			= dataNail.getStringTexture();
		color					= dataNail.getColor();
		
		// addAll fills a new list with the same Brush objects. Adding to or removing from
		// dataNail's lists later does not reach this object, but changes made to a Brush itself
		// do.
		brushes					= new ArrayList<Brush>();
		brushes.addAll(dataNail.getBrushes());

		tempBrushes				= new ArrayList<Brush>();
		tempBrushes.addAll(dataNail.getTempBrushes());
		
		// Addons keep their order and are each converted with getJsonAddonData. They are appended
		// to the empty list made by the field initializer.
		for (int i = 0; i < dataNail.getListAddonsData().size(); i++) {
			listJsonAddonsData.add(dataNail.getListAddonsData().get(i).getJsonAddonData());
		}
		
	}

	public ArrayList<Brush> getBrushes() {
		return brushes;
	}

	public Color getColor() {
		return color;
	}

	public List<JsonAddonData> getListJsonAddonsData() {
		return listJsonAddonsData;
	}

	public DataNail.Mode getMode() {
		return mode;
	}

	public DataNail.NailType getNailType() {
		return nailType;
	}

	public float getScaleHeight() {
		return scaleHeight;
	}

	public String getStringTexture() {
		return stringTexture;
	}

	public ArrayList<Brush> getTempBrushes() {
		return tempBrushes;
	}

	/**
	 * This setter and the other list setters store the given list itself, not a copy.
	 */
	public void setBrushes(ArrayList<Brush> brushes) {
		this.brushes = brushes;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public void setListJsonAddonsData(List<JsonAddonData> listJsonAddonsData) {
		this.listJsonAddonsData = listJsonAddonsData;
	}

	public void setMode(DataNail.Mode mode) {
		this.mode = mode;
	}

	public void setNailType(DataNail.NailType nailType) {
		this.nailType = nailType;
	}

	public void setScaleHeight(float scaleHeight) {
		this.scaleHeight = scaleHeight;
	}

	public void setStringTexture(String stringTexture) {
		this.stringTexture = stringTexture;
	}

	public void setTempBrushes(ArrayList<Brush> tempBrushes) {
		this.tempBrushes = tempBrushes;
	}
	
	
}
