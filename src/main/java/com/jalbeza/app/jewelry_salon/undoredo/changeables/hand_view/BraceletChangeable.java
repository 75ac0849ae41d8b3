/*
 * Undo/redo entry for a bracelet: it holds one Bracelet actor plus a texture path and a JSON group
 * path for each side, and undo or redo rebuilds that same actor from the matching pair with
 * reCreateWithAnimation.
 */
package com.jalbeza.app.jewelry_salon.undoredo.changeables.hand_view;

import com.jalbeza.app.jewelry_salon.ConstGdx;
import com.jalbeza.app.jewelry_salon.actors.hand_view.Bracelet;
import com.jalbeza.app.jewelry_salon.data.DataNail;
import com.jalbeza.app.jewelry_salon.undoredo.Changeable;

public class BraceletChangeable implements Changeable, ConstGdx {

	/**
	 * Held by reference; both undo and redo act on this one instance rather than creating a new
	 * bracelet.
	 */
	private Bracelet bracelet;
	private String undoTexturePath;
	private String redoTexturePath;
	private String undoJsonBraceletGroupPath;
	private String redoJsonBraceletGroupPath;

	public BraceletChangeable(Bracelet bracelet, String undoTexturePath , String redoTexturePath,
			String undoJsonBraceletGroupPath, String redoJsonBraceletGroupPath) {
		this.bracelet = bracelet;
		this.undoTexturePath = undoTexturePath;
		this.redoTexturePath = redoTexturePath;
		this.undoJsonBraceletGroupPath = undoJsonBraceletGroupPath;
		this.redoJsonBraceletGroupPath = redoJsonBraceletGroupPath;
	}

	@Override
	public void redo() {
		bracelet.reCreateWithAnimation(redoTexturePath, redoJsonBraceletGroupPath);
	}

	@Override
	public void undo() {
		bracelet.reCreateWithAnimation(undoTexturePath, undoJsonBraceletGroupPath);
	}

	@Override
	public DataNail.NailType getNailType() {
		return null;
	}


}
