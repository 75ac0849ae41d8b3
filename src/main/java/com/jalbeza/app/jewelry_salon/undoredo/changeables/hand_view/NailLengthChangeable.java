/*
 * Undo/redo entry for nail length: it stores the value before and after the change and, on either
 * call, pushes the chosen value to the optional ProgressBar and saves it under
 * PREFS_CURRENT_NAIL_LENGTH in the shared prefs, flushing at once.
 */
package com.jalbeza.app.jewelry_salon.undoredo.changeables.hand_view;

import com.jalbeza.app.jewelry_salon.ConstGdx;
import com.jalbeza.app.jewelry_salon.actors.UI.ProgressBar;
import com.jalbeza.app.jewelry_salon.data.DataNail;
import com.jalbeza.app.jewelry_salon.undoredo.Changeable;

public class NailLengthChangeable implements Changeable, ConstGdx {

	private ProgressBar progressBar;
	private float undoValue;
	private float redoValue;

	public NailLengthChangeable(ProgressBar progressBar, float undoValue, float redoValue) {
		this.progressBar = progressBar;
		this.undoValue = undoValue;
		this.redoValue = redoValue;
	}

	@Override
	public void redo() {
		// The bar may be null; then only the saved preference changes.
		if (progressBar != null)
			progressBar.setProgress(redoValue, false);
		prefs.putFloat(PREFS_CURRENT_NAIL_LENGTH, redoValue);
		prefs.flush();		
	}

	@Override
	public void undo() {
		if (progressBar != null)
			progressBar.setProgress(undoValue, false);
		prefs.putFloat(PREFS_CURRENT_NAIL_LENGTH, undoValue);
		prefs.flush();
	}

	@Override
	public DataNail.NailType getNailType() {
		return null;
	}


}
