/*
 * Records a background change as two texture paths and applies one of them by writing it to the
 * PREFS_CURRENT_BACKGROUND preference through Tools; nothing else is touched, so whatever reads
 * that preference decides how the change shows up.
 */
package com.jalbeza.app.jewelry_salon.undoredo.changeables.hand_view;

import com.jalbeza.app.jewelry_salon.ConstGdx;
import com.jalbeza.app.jewelry_salon.Tools;
import com.jalbeza.app.jewelry_salon.data.DataNail;
import com.jalbeza.app.jewelry_salon.undoredo.Changeable;

public class BackgroundChangeable implements Changeable, ConstGdx {

	private String undoTexturePath;
	private String redoTexturePath;

	public BackgroundChangeable(String undoTexturePath, String redoTexturePath) {
		this.undoTexturePath = undoTexturePath;
		this.redoTexturePath = redoTexturePath;
	}

	@Override
	public void redo() {
		Tools.putStringToPreferences(PREFS_CURRENT_BACKGROUND, redoTexturePath);
	}

	@Override
	public void undo() {
		Tools.putStringToPreferences(PREFS_CURRENT_BACKGROUND, undoTexturePath);
	}

	@Override
	public DataNail.NailType getNailType() {
		return null;
	}	


}
